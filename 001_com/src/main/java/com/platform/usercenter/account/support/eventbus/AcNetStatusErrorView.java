package com.platform.usercenter.account.support.eventbus;

import android.content.Context;
import android.util.AttributeSet;

import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;

/**
 * The loading / network-error / empty view under the name the account screens and layouts use.
 */
public class AcNetStatusErrorView extends UwsNetStatusErrorView {

    public AcNetStatusErrorView(Context context) {
        super(context);
    }

    public AcNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
