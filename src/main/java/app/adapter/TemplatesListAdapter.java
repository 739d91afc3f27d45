package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.TemplatesModel;

import java.util.List;

// Adapter that creates a list item for each template
public class TemplatesListAdapter extends RecyclerView.Adapter<TemplatesListAdapter.TemplateViewHolder> {

    /**
     * This must be a TemplatesListActivity, because TemplateSelectListener casts it to set the
     * result and finish.
     */
    public Context context;
    public List<TemplatesModel> templatesList;

    //the constructor
    public TemplatesListAdapter(Context context, List<TemplatesModel> templates) {
        this.context = context;
        this.templatesList = templates;
    }

    //Holds the views of one template item
    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtData;
        public CardView card;

        public TemplateViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtData = view.findViewById(R.id.txtData);
            card = view.findViewById(R.id.card_view);
        }
    }

    @Override
    public int getItemCount() {
        return templatesList.size();
    }

    //This method is for setting the template data to the views that we initialized already
    @Override
    public void onBindViewHolder(TemplateViewHolder holder, final int position) {
        // Get the data model for this position
        final TemplatesModel item = templatesList.get(position);

        holder.txtTitle.setText(item.getTitle());
        // The same template data shown here is the string returned when the card is picked.
        holder.txtData.setText(item.getTemplateData());

        // A new listener on each bind captures the current item, so a recycled card returns the
        // template now in its position.
        holder.card.setOnClickListener(new TemplateSelectListener(this, item));
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // passed only so the layout params from the XML apply.
        View view = inflater.inflate(R.layout.activity_templates_bg, parent, false);
        return new TemplateViewHolder(view);
    }
}
