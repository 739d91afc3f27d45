/*
 * Checks the post-ad location choices before the user moves on. On each tap the listener checks
 * land type, state, district, taluka and village ids in that order. It shows a "please select"
 * toast naming only the first empty field. When all five are set, it switches PostAdsActivity's
 * view pager to index 1.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;

import c.e.c.t.AppUtils;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.areacalculator.R;

public class ProceedButtonListener implements View.OnClickListener {
    public final PostLocationFragment fragment;

    public ProceedButtonListener(PostLocationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Because this is an else-if chain, a tap never shows more than one toast. The pager moves
     * only when every field has a value.
     */
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.landAds.getLandType())) {
            AppUtils.showShortToast(fragment.activity, fragment.activity.getResources().getString(R.string.pleaseSelect)
                    + " " + fragment.activity.getResources().getString(R.string.landType));
        } else if (TextUtils.isEmpty(fragment.landAds.getStateID())) {
            AppUtils.showShortToast(fragment.activity, fragment.activity.getResources().getString(R.string.pleaseSelect)
                    + " " + fragment.activity.getResources().getString(R.string.state));
        } else if (TextUtils.isEmpty(fragment.landAds.getDistrictID())) {
            AppUtils.showShortToast(fragment.activity, fragment.activity.getResources().getString(R.string.pleaseSelect)
                    + " " + fragment.activity.getResources().getString(R.string.district));
        } else if (TextUtils.isEmpty(fragment.landAds.getTalukaID())) {
            AppUtils.showShortToast(fragment.activity, fragment.activity.getResources().getString(R.string.pleaseSelect)
                    + " " + fragment.activity.getResources().getString(R.string.taluka));
        } else if (TextUtils.isEmpty(fragment.landAds.getVillageID())) {
            AppUtils.showShortToast(fragment.activity, fragment.activity.getResources().getString(R.string.pleaseSelect)
                    + " " + fragment.activity.getResources().getString(R.string.village));
        } else {
            ((PostAdsActivity) fragment.activity).viewPager.setCurrentItem(1);
        }
    }
}
