/*
 * Retries the location list that failed to load on the advanced search screen, once the error view
 * is gone. The failing level and the parent ids it needs are fixed at construction, so a retry
 * repeats the same request.
 */
package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.AdvancedSearchActivity;

public class AdvancedSearchReloadCallback implements ViewRemovedCallback {
    public final AdvancedSearchActivity activity;
    public final int failMode;
    /**
     * Ids a level does not use are ignored. loadStates takes none, and loadDistricts takes only
     * stateId.
     */
    public final String stateId, districtId, talukaId;

    public AdvancedSearchReloadCallback(AdvancedSearchActivity activity, int failMode, String stateId, String districtId, String talukaId) {
        this.activity = activity;
        this.failMode = failMode;
        this.stateId = stateId;
        this.districtId = districtId;
        this.talukaId = talukaId;
    }

    @Override
    public void onViewRemoved() {
        // Fail modes 1 to 4 reload states, districts, talukas or villages, each with the parent ids
        // it needs. Any other value does nothing.
        if (failMode == 1) activity.loadStates();
        if (failMode == 2) activity.loadDistricts(stateId);
        if (failMode == 3) activity.loadTalukas(stateId, districtId);
        if (failMode == 4) activity.loadVillages(stateId, districtId, talukaId);
    }
}
