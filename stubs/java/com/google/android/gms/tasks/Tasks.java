// Stand-in for Play services' Tasks. await without a time-out declares no checked exception (its
// callers call it outside a try): its failure comes as an unchecked exception.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Tasks {
    private Tasks() {
    }

    /** The result, once the task is done; its failure comes as an unchecked exception. */
    public static <T> T await(Task<T> task) {
        try {
            waitFor(task, 0L, null);
            return result(task);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T await(Task<T> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        waitFor(task, timeout, unit);
        return result(task);
    }

    public static <T> Task<T> forException(Exception e) {
        SettableTask<T> task = new SettableTask<>();
        task.setException(e);
        return task;
    }

    public static <T> Task<T> forResult(T result) {
        SettableTask<T> task = new SettableTask<>();
        task.setResult(result);
        return task;
    }

    /** Runs the callable on the executor; the task ends with its result or exception. */
    public static <T> Task<T> call(Executor executor, final Callable<T> callable) {
        final SettableTask<T> task = new SettableTask<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            }
        });
        return task;
    }

    /** A running task is not waited for on the main thread, which finishes most tasks; the library refuses it too. */
    private static void waitFor(Task<?> task, long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        // A finished task returns here even on the main thread, where the library's await throws
        // before looking at the task.
        if (task.isComplete()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        if (unit == null) {
            task.await();
        } else if (!task.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for Task");
        }
    }

    private static <T> T result(Task<T> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }
}
