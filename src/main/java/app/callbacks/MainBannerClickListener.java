/*
 * Passes a banner tap to MainActivity.hideUpdateBanner, together with the drawer listener supplied
 * at construction.
 */
package app.callbacks;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import in.nortavia.activity.MainActivity;

public class MainBannerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Kept only to be passed along; this class never calls its methods.
     */
    public final DrawerLayout.DrawerListener listener;

    public MainBannerClickListener(MainActivity activity, DrawerLayout.DrawerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // hideUpdateBanner receives the listener passed at construction, not this click listener.
        MainActivity.hideUpdateBanner(activity, listener);
    }
}
