/*
 * Search-view listener tied to a MainActivity; it overrides none of the listener's callbacks and
 * only stores the activity.
 */
package app.callbacks;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import in.nortavia.activity.MainActivity;

public class MainSearchListener implements MaterialSearchView.SearchViewListener {

    public final MainActivity activity;

    public MainSearchListener(MainActivity activity) {
        this.activity = activity;
    }
}
