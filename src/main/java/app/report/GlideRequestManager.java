package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequestManager extends c.b.a.j_2 {

  public GlideRequestManager(c.b.a.c_2 glide, c.b.a.o.h_2 lifecycle,
      c.b.a.o.m treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public c.b.a.i_2 b() {
    return (GlideRequestBuilder) super.b();
  }

  @Override
  public c.b.a.i_2 c() {
    return (GlideRequestBuilder) super.c();
  }

  @Override
  public c.b.a.i_2 a(Class resourceClass) {
    // Builds this package's builder, so every request chain stays typed as GlideRequestBuilder.
    return new GlideRequestBuilder<>(a, this, resourceClass, b_4);
  }

  @Override
  public void b(c.b.a.r.g_2 options) {
    // Options of any other type are first copied into a fresh GlideRequestOptions.
    if (options instanceof GlideRequestOptions) {
      super.b(options);
    } else {
      super.b(new GlideRequestOptions().a(options));
    }
  }

  @Override
  public synchronized GlideRequestManager a(c.b.a.r.g_2 options) {
    super.a(options);
    return this;
  }

  @Override
  public c.b.a.i_2 a(Bitmap bitmap) {
    return (GlideRequestBuilder) c().a(bitmap);
  }

  @Override
  public c.b.a.i_2 a(String url) {
    return (GlideRequestBuilder) c().a(url);
  }

  /**
   * Same as a(String), but typed, so call sites need no cast.
   */
  public GlideRequestBuilder<Drawable> asDrawableFromUrl(String url) {
    return (GlideRequestBuilder) c().a(url);
  }
}
