// Stand-in for Play services' Result: what a PendingResult delivers. Status implements it.
package com.google.android.gms.common.api;

public interface Result {
}
