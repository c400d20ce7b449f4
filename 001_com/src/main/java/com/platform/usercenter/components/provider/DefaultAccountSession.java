package com.platform.usercenter.components.provider;

import android.app.Activity;
import android.content.Context;

import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;

import java.lang.ref.WeakReference;

import app.env.PackageUtils;
import app.install.CloudPackages;

/**
 * The account session of the member pages: the signed-in account read from the account database.
 * Sign-out keeps the account's local data (clean is false); the logout page the listener opens
 * does the rest.
 */
public class DefaultAccountSession implements IAccountProvider.AccountSession {

    private static final DefaultAccountSession INSTANCE = new DefaultAccountSession();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private IAccountProvider.AccountListener listener;
    private NewDBAccountEntity account;

    public static DefaultAccountSession getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        refresh();
    }

    @Override
    public void setAccountListener(IAccountProvider.AccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void logout() {
        refresh();
        if (listener == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (account == null || activity == null || activity.isFinishing()) {
            listener.onCancel();
            return;
        }
        listener.onLogout(false);
    }

    @Override
    public void refresh() {
        account = NewDBHandlerHelper.getDefaultAccount();
    }

    /** The cloud service is offered when the cloud app is installed. */
    @Override
    public boolean isCloudServiceAvailable(Context context) {
        return context != null && PackageUtils.isPackageInstalled(context, CloudPackages.cloudPackage);
    }
}
