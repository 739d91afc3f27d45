package app.ads;

import android.widget.CompoundButton;

/**
 * Writes the checkbox state straight into the ad model on every change; adsModel must be non-null.
 */
public class RoadTouchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DescriptionFragment fragment;

    public RoadTouchCheckListener(DescriptionFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.fragment.adsModel.setRoadTouch(checked);
    }
}
