// Stand-in for the vendor UI library's text helper (library not served): the font scale is not limited, bold is drawn as fake bold.
package com.jalrovik.s3;

import android.widget.TextView;

public class a_2 {

    /** The text size for the given font scale, at most of the given level; here the size is kept unchanged. */
    public static float e(float textSize, float scale, int level) {
        return textSize;
    }

    /** Draws the text bold or medium weight. */
    public static void b(TextView textView, boolean bold) {
        textView.getPaint().setFakeBoldText(bold);
    }
}
