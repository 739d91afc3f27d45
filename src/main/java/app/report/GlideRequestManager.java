/*
 * RequestManager subclass whose builders are GlideRequestBuilder instances and whose stored
 * options are GlideRequestOptions, so callers get the typed API from start to finish.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

  public GlideRequestManager(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    // The base asBitmap and asDrawable route through this method, so creating the subclass here is
    // what makes their casts hold.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public void setRequestOptions(RequestOptions options) {
    // Plain options are copied into a new GlideRequestOptions; options already of that type are
    // stored as given.
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(options));
    }
  }

  @Override
  public synchronized GlideRequestManager applyDefaultRequestOptions(RequestOptions options) {
    super.applyDefaultRequestOptions(options);
    // Returns this as the subclass so the call can be chained on a GlideRequestManager.
    return this;
  }

  @Override
  public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
    // Bitmap and String loads both go through asDrawable, giving Drawable requests.
    return asDrawable().load(bitmap);
  }

  @Override
  public GlideRequestBuilder<Drawable> load(String url) {
    return asDrawable().load(url);
  }
}
