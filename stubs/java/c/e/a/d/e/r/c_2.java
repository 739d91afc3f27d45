// Stand-in for an R8-merged static helper class (obfuscated name c.e.a.d.e.r.c_2) that holds
// Play services' Tasks (await, forResult, forException, call), CameraUpdateFactory (newLatLngZoom,
// newLatLngBounds, the factory delegate) and BitmapDescriptorFactory.fromBitmap.
package c.e.a.d.e.r;

import android.graphics.Bitmap;
import android.os.Looper;

import c.e.a.d.j.g.CameraUpdateFactoryDelegate;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.SettableTask;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class c_2 {
    private c_2() {
    }

    /** Tasks.await: the result, once the task is done; its failure comes as an unchecked exception. */
    public static <T> T a(Task<T> task) {
        try {
            waitFor(task, 0L, null);
            return result(task);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new RuntimeException(e);
        }
    }

    /** Tasks.await with a time-out. */
    public static <T> T a(Task<T> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        waitFor(task, timeout, unit);
        return result(task);
    }

    /** Tasks.forException */
    public static <T> Task<T> a(Exception e) {
        SettableTask<T> task = new SettableTask<>();
        task.setException(e);
        return task;
    }

    /** Tasks.forResult */
    public static <T> Task<T> b(T result) {
        SettableTask<T> task = new SettableTask<>();
        task.setResult(result);
        return task;
    }

    /** Tasks.call: runs the callable on the executor; the task ends with its result or exception. */
    public static <T> Task<T> a(Executor executor, final Callable<T> callable) {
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

    /** CameraUpdateFactory.newLatLngZoom */
    public static c.e.a.d.j.a_2 a(LatLng target, float zoom) {
        return new c.e.a.d.j.a_2(CameraUpdateFactoryDelegate.INSTANCE.newLatLngZoom(target, zoom));
    }

    /** CameraUpdateFactory.newLatLngBounds */
    public static c.e.a.d.j.a_2 a(LatLngBounds bounds, int padding) {
        return new c.e.a.d.j.a_2(CameraUpdateFactoryDelegate.INSTANCE.newLatLngBounds(bounds, padding));
    }

    /** The CameraUpdateFactory delegate (its a(CameraPosition) = newCameraPosition). */
    public static CameraUpdateFactoryDelegate e() {
        return CameraUpdateFactoryDelegate.INSTANCE;
    }

    /** BitmapDescriptorFactory.fromBitmap */
    public static c.e.a.d.j.h.a_2 a(Bitmap bitmap) {
        return new c.e.a.d.j.h.a_2(bitmap);
    }

    /** A running task is not waited for on the main thread, which finishes most tasks; the library refuses it too. */
    private static void waitFor(Task<?> task, long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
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
