package app.ads;

import android.app.Dialog;
import android.view.View;

public class ClearFilterClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final LandListFragment fragment;

	public ClearFilterClickListener(LandListFragment context, Dialog dialog) {
		fragment = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Dismisses first, then re-sorts and notifies the adapter so the list redraws in the new
		// order.
		dialog.dismiss();
		LandListFragment.sortAds(fragment);
		fragment.adapter.notifyDataSetChanged();
	}
}
