// Stand-in for the vendor UI library's COUIRoundImageView (library not served): a plain AppCompatImageView.
package com.garberex.appcompat.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class COUIRoundImageView extends AppCompatImageView {

    public COUIRoundImageView(Context context) {
        super(context);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
    }

    public void setHasBorder(boolean hasBorder) {
    }

    public void setBorderRectRadius(int radius) {
    }
}
