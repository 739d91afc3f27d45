/*
 * Tests the filter screen of the land list as a round trip. An intent carries the current
 * FilterModel in, and Apply returns result code 9 with the edited model under the same extra. The
 * returned model holds amount, land type, poster type, area, unit and the area in square metres.
 * The helpers build the screen, press Apply and choose a unit by spinner position. The second test
 * feeds one returned model back in as the next start, to show that choices survive reopening.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import in.nortavia.areacalculator.R;
import in.nortavia.model.FilterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.Steps;

/** The filter of the land list; its result is the FilterModel that LandListFragment.applyFilter reads. */
@RunWith(RobolectricTestRunner.class)
public class LandMapFilterActivityTest {

    /** As LandListFragment opens it with its current filter (null before the first one). */
    static LandMapFilterActivity filter(FilterModel current) {
        // A null extra means no filter has been chosen yet, and the first test starts that way.
        Intent i = new Intent(Steps.app(), LandMapFilterActivity.class).putExtra("intent_filter_model", current);
        return Robolectric.buildActivity(LandMapFilterActivity.class, i).setup().get();
    }

    static FilterModel apply(LandMapFilterActivity f) {
        f.findViewById(R.id.btnApplyFilter).performClick();
        // The result code is checked before the model is read, so a wrong result fails here rather
        // than on a missing intent.
        assertEquals(9, shadowOf(f).getResultCode());
        return (FilterModel) shadowOf(f).getResultIntent().getSerializableExtra("intent_filter_model");
    }

    static void unit(LandMapFilterActivity f, int position) {
        ((Spinner) f.findViewById(R.id.spinnerArea)).setSelection(position);
        // A spinner reports a new selection through a posted message. The main looper must run
        // before the chosen unit takes effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenFilterGoesBackToTheList() {
        LandMapFilterActivity f = filter(null);
        f.landAggText.performClick();
        f.builderText.performClick();
        // Bar progress maps one to one onto lakhs: 50 on the bar shows 50 with the lacs label and
        // comes back as amount 50.
        f.amountSeekBar.setProgress(50);
        assertEquals("50 " + f.getString(R.string.lacs), f.amountText.getText().toString());
        // Area 5 with spinner position 1, the guntha, gives 5 × about 101.17 = 505.85 square
        // metres.
        f.areaInput.setText("5");
        unit(f, 1);

        FilterModel m = apply(f);
        assertEquals(Integer.valueOf(50), m.getAmount());
        assertEquals("Agriculture", m.getLandType());
        assertEquals("Builder", m.getPostedBy());
        assertEquals(Integer.valueOf(5), m.getArea());
        assertEquals("Guntha", m.getAreaUnit());
        // the list keeps ads larger than this many square metres: 5 guntha
        assertEquals(505.85, m.getSelectedAreaInSqm(), 0.01);
    }

    @Test
    @Config(qualifiers = "hi")
    public void reopenedFilterKeepsItsChoicesAndConvertsTheArea() {
        FilterModel before = new FilterModel();
        before.setAmount(20);
        before.setLandType("Industrial");
        before.setPostedBy("Land Broker");
        before.setArea(2);
        before.setAreaUnit("Hectare");
        LandMapFilterActivity f = filter(before);
        // The main looper is idled before reading the restored spinner, so any posted selection
        // has settled.
        shadowOf(Looper.getMainLooper()).idle();
        // Under the Hindi resources, the saved English unit name Hectare still selects position 2,
        // and amount 20 puts the bar back at 20.
        assertEquals(2, f.areaSpinner.getSelectedItemPosition());
        assertEquals(20, f.amountSeekBar.getProgress());

        FilterModel kept = apply(f);
        assertEquals("Industrial", kept.getLandType());
        assertEquals("Land Broker", kept.getPostedBy());
        // 2 hectares at 10,000 square metres each give 20000.
        assertEquals(20000.0, kept.getSelectedAreaInSqm(), 0.01);

        LandMapFilterActivity again = filter(kept);
        // The Any choices clear land type and poster type to null instead of storing a word.
        again.landAnyText.performClick();
        again.postedAnyText.performClick();
        // The top of the bar, 100, comes back as amount -1.
        again.amountSeekBar.setProgress(100);
        // Position 0 with the kept area 2 gives 2 × 4046.86 = 8093.71 square metres, so this
        // position is the acre.
        unit(again, 0);
        FilterModel any = apply(again);
        assertNull(any.getLandType());
        assertNull(any.getPostedBy());
        assertEquals(Integer.valueOf(-1), any.getAmount());
        // 2 acres
        assertEquals(8093.71, any.getSelectedAreaInSqm(), 0.01);
    }
}
