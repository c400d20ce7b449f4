// Stand-in for the vendor UI library's COUIHintAnimationLayout (library not served): a search field whose hint cycles through a list on two hint views.
package com.garberex.appcompat.searchview;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class COUIHintAnimationLayout extends FrameLayout {
    // The hints to cycle through and the index of the one shown.
    public final List<String> c = new ArrayList<>();
    public int d;
    // The text input and the two hint views; y_3 is the hint view now shown.
    public EditText j0;
    public TextView u;
    public TextView x;
    public TextView y_3;
    // The hint to show next.
    public CharSequence c0;
    // Whether the hints are cycling, and whether a restart waits for the running animation.
    public boolean l0;
    public boolean n0;
    // The animators of the outgoing and incoming hint views.
    public Animator d0;
    public Animator e0;
    // The task that moves to the next hint.
    public Runnable q;

    public COUIHintAnimationLayout(Context context) {
        this(context, null);
    }

    public COUIHintAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        j0 = new EditText(context);
        u = new TextView(context);
        x = new TextView(context);
        x.setVisibility(GONE);
        y_3 = u;
        addView(j0);
        addView(u);
        addView(x);
    }

    /** The hint view that comes in next: the one not shown now. */
    public static TextView a(COUIHintAnimationLayout layout) {
        return layout.y_3 == layout.u ? layout.x : layout.u;
    }

    /** Shows the hint on the incoming view and hides the outgoing one. */
    public static void b(COUIHintAnimationLayout layout, String hint) {
        layout.c0 = hint;
        TextView incoming = a(layout);
        incoming.setText(hint);
        incoming.setVisibility(VISIBLE);
        layout.y_3.setVisibility(GONE);
        layout.y_3 = incoming;
    }

    /** (Re)starts the hint cycle. */
    public void c() {
        if (q != null) {
            removeCallbacks(q);
            postDelayed(q, 3000);
        }
        l0 = true;
    }
}
