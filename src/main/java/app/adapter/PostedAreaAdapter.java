/*
 * Shows land ads as rows in one of three forms: another user's ad, the user's own draft, or the
 * user's submitted ad by review status. onBindViewHolder picks the form and sets which status
 * views show. It fills area, amount, taluka and land type, draws road or river labels through
 * showTouches and the picture through loadImage, then attaches the click listener class for that
 * form. An approved ad also gets a ToggleClickListener on its status icon, which reaches
 * updateActiveStatus. That shows the one shared progress dialog and posts the new state, handing
 * the row's holder and icon to ToggleResponseCallback, while hideProgress closes the dialog.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.network.NetworkUtils;
import app.report.ApiConfig;
import app.report.AmountFormatter;

import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;
import in.nortavia.model.NearbuyBrokersModel;

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView Adapter for posted areas
 */
public class PostedAreaAdapter extends RecyclerView.Adapter {

    /**
     * Used for resources, image loads, the progress dialog and the network call, so it must be a
     * context that can show a dialog.
     */
    public Context context;
    public List<LandAdsModel> ads;
    /**
     * Left null by the two-argument constructor.
     */
    public AdListener listener;

    /**
     * Created once per adapter in the constructor and shared by every row's toggle.
     */
    public ProgressDialog progressDialog;
    public TextView messageView;
    public String responseId;

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns PostedAreaViewHolder.
        PostedAreaViewHolder holder = (PostedAreaViewHolder) viewHolder;
        LandAdsModel ad = ads.get(position);

        // The order matters: the draft check applies only to the user's own ads, and status is
        // read only for own ads that are not drafts.
        if (!ad.isMyAds()) {
            holder.activeLayout.setVisibility(View.GONE);
            // Area and unit must both be non-empty; "5" and "acre" show "5 acre", otherwise "-".
            if (!TextUtils.isEmpty(ad.getArea()) && !TextUtils.isEmpty(ad.getAreaUnit())) {
                holder.areaText.setText(String.format("%s %s", ad.getArea(), ad.getAreaUnit()));
            } else {
                holder.areaText.setText("-");
            }
            // Here the amount is formatted even when empty, unlike the draft and approved forms,
            // which hide the view.
            holder.amountText.setText(AmountFormatter.format(ad.getAmount()));
            holder.villageText.setText(ad.getTaluka());
            holder.addressText.setText(ad.getLandType());

            showTouches(holder, ad);
            loadImage(holder, ad);
            holder.rootLayout.setOnClickListener(new AdsSeenClickListener(this, ad));
        } else if (ad.isDraft()) {
            holder.activeLayout.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(ad.getArea()) && !TextUtils.isEmpty(ad.getAreaUnit())) {
                holder.areaText.setText(String.format("%s %s", ad.getArea(), ad.getAreaUnit()));
            } else {
                holder.areaText.setText("-");
            }

            // An empty amount hides its view and a filled one makes it visible again, since the
            // holder may have hidden it for an earlier ad; taluka below works the same way.
            if (TextUtils.isEmpty(ad.getAmount())) {
                holder.amountText.setVisibility(View.GONE);
            } else {
                holder.amountText.setVisibility(View.VISIBLE);
                holder.amountText.setText(AmountFormatter.format(ad.getAmount()));
            }

            if (TextUtils.isEmpty(ad.getTaluka())) {
                holder.villageText.setVisibility(View.GONE);
            } else {
                holder.villageText.setVisibility(View.VISIBLE);
                holder.villageText.setText(ad.getTaluka());
            }

            holder.addressText.setText(ad.getLandType());

            showTouches(holder, ad);

