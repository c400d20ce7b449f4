// Stand-in for the vendor UI library's NearRoundImageView widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class NearRoundImageView extends AppCompatImageView {

    private int mBorderRectRadius;
    private boolean mHasBorder;
    private boolean mHasDefaultPic;
    private int mType;

    public NearRoundImageView(Context context) {
        super(context);
    }

    public NearRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderRectRadius(int value) {
        mBorderRectRadius = value;
    }

    public void setHasBorder(boolean value) {
        mHasBorder = value;
    }

    public void setHasDefaultPic(boolean value) {
        mHasDefaultPic = value;
    }

    public void setType(int value) {
        mType = value;
    }
}
