/*
 * Sends a tapped plan to the order confirmation screen with the flag fromBulkPlan and the plan
 * under bulk_plan_model. A logged-out user is sent to MainActivity's login instead. That path
 * carries the same two values plus ConfirmOrderActivity's class name under open_activity.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.nortavia.activity.ConfirmOrderActivity;
import in.nortavia.activity.MainActivity;
import in.nortavia.model.PlanModel;

import c.e.c.t.AppUtils;

public class BulkPlanClickListener implements View.OnClickListener {
    public final BulkPlanAdapter adapter;
    public final PlanModel plan;

    public BulkPlanClickListener(BulkPlanAdapter adapter, PlanModel plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isLoggedIn(adapter.activity)) {
            Intent intent = new Intent(adapter.activity, ConfirmOrderActivity.class);
            intent.putExtra("fromBulkPlan", true);
            intent.putExtra("bulk_plan_model", plan);
            adapter.activity.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromBulkPlan", true);
            // putSerializable needs PlanModel to be Serializable, so that also holds for the
            // intent extra above.
            bundle.putSerializable("bulk_plan_model", plan);
            bundle.putString("open_activity", ConfirmOrderActivity.class.getCanonicalName());
            ((MainActivity) adapter.activity).startLogin(bundle);
        }
    }
}
