/*
 * Typed wrapper over Glide's RequestOptions. Each override calls the base method and casts the
 * result, so chained option calls keep returning this class. GlideRequestManager.setRequestOptions
 * wraps plain options into this type. Behaviour is that of the base class throughout.
 */
package app.report;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        // With true, loads using these options skip the memory cache; the disk cache is
        // unaffected.
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestOptions clone() {
        // Copies every option into a new, unlocked instance.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions lock() {
        // After lock, changing these options throws unless autoClone was called, which makes each
        // change work on a copy instead.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions placeholder(int value) {
        return (GlideRequestOptions) super.placeholder(value);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions autoClone() {
        // Later changes return a changed copy and leave this instance as it was, so locked shared
        // defaults can still be extended per request.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions error(int value) {
        return (GlideRequestOptions) super.error(value);
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, loads fail instead of fetching when nothing is cached.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // Width and height are target sizes in pixels, overriding the view's measured size.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions signature(Key signature) {
        // Changing the key gives loads a different cache key, so earlier cached results are not
        // reused.
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy downsample) {
        return (GlideRequestOptions) super.downsample(downsample);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        // Values set in the given options replace the matching ones here; options left unset there
        // leave these alone.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        // One custom bitmap transformation, applied after decoding.
        return (GlideRequestOptions) super.transform(transformation);
    }
}