            // Without an image reference the row drops a recycled row's load and shows the default
            // picture.
            if (!TextUtils.isEmpty(ad.getImage())) {
                loadImage(holder, ad);
            } else {
                Glide.with(context).load((String) null).into(holder.photoView);
                holder.photoView.setImageResource(R.drawable.ic_default_land);
            }
            holder.rootLayout.setOnClickListener(new DraftAdClickListener(this, ad));
        } else {
            // Status is matched ignoring case; a null status throws here.
            if (ad.getStatus().equalsIgnoreCase("PENDING") || ad.getStatus().equalsIgnoreCase("REJECTED")) {
                holder.statusIcon.setVisibility(View.GONE);
                // A recycled draft or approved row may have hidden these or shown the switch.
                holder.activeLayout.setVisibility(View.GONE);
                holder.messageView.setVisibility(View.VISIBLE);
                holder.amountText.setVisibility(View.VISIBLE);
                holder.villageText.setVisibility(View.VISIBLE);

                holder.areaText.setText(String.format("%s %s", ad.getArea(), ad.getAreaUnit()));
                holder.amountText.setText(AmountFormatter.format(ad.getAmount()));
                holder.villageText.setText(ad.getTaluka());
                holder.addressText.setText(ad.getLandType());

                showTouches(holder, ad);

                loadImage(holder, ad);
                holder.rootLayout.setOnClickListener(new OrderedAdClickListener(this, ad));

                // Rejected shows "label : reason" in red, pending shows the approval text in gray.
                if (ad.getStatus().equalsIgnoreCase("REJECTED")) {
                    holder.messageView.setTextColor(context.getResources().getColor(R.color.colorRed));
                    holder.messageView.setText(String.format("%s : %s", context.getResources().getString(R.string.rejected), ad.getReason()));
                } else {
                    holder.messageView.setText(R.string.approval);
                    holder.messageView.setTextColor(context.getResources().getColor(R.color.colorGray));
                }
            } else if (ad.getStatus().equalsIgnoreCase("APPROVED")) {
                holder.activeLayout.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.messageView.setVisibility(View.VISIBLE);
                // isActive is a Boolean: true shows the on icon, false the off icon, and null
                // leaves whatever drawable the icon already had.
                if (ad.getIsActive() != null && ad.getIsActive()) {
                    holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_onn));
                } else if (ad.getIsActive() != null && !ad.getIsActive()) {
                    holder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_off));
                }
                // The color is set together with the text, which also replaces a red color left by
                // a recycled rejected row.
                holder.messageView.setText(R.string.approved);
                holder.messageView.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));

                if (!TextUtils.isEmpty(ad.getArea()) && !TextUtils.isEmpty(ad.getAreaUnit())) {
                    holder.areaText.setText(String.format("%s %s", ad.getArea(), ad.getAreaUnit()));
                } else {
                    holder.areaText.setText("-");
                }

                if (TextUtils.isEmpty(ad.getAmount())) {
                    holder.amountText.setVisibility(View.GONE);
                } else {
                    holder.amountText.setVisibility(View.VISIBLE);
                    holder.amountText.setText(AmountFormatter.format(ad.getAmount()));
                }

                if (TextUtils.isEmpty(ad.getTaluka())) {
                    holder.villageText.setVisibility(View.GONE);
                } else {
                    holder.villageText.setVisibility(View.VISIBLE);
                    holder.villageText.setText(ad.getTaluka());
                }

                holder.addressText.setText(ad.getLandType());

                showTouches(holder, ad);

                if (!TextUtils.isEmpty(ad.getImage())) {
                    loadImage(holder, ad);
                } else {
                    Glide.with(context).load((String) null).into(holder.photoView);
                    holder.photoView.setImageResource(R.drawable.ic_default_land);
                }
                holder.rootLayout.setOnClickListener(new ApprovedAdClickListener(this, ad));
                // The toggle gets the holder so the request's callback can update this row's icon.
                holder.statusIcon.setOnClickListener(new ToggleClickListener(this, holder, ad));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_posted_area_bg, parent, false);
        return new PostedAreaViewHolder(view);
    }

    public class PostedAreaViewHolder extends RecyclerView.ViewHolder {

        /**
         * descText holds the road and river label, and messageView holds the review status.
         */
        public TextView areaText, amountText, villageText, addressText, descText, messageView;
        public ImageView photoView, statusIcon;
        public LinearLayout rootLayout, activeLayout;

        public PostedAreaViewHolder(View itemView) {
            super(itemView);
            areaText = itemView.findViewById(R.id.txtArea);
            amountText = itemView.findViewById(R.id.txtAmount);
            villageText = itemView.findViewById(R.id.txtVillage);
            addressText = itemView.findViewById(R.id.txtAddress);
            descText = itemView.findViewById(R.id.txtDesc);
            TextView rejectedMessage = itemView.findViewById(R.id.txtRejectedMessage);
            photoView = itemView.findViewById(R.id.imgPostedArea);
            statusIcon = itemView.findViewById(R.id.imgStatus);
            rootLayout = itemView.findViewById(R.id.lnrRoot);
            messageView = itemView.findViewById(R.id.txtMessageStatus);
            activeLayout = itemView.findViewById(R.id.lnrActiveDeactive);
        }
    }

    /**
     * Callbacks for choosing an ad, and for choosing a broker for an ad with a mode string; this
     * class only stores the listener.
     */
    public interface AdListener {
        void onAdSelected(LandAdsModel item);

        void onBrokerSelected(LandAdsModel item, String mode, NearbuyBrokersModel broker);
    }

    /**
     * Builds the adapter without a listener; both constructors create the progress dialog last,
     * because initProgressDialog reads context.
     */
    public PostedAreaAdapter(Context context, List<LandAdsModel> ads) {
        this.context = context;
        this.ads = ads;
        initProgressDialog();
    }

    public PostedAreaAdapter(Context context, List<LandAdsModel> ads, AdListener listener) {
        this.context = context;
        this.ads = ads;
        this.listener = listener;
        initProgressDialog();
    }

    /**
     * Both flags show both labels joined by " | ", one flag its label, neither none (a recycled row
     * keeps no old label).
     */
    public final void showTouches(PostedAreaViewHolder holder, LandAdsModel ad) {
        if (ad.getRiverTouch() && ad.getRoadTouch()) {
            holder.descText.setText(String.format("%s | %s", context.getResources().getString(R.string.riverTouch), context.getResources().getString(R.string.roadTouch)));
        } else {
            if (ad.getRoadTouch()) {
                holder.descText.setText(context.getResources().getString(R.string.roadTouch));
            } else if (ad.getRiverTouch()) {
                holder.descText.setText(context.getResources().getString(R.string.riverTouch));
            } else {
                holder.descText.setText("");
            }
        }
    }

    public final void loadImage(PostedAreaViewHolder holder, LandAdsModel ad) {
        // Shows the progress drawable while loading and the default land picture if the load
        // fails, cropped to fill the view.
        BaseRequestOptions<?> options = new RequestOptions().placeholder(R.drawable.progress_animation_two)
                .error(R.drawable.ic_default_land);
        options.centerCrop();
        c.e.c.t.AppUtils.getRequestManager(context).asDrawable().load(ad.getImage()).apply(options).into(holder.photoView);
    }

    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        // Not cancelable, so the back key does not close it; only hideProgress dismisses it.
        progressDialog.setCancelable(false);
    }

    /**
     * Static and null-checked; dismissing a dialog that is not showing does nothing.
     */
    public static void hideProgress(PostedAreaAdapter adapter) {
        if (adapter.progressDialog != null) {
            adapter.progressDialog.dismiss();
        }
    }

    /**
     * Shows the progress dialog, then posts the change to ApiConfig.ADS_URL. "" + isActive sends
     * the text "true" or "false". The holder and icon are handed to ToggleResponseCallback
     * along with the new state.
     */
    public static void updateActiveStatus(PostedAreaAdapter adapter, LandAdsModel model, PostedAreaViewHolder holder, boolean isActive, int icon) {
        // A null dialog is skipped, and the request is still sent.
        ProgressDialog dialog = adapter.progressDialog;
        if (dialog != null) {
            dialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "UPDATE_ACTIVE_STATUS");
        params.put("is_active", "" + isActive);
        // The ad is identified by its id, and all values go as string pairs.
        params.put("ads_id", model.getId());
        NetworkUtils.sendRequest(ApiConfig.ADS_URL, params, adapter.context, new ToggleResponseCallback(adapter, isActive, model, holder, icon));
    }
}
