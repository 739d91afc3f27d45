package app.callbacks;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import in.nortavia.activity.MainActivity;

public class MainDrawerListener implements DrawerLayout.d_2 {
    public final MainActivity activity;

    public MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View drawerView) {
        // Passes itself as the drawer listener. The other three callbacks are empty.
        MainActivity.hideUpdateBanner(activity, MainDrawerListener.this);
    }

    @Override
    public void b(View drawerView) {

    }

    @Override
    public void a(View drawerView, float slideOffset) {

    }

    @Override
    public void a(int newState) {

    }
}
