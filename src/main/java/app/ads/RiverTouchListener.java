/*
 * Copies the check box state into the ad model's river-touch flag; unlike the amount and area
 * listeners, it does not recompute the price.
 */
package app.ads;

import android.widget.CompoundButton;

public class RiverTouchListener implements CompoundButton.OnCheckedChangeListener {
    public final PostPriceFragment fragment;

    public RiverTouchListener(PostPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.adsModel.setRiverTouch(isChecked);


    }
}
