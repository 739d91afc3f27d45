/*
 * Upper-cases the GST field as the user types. Only afterTextChanged does any work; the other two
 * TextWatcher callbacks are empty.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import in.nortavia.activity.EditProfileActivity;

/**
 * Keeps the GST number in capitals, the form validateAndSave checks it against.
 */
public class GstTextWatcher implements TextWatcher {
    public final EditProfileActivity activity;

    public GstTextWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String upperCase = text.toUpperCase();
        // Setting the text calls this again, and then the text is already upper case.
        if (!text.equals(upperCase)) {
            activity.gstField.setText(upperCase);
            // setText would otherwise put the cursor at the start, so the next typed character
            // would go in front. Example: typing "27ab" becomes "27AB" with the cursor after B.
            activity.gstField.setSelection(upperCase.length());
        }
    }
}
