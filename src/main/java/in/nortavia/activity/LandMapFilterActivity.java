/*
 * Edits a land-listing filter and hands it back to the caller. onCreate takes the FilterModel
 * passed under "intent_filter_model", or makes a new one with amount 100. It shows that model's
 * amount, area, land type, posted-by and area unit on the controls and wires them to this
 * activity. Tapping a land-type or posted-by chip highlights it through selectLandType or
 * selectPostedBy and records its fixed English value in landType or postedBy. Apply copies those
 * values and the seek bar into the same model and returns it under the same key with result code
 * 9, so the caller can pass it back in next time.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.callbacks.AmountSeekListener;
import app.core.callbacks.AreaSpinnerListener;
import app.core.callbacks.AreaTextWatcher;
import app.callbacks.BaseContextActivity;

import in.nortavia.areacalculator.R;
import in.nortavia.model.FilterModel;
import in.nortavia.model.ItemListModel;

import java.util.ArrayList;

/**
 * Only onClick and the restore code in onCreate keep the chip highlights in step with landType and
 * postedBy. filterModel is the one object read when the screen opens and written on Apply.
 */
public class LandMapFilterActivity extends BaseContextActivity implements View.OnClickListener {

    public static final String TAG = LandMapFilterActivity.class.getSimpleName();
    /**
     * Used as the Context for the spinner adapter built in onCreate.
     */
    public Activity activity = this;

    public TextView landAnyText, landNoAggText, landAggText, landIndustryText;
    public TextView postedAnyText, postedBrokerText, bankCorporateText, individualText, builderText;
    public TextView amountText;
    public SeekBar amountSeekBar;
    public EditText areaInput;

    public Spinner areaSpinner;
    /**
     * Filled in onCreate from the areaType string array, one entry per unit name in array order,
     * so spinner positions index this list.
     */
    public ArrayList<ItemListModel> areaUnits = new ArrayList<>();

    /**
     * These hold the pending chip choice as the text the filter stores. Both "any" and null mean
     * no restriction once Apply runs.
     */
    public String landType;
    public String postedBy;

    public String areaUnit;
    public FilterModel filterModel;

