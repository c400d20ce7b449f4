/*
 * Routed provider that connects the oversea account flow to Android's AccountManager, a local
 * table of per-package authorisation records and package-targeted broadcasts. It can remove or add
 * the account of type "com.ixlalor.account", fetch an auth token by running an AuthTokenTask and
 * blocking on a latch, report a login to one package by broadcast, and decide whether a package
 * may use the feature. getOverseaOpBundle, reportOverseaOp and isOverseaOpSupported read the
 * context field that init sets, so init has to run before them. The legacy interface methods at
 * the end delegate to these members.
 */
package com.platform.account.oversea.oneplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.AcCoreDataBase;
import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import account.nearlog.LogUtil2;

import app.config7.EncodedStrings;

import app.oversea.OpAuthInfoLoader;
import app.oversea.ResultDispatcher;
import com.platform.account.oversea.oneplus.repository.OpAuthRepository;

import app.util4.JsonUtils;

import router.core.Router;

import token.TeltaTraRepository;

@Route(path = "/diff_account_oversea/oversea_op")
public class IDiffOverseaOPProviderImpl implements IDiffOverseaOpProvider,
        com.platform.usercenter.api.IDiffOverseaOpProvider {

    /**
     * Assigned by init and used as the context for AccountManager and database access.
     */
    public Context context;
    /**
     * Packages that count as unsupported when isOverseaOpSupported finds no stored record for
     * them.
     */
    public static final String[] EXEMPT_PACKAGES = {
            "com.heytap.cloud",
            "com.heytap.themestore",
            "com.oplus.themestore"
    };

    @Override
    public Intent getOverseaOpIntent(AcSourceInfo sourceInfo) {
        // The source info travels as a JSON string extra, so the receiving screen must parse it
        // back.
        Intent intent = new Intent("com.veldatia.action.activity.onplus.AUTH");
        intent.putExtra("extra_source_info", JsonUtils.toJson(sourceInfo));
        return intent;
    }

    @Override
    public void startOverseaOp(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accountsByType = accountManager.getAccountsByType("com.ixlalor.account");
        if (accountsByType != null && accountsByType.length > 0) {
            // Only accountsByType[0] is removed; the logged number is how many accounts of this
            // type were found before removal.
            accountManager.removeAccountExplicitly(accountsByType[0]);
            LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl", "am clear " + accountsByType.length);
        }
    }

    @Override
    public LiveData<Resource<String>> getOverseaOpResult(FragmentActivity activity, String country) {
        // The value arrives later through ResultDispatcher, or at once as error 1001 with an empty
        // message when country is empty.
        MutableLiveData resultLiveData = new MutableLiveData();
        if(!TextUtils.isEmpty(country)){
            // The loader's LiveData is observed with the activity as lifecycle owner, so
            // ResultDispatcher stops receiving updates once that activity is destroyed.
            OpAuthInfoLoader loader = new OpAuthInfoLoader(this, activity, country);
            loader.getLiveData().observe(activity, new ResultDispatcher(this,
                    resultLiveData,activity,0));
        }else{
            resultLiveData.setValue(Resource.error(1001, "", null));
        }
        return resultLiveData;
    }

    @Override
    public Bundle getOverseaOpBundle(final Context context) {
        // One-element arrays let the anonymous listener replace the result and reach the latch,
        // because captured locals must be effectively final. The starting empty Bundle is what
        // comes back when there is no account or the task fails.
        final Bundle[] result = {new Bundle()};
        LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl", "am start authToken ");
        AccountManager accountManagerAm = AccountManager.get(this.context);
        final Account[] accountsByTypeAm = accountManagerAm.getAccountsByType(EncodedStrings.decodeString(""));
        // With no account of the configured type there is nothing to request a token for, so the
        // empty Bundle is returned at once.
        if (accountsByTypeAm == null || accountsByTypeAm.length == 0) {
            LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl", "am is not support update");
            return result[0];
        }
        // With a null callback, getAuthToken only returns a future, and resolving it blocks;
        // AuthTokenTask does that resolving on its own executor.
        AccountManagerFuture<Bundle> accountManagerFutureAm = AccountManager.get(this.context).getAuthToken(accountsByTypeAm[0], EncodedStrings.decodeString(""),
                null, null,  null, null);
        AuthTokenTask authTokenTask = new AuthTokenTask();
        // A new single-thread executor is created on each call, and the array form matches
        // AuthTokenTask's read of futures[0].
        authTokenTask.executeOnExecutor(Executors.newSingleThreadExecutor(), new AccountManagerFuture[]{accountManagerFutureAm});
        final CountDownLatch[] synchSignal = {new CountDownLatch(1)};
        // Both callbacks run from AuthTokenTask.onPostExecute and count the latch down exactly
        // once, so await returns after either outcome.
        authTokenTask.setOnAccountDataFinishedListener(new AuthTokenTask.OnAccountDataFinishedListener() {
            @Override
            public void onTaskSuccessfully(Bundle bundle) {
                LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl", "am onTaskSuccessfully ");
                result[0] = bundle;
                synchSignal[0].countDown();
            }

            @Override
            public void onTaskFailed() {
                LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl", "am onTaskFailed ");
                synchSignal[0].countDown();
            }
        });

        // block until the task has reported its result
        try {
            synchSignal[0].await();
        } catch (Exception e) {
            // If waiting throws, the method logs and returns whatever result[0] holds, which is
            // the empty Bundle unless success was already reported.
            LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl", "getTicket exception " + e.getMessage());
        }

        return result[0];
    }

    @Override
    public void init(Context context) {
        this.context = context;
        new TeltaTraRepository();
        new NativeMethodInjectHelper(3);
    }

    @Override
    public void reportOverseaOp(String username, String token, String packageName) {
        LogUtil2.logInfoTagged("IDiffOverseaOPProviderImpl", "am add account");
        AccountManager accountManagerDestination = AccountManager.get(this.context);
        // The account uses the same type that startOverseaOp removes, an empty password, and the
        // username as user data.
        Account account = new Account(username, "com.ixlalor.account");
        // Each entry makes the new account visible to the package named by its key.
        HashMap<String, Integer> visibilityMap = new HashMap<>();
        visibilityMap.put(EncodedStrings.decodeString(""), AccountManager.VISIBILITY_VISIBLE);
        visibilityMap.put(EncodedStrings.getKeyEpsilon(), AccountManager.VISIBILITY_VISIBLE);
        visibilityMap.put(EncodedStrings.decodeString(""), AccountManager.VISIBILITY_VISIBLE);
        visibilityMap.put(EncodedStrings.decodeString(""), AccountManager.VISIBILITY_VISIBLE);
        visibilityMap.put(EncodedStrings.decodeString(""), AccountManager.VISIBILITY_VISIBLE);
        visibilityMap.put(EncodedStrings.decodeString(""), AccountManager.VISIBILITY_VISIBLE);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("username", username);
        accountManagerDestination.addAccountExplicitly(account, "", dataBundle, visibilityMap);

        // The UserEntity only carries the username and token into the broadcast extras "account"
        // and "token".
        UserEntity userEntity = new UserEntity();
        userEntity.setAuthToken(token);
        userEntity.setUsername(username);
        Context appContext = this.context;
        LogUtil2.logInfoTagged("OPBroadcastReceiverUtil", "notify sdk login for others business");
        Intent intent = new Intent();
        intent.setAction(EncodedStrings.decodeString(""));
        intent.putExtra("account", userEntity.getUsername());
        intent.putExtra("token", userEntity.getAuthToken());
        // setPackage restricts delivery of the broadcast to the given package.
        intent.setPackage(packageName);
        appContext.sendBroadcast(intent);

    }

    @Override
    public boolean isOverseaOpSupported(String packageName) {
        // If the core provider is missing or the stored ssoid is empty, the answer is false before
        // the database is read.
        String ssoId = "";
        try {
            ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
            if (coreProvider == null) {
                throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            }
            ssoId = coreProvider.getDbUserInfo().ssoid;
        } catch (ComponentException exception) {
            LogUtil2.logWarningTagged("IDiffOverseaOPProviderImpl", exception.getMessage());
            ssoId = "";
        }

        if (TextUtils.isEmpty(ssoId)) {
            return false;
        }

        final AcCoreDataBase database = AcCoreDataBase.getDataBase(this.context);
        // A stored record for this package and user takes precedence over the exempt list, and its
        // status flag is returned as is.
        final AcOpAuthInfo authInfo = database.opAuthInfoDao().syncQuery(packageName, ssoId);
        if (authInfo != null) {
            return authInfo.isStatus();
        }

        // without a stored record, listed packages return false and all others true
        for (String exemptPackage : EXEMPT_PACKAGES) {
            if (exemptPackage.equals(packageName)) {
                return false;
            }
        }
        return true;
    }

    // The older callers reach this route under com.platform.usercenter.api.IDiffOverseaOpProvider: each of
    // its methods hands on to the member above that does the same job.
    @Override
    public void clearAccountManagerData() {
        // The legacy signature has no context argument, so the context saved by init is passed on.
        startOverseaOp(context);
    }

    @Override
    public void setAccountManagerData(String account, String token, String packageName) {
        reportOverseaOp(account, token, packageName);
    }

    @Override
    public void exchangeOpToken() {
        // Only the token fetch is triggered; the returned Bundle is dropped.
        getOverseaOpBundle(context);
    }

    @Override
    public String syncQueryOpAuthInfo(String packageName) {
        // The legacy table class serves only as the JSON shape: the package name plus the computed
        // support flag.
        com.platform.usercenter.ac.storage.table.OpAuthInfo authInfo = new com.platform.usercenter.ac.storage.table.OpAuthInfo(packageName);
        authInfo.setStatus(isOverseaOpSupported(packageName));
        return JsonUtils.toJson(authInfo);
    }

    @Override
    public LiveData<com.platform.usercenter.basic.core.mvvm.Resource<String>> obtainBusinessAuthorisedResult(FragmentActivity activity) {
        // The package name from GlobalReqPackageManager is passed in the country position, so an
        // empty name yields error 1001 from getOverseaOpResult.
        String packageName = com.platform.usercenter.account.util.GlobalReqPackageManager.getInstance().getPackageName();
        // Each new-style Resource is converted to the legacy type: a success keeps only its data,
        // anything else keeps code, message and data.
        return Transformations.map(getOverseaOpResult(activity, packageName), result -> Resource.isSuccessed(result.status)
                ? com.platform.usercenter.basic.core.mvvm.Resource.success(result.data)
                : com.platform.usercenter.basic.core.mvvm.Resource.error(result.code, result.message, result.data));
    }

    @Override
    public void pullOpAuthInfo() {
        String packageName = com.platform.usercenter.account.util.GlobalReqPackageManager.getInstance().getPackageName();
        // The repository call runs on a new single-thread executor, so this method returns at once
        // and reports no result.
        Executors.newSingleThreadExecutor().execute(() -> new OpAuthRepository().authoriseInfo(packageName));
    }

}
