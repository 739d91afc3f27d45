/*
 * Spinner subclass that replaces the drop-down with a SelectionDialog. performClick copies the
 * adapter's items into a FilterableAdapter and shows the dialog with this spinner as its listener.
 * onItemSelected then maps the picked text back to a position in the adapter. title is handed to
 * the dialog on every click, so setTitle takes effect from the next click.
 */
package in.nortavia.searchablespinnerlibrary;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.FragmentActivity;

import app.ui.FilterableAdapter;
import app.ui.SelectionDialog;

import java.util.ArrayList;

/**
 * A Spinner whose click opens a searchable list (SelectionDialog) of its adapter's items instead
 * of the drop-down; the chosen text selects the matching item.
 */
public class SearchableSpinner extends Spinner implements SelectionDialog.OnItemSelected {

    public String title;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter spinnerAdapter = getAdapter();
        Context context = getContext();
        // A view's context can be a ContextWrapper, such as a themed wrapper, around the activity.
        // The chain of base contexts is followed until a FragmentActivity turns up or the context
        // is no longer a wrapper.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Without an adapter, or without a FragmentActivity, there is no list or fragment manager
        // for the dialog, so the ordinary drop-down opens instead.
        if (spinnerAdapter == null || !(context instanceof FragmentActivity)) {
            return super.performClick();
        }
        FragmentActivity activity = (FragmentActivity) context;
        ArrayList<Object> items = new ArrayList<>();
        // The items are copied into a new list at click time. Changes made to the adapter while
        // the dialog is open do not show in it.
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            items.add(spinnerAdapter.getItem(i));
        }
        SelectionDialog dialog = new SelectionDialog();
        dialog.adapter = new FilterableAdapter(activity, android.R.layout.simple_list_item_1, items);
        dialog.listener = this;
        dialog.title = title;
        dialog.show(activity.getSupportFragmentManager(), "SearchableSpinner");
        // Returns true for a handled click, and the base class's click is skipped, so the
        // drop-down never opens as well.
        return true;
    }

    @Override
    public void onItemSelected(String item, int position) {
        SpinnerAdapter spinnerAdapter = getAdapter();
        // Matching uses String.valueOf of each item, the same text the list shows, and the first
        // equal entry wins. position is not used. If no entry matches, the current selection stays
        // as it was.
        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
            if (String.valueOf(spinnerAdapter.getItem(i)).equals(item)) {
                setSelection(i);
                return;
            }
        }
    }
}
