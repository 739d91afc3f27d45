/*
 * Edits the price step of a land ad: amount, area with its unit, description, and road or river
 * frontage, all held on the LandAdsModel belonging to the hosting PostAdsActivity. The view is
 * built once and kept in rootView, then filled from the model so that values survive the fragment
 * being shown again. Each input gets a listener object that receives this fragment.
 * updatePricePerUnit reads the amount and area fields and shows their ratio in pricePerUnitText,
 * so it needs onCreateView to have run first so that those views exist. The description comes back
 * through onActivityResult under request code 8.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.report.UnitNames;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ItemListModel;
import in.nortavia.model.LandAdsModel;

import java.util.ArrayList;

public class PostPriceFragment extends Fragment {

	public EditText amountInput;
	public EditText descriptionInput;
	public EditText areaInput;
	public CheckBox roadTouchBox;
	public CheckBox riverTouchBox;
	public Spinner areaSpinner;
	public ArrayList<ItemListModel> areaUnits;
	public Button nextButton;
	public TextView pricePerUnitText;
	/**
	 * The same instance the host activity holds in its adsModel field, not a copy made here.
	 */
	public LandAdsModel adsModel;
	public View rootView;
	public Activity activity;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 8 with a result Intent is handled. resultCode is not checked, so the
		// text is taken whatever the outcome, and a missing extra gives null for both the model
		// and the field.
		if (requestCode == 8 && data != null) {
			adsModel.setLandDescription(data.getStringExtra("landDiscriptionDATA"));
			descriptionInput.setText(data.getStringExtra("landDiscriptionDATA"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and wiring happen only on the first call. Later calls return the cached view
		// with its listeners and text intact, so the text watchers are not added a second time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_post_price, container, false);
			activity = getActivity();
			// The cast requires the host to be a PostAdsActivity; any other activity throws
			// ClassCastException here.
			adsModel = ((PostAdsActivity) activity).adsModel;
			areaUnits = new ArrayList<>();

			nextButton = rootView.findViewById(R.id.btnNext);
			pricePerUnitText = rootView.findViewById(R.id.txtAreaPricePerUnit);
			areaSpinner = rootView.findViewById(R.id.spinnerArea);
			amountInput = rootView.findViewById(R.id.edtAmount);
			descriptionInput = rootView.findViewById(R.id.etxLandDescription);
			roadTouchBox = rootView.findViewById(R.id.checkBoxRoadTouch);
			riverTouchBox = rootView.findViewById(R.id.checkBoxRiverTouch);
			areaInput = rootView.findViewById(R.id.edtArea);

			if (!TextUtils.isEmpty(adsModel.getAmount()))
				amountInput.setText(adsModel.getAmount());

			if (!TextUtils.isEmpty(adsModel.getLandDescription())) {
				descriptionInput.setText(adsModel.getLandDescription());
				// Places the cursor after the restored text.
				descriptionInput.setSelection(descriptionInput.getText().toString().length());
			}
			if (adsModel.getRiverTouch())
				riverTouchBox.setChecked(true);
			else
				adsModel.setRiverTouch(false);
			if (adsModel.getRoadTouch())
				roadTouchBox.setChecked(true);
			else
				adsModel.setRoadTouch(false);

			if (!TextUtils.isEmpty(adsModel.getArea()))
				areaInput.setText(adsModel.getArea());

			nextButton.setOnClickListener(new PriceNextClickListener(this));
			descriptionInput.setOnClickListener(new OpenDescriptionClickListener(this));
			roadTouchBox.setOnCheckedChangeListener(new RoadTouchCheckListener(this));
			riverTouchBox.setOnCheckedChangeListener(new RiverTouchListener(this));
			amountInput.addTextChangedListener(new AmountTextWatcher(this));
			areaInput.addTextChangedListener(new AreaTextWatcher(this));

			areaUnits.clear();
			String[] units = getResources().getStringArray(R.array.areaType);
			String[] values = UnitNames.AREA_UNITS;

			// Names come from the areaType resource and values from UnitNames.AREA_UNITS, paired
			// by index, so the values array must be at least as long as the names array or this
			// loop throws.
			for (int index = 0; index < units.length; index++) {
				areaUnits.add(new ItemListModel(null, units[index], values[index]));
			}

			int selectedPosition = 0;
			// Picks the unit whose value matches the saved unit, ignoring case. If several match,
			// the last one wins; with no saved unit or no match, position 0 is used.
			for (int index = 0; index < areaUnits.size(); index++) {
				if (adsModel.getAreaUnit() != null && areaUnits.get(index).getValue().equalsIgnoreCase(adsModel.getAreaUnit()))
					selectedPosition = index;
			}
			// The adapter shows each ItemListModel through its toString in the text1 view.
			ArrayAdapter<ItemListModel> adapter = new ArrayAdapter<>(activity, R.layout.item_spinner_selected, R.id.text1, areaUnits);
			adapter.setDropDownViewResource(R.layout.item_spinner_list);
			areaSpinner.setAdapter(adapter);
			areaSpinner.setSelection(selectedPosition);
			areaSpinner.setOnItemSelectedListener(new AreaUnitSelectListener(this));
		}
		return rootView;
	}

	// Shows the price per area unit when both amount and area are filled in
	public static void updatePricePerUnit(PostPriceFragment fragment) {
		try {
			if (TextUtils.isEmpty(fragment.amountInput.getText().toString().trim()) || TextUtils.isEmpty(fragment.areaInput.getText().toString().trim())) {
				fragment.pricePerUnitText.setText("");
				fragment.pricePerUnitText.setVisibility(View.GONE);
			} else {
				fragment.pricePerUnitText.setVisibility(View.VISIBLE);
				String amountAsString = fragment.amountInput.getText().toString().trim();
				String areaAsString = fragment.areaInput.getText().toString().trim();
				// Example: an amount of 50000 over an area of 2.5 gives 20000.00. Non-numeric
				// input, or an area of zero, lands in the catch and hides the text.
				double unitPrice = Double.parseDouble(amountAsString) / Double.parseDouble(areaAsString);
				// Double division by zero does not throw: it yields Infinity, or NaN for 0/0. This
				// line raises an exception so that such a result reaches the same hiding branch.
				if (Double.isInfinite(unitPrice) || Double.isNaN(unitPrice))
					throw new ArithmeticException("area is zero");
				// The text is the rate label, the model's display name for the unit and the rate
				// to two decimals, joined by single spaces. %.2f follows the default locale, so
				// the decimal separator may be a comma.
				fragment.pricePerUnitText.setText(String.format("%s %s %s", fragment.getResources().getString(R.string.ratePewrAcers), fragment.adsModel.getAreaUnitToDisplay(), String.format("%.2f", unitPrice)));
			}
		} catch (Exception e) {
			fragment.pricePerUnitText.setVisibility(View.GONE);
		}
	}
}
