// Stand-in for Play services' Task implementation class (an internal of the library): the one
// concrete task; see Task for how other stand-ins make, finish and wait for one.
package com.google.android.gms.tasks;

public class SettableTask<T> extends Task<T> {

    public SettableTask() {
    }

    public void setResult(T value) {
        if (!complete(value, null)) {
            // Plain IllegalStateException; the library throws its DuplicateTaskCompletionException
            // subclass.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!complete(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
