/*
 * Shows billing records in a RecyclerView, one item_billing row per Billing. Each row joins the
 * date, description and detail description into one three-line text, and shows credit used, credit
 * balance and invoice text as given. The PDF icon appears only for rows with a non-empty pdf
 * value. A tap on that icon goes to a BillingPdfClickListener, which reads this adapter's callback
 * to find the screen that opens the file.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.Billing;

import java.util.List;

public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.BillingViewHolder> {
    public List<Billing> billingList;
    /**
     * Only BillingPdfClickListener reads this, and it casts it to BillingStatmentCallback, so any
     * other implementation throws ClassCastException on the first PDF tap.
     */
    public BillingCallback callback;

    /**
     * Has no methods; it only carries the screen object through to the PDF click listener.
     */
    public interface BillingCallback {
    }

    /**
     * The activity argument is not stored; only the list and the callback are kept.
     */
    public BillingAdapter(Activity activity, List<Billing> billings, BillingCallback callback) {
        this.billingList = billings;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return billingList.size();
    }

    /*
     * View Holder class
     * */
    public class BillingViewHolder extends RecyclerView.ViewHolder {

        public TextView txtDate, txtCreditUsed, txtCreditBalance, txtPurchaseInvoice;
        public ImageView imgPdf;

        public BillingViewHolder(View view) {
            super(view);
            txtDate = view.findViewById(R.id.txtDate);
            txtPurchaseInvoice = view.findViewById(R.id.txtPurchaseInvoice);
            imgPdf = view.findViewById(R.id.imgPdf);
            txtCreditUsed = view.findViewById(R.id.txtCreditUsed);
            txtCreditBalance = view.findViewById(R.id.txtCreditBalance);
            view.findViewById(R.id.horizontalDivider);
        }

    }

    @Override
    public BillingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_billing, viewGroup, false);
        return new BillingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BillingViewHolder viewHolder, int position) {
        Billing item = billingList.get(position);
        // String concatenation prints a null field as the text "null", so a row with no detail
        // description ends in a "null" line.
        viewHolder.txtDate.setText(item.date_string + "\n" + item.description + "\n" + item.detail_description);
        viewHolder.txtCreditBalance.setText(item.credit_balance);
        viewHolder.txtCreditUsed.setText(item.credit_trans);
        viewHolder.txtPurchaseInvoice.setText(item.purchased_invoice);

        // Rows are recycled, so both branches set the visibility; without the GONE branch a row
        // with no PDF could keep the icon of an earlier row that had one.
        if (TextUtils.isEmpty(item.pdf)) {
            viewHolder.imgPdf.setVisibility(View.GONE);
        } else {
          viewHolder
              .imgPdf
              .setVisibility(View.VISIBLE);
          viewHolder
              .imgPdf
              .setOnClickListener(new BillingPdfClickListener(this, item));
        }
    }
}
