/*
 * Shows a three-button terms dialog before an order is paid. Agreeing clears statusCancelled and
 * starts payment. With a bulk plan it calls startPayment directly. Otherwise, enough credit pays
 * by credit, and a shortfall first stores the selected plan ids on the survey. Cancel only
 * dismisses the dialog, and the terms button opens the terms screen only when a network is
 * available.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.network.NetworkUtils;
import c.e.c.t.AppUtils;

import in.nortavia.activity.ConfirmOrderActivity;
import in.nortavia.activity.TermsActivity;
import in.nortavia.areacalculator.R;

public class TermsClickListener implements View.OnClickListener {

    public final ConfirmOrderActivity activity;

    public TermsClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showThreeButtonDialog(activity.context, true, activity.getString(R.string.important_terms),
                activity.getString(R.string.agree_terms),
                activity.getString(R.string.i_agree), activity.getString(R.string.cancel),
                activity.getString(R.string.termsconditions),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset here so that ReportStatusTask, which reads this flag, sends its
                        // status requests again after an earlier cancellation.
                        activity.statusCancelled = false;
                        if (activity.fromBulkPlan) {
                            activity.startPayment();
                        } else {
                            // The comparison is inclusive: with credit 500 and total 500 the order
                            // is paid by credit, but with total 501 it goes to startPayment.
                            if (activity.creditBalance >= activity.totalPrice) {
                                activity.sendPaymentRequest("PAYMENT_CREDIT", null);
                            } else {
                                // report_plans is set only on this path; the bulk-plan path calls
                                // startPayment without it.
                                activity.survey.report_plans = activity.selectedPlanIds();
                                activity.startPayment();
                            }
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a network the tap does nothing and shows no message.
                        if (NetworkUtils.isNetworkAvailable(activity.context)) {
                            Intent i = new Intent(activity.context, TermsActivity.class);
                            activity.startActivity(i);
                        }
                    }
                });

    }
}
