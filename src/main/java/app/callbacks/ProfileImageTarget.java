package app.callbacks;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import in.nortavia.activity.EditProfileActivity;

/**
 * Shows the loaded profile bitmap as a round image.
 */
public class ProfileImageTarget extends c.b.a.r.j.g_2 {
    public final EditProfileActivity activity;

    public ProfileImageTarget(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object resource, c.b.a.r.k.b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        Resources resources = activity.getResources();
        RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(resources, bitmap);
        roundedBitmap.setCircular(true);
        activity.profileImage.setImageDrawable(roundedBitmap);
    }
}
