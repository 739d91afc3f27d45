// Stand-in for the Places SDK's AutocompletePrediction: a place whose name or address matched the
// query; the texts come with the given style on the matched parts, as the library's do.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String fullText;
    private final String[] queryWords;

    /**
     * Public constructor; the library builds predictions with AutocompletePrediction.builder
     * instead.
     */
    public AutocompletePrediction(String placeId, String primaryText, String fullText, String[] queryWords) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.fullText = fullText;
        this.queryWords = queryWords;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return styled(primaryText, style);
    }

    public SpannableString getFullText(CharacterStyle style) {
        return styled(fullText, style);
    }

    /** Styles, for each query word, the first word of text that starts with it. */
    private SpannableString styled(String text, CharacterStyle style) {
        SpannableString out = new SpannableString(text);
        if (style == null) {
            return out;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : queryWords) {
            int at = lower.indexOf(word);
            while (at > 0 && Character.isLetterOrDigit(lower.charAt(at - 1))) {
                at = lower.indexOf(word, at + 1);
            }
            if (at >= 0) {
                out.setSpan(CharacterStyle.wrap(style), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }
}
