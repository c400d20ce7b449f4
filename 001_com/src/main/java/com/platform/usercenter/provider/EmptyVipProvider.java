/*
 * Implements IVipProvider with no behaviour: every method body is empty, so nothing is
 * initialised, loaded or cleared.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.platform.usercenter.components.provider.IVipProvider;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.FirstServiceGroupsBean;
import com.platform.usercenter.components.proxy.entity.VipInfo;

public class EmptyVipProvider implements IVipProvider {
    @Override
    public void init(Context context) {

    }

    /**
     * Neither load method calls its callback, so a caller waiting on it gets no result and no
     * error.
     */
    @Override
    public void loadVipInfo(String ssoid, Callback<VipInfo, String> callback) {
    }

    @Override
    public void clearVipCache() {

    }

    @Override
    public void loadFirstServiceGroups(String ssoid, Callback<FirstServiceGroupsBean, String> callback) {
    }

    @Override
    public void clearServiceCache() {

    }
}
