/*
 * Single-method callback interface that hands one int result to whoever implements it.
 */
package app.callback;

public interface ResultCallback {
    void onResult(int result);
}
