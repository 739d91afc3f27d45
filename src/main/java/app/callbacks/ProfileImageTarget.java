/*
 * Glide load target for the profile edit screen. When the bitmap arrives, it becomes a drawable on
 * the screen's profileImage view, replacing whatever that view showed.
 */
package app.callbacks;

import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import in.nortavia.activity.EditProfileActivity;

/**
 * Shows the loaded profile bitmap as a round image.
 */
public class ProfileImageTarget extends SimpleTarget<Bitmap> {
    public final EditProfileActivity activity;

    public ProfileImageTarget(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // The drawable is built with the activity's resources, so the bitmap is scaled for the
        // screen's density.
        RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(activity.getResources(), bitmap);
        // The circle's diameter is the bitmap's shorter side, so a non-square picture loses its
        // longer ends.
        roundedBitmap.setCircular(true);
        activity.profileImage.setImageDrawable(roundedBitmap);
    }
}
