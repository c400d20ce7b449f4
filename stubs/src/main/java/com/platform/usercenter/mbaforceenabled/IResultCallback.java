// Stand-in for the device's app-recovery service SDK (outside code): the result callback of MbaAgent.recover and OutsideApk.Builder.
package com.platform.usercenter.mbaforceenabled;

public interface IResultCallback {
    default void onLoading(int responseCode, String msg) {
    }

    default void onSuccess() {
    }

    default void onFail(int responseCode, String msg) {
    }

    default void err(int code, String msg) {
    }

    default void onOpenView() {
    }
}
