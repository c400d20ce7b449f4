/*
 * Android account authenticator that the AccountManager framework calls to add an account or fetch
 * a token. addAccount works out which app the request is for, checks that claim against the
 * caller's uid, and returns a Bundle holding an Intent for a login, authorization or user-info
 * screen chosen by login state and request source. getAuthToken answers with a token cached in
 * AccountManager, or falls back to an older stored token plus profile fields read through
 * ICoreProvider. Both methods overwrite the shared mPackageName field and look up mCoreProvider
 * themselves, so neither relies on the other having run first. The remaining callbacks return
 * fixed values or null, or throw.
 */
package com.platform.account.op.sdk.accountmanager;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import activitymgr.ActivityHelper;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.op.sdk.OpHeyTapAuthActivity;
import com.platform.account.op.utils.AccountManagerUtil;
import com.platform.account.signin.entity.AcLoginExtra;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;

public class Authenticator extends AbstractAccountAuthenticator {

    private static final String TAG = "Authenticator";
    /**
     * Package the current request is attributed to. It is overwritten at the start of addAccount
     * and getAuthToken, so it only reflects the latest call.
     */
    private String mPackageName;
    private final Context mContext;
    /**
     * Looked up from BizAgent inside addAccount and getAuthToken rather than in the constructor.
     */
    private ICoreProvider mCoreProvider;
    private Application mAccountApplication;

    public Authenticator(Context context, Application application) {
        super(context);
        this.mContext = context;
        this.mAccountApplication = application;
    }

