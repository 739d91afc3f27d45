/*
 * EditText that installs its own OtpEditTextClickListener once, from every constructor. Later
 * setOnClickListener calls only store their listener in clickListener, so the installed listener
 * stays the view's click handler.
 */
package in.nortavia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.report.OtpEditTextClickListener;

/**
 * The OTP field. Every tap puts the cursor at the end of the code; a click listener set from
 * outside is kept in clickListener and called after that.
 */
public class OtpEditText extends AppCompatEditText {
    public View.OnClickListener clickListener;

    public OtpEditText(Context context) {
        super(context);
        init();
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Calls super directly, because the overriding setOnClickListener below would only store
        // the listener, not install it.
        super.setOnClickListener(new OtpEditTextClickListener(this));
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Passing null clears clickListener but leaves the installed listener in place.
        clickListener = l;
    }
}
