/*
 * Starts Android intents to view or share app content. openFile and shareReport expose a local
 * file through the app's FileProvider, whose authority is the package name plus ".provider", and
 * pass on the resulting content URI. shareViaWhatsApp and shareText send plain text, and shareText
 * appends the store link. shareReport chooses its message and subject templates by which survey
 * fields are present.
 */
package app.report;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import in.nortavia.areacalculator.R;
import in.nortavia.model.SurveyModel;

import java.io.File;

public class ShareHelper {
    public static void openFile(File file, Activity activity) {

        try {
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext()
                            .getPackageName() + ".provider", file);

            // The extension that AppUtils.readFileHeader returns picks the MIME type; an extension
            // MimeTypeMap does not know gives a null type.
            String ext = c.e.c.t.AppUtils.readFileHeader(file);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri,mime);
            // Without this flag the viewing app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    public static void shareViaWhatsApp(Activity activity, String text) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Restricting the intent to the WhatsApp package makes a missing app throw
        // ActivityNotFoundException instead of showing a chooser.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            c.e.c.t.AppUtils.showLongToast(activity, "WhatsApp have not been installed.");
        }
    }

    public static void shareText(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text and the store link are separated by a newline.
        share.putExtra(Intent.EXTRA_TEXT, text + "\n" + AmountFormatter.getStoreUrl(activity));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
    }

    public static void shareReport(File reportFile, SurveyModel surveyModel, Activity activity) {
        String text;
        String title;
        // Both coordinates null selects the plain template; otherwise the lat/lon templates are
        // used, with or without the survey number depending on whether it is empty.
        if (surveyModel.surveyLat == null && surveyModel.surveyLon == null) {
            text = String.format(activity.getString(R.string.share_report_message), surveyModel.surveyNo, surveyModel.villageName, surveyModel.districtName, surveyModel.stateName, activity.getString(R.string.app_name), AmountFormatter.getStoreUrl(activity));
            title = String.format(activity.getString(R.string.share_subject_line), surveyModel.surveyNo, surveyModel.villageName);
        } else if (!TextUtils.isEmpty(surveyModel.surveyNo)) {
            // Argument order differs between templates (here the store link comes before the app
            // name), so each call must match the placeholders of its string resource.
            text = String.format(activity.getString(R.string.share_report_message_lat_lon), surveyModel.surveyNo, surveyModel.villageName, surveyModel.districtName, surveyModel.stateName, AmountFormatter.formatCoordinate(surveyModel.surveyLat), AmountFormatter.formatCoordinate(surveyModel.surveyLon), AmountFormatter.getStoreUrl(activity), activity.getString(R.string.app_name));
            title = String.format(activity.getString(R.string.share_subject_line_lat_lon), surveyModel.surveyNo, surveyModel.villageName, AmountFormatter.formatCoordinate(surveyModel.surveyLat), AmountFormatter.formatCoordinate(surveyModel.surveyLon));
        } else {
            text = String.format(activity.getString(R.string.share_report_message_lat_lon_no_survey_number), surveyModel.villageName, surveyModel.districtName, surveyModel.stateName, AmountFormatter.formatCoordinate(surveyModel.surveyLat), AmountFormatter.formatCoordinate(surveyModel.surveyLon), activity.getString(R.string.app_name), AmountFormatter.getStoreUrl(activity));
            title = String.format(activity.getString(R.string.share_subject_line_lat_lon_no_survey_number), surveyModel.villageName, AmountFormatter.formatCoordinate(surveyModel.surveyLat), AmountFormatter.formatCoordinate(surveyModel.surveyLon));
        }

        Intent share = new Intent(Intent.ACTION_SEND);

        // If the report file is missing, no share intent is started.
        if (reportFile.exists()) {
            // Sent as a PDF stream with a subject and message text, so receivers such as mail apps
            // get all three.
            share.setType("application/pdf");
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    activity.getApplicationContext()
                            .getPackageName() + ".provider", reportFile);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, title);
            share.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(share, "Share Report"));
        }
    }
}
