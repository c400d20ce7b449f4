package com.platform.usercenter.account.support.webview;

/**
 * A screen that shows a loading dialog while a request runs.
 */
public interface IProcessStatus {
    void showLoadingDialog(boolean cancelable, int msgResId);

    void hideLoadingDialog();

    void clientFailStatus(int errType);
}
