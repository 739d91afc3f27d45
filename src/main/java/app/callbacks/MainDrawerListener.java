/*
 * Watches the main screen's navigation drawer. Each time the drawer finishes opening, it asks
 * MainActivity to hide its update banner and passes itself along. Sliding, closing and state
 * changes are ignored.
 */
package app.callbacks;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import in.nortavia.activity.MainActivity;

public class MainDrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        MainActivity.hideUpdateBanner(activity, MainDrawerListener.this);
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
