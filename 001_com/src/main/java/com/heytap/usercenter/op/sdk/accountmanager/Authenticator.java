/*
 * Implements the Android account authenticator for this app's accounts. addAccount creates no
 * account itself. It works out the caller's package and returns an Intent under KEY_INTENT that
 * opens a settings guide, login, or OpHeyTapAuthActivity screen. The choice depends on the request
 * source, whether an account is stored, and whether a HeyTap token is saved. getAuthToken checks
 * the token type, then returns a token cached in AccountManager, or else the secondary token
 * stored for the caller package. The remaining callbacks give fixed answers. Each request fetches
 * the database DAO again after an ARouter navigation call.
 */
package com.heytap.usercenter.op.sdk.accountmanager;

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
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.op.sdk.OpHeyTapAuthActivity;
import com.heytap.usercenter.op.utils.AccountManagerUtil;
import com.heytap.usercenter.op.utils.OPConstants;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

public class Authenticator extends AbstractAccountAuthenticator {
    private static final String TAG = "Authenticator";
    private final Context mContext;
    /**
     * Declared but not assigned anywhere in this class.
     */
    private AccountAndSecondaryToken mAccountAndSecondaryToken;
    /**
     * Holds the package resolved by the last addAccount call; getAuthToken uses its own local
     * variable of the same name and leaves this field unchanged.
     */
    private String mPackageName;
    /**
     * Reassigned on every addAccount and getAuthToken call rather than once in the constructor.
     */
    private SecondaryTokenDao mSecondaryTokenDao;
    private Application mAccountApplication;


    public Authenticator(Context context, Application application) {
        super(context);
        mContext = context;
        mAccountApplication = application;
    }

