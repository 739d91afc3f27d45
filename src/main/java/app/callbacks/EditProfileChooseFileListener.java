/*
 * Opens a picker dialog with no title on the edit profile screen that offers the SD card or the
 * camera as the file source. Each click builds a new Dialog and stores it in the activity's
 * chooseFileDialog field, replacing the earlier one, so the activity's code can reach the dialog
 * that is open.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import in.nortavia.activity.EditProfileActivity;
import in.nortavia.areacalculator.R;

public class EditProfileChooseFileListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public EditProfileChooseFileListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseFileDialog = new Dialog(activity);
        activity.chooseFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.chooseFileDialog.setTitle("");
        // Must come after requestWindowFeature, which fails once content has been set. It must
        // also come before the findViewById calls, which find nothing until the layout is
        // inflated.
        activity.chooseFileDialog.setContentView(R.layout.activity_choose_file);
        LinearLayout sdCardLayout = activity.chooseFileDialog.findViewById(R.id.layoutSDCard);
        LinearLayout cameraLayout = activity.chooseFileDialog.findViewById(R.id.layoutCamera);
        sdCardLayout.setOnClickListener(new EditProfileSdCardListener(activity));
        cameraLayout.setOnClickListener(new EditProfileCameraListener(activity));
        // Both the back key and a touch outside the dialog close it without a choice being made.
        activity.chooseFileDialog.setCancelable(true);
        activity.chooseFileDialog.setCanceledOnTouchOutside(true);
        activity.chooseFileDialog.show();
    }
}
