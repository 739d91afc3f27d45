package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.AdsResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Lists ad responses, each with a name, a reformatted date and a call button.
 */
public class AdsListAdapter extends RecyclerView.Adapter<AdsListAdapter.AdsViewHolder> {

    public List<AdsResponseModel> adsList;
    public Context context;

    // Holds the views of one ad response item
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtDateAndTime;
        public LinearLayout lnrCall;

        public AdsViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtDateAndTime = view.findViewById(R.id.txtDateAndTime);
            lnrCall = view.findViewById(R.id.lnrCall);
        }
    }

    // Constructor for initializing the ads data source
    public AdsListAdapter(Context context, List<AdsResponseModel> responses) {
        this.context = context;
        this.adsList = responses;
    }

    @Override
    public AdsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Creating a LayoutInflater object for the view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //Getting the View object as a list item view
        View view = inflater.inflate(R.layout.activity_responce_list_bg, parent, false);
        return new AdsViewHolder(view);
    }

    //This method is for setting the ad data to the views that we initialized already
    @Override
    public void onBindViewHolder(AdsViewHolder holder, int position) {

        AdsResponseModel ad = adsList.get(position);
        holder.txtName.setText(ad.getName());

        String formatedDate = "";
        SharedPreferences myPreferences = context.getSharedPreferences("MySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = myPreferences.edit();

        try {
            // The input must match "dd/MM/yyyy HH:mm:ss", hours 0-23, which are shown as they are.
            // The day is always followed by a literal "th", so day 10 shows as "10th". Month names
            // follow the default locale.
            Date mDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(ad.getDate());
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm, d'th' MMM yyyy");
            formatedDate = mSimpleDateFormat.format(mDate);
        } catch (Exception e) {
            // a date that can't be parsed is shown as empty
        }
        // The text is written to "MySP" under "formatedDate" and read straight back. apply()
        // updates the in-memory value at once, so the read sees it. Each bind overwrites the key,
        // so it keeps only the last bound row's date.
        myEditor.putString("formatedDate", formatedDate);
        myEditor.apply();
        holder.txtDateAndTime.setText(myPreferences.getString("formatedDate", ""));

        // A new listener on each bind captures this row's ad, so a recycled holder dials the
        // current row's number.
        holder.lnrCall.setOnClickListener(new DialClickListener(this, ad));
    }

    // Return the size of the ads list for know how many item is available in list
    @Override
    public int getItemCount() {
        return adsList.size();
    }
}
