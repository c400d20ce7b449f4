/*
 * Contract for an ARouter-provided location service that can be initialised, given a completion
 * listener, started when needed and stopped.
 */
package com.platform.usercenter.support.location;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public interface IUcLocation extends IProvider {
    @Override
    void init(Context context);

    void setLocationCompleteListener(LocationCompletedListener listener);

    void startLocationIfNeed(Context context);

    void stopLocation();
}
