// Stand-in for MaterialSearchView (not served here): a plain search box (back button, text field,
// clear button) over a suggestions list, hidden until showSearch opens it; closeSearch closes it, and
// isSearchOpen tells whether it is open. A change of the text reports onQueryTextChange; the
// keyboard's search action reports onQueryTextSubmit, and when the listener does not handle it the
// box closes; a suggestion tapped is submitted the same way.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {

        default void onSearchViewShown() {
        }

        default void onSearchViewClosed() {
        }
    }

    private boolean searchOpen;

    private final EditText searchText;
    private final ListView suggestionsList;
    private final ArrayAdapter<String> suggestionsAdapter;
    private final List<String> suggestions = new ArrayList<>();
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private String oldQuery = "";

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageButton backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit(searchText.getText().toString());
                return true;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString();
                showSuggestions(query);
                if (queryTextListener != null && !query.equals(oldQuery)) {
                    queryTextListener.onQueryTextChange(query);
                }
                oldQuery = query;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ImageButton clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText(null);
            }
        });
        bar.addView(backButton);
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clearButton);
        suggestionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        suggestionsList = new ListView(context);
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setVisibility(GONE);
        suggestionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped suggestion is always submitted here, unlike MaterialSearchView, which
                // by default only puts it in the box and submits it only after
                // setSubmitOnClick(true).
                submit(suggestionsAdapter.getItem(position));
            }
        });
        column.addView(bar);
        column.addView(suggestionsList);
        addView(column);
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /** The suggestions listed under the box, filtered by what is typed. */
    public void setSuggestions(String[] values) {
        suggestions.clear();
        suggestions.addAll(Arrays.asList(values));
        showSuggestions(searchText.getText().toString());
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * The animate argument is ignored and the box appears at once, unlike MaterialSearchView,
     * which animates the reveal when animate is true.
     */
    public void showSearch(boolean animate) {
        if (searchOpen) {
            return;
        }
        searchText.setText(null);
        searchText.requestFocus();
        setVisibility(VISIBLE);
        searchOpen = true;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchText.setText(null);
        suggestionsList.setVisibility(GONE);
        searchText.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(getWindowToken(), 0);
        setVisibility(GONE);
        searchOpen = false;
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    private void submit(String query) {
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    private void showSuggestions(String typed) {
        suggestionsAdapter.clear();
        for (String suggestion : suggestions) {
            if (suggestion.toLowerCase().startsWith(typed.toLowerCase())) {
                suggestionsAdapter.add(suggestion);
            }
        }
        suggestionsList.setVisibility(suggestionsAdapter.isEmpty() || !searchOpen ? GONE : VISIBLE);
    }
}
