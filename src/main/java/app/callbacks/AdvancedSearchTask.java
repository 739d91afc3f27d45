package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.AdvancedSearchActivity;

public class AdvancedSearchTask implements ViewRemovedCallback {
    public final AdvancedSearchActivity activity;
    public final int action;
    public final String stateId, districtId, talukaId;

    public AdvancedSearchTask(AdvancedSearchActivity activity, int action, String stateId, String districtId, String talukaId) {
        this.activity = activity;
        this.action = action;
        this.stateId = stateId;
        this.districtId = districtId;
        this.talukaId = talukaId;
    }

    @Override
    public void onViewRemoved() {
        // Actions 1 to 4 reload states, districts, talukas or villages, each with the parent ids
        // it needs. Any other value does nothing.
        if (action == 1) activity.loadStates();
        if (action == 2) activity.loadDistricts(stateId);
        if (action == 3) activity.loadTalukas(stateId, districtId);
        if (action == 4) activity.loadVillages(stateId, districtId, talukaId);
    }
}
