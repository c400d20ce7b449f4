// Stand-in for the vendor UI library's COUICardSingleInputView (library not served): a COUIInputView with an error text.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class COUICardSingleInputView extends COUIInputView {

    private boolean enableError;

    public COUICardSingleInputView(Context context) {
        super(context);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public void setEnableError(boolean enableError) {
        this.enableError = enableError;
        if (!enableError) {
            getEditText().setError(null);
        }
    }

    public void setErrorText(CharSequence error) {
        if (enableError) {
            getEditText().setError(error);
        }
    }
}
