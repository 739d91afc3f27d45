// Stand-in for Play services' SuccessContinuation (onSuccessTask's argument).
package com.google.android.gms.tasks;

import c.e.a.d.o.j_2;

public interface SuccessContinuation<T, R> {
    j_2<R> then(T result) throws Exception;
}
