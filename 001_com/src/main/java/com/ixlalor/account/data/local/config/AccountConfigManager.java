package com.ixlalor.account.data.local.config;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.data.entity.RequestEntity;
import com.ixlalor.account.util.AccountUtils;

import java.util.Locale;

/**
 * The sign-in request in progress (who asked for it, with what binding data) and the account's
 * standing settings: the accepted agreement and the membership of the signed-in account.
 */
public class AccountConfigManager {
    private static final AccountConfigManager INSTANCE = new AccountConfigManager();
    private static final String KEY_AGREEMENT = "account_agreement_accepted";
    private static final String KEY_MEMBER = "member";

    private String[] bindInfo;
    private String[] extraArgs;
    private String packageName;
    private String requestFrom;

    public static AccountConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the signed-in account is marked as a member in the system account store.
     */
    public boolean isMember() {
        Context context = AccountApplication.getAppContext();
        Account[] accounts = AccountManager.get(context).getAccountsByType(AccountUtils.ACCOUNT_TYPE);
        return accounts.length > 0 && "1".equals(AccountManager.get(context).getUserData(accounts[0], KEY_MEMBER));
    }

    public boolean isAgreementAccepted() {
        return PreferenceManager.getDefaultSharedPreferences(AccountApplication.getAppContext())
                .getBoolean(KEY_AGREEMENT, false);
    }

    public void setBindInfo(String[] bindInfo) {
        this.bindInfo = bindInfo;
    }

    public String[] getBindInfo() {
        return bindInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    /**
     * The sign-in request in progress as the server is sent it: the app that asked and where from.
     */
    public RequestEntity getCurrentConfig() {
        return new RequestEntity(packageName, requestFrom);
    }

    /**
     * The signed-in account's region: its stored country, else the device's.
     */
    public String getRegion() {
        String country = AccountUtils.getStoredValue(AccountApplication.getAppContext(), "country");
        return country != null ? country : Locale.getDefault().getCountry();
    }

    /**
     * The SDK version of the app that asked for the sign-in (none recorded).
     */
    public String getSdkVersion() {
        return "";
    }

    /**
     * The token of the signed-in account (null when signed out).
     */
    public String getToken() {
        Context context = AccountApplication.getAppContext();
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(AccountUtils.ACCOUNT_TYPE);
        return accounts.length > 0 ? am.peekAuthToken(accounts[0], AccountUtils.ACCOUNT_TYPE) : null;
    }

    /**
     * The app key of the app that asked for the sign-in (none recorded).
     */
    public String getAppKey() {
        return "";
    }

    /**
     * The extra arguments of the app that asked for the sign-in (none: an empty array).
     */
    public void setExtraArgs(String[] extraArgs) {
        this.extraArgs = extraArgs;
    }

    public String[] getExtraArgs() {
        return extraArgs;
    }
}
