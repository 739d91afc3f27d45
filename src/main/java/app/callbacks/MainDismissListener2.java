package app.callbacks;

import android.content.DialogInterface;

import in.nortavia.activity.MainActivity;

public class MainDismissListener2 implements DialogInterface.OnClickListener {
    /**
     * The activity argument is ignored.
     */
    public MainDismissListener2(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
