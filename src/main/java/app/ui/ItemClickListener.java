/*
 * Passes the clicked row's text, and its position in the filtered list rather than in the full
 * list, to the owner's listener, then dismisses the owner's dialog.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectionDialog owner;

    public ItemClickListener(SelectionDialog owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.listener.onItemSelected(owner.adapter.filteredItems.get(position).toString(), position);
        owner.getDialog().dismiss();
    }
}
