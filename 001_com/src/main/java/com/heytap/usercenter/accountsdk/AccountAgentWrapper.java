/*
 * Builds every answer from one lookup, defaultAccount, which each public method repeats on every
 * call rather than caching. The lookup reads the system AccountManager first, then the newer
 * sign-in store, then the older sign-in provider, and returns a StoredAccount or null. The getters
 * copy fields out of that StoredAccount, isLogin tests it for null, and the sign-in methods wrap
 * it in a SignInAccount handed to a callback. Logout and single-request messages do nothing here,
 * while the settings and sign-in requests open the app's own screens.
 */
package com.heytap.usercenter.accountsdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.tools.env.IEnvConstant;

import router.core.Router;

/**
 * The default agent, for the account app itself: answers from the account the app keeps in the
 * system AccountManager (the first account of its type, as the app's AccountProvider reads it),
 * and where that holds none from the account and token that the app's other sign-ins store (the newer
 * sign-in's, else the older sign-in's).
 */
public class AccountAgentWrapper implements AccountAgentInterface {
    /**
     * Result codes that answerSignInAccount puts in SignInAccount.resultCode: the first when an
     * account was found, the second when none was.
     */
    public static final String RESULT_CODE_SUCCESS = "1000";
    public static final String RESULT_CODE_NOT_LOGIN = "1001";

    private IStatistics statistics;
    private IEnvConstant envConstant;

    /**
     * Serves both as the account type searched in AccountManager and as the token type passed to
     * peekAuthToken.
     */
    static final String ACCOUNT_TYPE = "com.ixlalor.account";

    /**
     * The signed-in account's fields; null when no account with a token is stored.
     */
    static final class StoredAccount {
        String accountName;
        String ssoid;
        String authToken;
        String userName;
        String avatar;
        String country;
    }

    /**
     * A null context yields no account, so the account getters then answer null, false or the
     * failed result.
     */
    private static StoredAccount defaultAccount(Context context) {
        if (context == null) {
            return null;
        }
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        // Falls through to the other stores only when AccountManager holds no account of this type
        // at all; an account that is present but has no token ends at null below instead.
        if (accounts.length == 0) {
            return signedInAccount(context);
        }
        // When there are several accounts of the type, only the first one returned is used.
        Account account = accounts[0];
        String token = am.peekAuthToken(account, ACCOUNT_TYPE);
        // A token missing from the AccountManager token cache is looked up in the account's user
        // data under "token".
        if (TextUtils.isEmpty(token)) {
            token = am.getUserData(account, "token");
        }
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        StoredAccount stored = new StoredAccount();
        stored.accountName = account.name;
        stored.ssoid = am.getUserData(account, "openId");
        stored.authToken = token;
        stored.userName = am.getUserData(account, "username");
        stored.avatar = am.getUserData(account, "avatar");
        stored.country = am.getUserData(account, "country");
        return stored;
    }

    /** The default account of the app's sign-ins' store with the app's secondary token; where either is missing, the older sign-in's. */
    private static StoredAccount signedInAccount(Context context) {
        NewDBAccountEntity entity = NewDBHandlerHelper.getDefaultAccount();
        String token = NewDBHandlerHelper.getSecondaryToken(context);
        if (entity == null || TextUtils.isEmpty(token)) {
            return olderAccount(context);
        }
        // Fields are never mixed from two stores: the newer entity's fields pair only with the
        // newer secondary token.
        StoredAccount stored = new StoredAccount();
        stored.accountName = entity.accountName;
        stored.ssoid = entity.ssoid;
        stored.authToken = token;
        stored.userName = entity.showUserName;
        stored.avatar = entity.avatar;
        stored.country = entity.country;
        return stored;
    }

    /** The account and the app's secondary token that the older sign-in keeps (IAccountCoreProvider); null when it holds none. */
    private static StoredAccount olderAccount(Context context) {
        IAccountCoreProvider older = Router.getInstance().getService(IAccountCoreProvider.class);
        // A missing provider gives a null token, so the return below also guards the
        // older.account() call that follows.
        String token = older == null ? null : older.getOldSecondaryToken(context);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // Every field except the token comes from the provider's current AccountInfo.
        AccountInfo info = older.account().getAccountInfo();
        StoredAccount stored = new StoredAccount();
        stored.accountName = info.getAccountName();
        stored.ssoid = info.getSsoid();
        stored.authToken = token;
        stored.userName = info.getUserName();
        stored.avatar = info.getAvatar();
        stored.country = info.getCountry();
        return stored;
    }


    @Override
    public AccountEntity getAccountEntity(Context context, String pkgName) {
        // Only name, ssoid and token are copied; user name, avatar and country stay out of the
        // entity.
        StoredAccount account = defaultAccount(context);
        if (account == null) {
            return null;
        }
        AccountEntity entity = new AccountEntity();
        entity.accountName = account.accountName;
        entity.ssoid = account.ssoid;
        entity.authToken = account.authToken;
        return entity;
    }

