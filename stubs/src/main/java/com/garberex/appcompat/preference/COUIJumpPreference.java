// Stand-in for the vendor UI library's COUIJumpPreference (library not served): a COUIPreference with an assignment text.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUIJumpPreference extends COUIPreference {

    private CharSequence assignment;

    // The vendor library's shrunk name for the jump preference's icon style.
    public int W0;

    public COUIJumpPreference(Context context) {
        super(context);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAssignment(CharSequence assignment) {
        this.assignment = assignment;
        // shown as the secondary text is, at the row's end
        R(assignment);
    }

    public CharSequence getAssignment() {
        return assignment;
    }

    public void setJump(int drawableRes) {
    }

    public void showEndRedDot() {
    }
}
