/*
 * Reports a tapped gallery image to the adapter's callback. An image with drawable status sends
 * its bitmap. Any other image sends the drawable that ImageTarget stored in slot 0, and the tap
 * does nothing until that load has finished.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import in.nortavia.model.ImageModel;

public class ImageClickListener implements View.OnClickListener{
  public final ImageGalleryAdapter adapter;
  public final ImageModel image;
  public final Drawable[] placeholders;

  public ImageClickListener(ImageGalleryAdapter adapter, ImageModel image, Drawable[] placeholders) {
    this.adapter = adapter;
    this.image = image;
    this.placeholders = placeholders;
  }

  @Override
  public void onClick(View view) {
    // getStatus must not return null, since equals is called on it.
    if (image.getStatus().equals(ImageModel.IS_DRAWABLE)) {
      adapter.callback.onBitmapSelected(image.getImageBitmap());
    } else if (placeholders[0] != null) {
      adapter.callback.onDrawableSelected(placeholders[0]);
    }
  }
}
