/*
 * Opens the description screen with the fragment's current description, trimmed, started from the
 * fragment so the result for request code 8 comes back to that fragment.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.LandDescriptionActivity;

public class OpenDescriptionClickListener implements View.OnClickListener {
    public final PostPriceFragment fragment;

    public OpenDescriptionClickListener(PostPriceFragment fragment) { this.fragment = fragment; }

    @Override public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, LandDescriptionActivity.class);
        intent.putExtra("edtDescription", fragment.descriptionInput.getText().toString().trim());
        fragment.startActivityForResult(intent, 8);
    }
}
