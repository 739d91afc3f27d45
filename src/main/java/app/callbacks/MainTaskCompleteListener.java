package app.callbacks;

import app.location.Prefs;
import c.e.a.d.o.e_2;
import c.e.a.d.o.j_2;

import in.nortavia.activity.MainActivity;

public class MainTaskCompleteListener implements e_2<Void> {

    public final MainActivity activity;

    public MainTaskCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(j_2<Void> task) {
        // The task's outcome is not checked; completion alone sets the preference.
        Prefs.setSubscribeToGlobalTopic(activity.activity);
    }
}
