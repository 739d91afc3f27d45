/*
 * Tests ReportDetailActivity and the MeasureOnMapActivity it opens against the test server, with a
 * fresh file provider prepared before each test. Each test buys credit and then a report through
 * Steps, and opens the detail screen the way a row of my reports does. It waits until the report
 * has loaded and rootLayout is visible. It then checks the PDF download, the open and share
 * intents, the compass and issue links, and the parcels drawn on the map. Other tests cover a
 * report belonging to another account, a survey with a single coordinate, and map data the
 * measuring screen cannot draw.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.internal.ShapeDelegate;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.DefaultFirebaseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.ads.MapFragmentTest;
import in.nortavia.activity.compass.CompassHome;
import in.nortavia.areacalculator.R;
import in.nortavia.model.ReportListModel;
import in.nortavia.model.SurveyModel;
import support.Steps;

/** A bought report: its detail, PDF, share, compass and issue page, and its parcels on the map. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Steps.server();
        Steps.freshFileProvider();
    }

    /** The detail screen as a row of my reports opens it. */
    static ReportDetailActivity detail(String reportId, String surveyNo) {
        // Only the survey and report id are passed; with viewReport true the screen loads the rest
        // of the report from the server itself.
        SurveyModel s = ConfirmOrderActivityTest.survey(surveyNo);
        ReportListModel report = new ReportListModel();
        report.setSurveyModel(s);
        report.setId(reportId);
        Intent i = new Intent(Steps.app(), ReportDetailActivity.class).putExtra("report_model", report).putExtra("viewReport", true);
        return Robolectric.buildActivity(ReportDetailActivity.class, i).setup().get();
    }

    @Test
    public void theReportPdfDownloadsOpensAndIsShared() throws Exception {
        Steps.loggedIn("u-j20", "Uma", "Individual", "9000000020");
        Steps.buyCredits("1");
        // Buys the report for survey "1" in village 1111 (Wagholi) and returns its id.
        String id = Steps.buyReport("u-j20", "Uma", "1111", "1");
        ReportDetailActivity d = detail(id, "1");
        Steps.waitUntil(() -> d.rootLayout.getVisibility() == View.VISIBLE);
        assertEquals("Wagholi", ((TextView) d.findViewById(R.id.txtVillage)).getText().toString());
        assertEquals(d.getString(R.string.download), d.pdfDownloadText.getText().toString());

        d.downloadButton.performClick();
        // The label turns from download to open_pdf once the file has been written, which marks
        // the end of the download.
        Steps.waitUntil(() -> d.getString(R.string.open_pdf).contentEquals(d.pdfDownloadText.getText()));
        File pdf = d.getCachedFile();
        // The cached name is Survey_ then the survey number, village, taluka, district and state,
        // then the report id, joined by underscores, with .pdf at the end.
        assertEquals("Survey_1_Wagholi_Haveli_Pune_Maharashtra_" + id + ".pdf", pdf.getName());
        assertTrue(pdf.length() > 0);
        // Opening the PDF is started asynchronously after the download, as a VIEW intent whose
        // data ends with the file's name.
        Steps.waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith(pdf.getName()));

        shadowOf(d).clickMenuItem(R.id.actionShare);
        Intent share = shadowOf(d).getNextStartedActivity();
        // Share wraps a SEND intent carrying the PDF stream in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        d.compassButton.performClick();
        assertEquals(CompassHome.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // The issue link is found by its visible text, not by id.
        MapFragmentTest.byText(d.getWindow().getDecorView(), d.getString(R.string.lay_report_issue)).performClick();
        assertEquals(ReportIssueActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherUsersReportIsNotServed() throws Exception {
        Steps.loggedIn("u-j20b", "Vijay", "Individual", "9000000120");
        Steps.buyCredits("1");
        String id = Steps.buyReport("u-j20b", "Vijay", "1111", "2");
        // another account signs in on this device
        Steps.loggedIn("u-j20c", "Wasim", "Individual", "9000000121");
        // Firebase's current user is switched too, so the request for the report is made as the
        // other account, while the report still belongs to u-j20b.
        FirebaseAuth.getInstance().updateCurrentUser(new DefaultFirebaseUser(FirebaseApp.getInstance(), "u-j20c", "google.com", "Wasim", "u-j20c@example.com", null));
        ReportDetailActivity d = detail(id, "2");
        // The screen answers by setting errorView, and the report layout stays hidden.
        Steps.waitUntil(() -> d.errorView != null);
        assertEquals(View.GONE, d.rootLayout.getVisibility());
    }

    @Test
    public void theMapButtonDrawsTheReportParcels() throws Exception {
        Steps.loggedIn("u-j21", "Yash", "Individual", "9000000021");
        // the measuring map asks for the location permission first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Steps.buyCredits("1");
        String id = Steps.buyReport("u-j21", "Yash", "1111", "5A");
        ReportDetailActivity d = detail(id, "5A");
        Steps.waitUntil(() -> d.rootLayout.getVisibility() == View.VISIBLE);
        d.mapButton.performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(MeasureOnMapActivity.class.getName(), intent.getComponent().getClassName());
        MeasureOnMapActivity map = Robolectric.buildActivity(MeasureOnMapActivity.class, intent).setup().get();
        // bounds is set only once every parcel has been drawn, so the shapes are complete after
        // this wait.
        Steps.waitUntil(() -> map.bounds != null);
        // the survey (plan 1) and its five neighbours (plan 2)
        List<ShapeDelegate> shapes = map.googleMap.delegate.shapes;
        assertEquals(6, shapes.size());
        // The report's own survey is drawn last; its first point is 73.984, 18.582.
        ShapeDelegate own = shapes.get(shapes.size() - 1);
        assertEquals(73.984, own.points.get(0).longitude, 1e-6);
        assertEquals(18.582, own.points.get(0).latitude, 1e-6);
        // The measuring map opens in the satellite type, 2.
        assertEquals(2, map.googleMap.delegate.mapType);
    }

    @Test
    public void aReportWithOneCoordinateShowsItsAddress() {
        SurveyModel s = ConfirmOrderActivityTest.survey("7");
        // Only the latitude is set, so the screen shows the survey's address details and keeps the
        // lat/lon layout hidden.
        s.surveyLat = 18.582;
        ReportListModel report = new ReportListModel();
        report.setSurveyModel(s);
        report.setId("1");
        Intent i = new Intent(Steps.app(), ReportDetailActivity.class).putExtra("report_model", report).putExtra("viewReport", true);
        ReportDetailActivity d = Robolectric.buildActivity(ReportDetailActivity.class, i).setup().get();
        assertEquals(View.VISIBLE, d.surveyDetailsLayout.getVisibility());
        assertEquals(View.GONE, d.latLonLayout.getVisibility());
        assertEquals("Wagholi", ((TextView) d.findViewById(R.id.txtVillage)).getText().toString());
    }

    @Test
    public void parcelsWithoutPointsOrUnreadableCloseTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Two cases: an empty parcel list, and a parcel with a pin but no points; each must make
        // the map activity finish.
        for (String parcels : new String[]{"[]", "[{\"pin\":\"1\"}]"}) {
            ReportListModel report = new ReportListModel();
            report.setMapDetails(parcels);
            report.setCompound("[]");
            Intent i = new Intent(Steps.app(), MeasureOnMapActivity.class).putExtra("map_details", report);
            MeasureOnMapActivity map = Robolectric.buildActivity(MeasureOnMapActivity.class, i).setup().get();
            // Idling the main looper lets the finish posted during startup run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // The parcels string is the assertion message, so a failure names the case that stayed
            // open.
            assertTrue(parcels, map.isFinishing());
        }
    }
}
