/*
 * Shows a list of broker models as RecyclerView rows, each with a round photo, a name and a
 * "taluka, district" line. onCreateViewHolder inflates one row layout per BrokerViewHolder, and
 * onBindViewHolder fills it from the model at that position, hiding the name or area view when its
 * data is missing. Each bind attaches a BrokerClickListener holding this adapter and the row's
 * model, which opens that broker's profile. The list is kept as passed to the constructor, and the
 * adapter never calls a notify method itself.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.NearbuyBrokersModel;

import java.util.List;

/**
 * RecyclerView Adapter class for brokers
 */
public class BrokerAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide loads and by BrokerClickListener, which casts it to Activity, so it must be
     * an Activity for row taps to work.
     */
    public Context context;
    /**
     * Read on every count and bind; a null list makes getItemCount throw.
     */
    public List<NearbuyBrokersModel> brokers;

    @Override
    public int getItemCount() {
        return brokers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BrokerViewHolder.
        BrokerViewHolder holder = (BrokerViewHolder) viewHolder;
        NearbuyBrokersModel model = brokers.get(position);

        // A non-null, non-empty image reference is loaded, with the progress_animation_two and
        // ic_user drawables passed as options.
        if (model.getUserImage() != null && !model.getUserImage().equals("")) {

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.progress_animation_two);
            options.error(R.drawable.ic_user);

            Glide.with(context).applyDefaultRequestOptions(options).load(model.getUserImage()).into(holder.photoView);
        } else {
            // Without an image the row drops a recycled row's load and shows the default picture.
            Glide.with(context).load((String) null).into(holder.photoView);
            holder.photoView.setImageResource(R.drawable.ic_user);
        }

        if (!TextUtils.isEmpty(model.getName())) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(model.getName());
        } else {
            holder.nameText.setVisibility(View.GONE);
        }

        // Both parts must be non-empty: taluka "A" with district "B" shows "A, B", and either one
        // empty hides the line.
        if (!TextUtils.isEmpty(model.getTaluka()) && !TextUtils.isEmpty(model.getDistrict())) {
            holder.areaText.setVisibility(View.VISIBLE);
            holder.areaText.setText(model.getTaluka() + ", " + model.getDistrict());
        } else {
            holder.areaText.setVisibility(View.GONE);
        }
        // A new listener on each bind, so a recycled row's tap opens the model now bound to it,
        // not an earlier one.
        holder.brokerLayout.setOnClickListener(new BrokerClickListener(this, model));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_nearby_brokers_bg, parent, false);
        return new BrokerViewHolder(view);
    }

    public class BrokerViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView photoView;
        public TextView nameText, areaText;
        public LinearLayout brokerLayout;

        public BrokerViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.imgBroker);
            nameText = itemView.findViewById(R.id.txtBrokerName);
            areaText = itemView.findViewById(R.id.txtBrokerArea);
            brokerLayout = itemView.findViewById(R.id.lnrBroker);
        }
    }

    public BrokerAdapter(Context context, List<NearbuyBrokersModel> brokers) {
        this.context = context;
        this.brokers = brokers;
    }
}
