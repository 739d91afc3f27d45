/*
 * Fetches a list of templates from the server and shows them in a vertical RecyclerView. onCreate
 * sets up the views and an empty list, then calls loadTemplates, which shows a blocking progress
 * dialog, parses the JSON array response into TemplatesModel items and binds a new adapter. Every
 * failure path hides the list and shows a snackbar whose action calls loadTemplates again.
 * onDestroy cancels the request still held in requestHandle.
 */
package in.nortavia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import c.e.c.t.AppUtils;

import app.adapter.TemplatesListAdapter;
import app.callbacks.BaseContextActivity;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.ApiConfig;

import in.nortavia.areacalculator.R;
import in.nortavia.model.TemplatesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplatesListActivity extends BaseContextActivity {

    /**
     * Not cancelable, so it stays up until dismissProgress runs from one of the request callbacks.
     */
    public ProgressDialog progressDialog;


    public List<TemplatesModel> templates;
    public RelativeLayout templatesLayout;
    public RecyclerView recyclerView;
    public TextView errorText;
    public StringRequest requestHandle;
    /**
     * Hides the list and shows an error snackbar; clicking it reloads the templates.
     */
    public void showError(String msg) {
        templatesLayout.setVisibility(View.GONE);
        AppUtils.showErrorSnackbar(msg, this, templatesLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTemplates();
            }
        });
    }


    /**
     * Posts an empty parameter map to TEMPLATE_URL. The response must be a JSON array of objects
     * with the string fields content and name, and each one becomes a TemplatesModel. The list is
     * cleared first so a retry does not add duplicates, and a new adapter is bound on every
     * success.
     */
    public void loadTemplates() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();

        requestHandle = NetworkUtils.sendRequest(ApiConfig.TEMPLATE_URL, params, this, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    templates.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        TemplatesModel template = new TemplatesModel();
                        template.setTemplateData(jsonObject.getString("content"));
                        template.setTitle(jsonObject.getString("name"));
                        templates.add(template);
                    }
                    TemplatesListAdapter adapter = new TemplatesListAdapter(TemplatesListActivity.this, templates);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // An empty array still counts as success: the list area is shown together with
                    // the empty message.
                    if (templates.isEmpty()) {
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        errorText.setVisibility(View.GONE);
                    }


                    templatesLayout.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorText.setVisibility(View.GONE);
                    showError(getResources().getString(R.string.errorMsg));
                }
                // The dialog is dismissed after both the success path and the parse-error path.
                dismissProgress(TemplatesListActivity.this);
            }

            @Override
            public void onCancelled() {
                dismissProgress(TemplatesListActivity.this);
                errorText.setVisibility(View.GONE);
                showError(getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                dismissProgress(TemplatesListActivity.this);
                errorText.setVisibility(View.GONE);
                showError(getResources().getString(R.string.errorMsg));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_templates_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.templates));

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        templatesLayout = findViewById(R.id.lnrTemplate);
        errorText = findViewById(R.id.txtError);
        recyclerView = findViewById(R.id.recyclerTemplates);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The list must exist before loadTemplates runs, since its success callback clears and
        // fills it.
        templates = new ArrayList<>();
        loadTemplates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the held Volley request keeps its response from being delivered after the
        // screen is gone.
        if (requestHandle != null)
            requestHandle.cancel();
    }

    /**
     * Dismisses the shared progress dialog if it has been created.
     */
    public static void dismissProgress(TemplatesListActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
