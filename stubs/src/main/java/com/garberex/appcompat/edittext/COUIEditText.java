// Stand-in for the vendor UI library's COUIEditText (library not served): an AppCompatEditText.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class COUIEditText extends AppCompatEditText {

    public COUIEditText(Context context) {
        super(context);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopHint(CharSequence hint) {
        setHint(hint);
    }

    public void setFastDeletable(boolean deletable) {
    }

    public void setEditTextDeleteIconNormal(android.graphics.drawable.Drawable icon) {
    }

    /** The vendor library's obfuscated member that the callers invoke after setText; the stand-in does nothing. */
    public void I(boolean flag) {
    }

    /** The vendor library's obfuscated member that the callers invoke after setFastDeletable; the stand-in does nothing. */
    public void k(boolean first, boolean second) {
    }

    public String getCouiEditTexttNoEllipsisText() {
        return getText() == null ? "" : getText().toString();
    }
}