    /**
     * 添加账号的时候
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // options is dereferenced without a null check, so callers must supply a bundle.
        UCLogUtil.i(TAG, "Authenticator addAccount()");

        // The navigation result is discarded; the call is made before the database is opened.
        ARouter.getInstance().build("/account_core/account_base_main").navigation();
        mSecondaryTokenDao = UserCenterDataBase.Companion.getDataBase(BaseApp.mContext).secondaryTokenDao();

        Bundle ret = new Bundle();
        mPackageName = options.getString("extra_package_name");
        String mRequestFrom = options.getString("extra_request_from");
        // Falls back to this app's own package when the key is absent.
        String androidPackageName = options.getString("androidPackageName", mContext.getPackageName());
        // extra_package_name wins when present. Otherwise androidPackageName is used, with
        // "android" mapped to "com.android.settings". For example, options holding only
        // androidPackageName="android" yield mPackageName "com.android.settings".
        if (TextUtils.isEmpty(mPackageName)) {
            if (TextUtils.isEmpty(androidPackageName)) {
                mPackageName = mContext.getPackageName();
            } else {
                if (androidPackageName.equals("android")) {
                    mPackageName = "com.android.settings";
                } else {
                    mPackageName = androidPackageName;
                }
            }
        }
        UCLogUtil.i(TAG, "packageName = " + mPackageName + ",requestFrom=" + mRequestFrom);
        // Queries the stored account by this app's own package name; a null result is treated as
        // "no signed-in account" in the branches below.
        AccountAndSecondaryToken accountAndSecondaryToken = mSecondaryTokenDao.syncQueryInfoByPkg(mContext.getPackageName());
        // The first two AppInfo fields are left empty; only the caller package and its version
        // code are filled.
        AppInfo appInfo = new AppInfo("", "", mPackageName, ApkInfoHelper.getVersionCode(mContext, mPackageName));
        Intent intent;
        // Routing: the settings caller always gets the guide. A "nearme_sdk" caller gets login
        // with no account, the auth screen with no saved HeyTap token, and the guide otherwise.
        // Any other caller gets login or the guide, depending on whether an account is stored.
        if ("com.android.settings".equals(mPackageName)) {
            UCLogUtil.i(TAG, "from settings sdk start detail");
            intent = new Intent(mContext, UserSettingGuideActivity.class);
            intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
            intent.putExtra("extra_activity_from_outapp_key", true);
        } else if ("nearme_sdk".equalsIgnoreCase(mRequestFrom)) {
            if (accountAndSecondaryToken == null) {
                UCLogUtil.i(TAG, "from nearme sdk start login");
                intent = new Intent(mContext, UserCenterMulChooseLoginActivity.class);
                intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
                intent.putExtra("extra_activity_from_outapp_key", true);
                // extra_activity_action is set only on the "nearme_sdk" paths, telling the caller
                // which screen was chosen.
                ret.putString("extra_activity_action", "login");
            } else {
                if (TextUtils.isEmpty(AccountManagerUtil.getHeyTapToken())) {
                    UCLogUtil.i(TAG, "from nearme sdk start auth");
                    // The auth screen gets only the package name here, not the AppInfo extras used
                    // by the other screens.
                    intent = new Intent(mContext, OpHeyTapAuthActivity.class);
                    intent.putExtra("extra_package_name", mPackageName);
                    ret.putString("extra_activity_action",
                            "opauth");
                } else {
                    UCLogUtil.i(TAG, "from nearme sdk start detail");
                    intent = new Intent(mContext, UserSettingGuideActivity.class);
                    intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
                    intent.putExtra("extra_activity_from_outapp_key", true);
                    ret.putString("extra_activity_action",
                            "usercenter");
                }
            }
        } else {
            if (accountAndSecondaryToken == null) {
                UCLogUtil.i(TAG, "from owner sdk start login");
                intent = new Intent(mContext, UserCenterMulChooseLoginActivity.class);
            } else {
                UCLogUtil.i(TAG, "from owner sdk start detail");
                intent = new Intent(mContext, UserSettingGuideActivity.class);
            }
            intent.putExtra("extra_action_appinfo_key", AppInfo.toJson(appInfo));
            intent.putExtra("extra_activity_from_outapp_key", true);
        }

        // Passing the response lets the launched screen report its result back to the
        // AccountManager caller.
        intent.putExtra("accountAuthenticatorResponse", response);
        // "flag" names another key in options whose Parcelable is forwarded as "intent". For
        // example, flag="next" forwards options["next"] when that entry exists.
        String string = options.getString("flag", null);
        Parcelable parcelable = null;
        if (string != null) {
            intent.putExtra("flag", string);
            parcelable = options.getParcelable(string);
        }
        if (parcelable != null) {
            intent.putExtra("intent", parcelable);
        }
        // These extras go on whichever intent was chosen; a missing bind-info array is forwarded
        // as null.
        intent.putExtra("extra_bind_info_array", options.getStringArray("extra_bind_info_array"));
        intent.putExtra("extra_package_name", mPackageName);
        intent.putExtra("extra_request_from", mRequestFrom);
        // Returning KEY_INTENT tells AccountManager to launch this activity instead of treating
        // the call as a finished account addition.
        ret.putParcelable(AccountManager.KEY_INTENT, intent);
        UCLogUtil.i(TAG, "addAccount: " + ret.getParcelable(AccountManager.KEY_INTENT));
        return ret;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
            throws NetworkErrorException {
        // Returns null for every request without checking any credentials.
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        UCLogUtil.i(TAG, " Authenticator editProperties()");
        // Editing properties is never supported; every call throws after logging.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account)
            throws NetworkErrorException {
        Bundle result = new Bundle();
        // Removal is allowed for every account.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return result;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) throws NetworkErrorException {
        // A local variable that shadows the field, so the field set by addAccount is not changed
        // here.
        String mPackageName = options.getString("extra_package_name");
        String androidPackageName = options.getString("androidPackageName", mContext.getPackageName());
        // A caller-supplied package is kept only if it equals androidPackageName or the caller UID
        // is this process's UID. A missing UID counts as -1, a foreign caller. For example, extra
        // "a.b" with androidPackageName "c.d" from another UID ends up as "c.d".
        if (!TextUtils.isEmpty(mPackageName) && !mPackageName.equals(androidPackageName)
                && options.getInt(AccountManager.KEY_CALLER_UID, -1) != Process.myUid()) {
            mPackageName = null;
        }
        if (TextUtils.isEmpty(mPackageName)) {
            if (TextUtils.isEmpty(androidPackageName)) {
                mPackageName = mContext.getPackageName();
            } else {
                if (androidPackageName.equals("android")) {
                    mPackageName = "com.android.settings";
                } else {
                    mPackageName = androidPackageName;
                }
            }
        }
        UCLogUtil.i(TAG, " Authenticator packageName()" + mPackageName);
        // Any token type other than this decoded constant gets an error bundle with only a
        // message, before any lookup.
        if (!authTokenType.equals(OPConstants.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|"))) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }
        AccountManager mAccountManager = AccountManager.get(mContext);
        String authAmTokenOP = "";
        try {
            // peekAuthToken reads only the token cached in AccountManager; any exception is logged
            // and leaves the token empty, so the database path runs instead.
            authAmTokenOP = mAccountManager.peekAuthToken(account,
                    OPConstants.getNormalStrByDecryptXOR8("kge&gfmxd}{&ikkg}f|"));
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        // A cached token returns at once with the stored "userId" user data and the fixed account
        // type, skipping the database.
        if (!TextUtils.isEmpty(authAmTokenOP)) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_AUTHTOKEN, authAmTokenOP);
            result.putString("userId", mAccountManager.getUserData(account,
                    "userId"));
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
            UCLogUtil.i(TAG, " Authenticator authAmTokenOP not empty");
            return result;
        }
        ARouter.getInstance().build("/account_core/account_base_main").navigation();
        mSecondaryTokenDao = UserCenterDataBase.Companion.getDataBase(BaseApp.mContext).secondaryTokenDao();

        // Unlike addAccount, this lookup uses the resolved caller package, so an unregistered
        // package gets the bad-arguments error below.
        AccountAndSecondaryToken accountAndSecondaryToken = mSecondaryTokenDao.syncQueryInfoByPkg(mPackageName);
        if (accountAndSecondaryToken == null) {
            UCLogUtil.i(TAG, "current package name is not support");
            final Bundle result = new Bundle();
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_ARGUMENTS);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "current package name is not support");
            return result;
        }
        AccountInfo accountInfo = accountAndSecondaryToken.getAccountInfo();
        // getSecondaryTokenInfo() is dereferenced without a check, so a stored record must carry
        // token info.
        String st = accountAndSecondaryToken.getSecondaryTokenInfo().getSecondaryToken();
        // A non-empty secondary token returns the account name, type, token, profile fields and
        // the saved HeyTap token, which is empty if authorization never happened.
        if (!TextUtils.isEmpty(st)) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, accountInfo.getAccountName());
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
            result.putString(AccountManager.KEY_AUTHTOKEN, st);
            result.putString("username", accountInfo.getUserName());
            result.putString("avator", accountInfo.getAvatar());
            result.putString("country", accountInfo.getCountry());
            AccountManager.get(mContext);
            result.putString("oplustoken", AccountManagerUtil.getHeyTapToken());
            return result;
        } else {
            // An empty token yields an empty bundle, with neither a token nor an error key.
            UCLogUtil.i(TAG, " Authenticator getAuthToken() empty");
            Bundle result = new Bundle();
            return result;
        }
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        UCLogUtil.i(TAG, " Authenticator getAuthTokenLabel()");
        // Every token type gets a null label.
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        UCLogUtil.i(TAG, " Authenticator hasFeatures()");
        final Bundle result = new Bundle();
        // Reports false for any feature list, including an empty one.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        UCLogUtil.i(TAG, " Authenticator updateCredentials()");
        // Returns null without updating anything.
        return null;
    }
}