    @Override
    public String getAccountName(Context context, String pkgName) {
        StoredAccount account = defaultAccount(context);
        return account == null ? null : account.accountName;
    }

    @Override
    public AccountResult getAccountResult(Context context, String pkgName) {
        StoredAccount account = defaultAccount(context);
        // Result code 30001002 with "failed" when no account is found, 30001001 with "success"
        // otherwise; the three flags are false in both cases.
        if (account == null) {
            return new AccountResult(30001002, "failed", null, null, null, false, false, false);
        }
        return new AccountResult(30001001, "success", account.accountName, account.userName, account.avatar,
                false, false, false);
    }

    @Override
    public void getSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        // Answers on the caller's thread and never opens a screen, unlike reqSignInAccount.
        answerSignInAccount(context, callback);
    }

    @Override
    public String getToken(Context context, String pkgName) {
        StoredAccount account = defaultAccount(context);
        return account == null ? null : account.authToken;
    }

    @Override
    public String getUserName(Context context, String pkgName) {
        StoredAccount account = defaultAccount(context);
        return account == null ? null : account.userName;
    }

    @Override
    public boolean hasUserCenterApp(Context context) {
        // Answers true without any check.
        return true;
    }

    @Override
    public void init(Context context, IStatistics iStatistics, IEnvConstant iEnvConstant) {
        this.statistics = iStatistics;
        this.envConstant = iEnvConstant;
    }

    @Override
    public boolean isLogin(Context context, String pkgName) {
        return defaultAccount(context) != null;
    }

    @Override
    public boolean isSupportAccountCountry(Context context) {
        // True when the found account has a non-empty country; no account or an empty country
        // gives false.
        return !TextUtils.isEmpty(reqAccountCountry(context));
    }

    @Override
    public boolean isVersionUpV320(Context context) {
        return true;
    }

    @Override
    public String reqAccountCountry(Context context) {
        StoredAccount account = defaultAccount(context);
        return account == null ? null : account.country;
    }

    @Override
    public void reqLogout(Context context, String pkgName) {
        // the account app signs out from its own settings screen; the SDK side keeps no state
    }

    @Override
    public void reqReSignin(Context context, Handler handler, String pkgName) {
        // With no callback the computed answer goes nowhere, so the only effect is opening the
        // sign-in container when no account is found and the context is an Activity.
        reqSignInAccount(context, pkgName, null);
    }

    /**
     * Answers as getSignInAccount does; without an account it also opens the app's own sign-in
     * request (the user centre's container), whose end the app broadcasts to itself.
     */
    @Override
    public void reqSignInAccount(Context context, String pkgName, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        // The callback always gets its answer first; isLogin then reads the stores again, so the
        // screen opens only if no account is found at that moment.
        answerSignInAccount(context, callback);
        // A non-Activity context opens nothing, because the container is launched from an
        // Activity.
        if (!isLogin(context, pkgName) && context instanceof Activity) {
            UserCenterContainerActivity.launch((Activity) context);
        }
    }

    private void answerSignInAccount(Context context, AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        // The callback may be null; the answer is then built but delivered to no one.
        if (callback != null) {
            // onReqStart and onReqFinish both run synchronously on the calling thread, before this
            // method returns.
            callback.onReqStart();
        }
        SignInAccount signInAccount = new SignInAccount();
        StoredAccount account = defaultAccount(context);
        // isLogin and resultCode follow the same null test: a found account gives true and "1000"
        // with token and user info, and a missing one gives false, "1001" and no user info.
        signInAccount.isLogin = account != null;
        if (account != null) {
            signInAccount.token = account.authToken;
            signInAccount.resultCode = RESULT_CODE_SUCCESS;
            BasicUserInfo userInfo = new BasicUserInfo();
            userInfo.accountName = account.accountName;
            userInfo.ssoid = account.ssoid;
            userInfo.userName = account.userName;
            userInfo.avatarUrl = account.avatar;
            userInfo.country = account.country;
            signInAccount.userInfo = userInfo;
        } else {
            signInAccount.resultCode = RESULT_CODE_NOT_LOGIN;
        }
        if (callback != null) {
            callback.onReqFinish(signInAccount);
        }
    }

    @Override
    public void reqToken(Context context, Handler handler, String pkgName) {
        // A token request is also routed through reqSignInAccount without a callback, so nothing
        // is returned to the caller.
        reqSignInAccount(context, pkgName, null);
    }

    @Override
    public void sendSingleReqMessage(UserEntity userEntity) {
        // the answer goes back over the broadcast the account app sends itself
    }

    @Override
    public void startAccountSettingActivity(Context context, String pkgName) {
        // Opens this app's own launch activity; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start it. Nothing happens when the package has no launch intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
