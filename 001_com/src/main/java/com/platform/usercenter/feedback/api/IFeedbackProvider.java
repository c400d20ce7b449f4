/*
 * Declares an ARouter provider for opening feedback from an activity with a key; the default init
 * is empty, so implementers supply only openFeedback2.
 */
package com.platform.usercenter.feedback.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFeedbackProvider extends IProvider {

    @Override
    default void init(Context context) {
    }

    void openFeedback2(Activity activity, String key);
}
