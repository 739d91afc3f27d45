/*
 * Reacts to a pick in the survey dropdown by copying the chosen survey into the fragment's
 * surveyModel and the stored survey id, and by showing or hiding the label and underline. surveys
 * must be the same list the adapter shows, since position indexes straight into it.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import c.e.c.t.AppUtils;
import in.nortavia.fragment.SurveySelectionFragment;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

public class SurveySelectListener implements AdapterView.OnItemSelectedListener {

    public final SurveySelectionFragment fragment;
    public final ArrayList surveys;

    public SurveySelectListener(SurveySelectionFragment fragment, ArrayList surveys) {
        this.fragment = fragment;
        this.surveys = surveys;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The raw list is cast item by item. Position 0 is the placeholder added ahead of the
        // parsed surveys, so only positions above 0 are real entries.
        ItemListModel item = (ItemListModel) surveys.get(position);
        if (position > 0) {
            // The item's id, not its name, is what gets stored and kept in surveyId, while
            // surveyNo keeps the shown name.
            AppUtils.setSurveyId(fragment.activity, item.getId());
            fragment.surveyNoLabel.setVisibility(View.VISIBLE);
            fragment.surveyModel.surveyId = item.getId();
            fragment.surveyModel.surveyNo = item.getName();
            fragment.surveyUnderline.setVisibility(View.VISIBLE);
            SurveySelectionFragment.setMarginLabel(fragment, fragment.surveyUnderline, 5);
        } else {
            // The placeholder clears both the stored id and the model. The underline becomes
            // INVISIBLE, which keeps its space, while the label becomes GONE.
            AppUtils.setSurveyId(fragment.activity, "");
            fragment.surveyModel.surveyId = null;
            fragment.surveyModel.surveyNo = null;
            SurveySelectionFragment.setMarginLabel(fragment, fragment.surveyUnderline, 0);
            fragment.surveyNoLabel.setVisibility(View.GONE);
            fragment.surveyUnderline.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
