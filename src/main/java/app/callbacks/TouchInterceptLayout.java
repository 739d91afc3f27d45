/*
 * Frame layout that lets one listener see every touch event before the event is passed on to its
 * children as usual; the listener cannot stop that dispatch.
 */
package app.callbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchInterceptLayout extends FrameLayout {

    public interface TouchListener {
        void onDispatch(MotionEvent event);
    }

    public TouchListener listener;

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onDispatch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * This overloads, and does not override, View.setOnTouchListener, because the parameter type
     * differs.
     */
    public void setOnTouchListener(TouchListener listener) {
        this.listener = listener;
    }
}
