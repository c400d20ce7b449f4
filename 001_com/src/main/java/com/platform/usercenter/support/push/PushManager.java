/*
 * One shared IPush that forwards getRegisterID and initMcs to the implementation registered at the
 * ARouter path "/export/pushHelper"; when no delegate is set, calls return an empty ID or do
 * nothing.
 */
package com.platform.usercenter.support.push;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.push.IPush;

@Deprecated
public class PushManager implements IPush {
    private PushManager() {
        // The lookup runs once, when SingletonHolder loads on the first getInstance call; a routed
        // object that is not an IPush makes the cast throw ClassCastException.
        Object provider = ARouter.getInstance().build("/export/pushHelper").navigation();
        setInstall((IPush) provider);
    }

    public static PushManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static PushManager INSTANCE = new PushManager();
    }


    private IPush install;

    private boolean existInstall() {
        return (install != null);
    }


    @Override
    public String getRegisterID() {
        if (!existInstall()) {
            return "";
        }
        return install.getRegisterID();
    }

    @Override
    public void initMcs(Context context) {
        if (!existInstall()) {
            return;
        }
        install.initMcs(context);
    }

    /**
     * Replacing the delegate, even with null, changes behaviour for every holder of the singleton.
     */
    public void setInstall(IPush install) {
        this.install = install;
    }
}
