// Stand-in for the vendor UI library's COUILockScreenPwdInputLayout (library not served): a lock-screen password field (n0) that enables its confirm action through z() and passes text changes to q0.
package com.garberex.appcompat.input;

import android.content.Context;
import android.widget.FrameLayout;

import com.garberex.appcompat.edittext.COUIInputView;

public class COUILockScreenPwdInputLayout extends FrameLayout {

    public final COUIInputView n0;
    public COUIInputView.g_2 q0;
    private boolean confirmEnabled;

    public COUILockScreenPwdInputLayout(Context context) {
        super(context);
        n0 = new COUIInputView(context);
        addView(n0);
    }

    /** Enables or disables the confirm action. */
    public void z(boolean enabled) {
        confirmEnabled = enabled;
    }
}
