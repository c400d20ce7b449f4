package com.platform.usercenter.account.router.wrapper;

import android.content.Context;

import com.platform.usercenter.account.router.UcRouterAgent;
import com.platform.usercenter.account.router.interfaces.IRouterService;

/** Opens a store (oaps) link through the router service that the app set; without one, nothing opens. */
public final class RouterOapsWrapper {

    private RouterOapsWrapper() {
    }

    public static void openOaps(Context context, String url) {
        IRouterService service = UcRouterAgent.getInstance().getRouterService();
        if (service != null) {
            service.openOaps(context, url);
        }
    }
}
