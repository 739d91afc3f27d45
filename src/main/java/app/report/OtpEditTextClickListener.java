package app.report;

import android.view.View;

import in.nortavia.util.OtpEditText;

public class OtpEditTextClickListener implements View.OnClickListener {

    public final OtpEditText text;

    public OtpEditTextClickListener(OtpEditText text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // Moves the cursor to the end on every tap, then forwards to the optional clickListener.
        text.setSelection(text.getText().length());
        if (text.clickListener != null) {
            text.clickListener.onClick(v);
        }
    }
}
