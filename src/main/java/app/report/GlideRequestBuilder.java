/*
 * Typed wrapper over Glide's RequestBuilder. Each override calls the base method and casts the
 * result, so a chain such as load, then placeholder, then override keeps returning this class
 * instead of the base type. The cast holds because the base builder returns itself or a clone, and
 * cloning keeps the runtime class. GlideRequestManager creates these builders in its as method,
 * and that is how asBitmap and asDrawable hand them out.
 */
package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * transcodeClass fixes the resource type the finished load delivers, such as Bitmap or Drawable.
   */
  public GlideRequestBuilder(Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
    // Chooses whether the source data, the transformed result, both or neither are kept in the
    // disk cache.
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
    // With true the load neither reads nor writes the memory cache; the disk cache still applies.
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> centerInside() {
    return (GlideRequestBuilder<TranscodeType>) super.centerInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> circleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> fitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(int value) {
    // value is a drawable resource id shown until the load finishes or fails.
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> error(int value) {
    // value is a drawable resource id shown when the load fails.
    return (GlideRequestBuilder<TranscodeType>) super.error(value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
    // The listeners are reset before delegating to addListener. Calling addListener alone leaves
    // them untouched.
    return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    // With true, a resource missing from the caches makes the load fail rather than fetch from its
    // source.
    return (GlideRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    // The copy can be changed and loaded on its own, so one configured builder can serve as a
    // template for several loads.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    // Loads at this pixel size instead of the size measured from the target view.
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> signature(Key signature) {
    // The key is mixed into the cache key, so a new signature misses entries cached under the old
    // one.
    return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsample) {
    // Decides how a larger source image is scaled down while it is decoded.
    return (GlideRequestBuilder<TranscodeType>) super.downsample(downsample);
  }

  /**
   * A bitmap model also merges options built from DiskCacheStrategy.NONE on top of the current
   * ones. Other models set only the model.
   */
  @Override
  public GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
    return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Uri uri) {
    return (GlideRequestBuilder<TranscodeType>) super.load(uri);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(String string) {
    return (GlideRequestBuilder<TranscodeType>) super.load(string);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
    // Merges the given options onto this builder's options; values set in them replace the
    // matching ones here.
    return (GlideRequestBuilder<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
    return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    // Applies one custom bitmap transformation to the decoded image.
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }
}
