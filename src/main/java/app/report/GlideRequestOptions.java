package app.report;

/**
 * Each override casts the parent's result back to this type, so chained calls stay typed. The cast
 * only holds while the parent returns this instance or a copy of the same class.
 */
public final class GlideRequestOptions extends c.b.a.r.g_2 implements Cloneable {

    @Override
    public c.b.a.r.a_2 b(boolean flag) {
        return (GlideRequestOptions) super.b(flag);
    }

    @Override
    public c.b.a.r.a_2 clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public c.b.a.r.a_2 e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public c.b.a.r.a_2 f() {
        // This sets u directly and returns this without calling the parent, so no copy is made.
        u = true;
        return this;
    }

    @Override
    public c.b.a.r.a_2 g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    public c.b.a.r.a_2 h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public c.b.a.r.a_2 i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public c.b.a.r.a_2 a(c.b.a.n.m.k_2 strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    public c.b.a.r.a_2 b(int value) {
        return (GlideRequestOptions) super.b(value);
    }

    @Override
    public c.b.a.r.a_2 a(c.b.a.g_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    @Override
    public c.b.a.r.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public c.b.a.r.a_2 a(int value) {
        return (GlideRequestOptions) super.a(value);
    }

    @Override
    public c.b.a.r.a_2 a(boolean flag) {
        return (GlideRequestOptions) super.a(flag);
    }

    @Override
    public c.b.a.r.a_2 a(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    @Override
    public c.b.a.r.a_2 a(c.b.a.n.e_2 signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    @Override
    public c.b.a.r.a_2 a(c.b.a.n.f_2 option, Object value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    @Override
    public c.b.a.r.a_2 a(Class resourceClass) {
        return (GlideRequestOptions) super.a(resourceClass);
    }

    @Override
    public c.b.a.r.a_2 a(c.b.a.n.o.c.k_2 downsample) {
        return (GlideRequestOptions) super.a(downsample);
    }

    @Override
    public GlideRequestOptions a(c.b.a.r.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public c.b.a.r.a_2 a(c.b.a.n.k_2 transformation) {
        // Delegates to the two-argument overload with true, not to the parent's one-argument form.
        return (GlideRequestOptions) a(transformation, true);
    }
}
