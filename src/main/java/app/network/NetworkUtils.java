/*
 * Sends form-encoded POST requests through a shared Volley queue with a Firebase ID token
 * attached, and downloads URLs over a blocking HttpURLConnection with gzip handling, progress and
 * cancellation. sendRequest checks connectivity, then the signed-in user, then fetches the token
 * asynchronously, and only the token callback adds the request to the queue from getRequestQueue.
 * download reports progress and polls cancellation through the task held by a CallbackWrapper
 * passed as the listener, follows a 301, 302 or 303 by hand, and returns a DownloadResult, or null
 * when cancelled. The static queue and its context are the state kept between calls.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.network.compression.GzipUtils;
import app.report.CallbackWrapper;
import app.report.FileDownloader;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class NetworkUtils {

    /**
     * Shared by every sendRequest call; when a different application context arrives, the old
     * queue is stopped and a new one built.
     */
    private static RequestQueue requestQueue;
    /**
     * The application context the current queue was built with, compared by identity in
     * getRequestQueue.
     */
    private static Context queueContext;

    /** The app's Volley queue, made once for the application (again when the application changes). */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // Using the application context keeps an Activity from being held by the static queue, and
        // lets calls from different activities reuse one queue.
        Context application = context.getApplicationContext();
        if (requestQueue == null || queueContext != application) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            requestQueue = Volley.newRequestQueue(application);
            queueContext = application;
        }
        return requestQueue;
    }

    /**
     * Returns the request at once, before it is queued; queueing happens later on the main thread
     * once the token arrives. When no network is connected, it calls onCancelled and returns null.
     * The caller's params map is changed, since the token is put into it.
     */
    public static StringRequest sendRequest(final String url, final Map<String, String> params, final Context context, final ResultCallback callback) {
        Arrays.toString((params.entrySet().toArray()));

        if(isNetworkAvailable(context)){
            final StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    callback.onSuccess(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.getMessage();
                    callback.onFailure();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    // Returns the caller's own map, so the "tn" token that the token callback puts
                    // in before queueing is part of the POST body.
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() {
                    // No extra headers are sent; the token travels as a form field, not as an
                    // Authorization header.
                    return new HashMap<>();
                }
            };

            // When there is no current user, onFailure fires and the request is returned without
            // being passed to the request queue.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                // Sign-in is started but not awaited, so this call still fails; a later call may
                // find the signed-in user.
                FirebaseAuth.getInstance().signInAnonymously();
                callback.onFailure();
            } else {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // false asks for the cached token, which Firebase refreshes on its own only when
                // it has expired.
                Task<GetTokenResult> tokenTask = user.getIdToken(false);
                OnCompleteListener<GetTokenResult> onCompleteListener = new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (!task.isSuccessful() || task.getResult() == null || task.getResult().getToken() == null) {
                            callback.onFailure();
                        } else {
                            // The request is queued only after a completed task with a
                            // non-null token.
                            String idToken = task.getResult().getToken();
                            // Added before queueing so that getParams, which Volley calls when it
                            // builds the body, already sees it; an existing "tn" entry is
                            // overwritten.
                            params.put("tn", idToken);
                            for (Map.Entry<String, String> e : params.entrySet()) {
                                String key = e.getKey();
                                String value = e.getValue();
                            }
                            request.setRetryPolicy(new RetryPolicy() {
                                @Override
                                public int getCurrentTimeout() {
                                    // A 30000 ms socket time-out for the single attempt.
                                    return 30000;
                                }

                                @Override
                                public int getCurrentRetryCount() {
                                    return -1;
                                }

                                @Override
                                public void retry(VolleyError volleyError) throws VolleyError {
                                    // No retry: a time-out or an auth error goes once to onFailure.
                                    throw volleyError;
                                }
                            });
                            // Responses are neither read from nor stored in Volley's cache, and
                            // 5xx replies are not retried either.
                            request.setShouldCache(false);
                            request.setShouldRetryServerErrors(false);
                            getRequestQueue(context).add(request);
                        }
                    }
                };
                // The listener runs on the main thread, so the failure callbacks and the queue add
                // happen there.
                tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, onCompleteListener);
            }
            return request;
        }else{
            callback.onCancelled();
            return null;
        }
    }

    /**
     * Callers must make sure there is a current user before calling this.
     */
    public static String getAuthToken() {
        FirebaseUser user  = FirebaseAuth.getInstance().getCurrentUser();
        // Tasks.await blocks the calling thread until the token task completes, and it throws
        // IllegalStateException on the main thread, so call this from a worker thread.
        return Tasks.await(user.getIdToken(false)).getToken();
    }

    /**
     * A blocking GET that runs on the caller's thread and keeps the whole body in memory. A
     * non-null listener must be a CallbackWrapper, since it is cast without a check. Any exception
     * in the main block is rethrown unchanged after the connection is disconnected.
     */
    public static DownloadResult download(String url, RequestHeaders requestHeaders ,DownloadListener listener) {
        InputStream inputStream = null;
        DownloadResult result = new DownloadResult();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Accept-Encoding", "gzip");
            String userAgent = System.getProperty("http.agent");
            connection.setRequestProperty("User-Agent", userAgent + ";gzip");

            // A null argument gets an empty header table, so both header loops run zero times.
            if(requestHeaders == null) {
                requestHeaders = new RequestHeaders();
            }
            Hashtable<String, String> headers = requestHeaders.headers;
            Enumeration<String> keys = headers.keys();
            try {
                // Caller headers are set after the defaults above, so a caller entry with the same
                // name, such as Accept-Encoding, replaces the default.
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    connection.setRequestProperty(key, headers.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection.setRequestMethod("GET");
            // getResponseCode sends the request, so headers can no longer be set on this
            // connection after this point.
            int statusCode = connection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // Only these three codes are followed, and only one hop. Other non-200 codes fall
                // through to getInputStream, which throws for 4xx and 5xx statuses, and the catch
                // below rethrows that exception.
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                        || statusCode == HttpURLConnection.HTTP_SEE_OTHER) {
                    // Location is used as given, so a relative value makes the URL constructor
                    // throw into the outer catch.
                    String newUrl = connection.getHeaderField("Location");
                    // getHeaderField returns the last Set-Cookie value, so only one cookie is
                    // forwarded as the Cookie header.
                    String cookies = connection.getHeaderField("Set-Cookie");
                    connection.disconnect();
                    // The new connection gets the cookie and the caller's headers but not the
                    // Accept-Encoding and User-Agent set on the first one. Its request is sent by
                    // getInputStream below.
                    connection = (HttpURLConnection) new URL(newUrl).openConnection();

                    if (cookies != null) {
                        connection.setRequestProperty("Cookie", cookies);
                    }
                    Enumeration<String> redirectKeys = headers.keys();
                    try {
                        while (redirectKeys.hasMoreElements()) {
                            String key = redirectKeys.nextElement();
                            connection.setRequestProperty(key, headers.get(key));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            inputStream = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            // A body counts as gzip if the stream is a platform decompressing stream or the
            // Content-Encoding is exactly "gzip". A gzip body skips the length check below,
            // because the decoded or compressed byte count need not match Content-Length.
            boolean isGzip = inputStream instanceof GZIPInputStream;
            String contentEncoding = connection.getContentEncoding();
            if (contentEncoding != null && contentEncoding.equals("gzip")) {
                isGzip = true;
            }
            byte[] buf;
            int total = 0;
            // getContentLength gives -1 when the header is missing and 0 for an empty body. Both
            // cases take the byte-by-byte branch, which has no progress or cancellation checks.
            int contentLength = connection.getContentLength();
            if (contentLength > 0) {
                buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buf)) != -1) {
                    response.write(buf, 0, bytesRead);
                    if (listener != null) {
                        // When the task is cancelled, download returns null instead of a result,
                        // so callers must handle null.
                        if (((CallbackWrapper) listener).task.isCancelled()) {
                            try {
                                connection.disconnect();
                            } catch (Exception e) {
                            }
                            return null;
                        }
                        total += bytesRead;
                        // Multiplying by 100L keeps the product in long; an int product would
                        // overflow once total passed 21,474,836 bytes. With contentLength 2048,
                        // the first 1024-byte read gives 50.
                        int progress = (int) (total * 100L / contentLength);
                        FileDownloader.DownloadTask task = ((CallbackWrapper) listener).task;
                        // only report when the percentage changes
                        if(progress != task.lastProgress){
                            task.onProgressUpdate(progress);
                            task.lastProgress = progress;
                        }
                    }
                }
            }else {
                int nextByte = 0;
                while ((nextByte = inputStream.read()) != -1) {
                    response.write(nextByte);
                }
            }

            // A non-gzip body that is shorter or longer than Content-Length is an error. For
            // example, 900 of 1024 bytes throws, and the catch rethrows it.
            if (contentLength > 0 && response.toByteArray().length != contentLength && !isGzip) {
                throw new IllegalArgumentException("Data not downloaded completely");
            }

            byte[] responseByteArray = response.toByteArray();

            if (isGzip) {
                String encodingHeader;
                try {
                    encodingHeader = connection.getHeaderField("Content-Encoding");
                } catch (Exception e) {
                    encodingHeader = null;
                }
                // Decoding happens only when the header says gzip; a body marked gzip only by its
                // stream type is stored as read, with rawData left null.
                if (encodingHeader != null && encodingHeader.equals("gzip")) {
                    try {
                        // decompress catches IOException itself and returns null, so a corrupt
                        // gzip body leaves data null and rawData holding the received bytes.
                        byte[] decompressed = GzipUtils.decompress(responseByteArray);
                        result.rawData = responseByteArray;
                        responseByteArray = decompressed;
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                        }
                        // When decompress throws anything else, data and rawData both end up as
                        // the undecoded bytes.
                        result.rawData = responseByteArray;
                    }
                }
            }
            result.data = responseByteArray;
        } catch (Exception e) {
            if (connection != null) {
                connection.disconnect();
            }
            // e leaves this method unchanged, even a checked IOException, although download
            // declares no exceptions; callers that catch Exception receive it.
            throw sneakyThrow(e);
        }
        try {
            // Reached only on success, after the whole body is in memory.
            connection.disconnect();
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean checkConnectionWithToast(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only checks that an active network exists, not isConnected as isNetworkAvailable does,
        // so a network that is still connecting passes here.
        if (activeNetwork == null) {
            Toast.makeText(context, "Check Internet", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Needs both an active network and a connected state; no active network gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op at run time, so the original throwable leaves as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
