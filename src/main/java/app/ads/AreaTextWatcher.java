/*
 * Keeps the ad's area in step with the area input. After each edit, the trimmed field text is
 * stored in adsModel and the price per unit is recomputed through
 * PostPriceFragment.updatePricePerUnit.
 */
package app.ads;

import android.text.Editable;
import android.text.TextWatcher;

public class AreaTextWatcher implements TextWatcher {
    public final PostPriceFragment fragment;

    public AreaTextWatcher(PostPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is skipped, so clearing the field leaves the previously stored area in the
        // model and the price per unit unchanged.
        if (s != null && !String.valueOf(s).equals("")) {
            fragment.adsModel.setArea(fragment.areaInput.getText().toString().
                    trim());
            PostPriceFragment.updatePricePerUnit(fragment);
        }
    }
}
