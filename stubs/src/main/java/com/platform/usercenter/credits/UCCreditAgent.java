// Stand-in for the credits SDK's entry point (SDK not in the tree): keeps the preload switch, preloads nothing.
package com.platform.usercenter.credits;

public final class UCCreditAgent {

    private static boolean preloadEnable;

    private UCCreditAgent() {
    }

    public static void refreshPreload() {
    }

    public static void setPreloadEnable(boolean enable) {
        preloadEnable = enable;
    }
}
