/*
 * Button handler bound to one BrokerHomeFragment; true is the only argument this path ever passes
 * to requestLocation.
 */
package app.ads;

import android.view.View;

/**
 * The get-location button calls requestLocation(true) on BrokerHomeFragment.
 */
public class GetLocationClickListener implements View.OnClickListener {
    public final BrokerHomeFragment owner;

    public GetLocationClickListener(BrokerHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.requestLocation(true);
    }
}
