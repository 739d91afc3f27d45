/*
 * Mutable table of extra request header names and values that download sets on its connection,
 * including after a redirect.
 */
package app.network;

import java.util.Hashtable;

public class RequestHeaders{
    public RequestHeaders(){
        headers = new Hashtable<String, String>();
    }

    public Hashtable<String, String> headers;
}
