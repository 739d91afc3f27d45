package app.ads;

import app.report.ViewRemovedCallback;

/**
 * Action 1 refetches states, 2 districts, 3 talukas and 4 villages, with args passed through in
 * order. Args beyond a level's need are ignored, and other codes do nothing.
 */
public class PostLocationRetryAction implements ViewRemovedCallback {
    public final int action;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final PostLocationFragment fragment;

    public PostLocationRetryAction(PostLocationFragment postLocationFragment, int action, String arg1, String arg2, String arg3) {
        this.fragment = postLocationFragment;
        this.action= action;
        this.arg1= arg1;
        this.arg2= arg2;
        this.arg3= arg3;
    }

    @Override
    public void onViewRemoved() {
        if(action==1){
            fragment.fetchStates();
        }
        else if(action==2){
            fragment.fetchDistricts(arg1);
        }
        else if(action==3){
            fragment.fetchTalukas(arg1,arg2);
        }
        else if(action==4){
            fragment.fetchVillages(arg1,arg2,arg3);
        }
    }
}
