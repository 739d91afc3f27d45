/*
 * Supplies spinner rows from a list of ItemListModel, each showing the item's name. Position 0
 * shows lnr1 and hides lnr2, and every later position does the reverse, so the first row is laid
 * out apart from the others. getItem returns null and getItemId returns 0, so a selection can only
 * be resolved by its position in itemList.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;
import java.util.List;

public class SpinnerItemAdapter extends BaseAdapter {

    public List<ItemListModel> itemList;

    public LayoutInflater inflater;

    public SpinnerItemAdapter(Context context, ArrayList<ItemListModel> data) {
        itemList = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated on every call; with a null parent,
        // the root layout params of activity_spinner_bg are not applied.
        final View row = inflater.inflate(R.layout.activity_spinner_bg, null);
        final TextView nameText = row.findViewById(R.id.txtSpinner);
        nameText.setText(itemList.get(position).getName());

        LinearLayout lnr1 = row.findViewById(R.id.lnr1);
        LinearLayout lnr2 = row.findViewById(R.id.lnr2);
        // For example, position 0 shows lnr1, and positions 1, 2 and later all show lnr2.
        if (position == 0) {
            lnr1.setVisibility(View.VISIBLE);
            lnr2.setVisibility(View.GONE);
        } else {
            lnr2.setVisibility(View.VISIBLE);
            lnr1.setVisibility(View.GONE);
        }
        return row;
    }
}
