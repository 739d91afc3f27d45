/*
 * Click listener for OtpEditText that first moves the cursor to the end of the text, then forwards
 * the click to the field's own clickListener when one is set.
 */
package app.report;

import android.view.View;

import in.nortavia.util.OtpEditText;

public class OtpEditTextClickListener implements View.OnClickListener {

    public final OtpEditText editText;

    public OtpEditTextClickListener(OtpEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setSelection(editText.getText().length());
        if (editText.clickListener != null) {
            editText.clickListener.onClick(v);
        }
    }
}