    /**
     * Returns an empty Bundle when the target screen or the sign-in provider cannot be resolved,
     * and otherwise one carrying KEY_INTENT. extra_activity_action is set only on the SDK
     * request-source path.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
            String[] requiredFeatures, Bundle options) {
        AccountLogUtil.i(TAG, "Authenticator addAccount()");
        try {
            // A ComponentException is only logged. mCoreProvider then keeps its previous value,
            // which is null on a first call, and the isLogin checks below read it.
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            AccountLogUtil.e(e);
        }

        final Bundle bundle = new Bundle();
        // options is dereferenced without a check, so it must be non-null.
        mPackageName = options.getString("extra_package_name");
        String requestFrom = options.getString("extra_request_from");
        String androidPackageName = options.getString("androidPackageName", mContext.getPackageName());
        // -1 is passed when the caller uid is absent from options.
        String[] callerPackages = mContext.getPackageManager().getPackagesForUid(options.getInt(AccountManager.KEY_CALLER_UID, -1));
        // A claimed extra_package_name is dropped unless the calling uid owns it. For example, a
        // request naming package A from a uid whose packages are only [B] resets mPackageName to
        // null and falls through to androidPackageName.
        if (!TextUtils.isEmpty(mPackageName) && (callerPackages == null || !Arrays.asList(callerPackages).contains(mPackageName))) {
            mPackageName = null;
        }

        // androidPackageName already defaults to this app's package when the key is absent. An
        // explicit empty value also maps to this app, the literal "android" maps to the settings
        // package, and any other value is used as it is.
        if (TextUtils.isEmpty(mPackageName)) {
            if (TextUtils.isEmpty(androidPackageName)) {
                mPackageName = mContext.getPackageName();
            } else if (androidPackageName.equals("android")) {
                mPackageName = "com.android.settings";
            } else {
                mPackageName = androidPackageName;
            }
        }

        AccountLogUtil.i(TAG, "packageName = " + mPackageName + ",requestFrom=" + requestFrom);
        // Only the resolved package and its version code are filled in; the first two constructor
        // arguments are empty.
        AppInfo appInfo = new AppInfo("", "", mPackageName, AppInfoUtil.getVersionCode(mContext, mPackageName));

        // The code treats a null from either lookup as "no screen", skipping the whole block so
        // the empty bundle is returned.
        Class targetActivity = ActivityHelper.getActivityClassByPath("/user_info/home");
        IAcSignInProvider acSignInProvider = (IAcSignInProvider) ARouter.getInstance()
                .build("/sign_in/provider").navigation();
        if (targetActivity != null && acSignInProvider != null) {
            Intent intent = null;
            // Requests attributed to the settings package always open the user-info screen,
            // regardless of login state.
            if ("com.android.settings".equals(mPackageName)) {
                AccountLogUtil.i(TAG, "from settings sdk start detail");
                intent = new Intent(mContext, targetActivity);
                intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(mContext, appInfo));
                intent.putExtra("extra_activity_from_outapp_key", true);
            } else if ("nearme_sdk".equalsIgnoreCase(requestFrom)) {
                // When the user is signed out, the sign-in provider builds a login intent carrying
                // the caller's package and version name, and the result is tagged with the "login"
                // action.
                if (!mCoreProvider.isLogin()) {
                    AccountLogUtil.i(TAG, "from nearme sdk start login");
                    intent = acSignInProvider.getSourceLoginIntent(new AcLoginExtra.SourceExtra(
                            appInfo.getPackageName(), AppInfoUtil.getVersionName(mContext, appInfo.getPackageName()),
                            appInfo.getBizAppId(), appInfo.getBizAppKey(), appInfo.getBizTraceId()));
                    bundle.putString("extra_activity_action", "login");

                } else {
                    // When the user is signed in but the AccountManagerUtil helper returns no
                    // token, the authorization screen opens for this package first. With a token,
                    // the user-info screen opens instead.
                    if (TextUtils.isEmpty(AccountManagerUtil.getHeyTapToken(mContext))) {
                        AccountLogUtil.i(TAG, "from nearme sdk start auth");
                        intent = new Intent(mContext, OpHeyTapAuthActivity.class);
                        intent.putExtra("extra_package_name",mPackageName);
                        bundle.putString("extra_activity_action",
                                "opauth");
                    } else {
                        AccountLogUtil.i(TAG, "from nearme sdk start detail");
                        intent = new Intent(mContext, targetActivity);
                        intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(mContext, appInfo));
                        intent.putExtra("extra_activity_from_outapp_key", true);
                        bundle.putString("extra_activity_action",
                                "usercenter");
                    }
                }
            } else {
                // Any other source gets the login screen when signed out and the user-info screen
                // when signed in, and no extra_activity_action is put in the result.
                if (!mCoreProvider.isLogin()) {
                    AccountLogUtil.i(TAG, "from owner sdk start login");
                    intent = acSignInProvider.getSourceLoginIntent(new AcLoginExtra.SourceExtra(
                            appInfo.getPackageName(), AppInfoUtil.getVersionName(mContext, appInfo.getPackageName()),
                            appInfo.getBizAppId(), appInfo.getBizAppKey(), appInfo.getBizTraceId()));
                } else {
                    AccountLogUtil.i(TAG, "from owner sdk start detail");
                    intent = new Intent(mContext, targetActivity);
                }
                // Both outcomes of this branch get the app info and the out-of-app flag, as the
                // settings case does.
                intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(mContext, appInfo));
                intent.putExtra("extra_activity_from_outapp_key", true);
            }

            // The response travels inside the intent so the launched screen can report its outcome
            // to the AccountManager caller that is waiting.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

            // "flag" names another key in options. For example, flag "next" with a Parcelable
            // stored under "next" gives the intent flag="next" and intent=that Parcelable.
            String key = options.getString("flag", null);
            Object object = null;
            if (key != null) {
                intent.putExtra("flag", key);
                object = options.getParcelable(key);
            }
            // A flag whose key holds no Parcelable sets only the flag extra.
            if (object != null) {
                intent.putExtra("intent", (Parcelable) object);
            }
            // The array is copied even when absent, in which case the extra holds null.
            String[] bindArray = options.getStringArray("extra_bind_info_array");
            intent.putExtra("extra_bind_info_array", bindArray);
            intent.putExtra("extra_package_name", mPackageName);
            intent.putExtra("extra_request_from", requestFrom);
            // Under the framework contract, a KEY_INTENT result makes AccountManager start that
            // activity for the caller.
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            AccountLogUtil.i(TAG, "addAccount: " + bundle.getParcelable(AccountManager.KEY_INTENT));
        }

        return bundle;
    }

    /**
     * Not supported: after logging, every call throws UnsupportedOperationException.
     */
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        AccountLogUtil.i(TAG, " Authenticator editProperties()");
        throw new UnsupportedOperationException();
    }

    /**
     * Removal is allowed for every account, without inspecting it.
     */
    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account)
            throws NetworkErrorException {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return bundle;
    }

    /**
     * mPackageName is resolved with the same fallback chain as in addAccount, but without the
     * caller-uid comparison, and it is only logged in this method.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) throws NetworkErrorException {
        mPackageName = options.getString("extra_package_name");
        String androidPackageName = options.getString("androidPackageName", mContext.getPackageName());

        if (TextUtils.isEmpty(mPackageName)) {
            if (TextUtils.isEmpty(androidPackageName)) {
                mPackageName = mContext.getPackageName();
            } else if (androidPackageName.equals("android")) {
                mPackageName = "com.android.settings";
            } else {
                mPackageName = androidPackageName;
            }
        }
        AccountLogUtil.i(TAG, " Authenticator packageName()" + mPackageName);

        // Only one token type is served. Any other type gets a bundle with KEY_ERROR_MESSAGE
        // instead of an exception.
        if (!authTokenType.equals(UCXor8Util.getPkgnameOpHtXor8())) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }
        AccountManager am = AccountManager.get(mContext);
        String authAmTokenOP = "";
        try {
            // peekAuthToken reads the cached token without invoking an authenticator. If it
            // throws, authAmTokenOP stays empty and the fallback path runs.
            authAmTokenOP = am.peekAuthToken(account, UCXor8Util.getPkgnameOpHtXor8());
        } catch (Exception ex) {
            AccountLogUtil.e(TAG, ex);
        }
        //当前oplues帐号已登录
        if (!TextUtils.isEmpty(authAmTokenOP)) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_AUTHTOKEN, authAmTokenOP);
            result.putString("userId", am.getUserData(account, "userId"));
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
            AccountLogUtil.i(TAG, " Authenticator authAmTokenOP not empty");
            return result;
        } else {

            // No ComponentException is caught here, unlike in addAccount, so a failed lookup
            // propagates to the caller of getAuthToken.
            mCoreProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
            String oldSecondaryToken = mCoreProvider.getOldSecondaryToken(mContext);
            // The fallback uses an older token from the core provider. The result combines name,
            // avatar and country from the local database record with the helper's token under a
            // separate key.
            if (!TextUtils.isEmpty(oldSecondaryToken)) {
                //oplues帐号未登录，但有其他版本oplues帐号已登录
                AcDbUserInfo dbUserInfo = mCoreProvider.getDbUserInfo();
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, dbUserInfo.accountName);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
                result.putString(AccountManager.KEY_AUTHTOKEN, oldSecondaryToken);
                result.putString("username", dbUserInfo.userName);
                result.putString("avator", dbUserInfo.avatar);
                result.putString("country", dbUserInfo.country);
                AccountManager accountManager = AccountManager.get(mContext);
                result.putString("oplustoken",
                        AccountManagerUtil.getHeyTapToken(mContext));
                return result;
            } else {
                // With neither token, an empty bundle is returned, carrying neither KEY_AUTHTOKEN
                // nor an error message.
                AccountLogUtil.i(TAG, " Authenticator getAuthToken() empty");
                return new Bundle();
            }
        }
    }

    public String getAuthTokenLabel(String authTokenType) {
        AccountLogUtil.i(TAG, " Authenticator getAuthTokenLabel()");
        return null;
    }

    /**
     * Returns false for any feature list, including an empty one.
     */
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        AccountLogUtil.i(TAG, " Authenticator hasFeatures()");
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * updateCredentials and confirmCredentials both return null without using response.
     */
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
            String authTokenType, Bundle options) {
        AccountLogUtil.i(TAG, " Authenticator updateCredentials()");
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response,
            Account account, Bundle options) throws NetworkErrorException {
        return null;
    }
}
