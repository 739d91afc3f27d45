/*
 * Seek bar handler for the land map filter screen. It rewrites amountText on every progress
 * change, whether the change comes from the user or from code.
 */
package app.core.callbacks;

import android.widget.SeekBar;

import in.nortavia.activity.LandMapFilterActivity;
import in.nortavia.areacalculator.R;

/**
 * Shows the chosen price limit (in lakhs) next to the seek bar; Apply reads the progress itself.
 */
public class AmountSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final LandMapFilterActivity activity;

    public AmountSeekListener(LandMapFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The text is the integer progress, a space, then the lacs string; e.g. progress 25 gives
        // "25 " followed by that text.
        activity.amountText.setText(String.format("%d %s", progress, activity.getResources().getString(R.string.lacs)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
