/*
 * Checks GalleryActivity as opened from an ad's cover image. A test user posts an ad with two
 * generated photos, the ad is opened in PreviewAdvertiseActivity through that test's helpers, and
 * the gallery is built from the intent the cover starts. The gallery's title and list report both
 * photos, a tap on the second shows it full size, cancel hides it and back closes the screen.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.nortavia.areacalculator.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import support.Steps;

/** The photos of an ad, opened from its cover in the preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    /**
     * Makes a 64 by 48 single-colour JPEG at quality 80 and returns it Base64-encoded with default
     * flags, the form posted as the ad's image fields.
     */
    static String jpeg(int color) {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Test
    public void pagesThroughTheAdsPhotos() throws Exception {
        String uid = "u-gallery-" + System.nanoTime();
        // nanoTime keeps the user id unique per run. The mobile is 95 plus the eight characters at
        // positions 2 to 9 of nanoTime, ten digits in all.
        Steps.loggedIn(uid, "Photographer", "Builder", "95" + String.valueOf(System.nanoTime()).substring(2, 10));
        String tn = Steps.token(uid, uid + "@example.com", "Photographer");
        Steps.post("ads", tn, "action", "ADD", "village_id", "1121", "total_area", "1", "area_unit", "Acre",
                "image_1", jpeg(Color.GREEN), "image_2", jpeg(Color.BLUE));
        PreviewAdvertiseActivity p = PreviewAdvertiseActivityTest.viewAd(
                PreviewAdvertiseActivityTest.listed(new JSONArray(Steps.post("ads", tn, "action", "MY_ADS")).getJSONObject(0)));
        // The preview counts the two photos sent.
        assertEquals("2 " + p.getString(R.string.photos), p.imageSizeText.getText().toString());

        p.findViewById(R.id.imgCover).performClick();
        Intent open = shadowOf(p).getNextStartedActivity();
        GalleryActivity g = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        assertEquals("2 " + g.getString(R.string.photos), g.getSupportActionBar().getTitle().toString());
        RecyclerView list = g.findViewById(R.id.recyclerImageView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The full-size view stays hidden until a photo is tapped.
        assertEquals(View.GONE, g.previewImage.getVisibility());
        list.scrollToPosition(1);
        // The second row has a view holder only once it has been laid out after scrolling.
        Steps.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        // a web photo opens full size once it has loaded
        Steps.waitUntil(() -> {
            // An early tap leaves the preview hidden, so the tap is repeated until the preview
            // shows.
            second.performClick();
            return g.previewImage.getVisibility() == View.VISIBLE;
        });
        assertTrue(g.previewImage.getDrawable() != null);

        g.findViewById(R.id.imgCancel).performClick();
        assertEquals(View.GONE, g.previewImage.getVisibility());
        g.onBackPressed();
        assertTrue(g.isFinishing());
    }
}
