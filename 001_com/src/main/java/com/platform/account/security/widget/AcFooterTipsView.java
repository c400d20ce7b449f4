/*
 * Wraps the tip item layout in a FrameLayout; both constructors inflate it into the view itself,
 * so the tip text and dot children can be found on the instance right after construction.
 */
package com.platform.account.security.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixlalor.account.R;

public class AcFooterTipsView extends FrameLayout {

    public AcFooterTipsView(Context context) {
        super(context);
        View.inflate(context, R.layout.ac_layout_activity_userinfo_security_fingerprintlockscreen_footer_item, this);
    }

    public AcFooterTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.ac_layout_activity_userinfo_security_fingerprintlockscreen_footer_item, this);
    }
}
