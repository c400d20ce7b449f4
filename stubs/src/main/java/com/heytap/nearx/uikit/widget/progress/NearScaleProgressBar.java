// Stand-in for the vendor UI library's NearScaleProgressBar widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NearScaleProgressBar extends View {

    public NearScaleProgressBar(Context context) {
        super(context);
    }

    public NearScaleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
