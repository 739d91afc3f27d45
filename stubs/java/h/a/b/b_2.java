// Stand-in for RxJava 2's Disposable (obfuscated name h.a.b.b_2): a real Disposable.
package h.a.b;

import io.reactivex.disposables.Disposable;

public interface b_2 extends Disposable {
}
