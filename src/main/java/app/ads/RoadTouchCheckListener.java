/*
 * Copies the road-touch checkbox state into the fragment's ad model each time the box changes.
 */
package app.ads;

import android.widget.CompoundButton;

public class RoadTouchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PostPriceFragment fragment;

    public RoadTouchCheckListener(PostPriceFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.fragment.adsModel.setRoadTouch(checked);
    }
}
