// Stand-in for Play services' OnCompleteListener under its real name (takes the real-named Task).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
