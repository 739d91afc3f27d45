/*
 * Stores the list sort choice on LandListFragment as a code string: high to low "1", low to high
 * "2", more to less "3", less to more "4", newest "5". Any other checked id, including -1 when the
 * group is cleared, leaves the previous code in place.
 */
package app.ads;

import android.widget.RadioGroup;

import in.nortavia.areacalculator.R;

public class SortOrderListener implements RadioGroup.OnCheckedChangeListener {

    public final LandListFragment fragment;

    public SortOrderListener(LandListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.radioHightToLow)
            fragment.sortOrder = "1";
        else if (checkedId == R.id.radioLowToHigh)
            fragment.sortOrder = "2";
        else if (checkedId == R.id.radioMoreToLess)
            fragment.sortOrder = "3";
        else if (checkedId == R.id.radioLessToMore)
            fragment.sortOrder = "4";
        else if (checkedId == R.id.radioNewest)
            fragment.sortOrder = "5";
    }
}
