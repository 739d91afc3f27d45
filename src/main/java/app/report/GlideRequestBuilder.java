package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Overrides cast parent results back to this builder, so call chains keep the GlideRequestBuilder
 * type. This relies on the parent returning an instance of this class.
 */
public class GlideRequestBuilder<TranscodeType> extends c.b.a.i_2<TranscodeType> implements Cloneable {

  public GlideRequestBuilder(c.b.a.c_2 glide,
      c.b.a.j_2 requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public c.b.a.r.a_2 a(c.b.a.n.m.k_2 strategy) {
    return (GlideRequestBuilder) super.a(strategy);
  }

  @Override
  public c.b.a.r.a_2 b(boolean flag) {
    return (GlideRequestBuilder) super.b(flag);
  }

  @Override
  public c.b.a.r.a_2 e() {
    return (GlideRequestBuilder) super.e();
  }

  @Override
  public c.b.a.r.a_2 g() {
    return (GlideRequestBuilder) super.g();
  }

  @Override
  public c.b.a.r.a_2 h() {
    return (GlideRequestBuilder) super.h();
  }

  @Override
  public c.b.a.r.a_2 i() {
    return (GlideRequestBuilder) super.i();
  }

  @Override
  public c.b.a.r.a_2 a(c.b.a.g_2 priority) {
    return (GlideRequestBuilder) super.a(priority);
  }

  @Override
  public c.b.a.r.a_2 b(int value) {
    return (GlideRequestBuilder) super.b(value);
  }

  @Override
  public c.b.a.r.a_2 a(int value) {
    return (GlideRequestBuilder) super.a(value);
  }

  @Override
  public c.b.a.i_2 b(c.b.a.r.f_2 listener) {
    // H is reset before delegating to a(listener). Calling a(listener) alone leaves H untouched.
    H = null;
    a(listener);
    return this;
  }

  @Override
  public c.b.a.r.a_2 a(boolean flag) {
    return (GlideRequestBuilder) super.a(flag);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder) super.clone();
  }

  @Override
  public c.b.a.r.a_2 a(int width, int height) {
    return (GlideRequestBuilder) super.a(width, height);
  }

  @Override
  public c.b.a.r.a_2 a(c.b.a.n.e_2 signature) {
    return (GlideRequestBuilder) super.a(signature);
  }

  @Override
  public c.b.a.r.a_2 a(c.b.a.n.f_2 option, Object value) {
    return (GlideRequestBuilder) super.a(option, value);
  }

  @Override
  public c.b.a.r.a_2 a(Class resourceClass) {
    return (GlideRequestBuilder) super.a(resourceClass);
  }

  @Override
  public c.b.a.r.a_2 a(c.b.a.n.o.c.k_2 downsample) {
    return (GlideRequestBuilder) super.a(downsample);
  }

  /**
   * A bitmap model also merges options built from k_2.a on top of the current ones. Other models
   * set only G and J.
   */
  @Override
  public c.b.a.i_2 a(Bitmap bitmap) {
    // Every model setter sets both G and J together.
    G = bitmap;
    J = true;
    return (GlideRequestBuilder) a_7(c.b.a.r.g_2.b(c.b.a.n.m.k_2.a));
  }

  @Override
  public c.b.a.i_2 a(Uri uri) {
    G = uri;
    J = true;
    return this;
  }

  @Override
  public c.b.a.i_2 a(Object model) {
    G = model;
    J = true;
    return this;
  }

  @Override
  public c.b.a.i_2 a(String string) {
    G = string;
    J = true;
    return this;
  }

  @Override
  public c.b.a.i_2 a_7(c.b.a.r.a_2 options) {
    return (GlideRequestBuilder) super.a_7(options);
  }

  /**
   * Routes to a_7, not the parent's a(a_2), so both entry points behave alike.
   */
  @Override
  public c.b.a.r.a_2 a(c.b.a.r.a_2 options) {
    return (GlideRequestBuilder) super.a_7(options);
  }

  /**
   * Typed alias of a_7 that lets callers such as ImageUtils chain without a cast.
   */
  public GlideRequestBuilder<TranscodeType> applyOptions(c.b.a.r.a_2<?> options) {
    return (GlideRequestBuilder) super.a_7(options);
  }

  @Override
  public c.b.a.i_2 a(c.b.a.r.f_2 listener) {
    super.a(listener);
    return this;
  }

  @Override
  public c.b.a.r.a_2 a(c.b.a.n.k_2 transformation) {
    // Delegates to the two-argument overload with true, matching GlideRequestOptions.
    return (GlideRequestBuilder) a(transformation, true);
  }
}
