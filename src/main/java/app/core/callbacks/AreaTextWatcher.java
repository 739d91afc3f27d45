/*
 * Text watcher on the filter screen's area box. After every edit it recomputes the square-meter
 * limit through AreaSpinnerListener.updateSelectedArea, so typing and unit changes follow one
 * path.
 */
package app.core.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import in.nortavia.activity.LandMapFilterActivity;

public class AreaTextWatcher implements TextWatcher {

    public final LandMapFilterActivity activity;

    public AreaTextWatcher(LandMapFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Clearing the box keeps the previous limit, because updateSelectedArea skips empty text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The typed area is converted to square meters in the selected unit.
        AreaSpinnerListener.updateSelectedArea(activity);
    }
}
