package com.platform.usercenter.vip.webview;

/**
 * A member web page inside the member home (VipMainActivity): it is offered the back press first.
 */
public interface VipWebContract {

    /** true when the page took the back press (went back in its own history). */
    boolean onBackPressed();
}
