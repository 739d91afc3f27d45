/*
 * Validates PostPriceFragment's area, price and description inputs when its next button is
 * clicked, and advances PostAdsActivity's pager once they pass.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;

import c.e.c.t.AppUtils;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.areacalculator.R;

/**
 * Fields are checked in order, and only the first problem is toasted. Only when all pass does
 * PostAdsActivity's pager move to page 2.
 */
class PriceNextClickListener implements View.OnClickListener {
    /**
     * The form's activity must be a PostAdsActivity, or the cast on success throws
     * ClassCastException.
     */
    private final PostPriceFragment form;

    PriceNextClickListener(PostPriceFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Each input is trimmed first, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(this.form.areaInput.getText().toString().trim()))
            AppUtils.showShortToast(this.form.activity, this.form.getResources().getString(R.string.pleaseEnter) + " " + this.form.getResources().getString(R.string.landArea));
        else if (TextUtils.isEmpty(this.form.amountInput.getText().toString().trim()))
            AppUtils.showShortToast(this.form.activity, this.form.getResources().getString(R.string.pleaseEnter) + " " + this.form.getResources().getString(R.string.landPrice));
        else if (TextUtils.isEmpty(this.form.descriptionInput.getText().toString().trim()))
            AppUtils.showShortToast(this.form.activity, this.form.getResources().getString(R.string.pleaseEnter) + " " + this.form.getResources().getString(R.string.landDescription));
        else if (this.form.descriptionInput.getText().toString().trim().length() < 30)
            AppUtils.showShortToast(form.activity, form.getResources().getString(R.string.descriptionMSG));
        else
            ((PostAdsActivity) this.form.activity).viewPager.setCurrentItem(2);
    }
}
