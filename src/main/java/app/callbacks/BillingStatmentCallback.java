/*
 * Holds the BillingStatment screen for the billing adapter's callback and adds no methods of its
 * own.
 */
package app.callbacks;

import app.adapter.BillingAdapter;
import in.nortavia.activity.BillingStatment;

public class BillingStatmentCallback implements BillingAdapter.BillingCallback {
    public final BillingStatment statment;

    public BillingStatmentCallback(BillingStatment statment) {
        this.statment = statment;
    }

}
