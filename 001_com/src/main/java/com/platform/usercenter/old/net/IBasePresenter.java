/*
 * Presenter contract with a single onDestroy teardown call.
 */
package com.platform.usercenter.old.net;

public interface IBasePresenter {
    void onDestroy();
}
