/*
 * Click listener that cancels the dialog it was built with when the clicked view is tapped.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogCancelListener(LandListFragment home, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
