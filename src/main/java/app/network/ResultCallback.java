/*
 * Outcomes of sendRequest: the response body, a request or token failure, or no network.
 */
package app.network;

public interface ResultCallback {
    void onSuccess(String result);
    void onFailure();
    void onCancelled();
}
