/*
 * Drives a four-level location picker in which state, district, taluka and village spinners are
 * filled one after another from network lists, and records each choice in a SurveyModel. Each load
 * method sends a request with the parent ids and parses the reply into one of the shared lists,
 * with a placeholder at index 0. It then hands the list to a populate method, whose listener loads
 * the next level, resets it to just its placeholder, or, for villages, only toggles the label. A
 * progress dialog and the hidden location block span the chain until populateVillages shows the
 * block. A failed load instead shows an error layout whose reload callback carries the failed
 * level and its parent ids, and onDestroy cancels any pending requests.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.SpinnerItemAdapter;
import app.callbacks.AdvancedSearchStateListener;
import app.callbacks.AdvancedSearchSubmitListener;
import app.callbacks.AdvancedSearchReloadCallback;
import app.callbacks.BaseContextActivity;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;

import com.android.volley.toolbox.StringRequest;
import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;
import in.nortavia.model.SurveyModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSearchActivity extends BaseContextActivity
{

	 /**
	  * Set to this in the constructor so anonymous callbacks and static helpers can use the
	  * activity as a context.
	  */
	 public Activity activity;
	 public SurveyModel survey;
		/**
		 * postLocationLayout is the location block, hidden on error and shown by populateVillages;
		 * rootLayout is where the error view is attached and removed.
		 */
		public RelativeLayout postLocationLayout,rootLayout;
		public ProgressDialog progressDialog;
		/**
		 * Read from the "fromFlag" intent extra; 2, also the default when the extra is missing,
		 * means broker search and any other value means land search.
		 */
		public int fromFlag;
		public boolean isLandSearch,isBrokerSearch;
	 public Spinner stateSpinner,districtSpinner,talukaSpinner,villageSpinner;
	 public TextView stateLabel,districtLabel,talukaLabel,villageLabel;
	 public LinearLayout stateUnderline,districtUnderline,talukaUnderline,villageUnderline;

	 /**
	  * Each list is reused across reloads: it is cleared and refilled in place, and every fill
	  * done here puts a placeholder with an empty id at index 0, so list positions run one ahead
	  * of positions in the server's JSON array.
	  */
	 public ArrayList<ItemListModel> states = new ArrayList<ItemListModel>();
	 public ArrayList<ItemListModel> districts = new ArrayList<ItemListModel>();
	 public ArrayList<ItemListModel> talukas = new ArrayList<ItemListModel>();
	 public ArrayList<ItemListModel> villages = new ArrayList<ItemListModel>();
	 /**
	  * Kept so onDestroy can cancel any request still pending; each is overwritten by the next
	  * load of its level.
	  */
	 public StringRequest stateRequest,districtRequest,talukaRequest,villageRequest;
	 /**
	  * Non-null only while an error layout is attached to rootLayout; hideRetryMessage removes it
	  * and resets it to null.
	  */
	 public View errorView;
	public Button searchButton;

		public AdvancedSearchActivity(){
		activity = this;
	}

	/**
	 * failMode names the level whose load failed: 1 state, 2 district, 3 taluka, 4 village. The
	 * ids passed with it are the parent ids that level's request was sent with, and they go to the
	 * retry callback. The location block stays hidden until populateVillages shows it again.
	 */
	public static void showRetryMessage(AdvancedSearchActivity searchActivity,String errorMessage,int failMode,String stateId,String districtId,String talukaId){
		// The dialog may still be up from the request that failed, so it is closed before the
		// error layout appears.
		if(searchActivity.progressDialog != null){
			searchActivity.progressDialog.dismiss();
		}
		searchActivity.postLocationLayout.setVisibility(View.INVISIBLE);
		// The returned view is stored so hideRetryMessage can remove it before the next load
		// starts.
		searchActivity.errorView = AppUtils.showErrorLayout(searchActivity.activity, errorMessage, searchActivity.rootLayout, new AdvancedSearchReloadCallback(searchActivity,failMode,stateId,districtId,talukaId));
	}

	public void loadStates()
	{
		// Shows the dialog again because a retry can reach here after showRetryMessage dismissed
		// it; any old error layout is removed before the request goes out.
		showProgress();
		hideRetryMessage();
		final HashMap<String, String> requestValues = new HashMap<String, String>();
		// The states endpoint gets no parameters, so the map stays empty.
		stateRequest = NetworkUtils.sendRequest(ApiConfig.STATE_URL,requestValues,activity,new ResultCallback()
		{
			@Override
			public void onSuccess(String result)
			{
				states.clear();
				// The placeholder at index 0, with an empty id, stands for no state chosen.
				states.add(new ItemListModel("",getResources().getString(R.string.state)));
				int pos = 0;
				try
				{
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String id = jsonObject.getString("i");
						String name = jsonObject.getString("v");
						ItemListModel item = new ItemListModel();
						item.setId(id);
						item.setName(name);
						states.add(item);
						// Restores an earlier choice: if the survey already holds a state id that
						// appears in the reply, that entry is preselected. Because of the
						// placeholder, JSON index i sits at list position i+1, so a match at i=2
						// selects position 3. With no match pos stays 0, the placeholder.
						if(survey.stateId != null && survey.stateId.equals(id)){
							pos = i+1;
						}
					}
				}
				catch (JSONException e)
				{
					// A malformed reply, or an entry lacking "i" or "v", abandons the whole list
					// and shows the level-1 retry, leaving the spinner's previous adapter in
					// place.
					e.printStackTrace();
					showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.errorMsg),1,null,null,null);
					return;
				}
				final SpinnerItemAdapter adapter = new SpinnerItemAdapter(activity, states);
				stateSpinner.setAdapter(adapter);
				stateSpinner.setSelection(pos);
				// The listener is attached after setSelection and receives the same list the
				// adapter shows.
				stateSpinner.setOnItemSelectedListener(new AdvancedSearchStateListener(AdvancedSearchActivity.this, states));
			}

			@Override
			public void onCancelled()
			{
				// Cancellation is reported with the no-internet message and other failures with
				// the generic error message; both retry level 1 with no parent ids.
				showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.no_internet),1,null,null,null);
			}

			@Override
			public void onFailure()
			{
				showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.errorMsg),1,null,null,null);
			}
		});
	}

	/**
	 * Does nothing until onCreate has built the dialog.
	 */
	public final void showProgress()
	{
		if(progressDialog != null)
			progressDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_search);
		survey = new SurveyModel();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.advancesSearch));

		// Not cancelable. Only populateVillages, showRetryMessage and onDestroy dismiss it, so it
		// stays up across the whole state-to-village chain.
		progressDialog = new ProgressDialog(activity,R.style.ProgressBar);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.show();

		postLocationLayout = findViewById(R.id.rlyPostLocation);
		rootLayout = findViewById(R.id.rlRoot);
		fromFlag = getIntent().getIntExtra("fromFlag",2);
		if (fromFlag == 2)
		{
		isBrokerSearch = true;
		}
		else
		{
		isLandSearch = true;
		}

		stateUnderline = findViewById(R.id.viewUnderLineState);
		districtUnderline = findViewById(R.id.viewUnderLineDistrict);
		talukaUnderline = findViewById(R.id.viewUnderLineTaluka);
		villageUnderline = findViewById(R.id.viewUnderLineVillage);

		stateSpinner = findViewById(R.id.spinnerState);
		districtSpinner = findViewById(R.id.spinnerDistrict);
		talukaSpinner = findViewById(R.id.spinnerTaluka);
		villageSpinner = findViewById(R.id.spinnerVillage);

		stateLabel = findViewById(R.id.txtState);
		districtLabel = findViewById(R.id.txtDistrict);
		talukaLabel = findViewById(R.id.txtTaluka);
		villageLabel = findViewById(R.id.txtVillage);

		TextView areaText = findViewById(R.id.txtArea);
		areaText.setText(R.string.selectLocation);

		searchButton = findViewById(R.id.btnSearchBroker);

		if(isBrokerSearch)
		searchButton.setText(getResources().getString(R.string.serachBroker));
		else
		searchButton.setText(getResources().getString(R.string.search) +" "+ getResources().getString(R.string.land));

		// States are requested before the search button gets its listener.
		loadStates();

		searchButton.setOnClickListener(new AdvancedSearchSubmitListener(AdvancedSearchActivity.this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Volley does not deliver replies for cancelled requests, so late responses never reach
		// callbacks of a destroyed activity.
		if(stateRequest != null)
			stateRequest.cancel();
		if(districtRequest != null)
			districtRequest.cancel();
		if(talukaRequest != null)
			talukaRequest.cancel();
		if(villageRequest != null)
			villageRequest.cancel();
		// Dismissing here keeps the dialog from outliving the activity's window.
		if(progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// No break follows, so the home case also falls through to the superclass handler.
			case android.R.id.home:
				onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * pos is the list position to preselect; the listener closes over the same items list, so the
	 * positions it receives map straight to entries.
	 */
	public void populateDistricts(final ArrayList<ItemListModel> items, int pos){
		final SpinnerItemAdapter adapter = new SpinnerItemAdapter(activity, items);
		districtSpinner.setAdapter(adapter);
		districtSpinner.setSelection(pos);
		districtSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id)
			{
				ItemListModel item = items.get(pos);
				// The choice is written to the survey even for the placeholder, which stores its
				// empty id and label text.
				survey.districtId = item.getId();
				survey.districtName = item.getName();
				if(pos >0)
				{
					districtUnderline.setVisibility(View.VISIBLE);
					districtLabel.setVisibility(View.VISIBLE);
					setTopMargin(districtLabel,5);
					// Selecting a real district fetches its talukas using the state id already
					// stored in the survey.
					loadTalukas(survey.stateId, item.getId());
				}
				else
				{
				setTopMargin(districtLabel,0);
				districtUnderline.setVisibility(View.GONE);
				districtLabel.setVisibility(View.INVISIBLE);
				// Choosing the placeholder resets the taluka level to just its placeholder instead
				// of fetching anything.
				talukas.clear();
				talukas.add(new ItemListModel("",getResources().getString(R.string.taluka)));
				populateTalukas(talukas, 0);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){

			}
		});
	}

	public void loadDistricts(final String stateId){
		hideRetryMessage();
		showProgress();
		final HashMap<String, String> requestValues = new HashMap<String, String>();
		// The state id is captured so every failure path can pass it on to the level-2 retry.
		requestValues.put("state_id",stateId);
		districtRequest = NetworkUtils.sendRequest(ApiConfig.DISTRICT_URL,requestValues,activity,new ResultCallback()
		{
			@Override
			public void onSuccess(String result)
			{
				districts.clear();
				districts.add(new ItemListModel("",getResources().getString(R.string.district)));
				int pos = 0;
				try
				{
					JSONArray jsonArray = new JSONArray(result);

					final int length = jsonArray.length();
					for (int i = 0; i < length; i++)
					{
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String id = jsonObject.getString("i");
						String name = jsonObject.getString("v");
						ItemListModel item = new ItemListModel();
						item.setId(id);
						item.setName(name);
						districts.add(item);
						// Same preselect rule as for states: a district id already in the survey
						// that matches at JSON index i selects position i+1.
						if(survey.districtId != null && survey.districtId.equals(id)){
							pos = i+1;
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					// Level-2 retry carries the state id; the district and taluka ids are null
					// because this request did not use them.
					showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.errorMsg),2,stateId,null,null);
					return;
				}
				populateDistricts(districts, pos);
			}

			@Override
			public void onCancelled()
			{
				showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.no_internet),2,stateId,null,null);
			}

			@Override
			public void onFailure()
			{
				showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.errorMsg),2,stateId,null,null);
			}
		});
	}

	/**
	 * End of the cascade: the dialog is dismissed, any error view removed and the location block
	 * shown here, whether the villages came from the server or from the placeholder reset in
	 * populateTalukas.
	 */
	public void populateVillages(final ArrayList<ItemListModel> items, int pos){
		if(progressDialog != null)
			progressDialog.dismiss();
		hideRetryMessage();
		postLocationLayout.setVisibility(View.VISIBLE);
		SpinnerItemAdapter villageAdapter = new SpinnerItemAdapter(activity, items);
		villageSpinner.setAdapter(villageAdapter);
		villageSpinner.setSelection(pos);
		villageSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id)
			{
				ItemListModel item = items.get(pos);
				// Stored even for the placeholder; this listener loads nothing further and only
				// toggles the label and underline.
				survey.villageId = item.getId();
				survey.villageName = item.getName();
				if(pos >0)
				{
					villageUnderline.setVisibility(View.VISIBLE);
					villageLabel.setVisibility(View.VISIBLE);
					// The label moves down 5 dp for a real village and back to 0 for the
					// placeholder.
					setTopMargin(villageLabel,5);
				}
				else
				{
					setTopMargin(villageLabel,0);
					villageLabel.setVisibility(View.INVISIBLE);
					villageUnderline.setVisibility(View.GONE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}

	/**
	 * Sends both parent ids; each failure passes them to the level-3 retry.
	 */
	public void loadTalukas(final String stateId,String districtId){
		hideRetryMessage();
		showProgress();
		final HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("state_id",stateId);
		requestValues.put("district_id",districtId);
		talukaRequest = NetworkUtils.sendRequest(ApiConfig.TALUKA_URL, requestValues, activity,new ResultCallback()
				{
					@Override
					public void onSuccess(String result)
					{
						talukas.clear();
						talukas.add(new ItemListModel("",getResources().getString(R.string.taluka)));
						int pos = 0;
						try
						{
							JSONArray jsonArray = new JSONArray(result);
							for (int i = 0; i < jsonArray.length(); i++)
							{
								JSONObject jsonObject = jsonArray.getJSONObject(i);

								String id = jsonObject.getString("i");
								String name = jsonObject.getString("v");
								ItemListModel item = new ItemListModel();
								item.setId(id);
								item.setName(name);
								talukas.add(item);
								// Same preselect rule: a taluka id already in the survey and
								// present in the reply selects position i+1.
								if(survey.talukaId != null && survey.talukaId.equals(id)){
									pos = i+1;
								}
							}
						}
						catch (JSONException e)
						{
							e.printStackTrace();
							showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.errorMsg),3,stateId,districtId,null);
							return;
						}
						populateTalukas(talukas, pos);
					}

					@Override
					public void onCancelled()
					{
						showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.no_internet),3,stateId,districtId,null);
					}

					@Override
					public void onFailure()
					{
						showRetryMessage(AdvancedSearchActivity.this,getResources().getString(R.string.errorMsg),3,stateId,districtId,null);
					}
				});
	}

	public void populateTalukas(final ArrayList<ItemListModel> items, int pos){
		SpinnerItemAdapter talukaAdapter = new SpinnerItemAdapter(activity, items);
		talukaSpinner.setAdapter(talukaAdapter);
		talukaSpinner.setSelection(pos);
		talukaSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id)
			{
				ItemListModel model = items.get(pos);
				survey.talukaId = model.getId();
				survey.talukaName = model.getName();
				if(pos >0)
				{
					talukaUnderline.setVisibility(View.VISIBLE);
					talukaLabel.setVisibility(View.VISIBLE);
					setTopMargin(talukaLabel,5);
					// Villages are requested with the state and district ids stored in the survey
					// and the taluka just picked.
					loadVillages(survey.stateId, survey.districtId, model.getId());
				}
				else
				{
				setTopMargin(talukaLabel,0);
				talukaUnderline.setVisibility(View.GONE);
				talukaLabel.setVisibility(View.INVISIBLE);

				// Load villages with empty model
				villages.clear();
				villages.add(new ItemListModel("", getResources().getString(R.string.village)));
				populateVillages(villages,0);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}
		});
	}

	/**
	 * A second call does nothing, because errorView is nulled after removal.
	 */
	public final void hideRetryMessage(){
		if(errorView != null){
			rootLayout.removeView(errorView);
			errorView = null;
		}
	}

	/**
	 * Sends all three parent ids; the reply is parsed like the other levels, and a failure retries
	 * level 4 with the same ids.
	 */
	public void loadVillages(final String stateId, final String districtId, final String talukaId){
		hideRetryMessage();
		showProgress();
		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("state_id", stateId);
		requestValues.put("district_id", districtId);
		requestValues.put("taluka_id", talukaId);
		villageRequest = NetworkUtils.sendRequest(ApiConfig.VILLAGE_URL, requestValues, activity, new ResultCallback()
				{
					@Override
					public void onSuccess(String result) {
						villages.clear();
						villages.add(new ItemListModel("", getResources().getString(R.string.village)));
						int pos = 0;
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(result);
							final int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								final JSONObject jsonObject = jsonArray.getJSONObject(i);
								final String id = jsonObject.getString("i");
								final String name = jsonObject.getString("v");
								ItemListModel item = new ItemListModel();
								item.setId(id);
								item.setName(name);
								villages.add(item);
								if (survey.villageId != null && survey.villageId.equals(id)) {
									pos = i + 1;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showRetryMessage(AdvancedSearchActivity.this, getResources().getString(R.string.errorMsg), 4, stateId, districtId, talukaId);
							return;
						}
						populateVillages(villages, pos);
					}

					@Override
					public void onFailure() {
						showRetryMessage(AdvancedSearchActivity.this, getResources().getString(R.string.errorMsg), 4, stateId, districtId, talukaId);
					}

					@Override
					public void onCancelled() {
						showRetryMessage(AdvancedSearchActivity.this, getResources().getString(R.string.no_internet), 4, stateId, districtId, talukaId);
					}
				});
	}

	/**
	 * Converts dp to pixels as dp × density + 0.5, truncated to int, which rounds to the nearest
	 * pixel: 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px, and 0 dp gives 0.
	 */
	public void setTopMargin(TextView view,int dpTopMargin){
		// The cast requires the label's parent to be a RelativeLayout; any other parent throws
		// ClassCastException. The left, right and bottom margins are overwritten with 0.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
		params.setMargins(0, (int) (dpTopMargin * activity.getResources().getDisplayMetrics().density + 0.5), 0, 0);
		view.setLayoutParams(params);
	}
}
