package app.adapter;

import android.view.View;

import app.callbacks.BillingStatmentCallback;

import in.nortavia.activity.BillingStatment;
import in.nortavia.model.Billing;

public class BillingPdfClickListener implements View.OnClickListener {
  public final BillingAdapter adapter;
  public final Billing billing;

  public BillingPdfClickListener(BillingAdapter adapter, Billing billing) {
    this.adapter = adapter;
    this.billing = billing;
  }

  @Override
  public void onClick(View v) {
    // The adapter's callback must be a BillingStatmentCallback; its screen opens the PDF. This
    // listener is only attached to rows with a non-empty pdf.
    BillingStatment.downloadInvoice(((BillingStatmentCallback) adapter.callback).statment, billing.pdf);
  }
}
