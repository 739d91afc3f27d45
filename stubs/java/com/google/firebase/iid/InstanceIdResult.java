// Stand-in for Firebase's InstanceIdResult: b() = getToken.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String b();
}
