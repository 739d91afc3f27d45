package app.ads;

import android.app.Dialog;
import android.view.View;

public class ClearFilterClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final SortFilterFragment fragment;

	public ClearFilterClickListener(SortFilterFragment context, Dialog dialog) {
		fragment = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Dismisses first, then re-sorts and notifies the adapter so the list redraws in the new
		// order.
		dialog.dismiss();
		SortFilterFragment.sortAds(fragment);
		fragment.adapter.notifyDataSetChanged();
	}
}
