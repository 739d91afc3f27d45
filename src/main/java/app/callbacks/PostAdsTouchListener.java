/*
 * Returns true for every touch event, which consumes it so the view's own touch handling never
 * runs.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import in.nortavia.activity.PostAdsActivity;

public class PostAdsTouchListener implements View.OnTouchListener {
    public PostAdsTouchListener(PostAdsActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
