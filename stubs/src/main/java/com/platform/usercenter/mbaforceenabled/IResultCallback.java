// Stand-in for the device's app-recovery service SDK (outside code): the result callback of MbaAgent.recover.
package com.platform.usercenter.mbaforceenabled;

public interface IResultCallback {
    void onLoading(int responseCode, String msg);

    void onSuccess();

    void onFail(int responseCode, String msg);
}
