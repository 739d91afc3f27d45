/*
 * Replays one of PostLocationFragment's location lookups when the watched view is removed, calling
 * the fetch method that matches the stored action with the ids captured when the action was built.
 */
package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Action 1 refetches states, 2 districts, 3 talukas and 4 villages, with the ids passed through in
 * order. Ids beyond a level's need are ignored, and other codes do nothing.
 */
public class PostLocationRetryAction implements ViewRemovedCallback {
    public final int action;
    public final String stateId;
    public final String districtId;
    public final String talukaId;
    public final PostLocationFragment fragment;

    public PostLocationRetryAction(PostLocationFragment postLocationFragment, int action, String stateId, String districtId, String talukaId) {
        this.fragment = postLocationFragment;
        this.action= action;
        this.stateId= stateId;
        this.districtId= districtId;
        this.talukaId= talukaId;
    }

    /**
     * The ids are the ones captured at construction, not reread from the fragment, so a retry
     * repeats the original request exactly.
     */
    @Override
    public void onViewRemoved() {
        if(action==1){
            fragment.fetchStates();
        }
        else if(action==2){
            fragment.fetchDistricts(stateId);
        }
        else if(action==3){
            fragment.fetchTalukas(stateId,districtId);
        }
        else if(action==4){
            fragment.fetchVillages(stateId,districtId,talukaId);
        }
    }
}
