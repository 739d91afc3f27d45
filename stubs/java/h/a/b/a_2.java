// Stand-in for RxJava 2's CompositeDisposable (obfuscated name h.a.b.a_2): hands on to the real one.
package h.a.b;

import io.reactivex.disposables.CompositeDisposable;

public class a_2 {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** add */
    public void a(b_2 disposable) {
        disposables.add(disposable);
    }

    /** dispose */
    public void a() {
        disposables.dispose();
    }
}
