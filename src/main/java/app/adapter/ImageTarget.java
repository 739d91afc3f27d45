/*
 * Glide target that puts a loaded drawable into a gallery holder's image view. It also stores the
 * drawable in slot 0 of the array shared with that bind's ImageClickListener. The adapter argument
 * is accepted but not kept.
 */
package app.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageTarget extends CustomTarget<Drawable> {
  public final ImageGalleryAdapter.ImageViewHolder holder;
  public final Drawable[] placeholders;

  public ImageTarget(
      ImageGalleryAdapter adapter, ImageGalleryAdapter.ImageViewHolder holder, Drawable[] placeholders) {
    this.holder = holder;
    this.placeholders = placeholders;
  }

  @Override
  public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
    holder.imageView.setImageDrawable(drawable);
    // Until this runs the slot stays null, and ImageClickListener ignores taps on URL images.
    placeholders[0] = drawable;
  }

  @Override
  public void onLoadCleared(Drawable drawable) {
    // Shows the drawable Glide passes when the load is cleared; slot 0 is left as it was.
    holder.imageView.setImageDrawable(drawable);
  }
}
