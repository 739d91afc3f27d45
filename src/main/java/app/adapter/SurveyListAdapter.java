/*
 * Lists search rows whose position doubles as the click action: positions 0 and 1 are fixed
 * entries captioned by their name, and later positions are surveys. Each bind passes the adapter,
 * the position and the model to ActionClickListener, which reads context and mode back from this
 * adapter. So context must be a MainActivity, and mode chooses the land list (1) or the broker
 * list (2).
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

import in.nortavia.areacalculator.R;
import in.nortavia.model.SurveyModel;

import java.util.List;

public class SurveyListAdapter extends RecyclerView.Adapter {

    public List<SurveyModel> surveys;
    public Context context;
    /**
     * In ActionClickListener, survey rows take the broker path only for 2; any other value, 1
     * included, sends them down the land-list path.
     */
    public int mode;

    public SurveyListAdapter(Context context, List<SurveyModel> surveys, int mode) {
        this.context = context;
        this.surveys = surveys;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return surveys.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SurveyViewHolder holder = (SurveyViewHolder) viewHolder;
        SurveyModel surveyModel = surveys.get(position);
        if (position < 2) {
            // INVISIBLE rather than GONE keeps the icon's space, so fixed rows stay aligned with
            // survey rows.
            holder.timerImage.setVisibility(View.INVISIBLE);
            holder.searchText.setText(surveyModel.name);
        } else {
            // Survey rows show "village,state", with no space after the comma, and the timer icon.
            holder.timerImage.setVisibility(View.VISIBLE);
            holder.searchText.setText(surveyModel.villageName + "," + surveyModel.stateName);
        }
        // Position 0 resets the search and reloads around the device, position 1 opens advanced
        // search, and any higher position selects this survey.
        holder.searchLayout.setOnClickListener(new ActionClickListener(this, position, surveyModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_serach_list_bg, parent, false);
        return new SurveyViewHolder(v);
    }

    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        public ImageView timerImage;
        public LinearLayout searchLayout;
        public TextView searchText;

        public SurveyViewHolder(View v) {
            super(v);
            timerImage = v.findViewById(R.id.imgTimer);
            searchText = v.findViewById(R.id.txtSearch);
            LinearLayout searchLayoutInner = v.findViewById(R.id.lnrLine);
            this.searchLayout = v.findViewById(R.id.lnrSearch);
        }
    }
}
