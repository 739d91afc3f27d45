/*
 * View click adapter that passes each click, with its view, to the listener fixed at construction;
 * the field is final, so the target can't be swapped later.
 */
package app.report;

import android.view.View;

/**
 * Forwards clicks to the wrapped listener; a null listener makes every click a no-op.
 */
public final class ForwardingClickListener implements View.OnClickListener {

    public final View.OnClickListener listener;

    public ForwardingClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
