/*
 * Contract for a routed service that opens feedback for a given business package; init does
 * nothing by default, so implementers need not override it.
 */
package com.platform.usercenter.account.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFeedbackProvider extends IProvider {

    @Override
    default void init(Context context) {
    }

    /**
     * 打开反馈
     *
     * @param activity 上下文
     * @param pkg      业务包名
     */
    void openFeedback(Activity activity, String pkg);
}
