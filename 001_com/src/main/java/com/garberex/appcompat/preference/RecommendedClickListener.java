/*
 * Click listener bound to one RecommendedItem; on click it only checks that the item is non-null
 * and throws NullPointerException if it is null.
 */
package com.garberex.appcompat.preference;

import android.view.View;

import java.util.Objects;

/**
 * A class to listener the on clicked of the view
 *
 */
public class RecommendedClickListener implements View.OnClickListener {
    public final COUIRecommendedPreference.RecommendedItem target;
    public RecommendedClickListener(COUIRecommendedPreference.RecommendedAdapter recommendedPreference,
                                    COUIRecommendedPreference.RecommendedItem target) {
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        Objects.requireNonNull(target);
    }
}
