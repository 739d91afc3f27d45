/*
 * Shows a single button that opens PostAdsActivity for a logged-in user and otherwise asks the
 * host MainActivity to start the login flow.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import c.e.c.t.AppUtils;
import in.nortavia.activity.MainActivity;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.areacalculator.R;

public class PostAdFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached, so the click listener is wired once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lang_post_ad, container, false);
            Activity activity = getActivity();
            Button btnSubmit = rootView.findViewById(R.id.btnPostAds);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked on each click rather than at setup, so signing in later
                    // takes effect without rebuilding the view; the fallback cast needs a
                    // MainActivity host.
                    if (AppUtils.isLoggedIn(activity)) {
                        Intent intent = new Intent(activity, PostAdsActivity.class);
                        startActivity(intent);
                    } else {
                        ((MainActivity) activity).startLogin(null);
                    }
                }
            });

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
