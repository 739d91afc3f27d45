// Stand-in for RxJava 2's Observer (obfuscated name h.a.a_2): a(Disposable) = onSubscribe,
// a(T) = onNext, a(Throwable) = onError, a() = onComplete.
package h.a;

public interface a_2<T> {

    void a(h.a.b.b_2 disposable);

    void a(T value);

    void a(Throwable error);

    void a();
}
