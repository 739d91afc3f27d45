// Stand-in for Play services' Task.
// For other stand-ins: make a task with `new SettableTask<T>()` (or a TaskCompletionSource) and finish
// it with `setResult(value)` / `setException(e)`, or use Tasks (forResult, forException, call, await).
// Tasks.await blocks with `await()` or `await(timeout, unit)` (false on time-out) of this package.
// `isComplete()` tells whether a task is done. Listeners run on the given Executor
// once the task is complete; TaskExecutors.MAIN_THREAD posts to the main Looper.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public abstract class Task<T> {
    private static final Executor DIRECT = Runnable::run;

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    protected Task() {
    }

    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Fails while the task is running or when it failed. */
    public final T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A plain RuntimeException, where the library throws its RuntimeExecutionException
                // subclass, also with the failure as cause.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** Throws the task's exception itself when it is of the given type. */
    public final <X extends Throwable> T getResult(Class<X> type) throws X {
        synchronized (lock) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
        }
        return getResult();
    }

    final void await() throws InterruptedException {
        synchronized (lock) {
            while (!complete) {
                lock.wait();
            }
        }
    }

    final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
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

    public final Task<T> addOnCompleteListener(Executor executor, final OnCompleteListener<T> listener) {
        return whenComplete(executor, () -> listener.onComplete(this));
    }

    /** Runs on the main thread. */
    public final Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // The activity is ignored: the library also drops the listener when the activity stops,
        // while this stub keeps it until the task completes.
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public final Task<T> addOnSuccessListener(Executor executor, final OnSuccessListener<? super T> listener) {
        return whenComplete(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    public final Task<T> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        return whenComplete(executor, () -> {
            if (!isSuccessful()) {
                listener.onFailure(exception);
            }
        });
    }

    /** On the main thread. */
    public final <R> Task<R> onSuccessTask(SuccessContinuation<? super T, R> next) {
        return onSuccessTask(TaskExecutors.MAIN_THREAD, next);
    }

    public final <R> Task<R> onSuccessTask(Executor executor, final SuccessContinuation<? super T, R> next) {
        final SettableTask<R> out = new SettableTask<>();
        whenComplete(executor, () -> {
            if (!isSuccessful()) {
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

    public final <R> Task<R> continueWithTask(Executor executor, final Continuation<T, Task<R>> next) {
        final SettableTask<R> out = new SettableTask<>();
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

    private static <R> void forward(final Task<R> from, final SettableTask<R> to) {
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

    private Task<T> whenComplete(final Executor executor, final Runnable action) {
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
