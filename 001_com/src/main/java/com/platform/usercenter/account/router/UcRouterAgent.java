/*
 * A process-wide holder for the IRouterService. getRouterService returns whatever was last passed
 * to setRouterService, or null before the first set, so callers must check for null.
 */
package com.platform.usercenter.account.router;

import com.platform.usercenter.account.router.interfaces.IRouterService;

/** Holds the app's router service, set once at start. */
public final class UcRouterAgent {

    private static final UcRouterAgent INSTANCE = new UcRouterAgent();

    private IRouterService mRouterService;

    private UcRouterAgent() {
    }

    public static UcRouterAgent getInstance() {
        return INSTANCE;
    }

    /**
     * A later call replaces the earlier service, and passing null clears it.
     */
    public void setRouterService(IRouterService routerService) {
        mRouterService = routerService;
    }

    public IRouterService getRouterService() {
        return mRouterService;
    }
}
