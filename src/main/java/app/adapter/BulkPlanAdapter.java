/*
 * Lists bulk credit plans, one item_bulk_plan_bg card per PlanModel. Each card builds its three
 * texts from localized strings in the activity plus the plan's save percent, price and credit
 * count. Its Buy Now button gets a BulkPlanClickListener holding this adapter and the plan. The
 * listener then starts the order or login screen from the same activity.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.PlanModel;

import java.util.List;

public class BulkPlanAdapter extends RecyclerView.Adapter<BulkPlanAdapter.BulkPlanViewHolder> {

    /**
     * Used both for string lookups and by BulkPlanClickListener, which casts it to MainActivity
     * when the user is logged out.
     */
    public Activity activity;
    public List<PlanModel> planList;

    public BulkPlanAdapter(Activity activity, List<PlanModel> plans) {
        this.activity = activity;
        this.planList = plans;
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    /*
     * View Holder class
     * */
    public class BulkPlanViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCredit, txtTotalAmount, txtSavePercent;
        public Button btnBuyNow;

        public BulkPlanViewHolder(View view) {
            super(view);
            txtCredit = view.findViewById(R.id.txtCredit);
            txtTotalAmount = view.findViewById(R.id.txtTotalAmount);
            txtSavePercent = view.findViewById(R.id.txtSavePercent);
            btnBuyNow = view.findViewById(R.id.btnBuyNow);
        }

    }

    @Override
    public BulkPlanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.item_bulk_plan_bg, viewGroup, false);
        return new BulkPlanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BulkPlanViewHolder viewHolder, int position) {
        PlanModel item = planList.get(position);
        // txtCredit gets the save percentage and txtSavePercent, further down, gets the credit
        // count; for example, a save percent of 20 reads "<get_extra> 20%".
        viewHolder.txtCredit.setText(activity.getString(R.string.get_extra) + " "+item.getSavePercent()+"%");
        viewHolder.txtTotalAmount.setText(activity.getString(R.string.pay) + " \u20b9 " + item.getPlan_price());
        viewHolder.txtSavePercent.setText(activity.getString(R.string.get) + " " + item.getCredit() +
                " " + activity.getResources().getString(R.string.credits));

        viewHolder.btnBuyNow.setOnClickListener(new BulkPlanClickListener(this, item));
    }
}
