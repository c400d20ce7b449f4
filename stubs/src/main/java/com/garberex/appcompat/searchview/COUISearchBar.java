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

    // The bar's style: 0 fades the icons and the hint, 1 also moves the background fraction.
    public int l1;
    // The two icons, the hint text and the horizontal offset the hint slides by.
    public android.widget.ImageView j0;
    public android.widget.ImageView k0;
    public android.widget.TextView e0;
    public float a1;
    // The background whose filled fraction follows the animation, and the alpha of the style-0 fade.
    public FractionDrawable c = new FractionDrawable();
    public float e1 = 1.0f;

    /** The bar's layout direction (1 is right to left). */
    public static int a(COUISearchBar bar) {
        return bar.getLayoutDirection();
    }

    /** A background drawable that is filled to a fraction. */
    public static class FractionDrawable extends android.graphics.drawable.ColorDrawable {
        public float fraction;
    }

    // The buttons shown while the text is empty (h0, i0) and the clear button shown with text (l0).
    public android.widget.ImageView h0;
    public android.widget.ImageView i0;
    public android.widget.ImageView l0;
    // The clear button's drawable and the size of the bar's buttons.
    public int c1;
    public int N0;

    /** Shows or hides a button of the bar; a missing button is skipped. */
    public static void b(COUISearchBar bar, android.view.View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** A button showing the drawable, with the given padding. */
    public android.widget.ImageView f(Drawable drawable, boolean clickable, boolean focusable, int padding) {
        android.widget.ImageView button = new android.widget.ImageView(getContext());
        button.setImageDrawable(drawable);
        button.setClickable(clickable);
        button.setFocusable(focusable);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Adds the button to the bar at the given size. */
    public void e(android.view.View button, Drawable drawable, int size) {
        addView(button, new LinearLayout.LayoutParams(size, size));
    }

    /** The bar's animation owner. */
    public static class a_2 {
        public final COUISearchBar this$0;

        public a_2(COUISearchBar bar) {
            this.this$0 = bar;
        }
    }
}
