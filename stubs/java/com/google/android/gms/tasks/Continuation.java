// Stand-in for Play services' Continuation (continueWithTask's argument; the code passes lambdas).
package com.google.android.gms.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
