/*
 * Apply-button handler that needs two references: the Dialog it closes, and the LandListFragment
 * whose ads it re-sorts through the static sortAds and whose adapter it then refreshes.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

public class ApplySortClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final LandListFragment fragment;

	public ApplySortClickListener(LandListFragment fragment, Dialog dialog) {
		this.fragment = fragment;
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
