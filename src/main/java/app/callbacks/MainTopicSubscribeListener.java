/*
 * Completion callback for a task with no result value: whenever the task finishes, it hands the
 * main screen's activity field to Prefs.setSubscribeToGlobalTopic.
 */
package app.callbacks;

import app.location.Prefs;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import in.nortavia.activity.MainActivity;

public class MainTopicSubscribeListener implements OnCompleteListener<Void> {

    /**
     * Prefs receives this screen's activity field, not the MainActivity itself.
     */
    public final MainActivity activity;

    public MainTopicSubscribeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // The task's outcome is not checked; completion alone sets the preference.
        Prefs.setSubscribeToGlobalTopic(activity.activity);
    }
}
