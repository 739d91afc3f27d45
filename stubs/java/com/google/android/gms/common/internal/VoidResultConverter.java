// Stand-in for Play services' PendingResultUtil result converter of toVoidTask: every result becomes
// null.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public class VoidResultConverter {
    public Object convert(Result result) {
        return null;
    }
}
