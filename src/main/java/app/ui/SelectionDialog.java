/*
 * DialogFragment that builds its dialog in code: a vertical LinearLayout holding a single-line
 * search box above a ListView, wrapped in an AlertDialog titled with title and given a Cancel
 * button. Every text change sends the whole current text to the adapter's Filter, which filters
 * asynchronously; list taps go to an ItemClickListener holding this fragment. adapter, listener
 * and title are plain fields, not saved in any bundle, so they must be set before the dialog is
 * created, and a fragment recreated by the system has them null.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

/**
 * Searchable list dialog of a SearchableSpinner: a search box that filters the list by prefix
 * (FilterableAdapter) and a list whose click hands the chosen text to the listener
 * (ItemClickListener).
 */
public class SelectionDialog extends DialogFragment {

    public interface OnItemSelected {
        void onItemSelected(String item, int position);
    }

    public FilterableAdapter adapter;
    public OnItemSelected listener;
    public String title;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText searchBox = new EditText(activity);
        searchBox.setSingleLine(true);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        layout.addView(searchBox);
        layout.addView(listView);
        return new AlertDialog.Builder(activity).setTitle(title).setView(layout)
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}
