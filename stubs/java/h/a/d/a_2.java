// Stand-in for RxJava 2's PublishSubject (obfuscated name h.a.d.a_2): hands on to a real one;
// a(T) = onNext.
package h.a.d;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class a_2<T> extends b_2<T> {

    private final PublishSubject<T> subject = PublishSubject.create();

    @Override
    protected Subject<T> subject() {
        return subject;
    }

    /** onNext */
    public void a(T value) {
        subject.onNext(value);
    }
}
