package com.platform.usercenter.webview;

/**
 * What FragmentSecurityWebViewLoading asks of the activity that hosts it.
 */
public interface IActivitySecurityWebLoadingCallback {

    void onSetResult();

    void onJumpToNetworkSetting();

    void onBindMobileSuccess(String token);

    void onSendBindCancelResult();
}
