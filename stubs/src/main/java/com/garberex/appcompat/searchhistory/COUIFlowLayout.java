// Stand-in for the vendor UI library's COUIFlowLayout (library not served): a chip layout that folds and expands, with the library's shrunk member names.
package com.garberex.appcompat.searchhistory;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class COUIFlowLayout extends FrameLayout {

    /** Told which entity a tapped chip stands for. */
    public interface c_2 {
        void a(Object entity);
    }

    /** The entity of each chip, by the chip's view id. */
    public final HashMap<Integer, Object> c0 = new HashMap<>();
    /** Running fold/expand animators. */
    public final ArrayList<Animator> e0 = new ArrayList<>();
    /** Alpha of the fold button, -1 when unset. */
    public float l0 = -1f;
    /** Alpha of the expand button, -1 when unset. */
    public float m0 = -1f;
    /** Told when the fold/expand button is clicked. */
    public View.OnClickListener o0;
    private boolean expanded;

    public COUIFlowLayout(Context context) {
        super(context);
    }

    /** Whether the layout is expanded. */
    public boolean e() {
        return expanded;
    }

    /** Switches between folded and expanded. */
    public void f() {
        expanded = !expanded;
        requestLayout();
    }
}
