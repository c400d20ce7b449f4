// Stand-in for the vendor UI library's NearDiscreteSeekBar widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NearDiscreteSeekBar extends View {

    private int mNumber;

    public NearDiscreteSeekBar(Context context) {
        super(context);
    }

    public NearDiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int value) {
        mNumber = value;
    }
}
