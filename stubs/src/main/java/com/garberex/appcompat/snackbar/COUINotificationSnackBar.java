// Stand-in for the vendor UI library's COUINotificationSnackBar (library not served): a bar with one action view (z0) whose listener is J0; c() hides it.
package com.garberex.appcompat.snackbar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class COUINotificationSnackBar extends FrameLayout {

    public View.OnClickListener J0;
    public View z0;

    public COUINotificationSnackBar(Context context) {
        super(context);
    }

    /** Hides the bar. */
    public void c() {
        setVisibility(GONE);
    }
}
