/*
 * Reloads the billing statement's list once an error view has been removed, through the statement
 * given at construction.
 */
package app.callbacks;

import app.report.ViewRemovedCallback;
import in.nortavia.activity.BillingStatment;

public class BillingReloadCallback implements ViewRemovedCallback {
    public final BillingStatment statment;

    public BillingReloadCallback(BillingStatment statment) {
        this.statment = statment;
    }

    @Override
    public void onViewRemoved() {
        // Reloads billings each time the view-removed callback fires.
        statment.loadBillings();
    }
}
