/*
 * Binds each ReportListModel to a card row showing its place, a taluka, district and state line,
 * and its date, and gives the card a ReportClickListener. The adapter holds the caller's list by
 * reference, so rows change only after the owner edits that list and calls a notify method.
 * onBindViewHolder picks one of four area-line formats, based on whether the survey number is
 * empty and whether both coordinates are set.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.report.AmountFormatter;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ReportListModel;

import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter {

    public List<ReportListModel> reports;
    public Context context;

    public ReportListAdapter(Context context, List<ReportListModel> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ReportViewHolder.
        ReportViewHolder holder = (ReportViewHolder) viewHolder;
        ReportListModel reportListModel = reports.get(position);
        //Setting text view title

        if (!TextUtils.isEmpty(reportListModel.getSurveyModel().surveyNo) &&
                (reportListModel.getSurveyModel().surveyLat == null ||
                        reportListModel.getSurveyModel().surveyLon == null)) {
            // Survey number present but at least one coordinate null: the line gives the label,
            // number and village without coordinates, because calling doubleValue() on a null
            // coordinate would throw.
            holder.areaText.setText(context.getResources().getString(R.string.surveyNo1) +
                    reportListModel.getSurveyModel().surveyNo + ", " +
                    reportListModel.getSurveyModel().villageName);
        } else if (!TextUtils.isEmpty(reportListModel.getSurveyModel().surveyNo) &&
                reportListModel.getSurveyModel().surveyLat != null &&
                reportListModel.getSurveyModel().surveyLon != null) {
            // All parts present: for number "42" and village V this gives the surveyNo1 label,
            // then "42, V, ", then the two coordinates in short form separated by ", ".
            holder.areaText.setText(context.getResources().getString(R.string.surveyNo1) +
                    reportListModel.getSurveyModel().surveyNo + ", " +
                    reportListModel.getSurveyModel().villageName + ", " +
                    AmountFormatter.formatCoordinateShort(reportListModel.getSurveyModel().surveyLat.doubleValue()) +
                    ", " +
                    AmountFormatter.formatCoordinateShort(reportListModel.getSurveyModel().surveyLon.doubleValue()));
        } else if (TextUtils.isEmpty(reportListModel.getSurveyModel().surveyNo) &&
                reportListModel.getSurveyModel().surveyLat != null &&
                reportListModel.getSurveyModel().surveyLon != null) {
            // Empty number with both coordinates: the label and number are dropped and the line
            // starts with the village.
            holder.areaText.setText(
                    reportListModel.getSurveyModel().villageName + ", " +
                            AmountFormatter.formatCoordinateShort(reportListModel.getSurveyModel().surveyLat.doubleValue()) +
                            ", " +
                            AmountFormatter.formatCoordinateShort(reportListModel.getSurveyModel().surveyLon.doubleValue()));
        } else {
            // Neither a survey number nor both coordinates, so only the village is shown.
            holder.areaText.setText(reportListModel.getSurveyModel().villageName);
        }
        // Built by plain string concatenation, so a null name field shows up as the text "null".
        holder.locationText.setText(reportListModel.getSurveyModel().talukaName + ", " +
                reportListModel.getSurveyModel().districtName +
                ", " + reportListModel.getSurveyModel().stateName);
        holder.dateText.setText(reportListModel.getDate());
        // A new listener on each bind carries this row's model, so a recycled holder never keeps a
        // click target from its previous report.
        holder.cardView.setOnClickListener(new ReportClickListener(this, reportListModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_report_list_bg, parent, false);
        return new ReportViewHolder(v);
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        public TextView areaText, locationText, dateText;
        public CardView cardView;

        public ReportViewHolder(View v) {
            super(v);
            // get the reference of item view's
            areaText = v.findViewById(R.id.txtServeyNoAndArea);
            locationText = v.findViewById(R.id.txtStateAndAdd);
            dateText = v.findViewById(R.id.txtDateAndTime);
            cardView = v.findViewById(R.id.card_view);
        }
    }
}
