/*
 * Starts the templates list for a result under request code 9, so what it returns arrives in the
 * land description activity's onActivityResult with that code.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.LandDescriptionActivity;
import in.nortavia.activity.TemplatesListActivity;

public class OpenTemplatesListener implements View.OnClickListener {

    public final LandDescriptionActivity activity;

    public OpenTemplatesListener(LandDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TemplatesListActivity.class);
        activity.startActivityForResult(intent, 9);
    }
}
