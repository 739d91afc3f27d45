// Stand-in for Play services' IObjectWrapper: an object handed across a delegate (maps projection)
// wrapped; ObjectWrapper is the one wrapper.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
