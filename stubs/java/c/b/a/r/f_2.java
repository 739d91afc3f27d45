// Stand-in for Glide's RequestListener (obfuscated name c.b.a.r.f_2): a real RequestListener, handed
// on with the load.
package c.b.a.r;

import com.bumptech.glide.request.RequestListener;

public interface f_2<R> extends RequestListener<R> {
}