    /**
     * Acts as a single-choice group. Every land-type chip is first drawn unselected, then the
     * given view is drawn selected, so the two steps must stay in this order.
     */
    public final void selectLandType(TextView landTypeTextView) {
        landAnyText.setBackgroundResource(R.drawable.round_gray_bg);
        landAnyText.setTextColor(getResources().getColor(R.color.colorDark1));

        landIndustryText.setBackgroundResource(R.drawable.round_gray_bg);
        landIndustryText.setTextColor(getResources().getColor(R.color.colorDark1));

        landAggText.setBackgroundResource(R.drawable.round_gray_bg);
        landAggText.setTextColor(getResources().getColor(R.color.colorDark1));

        landNoAggText.setBackgroundResource(R.drawable.round_gray_bg);
        landNoAggText.setTextColor(getResources().getColor(R.color.colorDark1));

        landTypeTextView.setBackgroundResource(R.drawable.round_green_bg);
        landTypeTextView.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Same single-choice pattern for the five posted-by chips: reset all of them to gray, then
     * turn the given one green.
     */
    public final void selectPostedBy(TextView postedByTextView) {
        postedAnyText.setBackgroundResource(R.drawable.round_gray_bg);
        postedAnyText.setTextColor(getResources().getColor(R.color.colorDark1));

        postedBrokerText.setBackgroundResource(R.drawable.round_gray_bg);
        postedBrokerText.setTextColor(getResources().getColor(R.color.colorDark1));

        bankCorporateText.setBackgroundResource(R.drawable.round_gray_bg);
        bankCorporateText.setTextColor(getResources().getColor(R.color.colorDark1));

        individualText.setBackgroundResource(R.drawable.round_gray_bg);
        individualText.setTextColor(getResources().getColor(R.color.colorDark1));

        builderText.setBackgroundResource(R.drawable.round_gray_bg);
        builderText.setTextColor(getResources().getColor(R.color.colorDark1));

        postedByTextView.setBackgroundResource(R.drawable.round_green_bg);
        postedByTextView.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void onClick(View view) {
        // The chip cases only change the highlight and the pending value. Nothing reaches
        // filterModel until Apply.
        switch (view.getId()) {
            case R.id.txtLandAny:
                selectLandType(landAnyText);
                landType = "any";
                break;
            case R.id.txtLandNoAgg:
                selectLandType(landNoAggText);
                landType = "Non-Agriculture";
                break;
            case R.id.txtLandAgg:
                selectLandType(landAggText);
                landType = "Agriculture";
                break;
            case R.id.txtLandIndustry:
                selectLandType(landIndustryText);
                landType = "Industrial";
                break;
            case R.id.txtPostedAny:
                selectPostedBy(postedAnyText);
                postedBy = "any";
                break;
            case R.id.txtPostedBroker:
                selectPostedBy(postedBrokerText);
                postedBy = "Land Broker";
                break;
            case R.id.txtBankCorporate:
                selectPostedBy(bankCorporateText);
                postedBy = "Bank And Corporate";
                break;
            case R.id.txtIndividual:
                selectPostedBy(individualText);
                postedBy = "Individual";
                break;
            case R.id.txtBuilder:
                selectPostedBy(builderText);
                postedBy = "Builder";
                break;

            case R.id.btnApplyFilter:

                // A progress of exactly 100 is saved as -1, and any other progress is saved as
                // itself; onCreate maps -1 back to 100. For example, progress 40 stores 40 and
                // progress 100 stores -1.
                if (amountSeekBar.getProgress() == 100) {
                    filterModel.setAmount(-1);
                } else {
                    filterModel.setAmount(amountSeekBar.getProgress());
                }

                // An unset value, or "any" ignoring case, is stored as null instead of as text.
                if (TextUtils.isEmpty(landType) || landType.equalsIgnoreCase("any")) {
                    filterModel.setLandType(null);
                } else {
                    filterModel.setLandType(landType);
                }

                if (TextUtils.isEmpty(postedBy) || postedBy.equalsIgnoreCase("any")) {
                    filterModel.setPostedBy(null);
                } else {
                    filterModel.setPostedBy(postedBy);
                }

                // An empty area box leaves whatever area the model already held. Otherwise the
                // trimmed text is parsed as an int.
                if (!TextUtils.isEmpty(areaInput.getText().toString())) {
                    filterModel.setArea(Integer.parseInt(areaInput.getText().toString().trim()));
                }

                // The same FilterModel that came in, or was created, goes back updated under the
                // key it arrived with.
                Intent intent = new Intent();
                intent.putExtra("intent_filter_model", filterModel);
                setResult(9, intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_map_filter);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.filter));


        // A missing extra means there is no earlier filter. The fresh model starts at amount 100,
        // which the restore step below turns into progress 100.
        filterModel = (FilterModel) getIntent().getSerializableExtra("intent_filter_model");
        if (filterModel == null) {
            filterModel = new FilterModel();
            filterModel.setAmount(100);
        }

        amountText = findViewById(R.id.txtAmounText);
        landAnyText = findViewById(R.id.txtLandAny);
        landNoAggText = findViewById(R.id.txtLandNoAgg);
        landAggText = findViewById(R.id.txtLandAgg);
        landIndustryText = findViewById(R.id.txtLandIndustry);
        amountSeekBar = findViewById(R.id.seekProgressBar);
        areaInput = findViewById(R.id.etxInputArea);

        postedAnyText = findViewById(R.id.txtPostedAny);
        postedBrokerText = findViewById(R.id.txtPostedBroker);
        bankCorporateText = findViewById(R.id.txtBankCorporate);
        individualText = findViewById(R.id.txtIndividual);
        builderText = findViewById(R.id.txtBuilder);

        Button applyFilterButton = findViewById(R.id.btnApplyFilter);

        // All chips and the Apply button share this activity's onClick, which tells them apart by
        // view id.
        landAnyText.setOnClickListener(this);
        landNoAggText.setOnClickListener(this);
        landAggText.setOnClickListener(this);
        landIndustryText.setOnClickListener(this);

        postedAnyText.setOnClickListener(this);
        postedBrokerText.setOnClickListener(this);
        builderText.setOnClickListener(this);
        individualText.setOnClickListener(this);
        bankCorporateText.setOnClickListener(this);

        applyFilterButton.setOnClickListener(this);

        // The label starts at 100 whatever amount is restored below. The seek listener gets this
        // activity so it can update the screen later.
        amountText.setText(String.format("%d %s", 100, getResources().getString(R.string.lacs)));
        amountSeekBar.setOnSeekBarChangeListener(new AmountSeekListener(this));

        areaUnits.clear();
        String[] areaUnitArray = getResources().getStringArray(R.array.areaType);

        // Each unit name becomes one ItemListModel, shown by the adapter in the same order.
        for (String areaUnit : areaUnitArray) {
            areaUnits.add(new ItemListModel(areaUnit));
        }
        areaSpinner = findViewById(R.id.spinnerArea);

        // The adapter draws each ItemListModel's toString() into R.id.text1 of the selected-item
        // layout and uses a separate layout for drop-down rows.
        ArrayAdapter<ItemListModel> areaUnitAdapter = new ArrayAdapter<>(activity, R.layout.item_spinner_selected, R.id.text1, areaUnits);
        areaUnitAdapter.setDropDownViewResource(R.layout.item_spinner_list);
        areaSpinner.setAdapter(areaUnitAdapter);
        areaSpinner.setOnItemSelectedListener(new AreaSpinnerListener(this));
        areaInput.addTextChangedListener(new AreaTextWatcher(this));

        // Both -1, saved when Apply saw progress 100, and null restore progress 100. Any other
        // amount is restored as is, so 40 gives progress 40.
        if (filterModel.getAmount() != null && filterModel.getAmount() != -1) {
            new StringBuilder("setPreviousFilterData: ").append(filterModel.getAmount()).toString();
            amountSeekBar.setProgress(filterModel.getAmount());
        } else {
            amountSeekBar.setProgress(100);
        }

        // Only an area that is already stored is written back into the box.
        if (filterModel.getArea() != null) {
            areaInput.setText(filterModel.getArea() + "");
        }

        // The saved land type is the fixed English value that Apply stored. An empty value or one
        // with no match falls back to "any".
        if (!TextUtils.isEmpty(filterModel.getLandType()) && filterModel.getLandType().equals("Non-Agriculture")) {
            landType = "Non-Agriculture";
            selectLandType(landNoAggText);
        } else if (!TextUtils.isEmpty(filterModel.getLandType()) && filterModel.getLandType().equals("Agriculture")) {
            landType = "Agriculture";
            selectLandType(landAggText);
        } else if (!TextUtils.isEmpty(filterModel.getLandType()) && filterModel.getLandType().equals("Industrial")) {
            landType = "Industrial";
            selectLandType(landIndustryText);
        } else if (!TextUtils.isEmpty(filterModel.getLandType()) && filterModel.getLandType().equals("any")) {
            landType = "any";
            selectLandType(landAnyText);
        } else {
            landType = "any";
            selectLandType(landAnyText);
        }
        // Unlike land type, a posted-by value with no match, or null, highlights no chip and
        // leaves postedBy null, and Apply stores that null. The values are distinct, so at most
        // one of these branches runs.
        if (!TextUtils.isEmpty(filterModel.getPostedBy()) && filterModel.getPostedBy().equals("Bank And Corporate")) {
            selectPostedBy(bankCorporateText);
            postedBy = "Bank And Corporate";
        }
        if (!TextUtils.isEmpty(filterModel.getPostedBy()) && filterModel.getPostedBy().equals("Individual")) {
            selectPostedBy(individualText);
            postedBy = "Individual";
        }
        if (!TextUtils.isEmpty(filterModel.getPostedBy()) && filterModel.getPostedBy().equals("Builder")) {
            selectPostedBy(builderText);
            postedBy = "Builder";
        } else if (!TextUtils.isEmpty(filterModel.getPostedBy()) && filterModel.getPostedBy().equals("Land Broker")) {
            selectPostedBy(postedBrokerText);
            postedBy = "Land Broker";
        } else if (!TextUtils.isEmpty(filterModel.getPostedBy()) && filterModel.getPostedBy().equals("any")) {
            selectPostedBy(postedAnyText);
            postedBy = "any";
        }

        // Picks the index of the unit whose name equals the saved one, the last such index if
        // names repeat. An empty or unknown unit leaves position 0.
        int pos = 0;
        if (!TextUtils.isEmpty(filterModel.getAreaUnit())) {
            for (int i = 0; i < areaUnits.size(); i++) {
                if (filterModel.getAreaUnit() != null && filterModel.getAreaUnit().equals(areaUnits.get(i).getName())) {
                    pos = i;
                }
            }
        }
        areaSpinner.setSelection(pos);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
