// Stand-in for the vendor UI library's COUISearchBar (library not served): a layout that keeps its background layers.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class COUISearchBar extends LinearLayout {

    // The layers of the search bar's background.
    public LayerDrawable x = new LayerDrawable(new Drawable[0]);

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private EditText searchEditText;

    /** The search text input. */
    public EditText getSearchEditText() {
        if (searchEditText == null) {
            searchEditText = new EditText(getContext());
            addView(searchEditText);
        }
        return searchEditText;
    }
}
