package com.platform.usercenter.support.permission;

import android.app.Activity;

import com.platform.usercenter.newcommon.dialog.AccountEventListener;

import java.lang.ref.WeakReference;

/**
 * The permission-denied dialog of the member web pages. A page that loads signed in names itself
 * (and the app that opened it) with prepare; a later denial without an activity at hand is shown
 * over that page.
 */
public final class PermissionDialogHelper {

    private static final PermissionDialogHelper INSTANCE = new PermissionDialogHelper();

    private WeakReference<Activity> hostRef = new WeakReference<>(null);
    private String clientPackage;
    private com.platform.usercenter.newcommon.event.AccountEventListener listener;

    private PermissionDialogHelper() {
    }

    public static PermissionDialogHelper getInstance() {
        return INSTANCE;
    }

    public void prepare(Activity host, String clientPackage) {
        this.hostRef = new WeakReference<>(host);
        this.clientPackage = clientPackage;
    }

    /** The app's handler of permission events, installed by the application at start. */
    public void setListener(com.platform.usercenter.newcommon.event.AccountEventListener listener) {
        this.listener = listener;
    }

    /** The app that opened the page named by the last prepare. */
    public String getClientPackage() {
        return clientPackage;
    }

    public void showDeniedDialog(Activity activity, PermissionCancelCallback cancelCallback, String permission) {
        Activity host = activity != null ? activity : hostRef.get();
        AccountEventListener.showPermissionDeniedDialog(host, cancelCallback, permission);
    }
}
