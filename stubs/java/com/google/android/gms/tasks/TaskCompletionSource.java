// Stand-in for Play services' TaskCompletionSource: owns a task that its holder finishes.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final SettableTask<T> task = new SettableTask<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T value) {
        task.setResult(value);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
