// Stand-in for the Places SDK's AutocompleteActivity: the result code of a failed autocomplete.
package com.google.android.libraries.places.widget;

/**
 * A plain class here, not an Activity as in the SDK.
 */
public class AutocompleteActivity {
    public static final int RESULT_ERROR = 2;
}
