/*
 * Opens ReportDetailActivity for a tapped report, passing the model as "report_model" and
 * "viewReport" as true.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import in.nortavia.activity.ReportDetailActivity;
import in.nortavia.model.ReportListModel;

/**
 * Report item click listener
 */
public class ReportClickListener implements View.OnClickListener {

    public final ReportListAdapter adapter;
    public final ReportListModel report;

    /**
     * Constructor
     *
     * @param adapter report adapter
     * @param report  selected report
     */
    public ReportClickListener(ReportListAdapter adapter, ReportListModel report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ReportDetailActivity.class);
        // The model travels as an Intent extra, so ReportListModel must be Parcelable or
        // Serializable.
        intent.putExtra("report_model", report);
        intent.putExtra("viewReport", true);
        // Started with startActivity on the adapter's context, so no Activity cast is needed here
        // and no result comes back.
        adapter.context.startActivity(intent);
    }

}
