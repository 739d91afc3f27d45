/*
 * Checks NetworkUtils.sendRequest and FileDownloader end to end against a server. Both run
 * asynchronously, so each test waits until its recording callback or listener has heard an
 * outcome, then asserts on what was recorded. Calls keeps every ResultCallback outcome in arrival
 * order, so a test can insist that exactly one outcome arrived. Download keeps the last file,
 * flags and progress that a download listener saw. Tests that need a given status or a broken body
 * start their own loopback HttpServer through answering, which counts hits in asked.
 * stopOwnServers shuts all of those down after each test.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import app.report.ApiConfig;
import app.report.FileDownloader;

import com.google.firebase.auth.FirebaseAuth;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Steps;

/** Server calls through NetworkUtils.sendRequest and downloads through FileDownloader. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /** What a ResultCallback was told, in order. */
    static class Calls implements ResultCallback {
        /**
         * Success results are stored as received, while failure and cancel are stored as fixed
         * markers, so one list shows both the order and the kind of every outcome.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            got.add(result);
        }

        @Override
        public void onFailure() {
            got.add("failure");
        }

        @Override
        public void onCancelled() {
            got.add("cancelled");
        }
    }

    /** What a FileDownloader listener was told. */
    static class Download implements FileDownloader.DownloadListener {
        /**
         * volatile so that writes made on another thread are visible to the test thread while it
         * polls these fields.
         */
        volatile File success;
        volatile boolean error, complete;
        /**
         * Holds only the last value reported, so a finished download is expected to end at 100.
         */
        volatile int progress;

        public void onStart() {
        }

        public void onProgress(Integer progress) {
            this.progress = progress;
        }

        public void onCanceled() {
        }

        public void onSuccess(File file) {
            success = file;
        }

        public void onError() {
            error = true;
        }

        public void onComplete() {
            complete = true;
        }

        public void onAlreadyRunning() {
        }
    }

    @Before
    public void setUp() {
        Steps.server();
    }

    /**
     * Pairs up alternating keys and values, so params("action", "VIEW") gives {action=VIEW}. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps
     * its later value.
     */
    static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void signedInUsersRequestCarriesItsTokenAndGetsTheServersAnswer() throws Exception {
        JSONObject user = Steps.loggedIn("u-netutils", "Asha Patil", "Individual", "9861000001");
        Calls calls = new Calls();
        // Kept in a variable because the test reads the token back from this same map under tn
        // after the request.
        Map<String, String> p = params("action", "VIEW");
        // A non-null return, unlike the null seen when offline, shows that the request was sent
        // off; the answer arrives later through calls.
        assertNotNull(NetworkUtils.sendRequest(ApiConfig.USER_URL, p, Steps.app(), calls));
        Steps.waitUntil(() -> !calls.got.isEmpty());
        // the auth stand-in's ID token of that user went with the request
        assertEquals("u-netutils", new JSONObject(new String(Base64.decode(p.get("tn"), Base64.URL_SAFE),
                StandardCharsets.UTF_8)).getString("uid"));
        // Exactly one callback, the success, which carries the server's JSON for that user.
        assertEquals(1, calls.got.size());
        JSONObject answer = new JSONObject(calls.got.get(0));
        assertEquals(user.getString("id"), answer.getString("id"));
        assertEquals("Asha Patil", answer.getString("full_name"));
    }

    @Test
    public void serverErrorStatusEndsInFailure() throws Exception {
        Steps.signIn("u-netutils-new", "u-netutils-new@example.com", "New User");
        Calls calls = new Calls();
        // not registered yet: the server refuses VIEW with 400
        NetworkUtils.sendRequest(ApiConfig.USER_URL, params("action", "VIEW"), Steps.app(), calls);
        Steps.waitUntil(() -> !calls.got.isEmpty());
        // Comparing the whole list also proves that no success or cancel arrived alongside the
        // failure.
        assertEquals(Arrays.asList("failure"), calls.got);
    }

    /**
     * JUnit builds a new instance for each test, so these hold only the current test's servers and
     * hit count.
     */
    final List<HttpServer> ownServers = new ArrayList<>();
    final AtomicInteger asked = new AtomicInteger();

    @After
    public void stopOwnServers() {
        for (HttpServer s : ownServers) s.stop(0);
    }

    /** A server of the test's own on loopback that answers every request (counted in asked) with status, body and headers; its URL. */
    String answering(int status, byte[] body, String... headers) throws Exception {
        // Port 0 lets the OS choose a free port, which is read back below to build the URL. A
        // backlog of 0 means the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            asked.incrementAndGet();
            for (int i = 0; i < headers.length; i += 2) ex.getResponseHeaders().add(headers[i], headers[i + 1]);
            // An empty body is sent with length -1, which HttpServer treats as no body. Any other
            // body is sent with a fixed length, so "{}" goes out as 2 bytes.
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
        ownServers.add(s);
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/";
    }

    @Test
    public void anAuthErrorAnswerEndsInFailure() throws Exception {
        Steps.signIn("u-netutils", "u-netutils@example.com", "Asha Patil");
        Calls calls = new Calls();
        // Appending user gives the path /user, which the "/" context matches, so the request gets
        // the 401.
        NetworkUtils.sendRequest(answering(401, "{}".getBytes(StandardCharsets.UTF_8)) + "user", params("action", "VIEW"), Steps.app(), calls);
        Steps.waitUntil(() -> !calls.got.isEmpty());
        assertEquals(Arrays.asList("failure"), calls.got);
        // A single hit shows that the request was made once and not repeated after the 401.
        assertEquals(1, asked.get());
    }

    @Test
    public void withoutASignedInUserTheRequestFailsAndSignsInAnonymously() throws Exception {
        // Precondition: nobody is signed in, because this test's setup signs no one in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Calls calls = new Calls();
        Map<String, String> p = params("action", "VIEW");
        NetworkUtils.sendRequest(ApiConfig.USER_URL, p, Steps.app(), calls);
        // The sleep gives the background work time to finish, and idling the main looper then runs
        // anything it posted there, such as the callback.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failure"), calls.got);
        // No token was added, because there was no user to take one from.
        assertFalse(p.containsKey("tn"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void offlineTheRequestIsCancelledAndNotMade() {
        Steps.signIn("u-netutils", "u-netutils@example.com", "Asha Patil");
        ConnectivityManager cm = (ConnectivityManager) Steps.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Calls calls = new Calls();
        // Offline, onCancelled has already been called by the time sendRequest returns, since the
        // assertion right after it does not wait.
        assertNull(NetworkUtils.sendRequest(ApiConfig.USER_URL, params("action", "VIEW"), Steps.app(), calls));
        assertEquals(Arrays.asList("cancelled"), calls.got);
    }

    @Test
    public void downloadWritesTheFile() throws Exception {
        // setup takes the Activity through create, start and resume, so the downloader gets a live
        // context.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(a.getCacheDir(), "sample.pdf");
        Download d = new Download();
        // as LocationSelectionFragment downloads the sample report
        new FileDownloader(a).start(ApiConfig.SAMPLE_REPORT_URL, file, false, d);
        // Waits for either end state, so a failing download also ends the wait, and the assertions
        // then show which one happened.
        Steps.waitUntil(() -> d.complete || d.error);
        assertTrue(d.complete);
        assertEquals(file, d.success);
        assertEquals(100, d.progress);
        // Fetches the same URL again to compare bytes. Requiring %PDF at the start means an empty
        // or error body can't pass.
        byte[] served = new java.net.URL(ApiConfig.SAMPLE_REPORT_URL).openStream().readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertTrue(new String(served, 0, 5, StandardCharsets.US_ASCII).startsWith("%PDF"));
    }

    @Test
    public void serverErrorStatusLeavesNoFile() throws Exception {
        Steps.loggedIn("u-netutils-dl", "Ravi Kulkarni", "Individual", "9861000002");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(a.getCacheDir(), "report.pdf");
        Download d = new Download();
        // as ReportDetailActivity downloads a report PDF, with the token joined: no such report is the caller's
        new FileDownloader(a).start(ApiConfig.REPORT_URL + "?action=REPORT_PDF&report_id=9999", file, true, d);
        Steps.waitUntil(() -> d.complete || d.error);
        // The error must also leave no partly written file behind.
        assertTrue(d.error);
        assertNull(d.success);
        assertFalse(file.exists());
    }

    @Test
    public void aBodySaidToBeGzipThatIsNotEndsInError() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Download d = new Download();
        // The header claims gzip but the body is plain text, so decoding fails and the download
        // has to end in onError, not in a success.
        String url = answering(200, "%PDF-1.4 plain".getBytes(StandardCharsets.US_ASCII), "Content-Encoding", "gzip");
        new FileDownloader(a).start(url + "report.pdf", new File(a.getCacheDir(), "report.pdf"), false, d);
        Steps.waitUntil(() -> d.complete || d.error);
        assertTrue(d.error);
        assertNull(d.success);
    }
}
