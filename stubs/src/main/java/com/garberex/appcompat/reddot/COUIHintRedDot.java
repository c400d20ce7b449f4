// Stand-in for the vendor UI library's COUIHintRedDot (library not served): a plain View.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {

    public COUIHintRedDot(Context context) {
        super(context);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointMode(int mode) {
    }

    public void setPointNumber(int number) {
    }
}
