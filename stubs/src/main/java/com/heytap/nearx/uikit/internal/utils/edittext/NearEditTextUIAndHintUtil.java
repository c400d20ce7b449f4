// Stand-in for the vendor UI library's edit-text box and hint drawing state (not served anywhere); the dynamic UI parsers set its fields by name.
package com.heytap.nearx.uikit.internal.utils.edittext;

public class NearEditTextUIAndHintUtil {

    private int mRectModePaddingTop;
    private float mBoxCornerRadiusTopStart;
    private float mBoxCornerRadiusTopEnd;
    private float mBoxCornerRadiusBottomEnd;
    private float mBoxCornerRadiusBottomStart;
    private int mStrokeWidth;
    private int mStrokeWidthFocused;
    private boolean mEnableTopHint;

    public void setRequestPaddingTop(int padding) {
        mRectModePaddingTop = padding;
    }

    public void setEnableTopHint(boolean enable) {
        mEnableTopHint = enable;
    }
}
