// Stand-in for the Places SDK's FindAutocompletePredictionsRequest and its builder.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;

public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final String country;

    private FindAutocompletePredictionsRequest(String query, String country) {
        this.query = query;
        this.country = country;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getQuery() {
        return query;
    }

    public String getCountry() {
        return country;
    }

    public static final class Builder {
        private String query;
        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        /** Every gazetteer place is a region (see PlacesClient), so the filter keeps them all. */
        public Builder setTypeFilter(TypeFilter typeFilter) {
            // The argument is dropped here, while the SDK's request keeps it and narrows the
            // predictions by it.
            return this;
        }

        /** The token groups a user's queries for billing; the stand-in bills nothing. */
        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, country);
        }
    }
}
