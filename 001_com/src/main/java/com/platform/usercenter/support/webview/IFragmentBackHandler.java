package com.platform.usercenter.support.webview;

/**
 * A fragment that may take the back press before its activity does.
 */
public interface IFragmentBackHandler {

    /**
     * @return true when the fragment handled the back press
     */
    boolean onBackPressed();
}
