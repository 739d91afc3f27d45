/*
 * Keeps the ad's amount in step with the amount input. After each edit, the trimmed field text is
 * stored in adsModel and the price per unit is recomputed through
 * PostPriceFragment.updatePricePerUnit.
 */
package app.ads;

import android.text.Editable;
import android.text.TextWatcher;

public class AmountTextWatcher implements TextWatcher {
    public final PostPriceFragment fragment;

    public AmountTextWatcher(PostPriceFragment fragment) {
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
        // Empty text is skipped, so clearing the field leaves the previously stored amount in the
        // model and the price per unit unchanged.
        if (s != null && !String.valueOf(s).equals("")) {
            fragment.adsModel.setAmount(fragment.amountInput.getText().toString().
                    trim());
            PostPriceFragment.updatePricePerUnit(fragment);
        }
    }
}
