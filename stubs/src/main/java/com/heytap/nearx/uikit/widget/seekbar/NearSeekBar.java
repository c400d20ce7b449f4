// Stand-in for the vendor UI library's NearSeekBar widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NearSeekBar extends View {

    public NearSeekBar(Context context) {
        super(context);
    }

    public NearSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
