/*
 * Shows one survey report passed in the intent as report_model, loads its map geometry, and lets
 * the user download, open and share the report PDF. onCreate fills the header with either the
 * address fields or the coordinates. It sets the download button from whether a matching PDF is
 * already stored, then takes the geometry from preferences or fetches it with fetchSurveyGeometry.
 * downloadReport, getCachedFile and the share action all rely on getPdfFileName giving the same
 * name each time, so that a stored file is found again. The downloading flag makes back navigation
 * ask for confirmation, and onDestroy cancels both the PDF transfer and any pending geometry
 * request.
 */
package in.nortavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.StringRequest;
import c.e.c.t.AppUtils;

import app.callbacks.BaseContextActivity;
import app.callbacks.ReportDetailCloseListener;
import app.callbacks.ReportDetailCompassListener;
import app.callbacks.ReportDetailDismissListener;
import app.callbacks.ReportDetailMapListener;
import app.callbacks.ReportDetailDownloadListener;
import app.callbacks.ReportDetailReloadCallback;
import app.network.NetworkUtils;
import app.network.ResultCallback;
import app.report.AmountFormatter;
import app.report.ApiConfig;
import app.report.FileDownloader;
import app.report.ShareHelper;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ReportListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ReportDetailActivity extends BaseContextActivity {

    public static final String TAG = ReportDetailActivity.class.getSimpleName();
    public LinearLayout mapButton;
    public LinearLayout downloadButton;
    public LinearLayout compassButton;

    public RelativeLayout reportLayout;
    public ReportListModel report;
    public Activity context = this;

    /**
     * True from the moment a PDF download starts until onError, onSuccess, onCanceled or
     * onComplete clears it; onBackPressed reads it to decide whether to ask before leaving.
     */
    public boolean downloading = false;

    /**
     * Created in onCreate; it is searched for an already stored PDF by name prefix, and its task
     * is cancelled in onDestroy.
     */
    public FileDownloader downloader;

    public RelativeLayout resumeLayout;
    public ImageView pdfImage;
    public ProgressBar circularProgress;
    public ProgressBar intermediateProgress;
    public TextView pdfDownloadText;
    /**
     * View returned by showError, kept so fetchSurveyGeometry can remove it from reportLayout
     * before trying again.
     */
    public View errorView;
    public TextView lonText;
    public TextView latText;
    /**
     * Pending geometry request, kept so onDestroy can cancel it.
     */
    public StringRequest requestHandle;
    public RelativeLayout rootLayout;
    public ProgressBar mainProgress;
    public LinearLayout surveyDetailsLayout;
    public LinearLayout surveyNoLayout;
    public LinearLayout surveyNoDivider;
    public LinearLayout latLonLayout;

    public ReportDetailActivity() {
        new ArrayList<>();
    }

    /**
     * Static entry point that only calls downloadReport on the given activity.
     */
    public static void startReportDownload(ReportDetailActivity activity) {
        activity.downloadReport();
    }

    /**
     * Opens the PDF at once when a stored file matches the name prefix; otherwise it downloads the
     * PDF into the reports directory and drives the download button through the listener below.
     */
    public final void downloadReport() {
        File file = downloader.findFileByPrefix(getPdfFileName());
        if (file == null) {
            downloading = true;
            final String pdfFileName = getPdfFileName();
            // The target file takes the name from getPdfFileName, so a later findFileByPrefix call
            // in getCachedFile finds it.
            file = new File(AppUtils.getReportsDir(context), pdfFileName);
            // Builds REPORT_URL?action=REPORT_PDF&report_id=<id>; for report id 7 the query part
            // is action=REPORT_PDF&report_id=7.
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.REPORT_URL);
            sb.append("?");
            sb.append("action");
            sb.append("=");
            sb.append("REPORT_PDF");
            sb.append("&");
            sb.append("report_id");
            sb.append("=");
            sb.append(report.getId());
            downloader.start(sb.toString(), file, downloading, new FileDownloader.DownloadListener() {
                @Override
                public void onStart() {
                    // Swaps the PDF icon for the progress area and shows the indeterminate bar
                    // until real progress arrives.
                    pdfImage.setVisibility(View.GONE);
                    resumeLayout.setVisibility(View.VISIBLE);
                    pdfDownloadText.setText(R.string.downloading_report);
                    intermediateProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAlreadyRunning() {
                    // Only a toast is shown here; the flag and the views are left as they are.
                    AppUtils.showLongToast(context, getString(R.string.downloading_report_please_wait));
                }

                @Override
                public void onProgress(Integer progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The first progress value replaces the indeterminate bar with the
                            // circular one; later calls hide it again with no further effect.
                            intermediateProgress.setVisibility(View.GONE);
                        }
                    });
                    circularProgress.setProgress(progress);
                }

                @Override
                public void onError() {
                    AppUtils.showLongToast(context, getString(R.string.error_occureed_please_tray_again));
                    // onError and onCanceled both return the button to its download state, so the
                    // user can start again.
                    downloading = false;
                    pdfImage.setVisibility(View.VISIBLE);
                    resumeLayout.setVisibility(View.GONE);
                    intermediateProgress.setVisibility(View.GONE);
                    pdfDownloadText.setText(R.string.download);
                }

                @Override
                public void onSuccess(File output) {
                    downloading = false;
                    // A null output leaves the file unopened; the button state is set by
                    // onComplete, not here.
                    if (output != null) {
                        ShareHelper.openFile(output, context);
                    }
                }

                @Override
                public void onCanceled() {
                    downloading = false;
                    AppUtils.showLongToast(context, getString(R.string.downloading_canceled));
                    pdfImage.setVisibility(View.VISIBLE);
                    resumeLayout.setVisibility(View.GONE);
                    intermediateProgress.setVisibility(View.GONE);
                    pdfDownloadText.setText(R.string.download);
                }

                @Override
                public void onComplete() {
                    downloading = false;
                    // The stored file now exists, so the button offers to open it instead of
                    // downloading.
                    showOpenPdfState();
                }
            });
            return;
        }
        ShareHelper.openFile(file, context);
    }

    /**
     * Builds the PDF name from the survey fields and the report id, then turns every character
     * outside A-Z, a-z and 0-9 into an underscore. With survey number 12/A, lat 21.5, lon 72.1 and
     * id 7, Survey_12/A_21.5_72.1_7 becomes Survey_12_A_21_5_72_1_7.pdf. The same fields must give
     * the same name for getCachedFile to find a downloaded file.
     */
    public final String getPdfFileName() {
        String fileName;
        String separator = "_";
        // When either coordinate is missing, the name is built from the address parts instead; a
        // null part is appended as the text null.
        if (report.getSurveyModel().surveyLat == null || report.getSurveyModel().surveyLon == null) {
            StringBuilder builder = new StringBuilder("Survey_");
            builder.append(report.getSurveyModel().surveyNo);
            builder.append(separator);
            builder.append(report.getSurveyModel().villageName);
            builder.append(separator);
            builder.append(report.getSurveyModel().talukaName);
            builder.append(separator);
            builder.append(report.getSurveyModel().districtName);
            builder.append(separator);
            builder.append(report.getSurveyModel().stateName);
            builder.append(separator);
            builder.append(report.getId());
            fileName = builder.toString();
        } else {
            // With both coordinates present, the survey number is included only when it is
            // non-empty.
            fileName = !TextUtils.isEmpty(report.getSurveyModel().surveyNo) ? new StringBuilder("Survey_").append(report.getSurveyModel().surveyNo).append(separator).append(report.getSurveyModel().surveyLat).append(separator).append(report.getSurveyModel().surveyLon).append(separator).append(report.getId()).toString() : new StringBuilder("Survey_").append(report.getSurveyModel().surveyLat).append(separator).append(report.getSurveyModel().surveyLon).append(separator).append(report.getId()).toString();
        }
        return fileName.replaceAll("[^a-zA-Z0-9]", separator) + ".pdf";
    }

    /**
     * Returns the stored PDF for this report, or null when findFileByPrefix finds none; it sets
     * the initial button state and decides whether sharing can proceed.
     */
    public final File getCachedFile() {
        return downloader.findFileByPrefix(getPdfFileName());
    }

    /**
     * Shows the error layout inside reportLayout with a reload callback, and keeps the returned
     * view so the next fetch can remove it.
     */
    public static void showError(ReportDetailActivity activity, String message) {
        activity.errorView = AppUtils.showErrorLayout(activity.context, message, activity.reportLayout, new ReportDetailReloadCallback(activity));
    }

    /**
     * Hides the content, clears any earlier error view and shows the main spinner before posting
     * action=REPORT with the report id. A response is used only if it parses as JSON with both
     * survey and compound arrays. In that case the arrays are copied into the report, the whole
     * response is stored under survey_geometry plus the id for onCreate to reuse, and the content
     * is shown.
     */
    public void fetchSurveyGeometry() {
        rootLayout.setVisibility(View.GONE);
        if (errorView != null) {
            reportLayout.removeView(errorView);
        }
        if (mainProgress != null) {
            mainProgress.setVisibility(View.VISIBLE);
        }
        HashMap params = new HashMap();
        params.put("action", "REPORT");
        params.put("report_id", report.getId());
        requestHandle = NetworkUtils.sendRequest(ApiConfig.REPORT_URL, params, context, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    report.setMapDetails(jsonObject.getJSONArray("survey").toString());
                    report.setCompound(jsonObject.getJSONArray("compound").toString());
                    AmountFormatter.log( "12345", response);
                    AppUtils.putString(context, "survey_geometry" + report.getId(), response);
                    rootLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(ReportDetailActivity.this, getResources().getString(R.string.errorMsg));
                }
                // Runs after both the success path and the error path.
                hideMainProgress();
            }

            @Override
            public void onCancelled() {
                hideMainProgress();
                showError(ReportDetailActivity.this, getResources().getString(R.string.no_internet));
            }

            @Override
            public void onFailure() {
                hideMainProgress();
                showError(ReportDetailActivity.this, getResources().getString(R.string.errorMsg));
            }
        });
    }

    public void hideMainProgress() {
        if (mainProgress != null) {
            mainProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Button state once a PDF is stored: the icon is shown, progress is hidden and the label reads
     * open.
     */
    public final void showOpenPdfState() {
        pdfImage.setVisibility(View.VISIBLE);
        resumeLayout.setVisibility(View.GONE);
        pdfDownloadText.setText(R.string.open_pdf);
        intermediateProgress.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            data.getBooleanExtra("is_shortlist_changed", false);
        }
    }

    @Override
    public void onBackPressed() {
        if (downloading) {
            AppUtils.showConfirmDialog(context, true, null, getString(R.string.downloading_progress_is_exit), getResources().getString(R.string.exit), getResources().getString(R.string.cancel), new ReportDetailCloseListener(this), new ReportDetailDismissListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail_actvity);
        // The report must be in the intent, because every later step reads it without a null
        // check.
        report = (ReportListModel) getIntent().getSerializableExtra("report_model");
        // Created before the getCachedFile call below, which depends on it.
        downloader = new FileDownloader(context);
        pdfImage = findViewById(R.id.imgPdf);
        circularProgress = findViewById(R.id.circularDownloadprogressReport);
        intermediateProgress = findViewById(R.id.intermediateProgressbar);
        resumeLayout = findViewById(R.id.rltResumeDownloading);
        pdfDownloadText = findViewById(R.id.txtPdfDownload);
        rootLayout = findViewById(R.id.rltRoot);
        mainProgress = findViewById(R.id.mainProgressBar);
        surveyDetailsLayout = findViewById(R.id.lnrSurveyDetails);
        lonText = findViewById(R.id.txtLon);
        latText = findViewById(R.id.txtLat);
        latLonLayout = findViewById(R.id.lnrLatLon);
        surveyNoLayout = findViewById(R.id.lnrSurveyNo);
        surveyNoDivider = findViewById(R.id.dividerSurveyNo);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ProgressBar roundProgressBar = findViewById(R.id.roundProgressBar);
        reportLayout = findViewById(R.id.rltReport);
        TextView brokerTitle = findViewById(R.id.txtBrokerTitle);
        mapButton = findViewById(R.id.lnrGoogleMap);
        downloadButton = findViewById(R.id.lnDownloadPDF);
        compassButton = findViewById(R.id.lnrCompass);
        TextView surveyNoText = findViewById(R.id.txtServeyNo);
        TextView villageText = findViewById(R.id.txtVillage);
        TextView talukaText = findViewById(R.id.txtTaluka);
        TextView districtText = findViewById(R.id.txtDistrict);
        TextView stateText = findViewById(R.id.txtState);
        // The address-only layout is used when either coordinate is null. Otherwise the
        // coordinates are shown, with the survey number row only when it is non-empty.
        if (report.getSurveyModel().surveyLat == null || report.getSurveyModel().surveyLon == null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.surveyNo1) + report.getSurveyModel().surveyNo);
            surveyDetailsLayout.setVisibility(View.VISIBLE);
            latLonLayout.setVisibility(View.GONE);
            surveyNoText.setText(report.getSurveyModel().surveyNo);
            villageText.setText(report.getSurveyModel().villageName);
            talukaText.setText(report.getSurveyModel().talukaName);
            districtText.setText(report.getSurveyModel().districtName);
            stateText.setText(report.getSurveyModel().stateName);
        } else {
            if (!TextUtils.isEmpty(report.getSurveyModel().surveyNo)) {
                getSupportActionBar().setTitle(getResources().getString(R.string.surveyNo1) + report.getSurveyModel().surveyNo);
                surveyNoLayout.setVisibility(View.VISIBLE);
                surveyNoDivider.setVisibility(View.VISIBLE);
                surveyNoText.setText(report.getSurveyModel().surveyNo);
            } else {
                surveyNoLayout.setVisibility(View.GONE);
                surveyNoDivider.setVisibility(View.GONE);
            }
            latLonLayout.setVisibility(View.VISIBLE);
            // Both coordinates are non-null in this branch, so doubleValue does not throw.
            latText.setText(AmountFormatter.formatCoordinate(report.getSurveyModel().surveyLat.doubleValue()));
            lonText.setText(AmountFormatter.formatCoordinate(report.getSurveyModel().surveyLon.doubleValue()));
            villageText.setText(report.getSurveyModel().villageName);
            talukaText.setText(report.getSurveyModel().talukaName);
            districtText.setText(report.getSurveyModel().districtName);
            stateText.setText(report.getSurveyModel().stateName);
        }
        // The download button starts in the open state when the PDF is already stored, and in the
        // download state otherwise.
        if (getCachedFile() != null) {
            showOpenPdfState();
        } else {
            pdfImage.setVisibility(View.VISIBLE);
            resumeLayout.setVisibility(View.GONE);
            pdfDownloadText.setText(R.string.download);
        }
        mapButton.setOnClickListener(new ReportDetailMapListener(this));
        downloadButton.setOnClickListener(new ReportDetailDownloadListener(this));
        compassButton.setOnClickListener(new ReportDetailCompassListener(this));
        // Geometry stored by an earlier fetchSurveyGeometry call is looked up under
        // survey_geometry plus the report id; a missing or empty value triggers a fetch.
        StringBuilder geometryKeyBuilder = new StringBuilder("survey_geometry");
        geometryKeyBuilder.append(report.getId());
        String geometry = AppUtils.getStringPref(context, geometryKeyBuilder.toString(), null);
        StringBuilder geometryBuilder = new StringBuilder("survey_geometry");
        geometryBuilder.append(report.getId());
        if (TextUtils.isEmpty(AppUtils.getStringPref(context, geometryBuilder.toString(), null))) {
            fetchSurveyGeometry();
            return;
        }
        // A stored value that no longer parses, or that lacks either array, is replaced by
        // fetching again.
        try {
            JSONObject jsonObject = new JSONObject(geometry);
            report.setMapDetails(jsonObject.getJSONArray("survey").toString());
            report.setCompound(jsonObject.getJSONArray("compound").toString());
        } catch (Exception e) {
            fetchSurveyGeometry();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        MenuItem menuItemShare = menu.findItem(R.id.actionShare);
        MenuItem menuItemFav = menu.findItem(R.id.actionLike);

        // Only the share action is shown; the like item stays hidden.
        menuItemFav.setVisible(false);
        menuItemShare.setVisible(true);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running PDF transfer and any pending geometry request when the screen is
        // destroyed.
        if (downloader.task != null) {
            downloader.task.cancel(true);
        }
        if (requestHandle != null) {
            requestHandle.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so the download confirmation applies to it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.actionShare) {
            // Sharing needs the stored PDF; without it the user is told and the download starts
            // instead.
            File cachedFile = getCachedFile();
            if (getCachedFile() != null) {
                ShareHelper.shareReport(cachedFile, report.getSurveyModel(), context);
            } else {
                AppUtils.showLongToast(context, getString(R.string.downloading_report));
                downloadReport();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens ReportIssueActivity only when checkConnectionWithToast reports a connection.
     */
    public void reportIssue(View v) {
        if (NetworkUtils.checkConnectionWithToast(this)) {
            startActivity(new Intent(context, ReportIssueActivity.class));
        }
    }

}
