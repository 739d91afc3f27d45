/*
 * Opens ViewProfileActivity for the tapped broker, passing the model as the "broker_model" extra
 * and starting it for a result with request code 1010.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import in.nortavia.activity.ViewProfileActivity;
import in.nortavia.model.NearbuyBrokersModel;

/**
 * Click listener for Broker
 */
public class BrokerClickListener implements View.OnClickListener {

    public final BrokerAdapter adapter;
    public final NearbuyBrokersModel broker;

    /**
     * Constructor.
     *
     * @param adapter broker adapter
     * @param broker  select broker
     */
    public BrokerClickListener(BrokerAdapter adapter, NearbuyBrokersModel broker) {
        this.adapter = adapter;
        this.broker = broker;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ViewProfileActivity.class);
        // startActivityForResult is an Activity method, so the adapter's context is cast; any
        // other context type throws ClassCastException.
        intent.putExtra("broker_model", broker);
        ((Activity) adapter.context).startActivityForResult(intent, 1010);
    }
}
