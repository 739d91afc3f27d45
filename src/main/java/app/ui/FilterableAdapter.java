/*
 * Shows a list in an ArrayAdapter whose count, items and rows come from filteredItems, a copy of
 * items. A Filter, built once on first request, scans the unchanged items for entries whose text
 * starts with the typed prefix. publishResults then swaps those matches into filteredItems and
 * refreshes the view. After a non-null constraint, the visible list holds the items' text rather
 * than the original objects.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterableAdapter  extends ArrayAdapter {

    public Activity activity;
    /**
     * The full source list; filtering reads it and never changes it.
     */
    public List items;
    /**
     * What the adapter displays; positions in getItem, getView and item clicks index this list.
     */
    public List filteredItems;
    public Filter filter;

    /**
     * Caches the row's TextView in the view tag so that recycled rows skip findViewById.
     */
    static public class ViewHolder {
        public TextView textView;
    }

    public FilterableAdapter(Activity activity, int resourceId, List items) {
        super(activity, resourceId);
        this.activity = activity;
        this.items = items;
        // A separate copy, so clearing it in publishResults leaves items intact.
        this.filteredItems = new ArrayList(this.items);
        this.addAll(filteredItems);
    }


    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new Filter() {
                @Override
                @SuppressWarnings("unchecked")
                public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                    filteredItems.clear();
                    if(results != null && results.values != null) {
                        filteredItems.addAll((Collection) results.values);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<String> filterResultsArrayList = new ArrayList<>();
                    if(constraint != null) {
                        // The constraint is upper-cased and trimmed, but the item text is only
                        // upper-cased. So " ab" matches "Abc" but not " Abc" or "cab", and an
                        // empty constraint matches every item. Upper-casing uses the default
                        // locale.
                        String filterConstraint = constraint.toString().toUpperCase().trim();
                        int count = items.size();
                        for (int i = 0; i < count; i++) {
                            if (items.get(i).toString().toUpperCase().startsWith(filterConstraint)) {
                                filterResultsArrayList.add(items.get(i).toString());
                            }
                        }
                    } else {
                        // A null constraint keeps every item as its original object rather than
                        // its text.
                        filterResultsArrayList.addAll(items);
                    }
                    results.values = filterResultsArrayList;
                    results.count = filterResultsArrayList.size();
                    return results;
                }
            };
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's text rather than the stored object.
        return filteredItems.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so they change whenever the filter does.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null){
            view = activity.getLayoutInflater().inflate(R.layout.simplelistitem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.text1);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(filteredItems.get(position).toString().trim());
        return view;
    }
}
