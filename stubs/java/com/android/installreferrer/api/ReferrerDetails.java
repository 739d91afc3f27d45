// Stand-in for the install referrer's ReferrerDetails: the service's bundle ("install_referrer", ...).
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    private final Bundle originalBundle;

    public ReferrerDetails(Bundle bundle) {
        this.originalBundle = bundle;
    }

    public String getInstallReferrer() {
        return originalBundle.getString("install_referrer");
    }
}
