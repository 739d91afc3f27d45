// Stand-in for Play services' Task (obfuscated name c.e.a.d.o.j_2). The real name
// com.google.android.gms.tasks.Task extends this class and c.e.a.d.o.j0 extends Task, so every task
// is a j0 and a value crosses between the two names.
// For other stand-ins: make a task with `new j0<T>()` (or a k_2, the TaskCompletionSource) and finish
// it with `setResult(value)` / `setException(e)`. To block until a task is done (Tasks.await in
// c.e.a.d.e.r.c_2) call `await()` or `await(timeout, unit)` (false on time-out), then read `d()`,
// `b()` and `a()`; `isComplete()` tells whether it is done. Listeners run on the given Executor once the
// task is complete; TaskExecutors.MAIN_THREAD posts to the main Looper.
package c.e.a.d.o;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public abstract class j_2<T> {
    private static final Executor DIRECT = Runnable::run;

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    protected j_2() {
    }

    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /** isSuccessful */
    public final boolean d() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** getException */
    public final Exception a() {
        synchronized (lock) {
            return exception;
        }
    }

    /** getResult: fails while the task is running or when it failed. */
    public final T b() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** getResult(Class): throws the task's exception itself when it is of the given type. */
    public final <X extends Throwable> T a(Class<X> type) throws X {
        synchronized (lock) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
        }
        return b();
    }

    public final void await() throws InterruptedException {
        synchronized (lock) {
            while (!complete) {
                lock.wait();
            }
        }
    }

    public final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        synchronized (lock) {
            while (!complete) {
                long left = end - System.nanoTime();
                if (left <= 0) {
                    return false;
                }
                TimeUnit.NANOSECONDS.timedWait(lock, left);
            }
            return true;
        }
    }

    /** addOnCompleteListener */
    public final j_2<T> a(Executor executor, final e_2<T> listener) {
        return whenComplete(executor, () -> listener.onComplete(this));
    }

    /** addOnCompleteListener(Activity, ...): runs on the main thread. */
    public final j_2<T> a(Activity activity, e_2<T> listener) {
        return a(TaskExecutors.MAIN_THREAD, listener);
    }

    /** addOnSuccessListener */
    public final j_2<T> a(Executor executor, final g_2<? super T> listener) {
        return whenComplete(executor, () -> {
            if (d()) {
                listener.onSuccess(result);
            }
        });
    }

    /** addOnFailureListener */
    public final j_2<T> a(Executor executor, final f_2 listener) {
        return whenComplete(executor, () -> {
            if (!d()) {
                listener.onFailure(exception);
            }
        });
    }

    /** onSuccessTask on the main thread */
    public final <R> j_2<R> a(SuccessContinuation<? super T, R> next) {
        return a(TaskExecutors.MAIN_THREAD, next);
    }

    /** onSuccessTask */
    public final <R> j_2<R> a(Executor executor, final SuccessContinuation<? super T, R> next) {
        final j0<R> out = new j0<>();
        whenComplete(executor, () -> {
            if (!d()) {
                out.setException(exception);
                return;
            }
            try {
                forward(next.then(result), out);
            } catch (Exception e) {
                out.setException(e);
            }
        });
        return out;
    }

    /** continueWithTask */
    public final <R> j_2<R> b(Executor executor, final Continuation<T, j_2<R>> next) {
        final j0<R> out = new j0<>();
        whenComplete(executor, () -> {
            try {
                forward(next.then(this), out);
            } catch (Exception e) {
                out.setException(e);
            }
        });
        return out;
    }

    /** Completes the task once; false when it was already complete. */
    protected final boolean complete(T value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            lock.notifyAll();
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    private static <R> void forward(final j_2<R> from, final j0<R> to) {
        if (from == null) {
            to.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        from.whenComplete(DIRECT, () -> {
            if (from.exception != null) {
                to.setException(from.exception);
            } else {
                to.setResult(from.result);
            }
        });
    }

    private j_2<T> whenComplete(final Executor executor, final Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                pending.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }
}
