package app.ads;

import android.view.View;

/**
 * The search button calls requestLocation(true) on BrokerHomeFragment.
 */
public class SearchClickListener implements View.OnClickListener {
    public final BrokerHomeFragment owner;

    public SearchClickListener(BrokerHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.requestLocation(true);
    }
}
