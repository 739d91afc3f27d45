// Stand-in for the Places SDK's TypeFilter.
package com.google.android.libraries.places.api.model;

/**
 * The SDK's enum has more values than REGIONS.
 */
public enum TypeFilter {
    REGIONS
}
