/*
 * Applies the chosen area unit to the ad. The spinner position indexes fragment.areaUnits, whose
 * value is stored as the unit and whose name as display text, and then the price per unit is
 * recomputed.
 */
package app.ads;

import in.nortavia.model.ItemListModel;

public class AreaUnitSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final PostPriceFragment fragment;

    public AreaUnitSelectListener(PostPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // areaUnits must hold the same entries in the same order as the spinner's items, or a
        // position maps to the wrong unit.
        ItemListModel model = fragment.areaUnits.get(position);
        fragment.adsModel.setAreaUnit(model.getValue());
        fragment.adsModel.setAreaUnitToDisplay(model.getName());
        PostPriceFragment.updatePricePerUnit(fragment);

    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
