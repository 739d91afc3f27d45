/*
 * Lists place suggestions for a search box and turns a tapped one into coordinates for one of the
 * app's list screens. The constructor creates a Places client and one session token, which every
 * PlaceFilter from getFilter reuses while it refills items. A tap on a row fetches that place's
 * id, name, position and address. On success, on the main thread, the search is reset and the
 * position goes to the broker list or the land list, chosen by the activity's searchType. The host
 * given to the constructor is cast to MainHost at that point.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import app.ads.BrokerHomeFragment;
import app.ads.LandListFragment;
import app.callbacks.MainHost;

import in.nortavia.activity.MainActivity;
import in.nortavia.areacalculator.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search adapter class
 */
public class PlaceSearchAdapter extends RecyclerView.Adapter implements Filterable {

    public Context context;
    /**
     * Starts empty, so nothing shows before the first query; PlaceFilter replaces the whole list
     * rather than editing it.
     */
    public ArrayList<PlaceItem> items = new ArrayList<>();
    public PlacesClient placesClient;
    public AutocompleteSessionToken sessionToken;
    /**
     * Must be a MainHost for a fetched place to be handled; any other SearchHost throws
     * ClassCastException in onSuccess.
     */
    public SearchHost host;

    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView searchText;
        public ImageView timerIcon;

        public PlaceViewHolder(View view) {
            super(view);
            searchText = view.findViewById(R.id.txtSearch);
            timerIcon = view.findViewById(R.id.imgTimer);
            // The whole row is the click target, and onClick acts only when the clicked view's id
            // is R.id.root, so the row layout's root must carry that id.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            PlaceItem item = items.get(getAdapterPosition());
            if (view.getId() == R.id.root) {
                // placeId is kept as a CharSequence and turned into a String for the request; only
                // the four listed fields are asked for.
                FetchPlaceRequest placeRequest = FetchPlaceRequest.builder(String.valueOf(item.placeId), Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)).build();
                Task placeData = placesClient.fetchPlace(placeRequest);
                // Both listeners run on the main thread because they touch the activity, its
                // fragments and a toast.
                placeData.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Place place = ((FetchPlaceResponse) result).getPlace();
                        MainHost mainHost = (MainHost) host;
                        mainHost.activity.resetSearch();
                        MainActivity activity = mainHost.activity;
                        // Hand the picked location to the list of the current search
                        if (activity.searchType == 2) {
                            // The list host is cast to BrokerHomeFragment. Coordinates and the
                            // nearby mode are set before loadBrokers reads them.
                            MainActivity.BrokerListPage brokerListPage = activity.brokerListPage;
                            LatLng latLng = place.getLatLng();
                            BrokerHomeFragment brokerHome = (BrokerHomeFragment) brokerListPage;
                            double latitude = latLng.latitude;
                            double longitude = latLng.longitude;
                            brokerHome.latitude = latitude;
                            brokerHome.longitude = longitude;
                            brokerHome.firstLoad = true;
                            brokerHome.loadBrokers();
                        } else {
                            // Every other search sends the location to the land list.
                            MainActivity.LandListPage landListPage = activity.landListPage;
                            LatLng latLng = place.getLatLng();
                            LandListFragment landList = (LandListFragment) landListPage;
                            double latitude = latLng.latitude;
                            double longitude = latLng.longitude;
                            landList.latitude = latitude;
                            landList.longitude = longitude;
                            landList.useLatLong = true;
                            landList.loadAds();
                        }
                    }
                });

                placeData.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Only an ApiException shows a toast; the "" + prefix turns a null message
                        // into the text "null", and other failures are silent.
                        if (e instanceof ApiException) {
                            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Inner class, so PlaceFilter builds it through an adapter instance; rows show fullText while
     * toString gives primaryText.
     */
    public class PlaceItem {
        public CharSequence fullText;
        public CharSequence placeId;
        public CharSequence primaryText;

        public PlaceItem(CharSequence placeId, CharSequence primaryText, CharSequence fullText) {
            this.placeId = placeId;
            this.primaryText = primaryText;
            this.fullText = fullText;
        }

        @Override
        public String toString() {
            return primaryText.toString();
        }
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new filter, but all share this adapter's client, token and items.
        return new PlaceFilter(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlaceViewHolder holder = (PlaceViewHolder) viewHolder;
        holder.searchText.setText(items.get(position).fullText);
        // Set on each bind, so no row of this list shows the timer icon.
        holder.timerIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_serach_list_bg, parent, false);
        return new PlaceViewHolder(view);
    }

    public interface SearchHost {
    }

    public PlaceSearchAdapter(Context context, SearchHost host) {
        this.context = context;
        // Places.createClient expects the Places SDK to be initialized with an API key beforehand.
        placesClient = Places.createClient(context);
        this.host = host;
        // One token per adapter, so all queries made through it belong to one autocomplete
        // session.
        sessionToken = AutocompleteSessionToken.newInstance();
    }
}
