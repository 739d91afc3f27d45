package app.callbacks;

import android.content.res.Resources;
import android.graphics.Bitmap;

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
        b.i.g.i.b_2 roundedBitmap = new b.i.g.i.a_2(resources, bitmap);
        roundedBitmap.a(true);
        activity.profileImage.setImageDrawable(roundedBitmap);
    }
}
