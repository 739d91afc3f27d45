/*
 * Opens the static pages and checks what each shows. Terms and FAQ are opened from MainActivity's
 * drawer and report issue from a plain intent. assertShowsPage is the shared check: it confirms
 * the intent's target, builds the screen and compares the action-bar title. It also requires the
 * WebView's last URL to be the base plus the page name with a "t" timestamp no older than the
 * call, and fetches that URL expecting HTTP 200. The about page is a local text, and the offline
 * test removes the network and expects no intent plus a toast.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.callbacks.BaseContextActivity;

import in.nortavia.areacalculator.R;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Steps;

/** About, terms, FAQ and report issue. */
@RunWith(RobolectricTestRunner.class)
public class StaticPagesTest {

    /**
     * Base URL from Steps.server, taken again before each test; every page URL must start with it.
     */
    String base;

    @Before
    public void setUp() {
        base = Steps.server();
    }

    /** The page the screen's WebView was given: under the base URL, with a fresh "t", and served. */
    void assertShowsPage(Class<? extends BaseContextActivity> screen, Intent opened, String page, String title) throws Exception {
        // Read before the activity is built, so the timestamp the screen appends must be at least
        // this; before = 1000 and a URL ending "?t=1005" passes.
        long before = System.currentTimeMillis();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        BaseContextActivity a = Robolectric.buildActivity(screen, opened).setup().get();
        // A null title skips the title check, as the report issue test does.
        if (title != null) assertEquals(title, a.getSupportActionBar().getTitle().toString());
        String url = shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(base + page + "?t="));
        // indexOf finds the first "?t=" and +3 skips those three characters; the rest must parse
        // as a long, so any further query text would throw NumberFormatException.
        assertTrue(url, Long.parseLong(url.substring(url.indexOf("?t=") + 3)) >= before);
        // Fetching the URL checks that the server really serves the page, beyond the shape of the
        // URL.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void termsShowsTheTermsPage() throws Exception {
        assertShowsPage(TermsActivity.class, Steps.fromMain(R.id.lnrTerms), "terms.xhtml", "Terms & Conditions");
    }

    @Test
    public void faqShowsTheFaqPage() throws Exception {
        assertShowsPage(FAQActivity.class, Steps.fromMain(R.id.lnrFAQ), "faq.xhtml", "FAQ");
    }

    @Test
    public void reportIssueShowsTheReportIssuePage() throws Exception {
        // ReportDetailActivity.reportIssue starts it with a plain intent
        assertShowsPage(ReportIssueActivity.class, new Intent(Steps.app(), ReportIssueActivity.class), "report_issue.xhtml", null);
    }

    @Test
    public void aboutUsShowsTheAboutText() {
        Intent i = Steps.fromMain(R.id.lnrAbout);
        assertEquals(StaticDataActivity.class.getName(), i.getComponent().getClassName());
        StaticDataActivity a = Robolectric.buildActivity(StaticDataActivity.class, i).setup().get();
        assertEquals(a.getString(R.string.aboutUs), a.getSupportActionBar().getTitle().toString());
        assertEquals(a.getString(R.string.about_us_text), ((TextView) a.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void offlineTheDrawerOpensNeitherTermsNorFaq() {
        ConnectivityManager cm = (ConnectivityManager) Steps.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the drawer row starts nothing, so fromMain yields null; the toast
        // text is checked after the first row only.
        assertNull(Steps.fromMain(R.id.lnrTerms));
        assertEquals("Check Internet", ShadowToast.getTextOfLatestToast());
        assertNull(Steps.fromMain(R.id.lnrFAQ));
    }
}
