// Stand-in for Glide's BaseRequestOptions (obfuscated name c.b.a.r.a_2): each option is handed on to
// a real RequestOptions (realOptions), which c.b.a.i_2 applies to the real load. Every option
// returns this options object itself.
package c.b.a.r;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;

public abstract class a_2<T> implements Cloneable {

    /** isLocked */
    public boolean u;

    public RequestOptions realOptions = new RequestOptions();

    /** diskCacheStrategy */
    public a_2 a(c.b.a.n.m.k_2 strategy) {
        realOptions = realOptions.diskCacheStrategy(strategy.strategy);
        return this;
    }

    /** autoClone */
    public a_2 b() {
        realOptions = realOptions.autoClone();
        return this;
    }

    /** skipMemoryCache */
    public a_2 b(boolean skip) {
        realOptions = realOptions.skipMemoryCache(skip);
        return this;
    }

    /** onlyRetrieveFromCache */
    public a_2 a(boolean onlyCache) {
        realOptions = realOptions.onlyRetrieveFromCache(onlyCache);
        return this;
    }

    /** centerCrop */
    public a_2 e() {
        realOptions = realOptions.centerCrop();
        return this;
    }

    /** lock */
    public a_2 f() {
        u = true;
        realOptions = realOptions.lock();
        return this;
    }

    /** centerInside */
    public a_2 g() {
        realOptions = realOptions.centerInside();
        return this;
    }

    /** circleCrop */
    public a_2 h() {
        realOptions = realOptions.circleCrop();
        return this;
    }

    /** fitCenter */
    public a_2 i() {
        realOptions = realOptions.fitCenter();
        return this;
    }

    /** priority */
    public a_2 a(c.b.a.g_2 priority) {
        realOptions = realOptions.priority(Priority.valueOf(priority.name()));
        return this;
    }

    /** placeholder */
    public a_2 b(int resourceId) {
        realOptions = realOptions.placeholder(resourceId);
        return this;
    }

    /** error */
    public a_2 a(int resourceId) {
        realOptions = realOptions.error(resourceId);
        return this;
    }

    /** override */
    public a_2 a(int width, int height) {
        realOptions = realOptions.override(width, height);
        return this;
    }

    /** signature */
    public a_2 a(c.b.a.n.e_2 signature) {
        realOptions = realOptions.signature(signature);
        return this;
    }

    /** set */
    @SuppressWarnings("unchecked")
    public a_2 a(c.b.a.n.f_2 option, Object value) {
        realOptions = realOptions.set((Option<Object>) option.option, value);
        return this;
    }

    /** decode */
    public a_2 a(Class resourceClass) {
        realOptions = realOptions.decode(resourceClass);
        return this;
    }

    /** downsample */
    public a_2 a(c.b.a.n.o.c.k_2 strategy) {
        realOptions = realOptions.downsample(strategy.strategy);
        return this;
    }

    /** apply: the options set in the other object override these. */
    public a_2 a(a_2<?> other) {
        realOptions = realOptions.apply(other.realOptions);
        return this;
    }

    /** transform */
    public a_2 a(c.b.a.n.k_2 transformation) {
        return a(transformation, true);
    }

    /** transform (required) or optionalTransform */
    public a_2 a(c.b.a.n.k_2 transformation, boolean required) {
        realOptions = required ? realOptions.transform(transformation)
                : realOptions.optionalTransform(transformation);
        return this;
    }

    @Override
    public a_2 clone() {
        try {
            a_2 copy = (a_2) super.clone();
            copy.u = false;
            copy.realOptions = realOptions.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
