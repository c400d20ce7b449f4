/*
 * Focus listener whose kind picks both the host type and the reaction. With kind 0 the host is a
 * COUISearchBar, and the animatable layers of its layer drawable x are finished or cancelled. Any
 * other kind treats the host as a CountrySearchView and forwards the event to every listener in
 * its focusListeners.
 */
package app.searchview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.drawable.StateAnimatable;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.platform.account.country.ui.CountrySearchView;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object host;

    /**
     * The kind must match the class of searchBar, because onFocusChange casts host by kind and a
     * mismatch throws ClassCastException.
     */
    public FocusChangeDispatcher(ViewGroup searchBar, int i) {
        this.kind = i;
        this.host = searchBar;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                LayerDrawable layerDrawable = ((COUISearchBar) this.host).x;
                // Only layers that implement StateAnimatable are touched. Gaining focus finishes
                // their animation and losing focus cancels it.
                for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                    Drawable drawable = layerDrawable.getDrawable(i);
                    if (drawable instanceof StateAnimatable) {
                        if (hasFocus) {
                            ((StateAnimatable) drawable).finishAnimation();
                        } else {
                            ((StateAnimatable) drawable).cancelAnimation();
                        }
                    }
                }
                return;
            default:
                // Each listener gets the same view and focus flag, in the collection's iteration
                // order.
                for (View.OnFocusChangeListener listener : ((CountrySearchView) this.host).focusListeners) {
                    listener.onFocusChange(view, hasFocus);
                }
                return;
        }
    }
}
