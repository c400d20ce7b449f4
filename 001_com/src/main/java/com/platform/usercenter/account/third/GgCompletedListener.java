package com.platform.usercenter.account.third;

import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.basic.core.mvvm.Resource;

/** Told when a smart lock request or save is done. */
public interface GgCompletedListener {
    void onCompleted(Resource<GugeSmartLockBean> resource);
}
