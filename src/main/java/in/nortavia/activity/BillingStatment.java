/*
 * Shows the user's billing statements in a list and lets an invoice be opened as a PDF. onCreate
 * binds the RecyclerView adapter to the shared billings list, then loadBillings fetches the list,
 * fills it with Gson-parsed entries and refreshes the adapter. On failure it attaches an error
 * layout whose reload callback is tied to this activity. downloadInvoice, a static method called
 * with the activity, opens an already downloaded invoice from the invoice directory if there is
 * one. Otherwise it starts a download through the activity's FileDownloader behind a progress
 * dialog with a cancel button.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BillingAdapter;
import app.callbacks.BaseContextActivity;
import app.callbacks.BillingCancelListener;
import app.callbacks.BillingStatmentCallback;
import app.callbacks.BillingReloadCallback;
import app.callbacks.DownloadProgressListener;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;
import app.report.FileDownloader;
import app.report.ShareHelper;

import com.android.volley.toolbox.StringRequest;
import c.e.c.t.AppUtils;

import com.google.gson.Gson;

import in.nortavia.areacalculator.R;
import in.nortavia.model.Billing;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingStatment extends BaseContextActivity {

    /**
     * Set by showError and removed from listLayout at the start of the next load.
     */
    public View errorView;
    public BillingAdapter billingAdapter;
    public RelativeLayout listLayout;
    public StringRequest request;
    /**
     * The same list instance goes to the adapter in onCreate, so loadBillings refills it in place
     * and only needs notifyDataSetChanged.
     */
    public ArrayList<Billing> billings = new ArrayList<>();
    public FileDownloader fileDownloader;
    public ProgressBar progressBar;
    public Activity activity;
    public TextView errorText;

    public BillingStatment(){
        activity = this;
    }

    public static void downloadInvoice(BillingStatment statement, String invoiceId){
        File file = null;
        // The name uses the text after the last '/' of the invoice id, or the whole id when there
        // is none, since lastIndexOf then returns -1: id "inv/45" gives
        // "Invoice_m-Surveymap_45.pdf".
        String fileName = "Invoice_m-Surveymap_" + invoiceId.substring(invoiceId.lastIndexOf('/') + 1) + ".pdf";
        // Reuse an invoice that was already downloaded
        File directory = new File(AppUtils.getInvoiceDir(statement.fileDownloader.activity));
        if(directory.exists()){
            File[] files = directory.listFiles();
            for (int i = 0; i < files.length; i++){
                // A prefix match, so the first file in listing order whose name starts with the
                // expected name is reused.
                if(files[i].getName().startsWith(fileName)){
                    file = files[i];
                    break;
                }
            }
        }
        if(file == null){
            ProgressDialog dialog = new ProgressDialog(statement.activity);
            dialog.setMessage("Downloading Invoice");
            // Indeterminate horizontal style that the back button cannot dismiss; the Cancel
            // button goes to BillingCancelListener and the dialog itself is handed to the download
            // listener.
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new BillingCancelListener(statement));
            dialog.setProgress(0);
            dialog.show();
            File outputFile = new File(AppUtils.getInvoiceDir(statement.activity), fileName);
            // The query carries the full invoice id, not the trimmed part used in the file name.
            String url = ApiConfig.INVOICE_URL + "?invoice_id=" + invoiceId;
            statement.fileDownloader.start(url, outputFile, true, new DownloadProgressListener(statement, dialog));
        }
        else{
            ShareHelper.openFile(file, statement.activity);
        }
    }

    public void hideProgress(){
        progressBar.setVisibility(View.GONE);
    }

    public void loadBillings(){
        // The spinner is shown and any earlier error layout removed before the new request.
        progressBar.setVisibility(View.VISIBLE);
        if(errorView != null){
            listLayout.removeView(errorView);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent with the application context and no parameters; the request is kept so onDestroy
        // can cancel it.
        request = NetworkUtils.sendRequest(ApiConfig.BILLING_STATEMENT_URL, params, getApplicationContext(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Cleared first so a reload replaces the entries rather than appending to them.
                billings.clear();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Billing billing = new Gson().fromJson(jsonObject.toString(),Billing.class);
                        billings.add(billing);
                    }
                    // An empty array counts as success: the list stays empty and errorText is
                    // shown instead of the error layout.
                    if(billings.isEmpty()){
                        errorText.setVisibility(View.VISIBLE);
                    }
                    else{
                        errorText.setVisibility(View.GONE);
                    }
                    billingAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(BillingStatment.this, getResources().getString(R.string.errorMsg));
                }
                // Runs after both the success path and the parse-failure path.
                hideProgress();
            }

            @Override
            public void onFailure() {
                hideProgress();
                showError(BillingStatment.this, getResources().getString(R.string.errorMsg));
            }

            @Override
            public void onCancelled() {
                hideProgress();
                // Cancellation gets the no-internet message; other failures get the generic one.
                showError(BillingStatment.this, getResources().getString(R.string.no_internet));
            }
        });
    }

    public static void showError(BillingStatment statement, String error){
        // The returned view is kept in errorView so the next loadBillings can remove it.
        statement.errorView = AppUtils.showErrorLayout(statement.activity, error, statement.listLayout, new BillingReloadCallback(statement));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_statement);
        fileDownloader = new FileDownloader(activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.billing_statement));

        progressBar = findViewById(R.id.roundProgressBar);
        listLayout = findViewById(R.id.rlyMyPurchase);
        errorText = findViewById(R.id.txtError);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        billingAdapter = new BillingAdapter(activity,billings,new BillingStatmentCallback(this));
        recyclerView.setAdapter(billingAdapter);
        loadBillings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending billing request keeps its reply from reaching a destroyed
        // activity.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // No break follows, so after onBackPressed control falls through to the superclass
            // handler.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
