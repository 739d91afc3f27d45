/*
 * Opens the phone dialer for a response's number when its call button is tapped.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.nortavia.model.LandResponseModel;

/**
 * Call button click event
 */
public class CallClickListener implements View.OnClickListener {

    public final ResponseAdapter adapter;
    public final LandResponseModel response;

    /**
     * Constructor
     *
     * @param adapter  response adapter
     * @param response the response
     */
    public CallClickListener(ResponseAdapter adapter, LandResponseModel response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // The number is trimmed and prefixed with "+91", so "9876543210 " becomes "+919876543210";
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", new StringBuilder("+91").append(this.response.getNumber().trim()).toString(), null));
        adapter.context.startActivity(intent);
    }

}
