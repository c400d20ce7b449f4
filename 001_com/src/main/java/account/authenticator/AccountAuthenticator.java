/*
 * Serves the Android account framework for one account type: addAccount picks which screen a
 * caller should see and returns it as an Intent under KEY_INTENT, and getAuthToken answers token
 * requests from the AccountManager cache or, failing that, from the core provider's stored token
 * and user record. Both methods resolve the requesting package into the shared packageName field,
 * so each call overwrites the value left by the previous one. Services are fetched from the Router
 * at call time, and coreProvider is assigned inside these two methods rather than in the
 * constructor. Editing properties throws, removal is always allowed and no features are reported.
 */
package account.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.op.sdk.OpHeyTapAuthActivity;
import com.platform.account.signin.entity.AcLoginExtra;

import account.nearlog.LogUtil2;

import app.config7.EncodedStrings;

import activitymgr.ActivityHelper;
import app.install.Patterns;
import app.env.PackageUtils;
import util.AccountUtils;
import router.core.Router;

import java.util.Arrays;

/**
 * A custom Authenticator.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    public final Context context;

    /**
     * core sdk Core provider.
     */
    public ICoreProvider coreProvider;
    /**
     * Package the current request is made for; rewritten at the start of each addAccount and
     * getAuthToken call and copied into the Intent that addAccount returns.
     */
    public String packageName;

    public AccountAuthenticator(Context context, Application application) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(
        AccountAuthenticatorResponse response,
        String accountType,
        String authTokenType,
        String[] requiredFeatures,
        Bundle options) {
        LogUtil2.logInfoTagged("Authenticator", "Authenticator addAccount()");
        try {
            // The core provider is looked up on every call; if the lookup yields null the
            // exception is only logged and coreProvider keeps whatever value an earlier call left.
            IProvider provider = Router.getInstance().getService(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            } else {
                coreProvider = (ICoreProvider) provider;
            }
        } catch (ComponentException e) {
            LogUtil2.logException(e);
        }

        final Bundle bundle = new Bundle();
        Intent intent;
        packageName = options.getString("extra_package_name");
        String requestFrom = options.getString("extra_request_from");
        String androidPackageName = options.getString("androidPackageName", context.getPackageName());
        // Packages sharing the caller's uid; KEY_CALLER_UID is read as -1 when absent, and
        // getPackagesForUid can then return null.
        String[] callerPackages = context.getPackageManager().getPackagesForUid(options.getInt(AccountManager.KEY_CALLER_UID, -1));
        // A claimed package is kept only if it belongs to the calling uid; e.g. a caller whose uid
        // owns only app A but claims app B gets packageName reset to null, so the fallback below
        // applies.
        if (!TextUtils.isEmpty(packageName) && (callerPackages == null || !Arrays.asList(callerPackages).contains(packageName))) {
            packageName = null;
        }
        // Fallback order: the androidPackageName option, which itself defaults to this app's
        // package; the framework name "android" maps to the settings package; an empty value falls
        // back to this app's package.
        if (TextUtils.isEmpty(packageName)) {
            if (TextUtils.isEmpty(androidPackageName)) {
                packageName = context.getPackageName();
            } else {
                packageName = androidPackageName.equals("android")
                    ? "com.android.settings"
                    : androidPackageName;
            }
        }
        LogUtil2.logInfoTagged("Authenticator", "packageName = " + packageName +
            ",requestFrom=" + requestFrom);
        // Only the package and its version code are known here; the two leading fields stay empty.
        AppInfo appInfo = new AppInfo("", "", packageName,
            PackageUtils.getVersionCode(context, packageName));
        // Both the user-info screen class and the sign-in provider must resolve; otherwise the
        // returned bundle stays empty and carries no Intent.
        Class clazz = ActivityHelper.getActivityClassByPath("/user_info/home");
        IAcSignInProvider signInProvider = (IAcSignInProvider) Router.getInstance().build("/sign_in/provider").navigation();
        if (clazz != null && signInProvider != null) {
            // Three routes: the settings package always goes to the user-info screen; nearme_sdk
            // requests choose login, opauth or user center by login state and token; any other
            // caller gets login or the user-info screen.
            if ("com.android.settings".equals(packageName)) {
                LogUtil2.logInfoTagged("Authenticator", "from settings sdk start detail");
                intent = new Intent(context, clazz);
                intent.putExtra(Patterns.InnerKeys.value, AppInfo.toJson(context, appInfo));
                intent.putExtra("extra_activity_from_outapp_key", true);

            } else if ("nearme_sdk".equalsIgnoreCase(requestFrom)) {
                // Not signed in: the sign-in provider builds a login Intent tagged with the
                // caller's package, its version name and AppInfo's business fields.
                if (!coreProvider.isLogin()) {
                    LogUtil2.logInfoTagged("Authenticator", "from nearme sdk start login");
                    intent = signInProvider
                        .getSourceLoginIntent(new AcLoginExtra.SourceExtra(appInfo.getPackageName(),
                            PackageUtils.getVersionName(context, appInfo.getPackageName()), appInfo.getBizAppId(),
                            appInfo.getBizAppKey(), appInfo.getBizTraceId()));
                    bundle.putString("extra_activity_action", "login");
                } else if (TextUtils.isEmpty(AccountUtils.getOnePlusToken(context))) {
                    LogUtil2.logInfoTagged("Authenticator", "from nearme sdk start auth");
                    intent = new Intent(context, OpHeyTapAuthActivity.class);
                    intent.putExtra("extra_package_name", packageName);
                    // extra_activity_action sits in the result bundle beside the Intent and names
                    // the chosen screen; the settings route and the owner route set none.
                    bundle.putString("extra_activity_action", "opauth");
                } else {
                    LogUtil2.logInfoTagged("Authenticator", "from nearme sdk start detail");
                    intent = new Intent(context, clazz);
                    intent.putExtra(Patterns.InnerKeys.value, AppInfo.toJson(context, appInfo));
                    intent.putExtra("extra_activity_from_outapp_key", true);
                    bundle.putString("extra_activity_action", "usercenter");
                }
            } else {
                // 其他业务app
                if (!coreProvider.isLogin()) {
                    LogUtil2.logInfoTagged("Authenticator", "from owner sdk start login");
                    intent = signInProvider
                        .getSourceLoginIntent(new AcLoginExtra.SourceExtra(appInfo.getPackageName(),
                            PackageUtils.getVersionName(context, appInfo.getPackageName()), appInfo.getBizAppId(),
                            appInfo.getBizAppKey(), appInfo.getBizTraceId()));
                } else {
                    LogUtil2.logInfoTagged("Authenticator", "from owner sdk start detail");
                    intent = new Intent(context, clazz);
                }
                // Unlike the nearme login branch, both owner-branch Intents carry the AppInfo JSON
                // and the out-of-app flag.
                intent.putExtra(Patterns.InnerKeys.value, AppInfo.toJson(context, appInfo));
                intent.putExtra("extra_activity_from_outapp_key", true);
            }
            // Passing the response lets the launched activity report the add-account outcome back
            // to the AccountManager.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

            // flag names another option key whose Parcelable is forwarded; e.g. flag="k" with a
            // Parcelable stored under "k" yields extras flag="k" and intent=that Parcelable.
            final String key = options.getString("flag", null);
            if (key != null) {
                intent.putExtra("flag", key);
                Parcelable parcelable = options.getParcelable(key);
                if (parcelable != null) {
                    intent.putExtra("intent", parcelable);
                }
            }
            String[] infos = options.getStringArray("extra_bind_info_array");
            // Copied even when the option is absent, in which case a null array extra is set.
            intent.putExtra("extra_bind_info_array", infos);
            intent.putExtra("extra_package_name", packageName);
            intent.putExtra("extra_request_from", requestFrom);
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);

            LogUtil2.logInfoTagged("Authenticator", "addAccount: "
                + bundle.getParcelable(AccountManager.KEY_INTENT));
        }
        // Empty when either dependency failed to resolve.
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        LogUtil2.logInfoTagged("Authenticator", " Authenticator editProperties()");
        // Every call logs and then throws; no properties editing is offered.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(
        AccountAuthenticatorResponse response,
        Account account,
        Bundle options)
        throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account)
        throws NetworkErrorException {
        final Bundle bundle = new Bundle();
        // Removal is always allowed, with no check of the account passed in.
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
        return bundle;
    }

    @Override
    public Bundle getAuthToken(
        AccountAuthenticatorResponse response,
        Account account,
        String authTokenType,
        Bundle options)
        throws NetworkErrorException {
        // Same package resolution as addAccount but without the caller-uid check, so a claimed
        // package is used as given.
        packageName = options.getString("extra_package_name");
        String androidPackageName = options.getString("androidPackageName", context.getPackageName());
        if (TextUtils.isEmpty(packageName)) {
            if (TextUtils.isEmpty(androidPackageName)) {
                packageName = context.getPackageName();
            } else {
                packageName = androidPackageName.equals("android")
                    ? "com.android.settings"
                    : androidPackageName;
            }
        }
        LogUtil2.logInfoTagged("Authenticator", " Authenticator packageName()" + packageName);
        // Only the token type from EncodedStrings is served; any other gets an error bundle rather
        // than an exception.
        if (!authTokenType.equals(EncodedStrings.getKeyEta())) {
            final Bundle errorBundle = new Bundle();
            errorBundle.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return errorBundle;
        } else {
            String amTokenOP = "";
            AccountManager mAccountManager = AccountManager.get(context);
            try {
                // A token cached in the AccountManager takes priority; a failure reading it is
                // logged and treated as no cached token.
                amTokenOP = mAccountManager.peekAuthToken(account, EncodedStrings.getKeyEta());
            } catch (Exception e) {
                LogUtil2.logExceptionTagged("Authenticator", e);
            }
            if (!TextUtils.isEmpty(amTokenOP)) {
                // Cache hit: the token plus the account's userId user data, the account name and
                // the fixed account type.
                final Bundle snsBundle = new Bundle();
                snsBundle.putString(AccountManager.KEY_AUTHTOKEN, amTokenOP);
                snsBundle.putString("userId", mAccountManager.getUserData(account, "userId"));
                snsBundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                snsBundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
                LogUtil2.logInfoTagged("Authenticator", " Authenticator authAmTokenOP not empty");
                return snsBundle;
            }
            final Bundle bundle = new Bundle();
            // Cache miss: fall back to the core provider's stored token; an empty token yields an
            // empty bundle with neither a token nor an error key.
            coreProvider = Router.getInstance().getService(ICoreProvider.class);
            String token = coreProvider.getOldSecondaryToken(context);
            if (TextUtils.isEmpty(token)) {
                LogUtil2.logInfoTagged("Authenticator", " Authenticator getAuthToken() empty");
                return bundle;
            } else {
                // Profile fields come from the provider's database record, not from the Account
                // passed in.
                AcDbUserInfo dbUserInfo = coreProvider.getDbUserInfo();
                bundle.putString(AccountManager.KEY_ACCOUNT_NAME, dbUserInfo.accountName);
                bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.ixlalor.account");
                bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
                bundle.putString("username", dbUserInfo.userName);
                bundle.putString("avator", dbUserInfo.avatar);
                bundle.putString("country", dbUserInfo.country);
                mAccountManager = AccountManager.get(context);
                // A second token from AccountUtils is attached alongside the stored one.
                bundle.putString("oplustoken", AccountUtils.getOnePlusToken(context));
                return bundle;
            }
        }
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        LogUtil2.logInfoTagged("Authenticator", " Authenticator getAuthTokenLabel()");
        // No label is offered for any token type.
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
        String[] features) {
        LogUtil2.logInfoTagged("Authenticator", " Authenticator hasFeatures()");
        final Bundle result = new Bundle();
        // Every feature query answers false, whatever features are asked.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(
        AccountAuthenticatorResponse response,
        Account account,
        String authTokenType,
        Bundle options) {
        LogUtil2.logInfoTagged("Authenticator", " Authenticator updateCredentials()");
        // Credential updates are not handled here; the caller receives null.
        return null;
    }
}
