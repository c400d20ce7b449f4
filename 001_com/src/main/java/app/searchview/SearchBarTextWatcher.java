/*
 * Text watcher that swaps the search bar's buttons as its text changes. beforeTextChanged creates
 * the l0 button on first use, and afterTextChanged shows h0 and i0 for empty text or l0 for any
 * text. Android calls beforeTextChanged before afterTextChanged on every edit, so l0 already
 * exists when it is toggled, provided its drawable loaded.
 */
package app.searchview;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import account.tasks.ServerHostSources;

import com.garberex.appcompat.searchview.COUISearchBar;

public class SearchBarTextWatcher implements TextWatcher {

    public final COUISearchBar searchBar;

    public SearchBarTextWatcher(COUISearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty treats null and zero-length text alike, so clearing the field brings
        // back h0 and i0 and hides l0.
        if (TextUtils.isEmpty(editable)) {
            COUISearchBar.b(searchBar, searchBar.h0, true);
            COUISearchBar.b(searchBar, searchBar.i0, true);
            COUISearchBar.b(searchBar, searchBar.l0, false);
        } else {
            COUISearchBar.b(searchBar, searchBar.h0, false);
            COUISearchBar.b(searchBar, searchBar.i0, false);
            COUISearchBar.b(searchBar, searchBar.l0, true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Lazily creates the hidden button that is shown once text is entered
        if (searchBar.l0 == null) {
            Resources resources = searchBar.getResources();
            int drawableRes = searchBar.c1;
            Resources.Theme theme = searchBar.getContext().getTheme();
            ThreadLocal<TypedValue> threadLocal = ServerHostSources.typedValueCache;
            // The drawable is resource c1 resolved against the current theme. If it is null, l0
            // stays null and the next edit tries again.
            Drawable drawable = ServerHostSources.DrawableLoader.getDrawable(resources, drawableRes, theme);
            if (drawable != null) {
                // The assignment runs while the arguments are evaluated, so the view from f is
                // stored in l0 before e receives it. f gets half of N0 and e gets the full N0.
                searchBar.e(searchBar.l0 = searchBar.f(drawable, true, true, searchBar.N0 / 2), drawable, searchBar.N0);
                View view = searchBar.l0;
                if (view != null) {
                    // Starts hidden until afterTextChanged sees non-empty text.
                    view.setVisibility(View.GONE);
                }
                searchBar.l0.setOnClickListener(new com.garberex.appcompat.searchhistory.SharedClickListener(searchBar, 1));
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
