/*
 * ARouter provider contract for an oversea operation: it supplies an Intent or Bundle to launch
 * it, starts it, reports events and tells per openId whether it is supported.
 */
package com.platform.account.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;

public interface IDiffOverseaOpProvider extends IProvider {

    Intent getOverseaOpIntent(AcSourceInfo acSourceInfo);

    void startOverseaOp(Context context);

    /**
     * The result comes back as LiveData of a Resource wrapping a String, tied to the given
     * activity.
     */
    LiveData<Resource<String>> getOverseaOpResult(FragmentActivity activity, String openId);

    Bundle getOverseaOpBundle(Context context);

    void reportOverseaOp(String openId, String eventId, String eventName);

    boolean isOverseaOpSupported(String openId);
}
