/*
 * When the callback's view is removed, reruns the SurveySelectionFragment request chosen at
 * construction. Code 1 requests the state list, 2 the district list, 3 the taluka list, 4 the
 * village list and 5 the survey list; any other code does nothing.
 */
package app.ads;

import app.report.ViewRemovedCallback;
import in.nortavia.fragment.SurveySelectionFragment;

public class SurveyActionHandler implements ViewRemovedCallback {

    public final int actionCode;
    public final SurveySelectionFragment fragment;

    public SurveyActionHandler(SurveySelectionFragment fragment, int actionCode) {
        this.fragment = fragment;
        this.actionCode = actionCode;
    }

    @Override
    public void onViewRemoved() {
        if (actionCode == 1)
            SurveySelectionFragment.requestStateList(fragment);
        else if (actionCode == 2)
            SurveySelectionFragment.getDistrictList(fragment);
        else if (actionCode == 3)
            SurveySelectionFragment.getTalukaList(fragment);
        else if (actionCode == 4)
            SurveySelectionFragment.getVillageList(fragment);
        else if (actionCode == 5)
            SurveySelectionFragment.getSurveyList(fragment);
    }
}
