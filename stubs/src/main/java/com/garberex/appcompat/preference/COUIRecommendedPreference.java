// Stand-in for the vendor UI library's recommended-items preference (library not served): a plain Preference.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class COUIRecommendedPreference extends Preference {

    public COUIRecommendedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class RecommendedItem {
    }

    public static class RecommendedAdapter {
    }
}
