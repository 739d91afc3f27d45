// Stand-in for RxJava 2's Subject (obfuscated name h.a.d.b_2): a(Observer) subscribes the
// obfuscated Observer to the real subject, which the subclass supplies.
package h.a.d;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

public abstract class b_2<T> {

    protected abstract Subject<T> subject();

    /** subscribe */
    public void a(final h.a.a_2<T> observer) {
        subject().subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(final Disposable d) {
                observer.a(new h.a.b.b_2() {
                    @Override
                    public void dispose() {
                        d.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T value) {
                observer.a(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }

            @Override
            public void onComplete() {
                observer.a();
            }
        });
    }
}
