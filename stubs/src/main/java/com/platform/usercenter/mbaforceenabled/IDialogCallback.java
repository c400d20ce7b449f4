// Stand-in for the device's force-enable SDK (outside code): the caller's own dialog for a disabled app.
package com.platform.usercenter.mbaforceenabled;

public interface IDialogCallback {
    void onDialog();
}
