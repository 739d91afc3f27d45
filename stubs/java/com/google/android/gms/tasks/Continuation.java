// Stand-in for Play services' Continuation (continueWithTask's argument; the code passes lambdas).
package com.google.android.gms.tasks;

import c.e.a.d.o.j_2;

public interface Continuation<T, R> {
    R then(j_2<T> task) throws Exception;
}
