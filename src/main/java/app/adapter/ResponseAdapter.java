/*
 * Shows each land response as a row with the responder's name, "village, taluka", the formatted
 * amount, an icon for how they responded, the update date and a call button. onBindViewHolder
 * fills a ResponseViewHolder made by onCreateViewHolder and attaches a CallClickListener, which
 * dials the response's number using this adapter's context.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.AmountFormatter;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandResponseModel;

import java.util.List;

/**
 * RecyclerView Adapter class for response list
 */
public class ResponseAdapter extends RecyclerView.Adapter {

    /**
     * Used for drawables here and by CallClickListener to start the dialer.
     */
    public Context context;
    public List<LandResponseModel> responses;

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ResponseViewHolder holder = (ResponseViewHolder) viewHolder;
        LandResponseModel model = responses.get(position);
        holder.nameText.setText(model.getName());
        // Plain concatenation, so a missing village with taluka "B" shows as "null, B".
        holder.addressText.setText(model.getVillage() + ", " + model.getTaluka());
        holder.priceText.setText(AmountFormatter.format(model.getAmount()));
        model.getMode();

        // Mode is matched ignoring case: "contacted" shows the contact icon and "seen" the view
        // icon; a null mode throws.
        if (model.getMode().equalsIgnoreCase("contacted")) {
            holder.modeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_contact));
        } else if (model.getMode().equalsIgnoreCase("seen")) {
            holder.modeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_view));
        }

        holder.dateText.setText(model.getUpdatedDate());
        model.getUpdatedDate();
        // A listener per bind, so the call button dials the number of the response now in this
        // row.
        holder.callLayout.setOnClickListener(new CallClickListener(this, model));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, since RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ads_response, parent, false);
        return new ResponseViewHolder(view);
    }

    public class ResponseViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, priceText, dateText, addressText;
        public ImageView modeIcon;
        public LinearLayout callLayout;

        public ResponseViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtName);
            modeIcon = itemView.findViewById(R.id.imgViewOrCall);
            priceText = itemView.findViewById(R.id.txtPrice);
            addressText = itemView.findViewById(R.id.txtAddress);
            dateText = itemView.findViewById(R.id.txtDateAndTime);
            callLayout = itemView.findViewById(R.id.lnrCall);
        }
    }

    public ResponseAdapter(Context context, List<LandResponseModel> responses) {
        this.context = context;
        this.responses = responses;
    }
}
