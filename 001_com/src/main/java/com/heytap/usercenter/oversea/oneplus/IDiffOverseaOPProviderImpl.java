/*
 * Mirrors the signed-in account into the Android AccountManager and decides whether the requesting
 * app is authorised to use that account. init must run before anything else: it stores the context
 * and has a Dagger component fill the token-refresh and authorisation repositories that the other
 * methods rely on. setAccountManagerData adds the account with a package-visibility map and
 * broadcasts a login, clearAccountManagerData removes it and broadcasts a logout, and
 * exchangeOpToken reads an auth token from AccountManager on a background task and passes it to
 * the refresh repository. obtainBusinessAuthorisedResult checks the stored authorisation record
 * for the calling package and, when none is granted, opens the authorisation page and reports its
 * outcome through one LiveData.
 */
package com.heytap.usercenter.oversea.oneplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.op.sdk.OPBroadcastReceiverUtil;
import com.heytap.usercenter.op.utils.OPConstants;
import com.heytap.usercenter.oversea.oneplus.di.DaggerOpRefreshTokenProviderComponent;
import com.heytap.usercenter.oversea.oneplus.repository.IOpAuthRepository;
import com.heytap.usercenter.oversea.oneplus.repository.IOpRefreshTokenRepository;
import com.heytap.usercenter.oversea.oneplus.ui.OpAuthContainerActivity;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.inject.CoreInject;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountConfigManagerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * @Description 海外版OP服务实现
 */
@Route(path = "/diff_account_oversea/oversea_op")
public class IDiffOverseaOPProviderImpl implements IDiffOverseaOpProvider {
    private static final String TAG = "IDiffOverseaOPProviderImpl";

    /**
     * 默认账户授权业务包名
     */
    private static final String[] DEFAULT_BUSINESS_PKG_NAME = new String[]
            {"com.heytap.cloud", "com.heytap.themestore", "com.oplus.themestore"};

    /**
     * Set only by init. exchangeOpToken and setAccountManagerData use it, while
     * clearAccountManagerData and the database lookups use BaseApp.mContext instead.
     */
    private Context mContext;
    /**
     * Package-private so the generated members injector can assign it. It stays null until init
     * runs the injection.
     */
    IOpRefreshTokenRepository mRefreshTokenRepository;
    IOpAuthRepository mIOpAuthRepository;

    /**
     * Resolves the future through OPAccountTask on a new single-thread executor, because getResult
     * blocks. The listener is read only in onPostExecute, never in the background step.
     */
    public static void executeToAsyncTask(AccountManagerFuture<Bundle> future, OPAccountTask.OnTaskFinishedListener listener) {
        OPAccountTask opAccountTask = new OPAccountTask();
        opAccountTask.executeOnExecutor(Executors.newSingleThreadExecutor(), future);
        opAccountTask.setOnAccountDataFinishedListener(listener);
    }

    @Override
    public void clearAccountManagerData() {
        AccountManager accountManager = AccountManager.get(BaseApp.mContext);
        Account[] accounts = accountManager.getAccountsByType("com.ixlalor.account");
        // Returns before logging or broadcasting when no account of this type exists, so no logout
        // notice is sent in that case.
        if (accounts == null || accounts.length <= 0) {
            return;
        }
        // removeAccountExplicitly exists only from API 22, and only the first matching account is
        // passed to it. On older versions the account stays, but the log line and the logout
        // broadcast still run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            accountManager.removeAccountExplicitly(accounts[0]);
        }
        UCLogUtil.i(TAG, "am clear " + accounts.length);
        OPBroadcastReceiverUtil.notifyLoginOutForOthers(BaseApp.mContext);
    }

    @Override
    public void exchangeOpToken() {
        UCLogUtil.i(TAG, "am start authToken ");
        // The account type and the token type both come from
        // OPConstants.getNormalStrByDecryptXOR8. Only the first matching account's token is
        // requested.
        Account[] accounts = AccountManager.get(mContext).getAccountsByType(OPConstants.getNormalStrByDecryptXOR8(""));
        if (accounts != null && accounts.length != 0) {
            // Passing null for options, activity, callback and handler makes the call return only
            // a future. Reading its result must happen off the main thread, so it goes to
            // executeToAsyncTask.
            AccountManagerFuture future = AccountManager.get(mContext).getAuthToken(accounts[0], OPConstants.getNormalStrByDecryptXOR8(""), null, null, null, null);
            OPAccountTask.OnTaskFinishedListener listener = (new OPAccountTask.OnTaskFinishedListener() {
                @Override
                public void onTaskSuccessfully(Bundle value) {
                    String username = value.getString("userId");
                    String token = value.getString("authtoken");
                    // A refresh needs both a user id and a token. If either is missing, nothing is
                    // sent to the repository.
                    if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
                        UCLogUtil.i(IDiffOverseaOPProviderImpl.TAG, "am token not need update");
                        return;
                    }
                    UCLogUtil.i(IDiffOverseaOPProviderImpl.TAG, "am refreshToken");
                    // observeForever has no lifecycle owner, so this observer stays registered
                    // after the result arrives. The outcome is only logged.
                    IDiffOverseaOPProviderImpl.this.mRefreshTokenRepository.refreshToken(username, token).observeForever((resource) -> {
                        // Success requires non-null data. Loading and other non-error states fall
                        // through without a log.
                        if (Resource.isSuccessed(resource.status) && resource.data != null) {
                            UCLogUtil.i(IDiffOverseaOPProviderImpl.TAG, "am token upgrade is success");
                        } else if (Resource.isError(resource.status)) {
                            UCLogUtil.i(IDiffOverseaOPProviderImpl.TAG, "am token upgrade is fail " + resource.code + "//" + resource.message);
                        }

                    });
                }

                @Override
                public void onTaskFailed() {
                    UCLogUtil.i(IDiffOverseaOPProviderImpl.TAG, "am onTaskFailed ");
                }
            });
            executeToAsyncTask(future, listener);
        } else {
            UCLogUtil.i(TAG, "am is not support update");
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // The injection here fills both repository fields, so calling any repository-backed method
        // before init fails on a null field.
        DaggerOpRefreshTokenProviderComponent.builder()
            .coreComponent(CoreInject.Companion.get().getCoreComponent())
            .build()
            .inject(this);
    }

    @Override
    public void pullOpAuthInfo() {
        // The observer is empty. observeForever only keeps the LiveData active so the repository
        // request runs, and its result is discarded.
        mIOpAuthRepository.authoriseInfo().observeForever((resource) -> {
        });
    }

    @NonNull
    private Map<String, Integer> getPackageToVisibility() {
        Map<String, Integer> packageToVisibility = new HashMap();
        packageToVisibility.put(XORUtils.encrypt("", 8), 1);
        packageToVisibility.put(XORUtils.encrypt("", 8), 1);
        packageToVisibility.put(XORUtils.encrypt("", 8), 1);
        packageToVisibility.put(XORUtils.encrypt("", 8), 1);
        packageToVisibility.put(XORUtils.encrypt("", 8), 1);
        packageToVisibility.put(XORUtils.encrypt("", 8), 1);
        String inwhiteListkey = (String) AccountConfigManagerUtil.getValue("packageToVisibility", "");
        String[] packages = inwhiteListkey.split(",");
        String[] pkgArray = packages;
        int count = packages.length;

        for (int i = 0; i < count; ++i) {
            String pkg = pkgArray[i];
            packageToVisibility.put(pkg, 1);
        }

        return packageToVisibility;
    }

    @Nullable
    @Override
    public LiveData<Resource<String>> obtainBusinessAuthorisedResult(@NonNull final FragmentActivity activity) {
        MutableLiveData<Resource<String>> data = new MutableLiveData<>();
        AppInfo reqAppInfo = GlobalReqPackageManager.getInstance().getReqAppInfo();
        final String pkName = reqAppInfo.packageName;
        if (!TextUtils.isEmpty(pkName)) {
            queryOpAuthInfo(activity, pkName).observe(activity, new Observer<OpAuthInfo>() {
                @Override
                public void onChanged(OpAuthInfo opAuthInfo) {
                    // A null record means either no default account or no stored row for this
                    // package. That case, and a record whose status is false, both lead to the
                    // authorisation page.
                    if (opAuthInfo == null || !opAuthInfo.getStatus()) {
                        startBusinessAuthorisedPage(activity, data);
                    } else {
                        // Success with null data means the package is already authorised, and no
                        // page is shown.
                        data.setValue(Resource.success(null));
                        UCLogUtil.i("IDiffOverseaOPProviderImpl::login", "authorised");
                    }
                }
            });
        } else {
            data.setValue(Resource.error(OPConst.SERVICE_ERROR, "", null));
        }
        return data;
    }

    /**
     * 跳转业务授权页
     *
     * @param activity
     * @param data
     */
    private void startBusinessAuthorisedPage(final FragmentActivity activity, final MutableLiveData<Resource<String>> data) {
        final IOpAuthRepository repository = mIOpAuthRepository;
        // A successful fetch with data opens the authorisation route and then waits for its result
        // on the event bus. A successful fetch without data is reported as
        // WHITE_LIST_VERIFY_FAILED. Each successful emission with data navigates again and
        // registers another bus observer.
        repository.authoriseInfo().observe(activity, new Observer<Resource<List<OpAuthInfo>>>() {
            @Override
            public void onChanged(Resource<List<OpAuthInfo>> resource) {
                if (Resource.isSuccessed(resource.status)) {
                    if (resource.data != null) {
                        ARouter.getInstance().build("/diff_oversea_op/auth").navigation(activity);
                        LiveEventBus.get(OpAuthContainerActivity.OpAuthResultWrapper.class).observe(activity, new Observer<OpAuthContainerActivity.OpAuthResultWrapper>() {
                            @Override
                            public void onChanged(OpAuthContainerActivity.OpAuthResultWrapper authResultWrapper) {
                                // The observer removes itself on the first result, so a later
                                // authorisation event cannot write to this data a second time. A
                                // true result maps to success and a false one to SERVICE_ERROR.
                                LiveEventBus.get(OpAuthContainerActivity.OpAuthResultWrapper.class).removeObserver(this);
                                UCLogUtil.i("IDiffOverseaOPProviderImpl::login", "authorise:" + authResultWrapper.result);
                                if (authResultWrapper.result) {
                                    data.setValue(Resource.success(null));
                                } else {
                                    data.setValue(Resource.error(OPConst.SERVICE_ERROR, "", null));
                                }
                            }
                        });
                    } else {
                        data.setValue(Resource.error(OPConst.WHITE_LIST_VERIFY_FAILED, "", null));
                    }
                } else if (Resource.isError(resource.status)) {
                    // The error code and message from the repository are passed on unchanged,
                    // including the token-invalid codes tested here. Callers can therefore tell
                    // from the code alone that a new login is needed.
                    if (NetErrorUtil.isTokenInvalidate(resource.code) || OPConst.TOKEN_INVALIDATE == resource.code || OPConst.REFRESH_TOKEN_INVALIDATE == resource.code) {
                        data.setValue(Resource.error(resource.code, resource.message, null));
                    } else {
                        data.setValue(Resource.error(resource.code, resource.message, null));
                    }
                }
            }
        });
    }

    /**
     * 检查数据库中授权信息
     *
     * @param pkgName 授权包名
     */
    private LiveData<OpAuthInfo> queryOpAuthInfo(final Context context, final String pkgName) {
        // ComputableLiveData runs compute on a background executor once the LiveData becomes
        // active, so these synchronous DAO calls stay off the main thread. It emits null when
        // there is no default account.
        return new ComputableLiveData<OpAuthInfo>() {
            @Override
            protected OpAuthInfo compute() {
                //取默认账号信息
                AccountInfo accountInfo = UserCenterDataBase.Companion.getDataBase(BaseApp.mContext)
                        .accountDao().syncDefaultQueryInfo("1");
                return accountInfo != null
                        ? CoreDataBase.Companion.getDataBase(context)
                        .opAuthInfoDao().syncQuery(pkgName, accountInfo.getSsoid())
                        : null;
            }
        }.getLiveData();
    }

    /**
     * 转移 account manager 管理 新账号登录
     *
     * @param account  账号名
     * @param token    当前token
     * @param pwdToken 通知其他应用登录时携带的token
     */

    @Override
    public void setAccountManagerData(@NonNull String account, @NonNull String token,
                                      @NonNull String pwdToken) {
        UCLogUtil.i(TAG, "am add account");
        AccountManager accountManager = AccountManager.get(mContext);

        // The account type must match the one clearAccountManagerData looks up; otherwise the
        // account added here could never be removed.
        Account account1 = new Account(account, "com.ixlalor.account");
        // 可访问该账号的应用包名
        Map<String, Integer> packageToVisibility = getPackageToVisibility();
        Bundle bundle = new Bundle();
        bundle.putString("username", account);
        // The addAccountExplicitly overload that takes a visibility map exists only from API 26.
        // Below that no account is added, but the login broadcast with token and pwdToken is still
        // sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            accountManager.addAccountExplicitly(account1, "", bundle, packageToVisibility);
        } else {
            UCLogUtil.i(TAG, "addAccountExplicitly is not support");
        }
        UserEntity userEntity = new UserEntity();
        userEntity.setAuthToken(token);
        userEntity.setUsername(account);
        OPBroadcastReceiverUtil.notifyLoginForOthers(mContext, userEntity, pwdToken);
    }

    @Override
    public String syncQueryOpAuthInfo(String pkgName) {
        // Runs both database queries synchronously on the calling thread. It returns null when
        // there is no default account, and otherwise the JSON of the stored record.
        AccountInfo accountInfo = UserCenterDataBase.Companion.getDataBase(BaseApp.mContext)
                .accountDao().syncDefaultQueryInfo("1");
        if (accountInfo == null) {
            return null;
        }
        OpAuthInfo opAuthInfo = CoreDataBase.Companion.getDataBase(BaseApp.mContext)
                .opAuthInfoDao().syncQuery(pkgName, accountInfo.getSsoid());

        // A missing record for one of the default packages is replaced by new OpAuthInfo(pkgName),
        // so those packages always get a JSON record. A missing record for any other package is
        // passed to JsonUtil.toJson as null.
        if (opAuthInfo == null) {
            for (String pkg : DEFAULT_BUSINESS_PKG_NAME) {
                if (pkg.equals(pkgName)) {
                    // 默认支持几个包的OP账号授权
                    return JsonUtil.toJson(new OpAuthInfo(pkgName));
                }
            }

        }
        return JsonUtil.toJson(opAuthInfo);
    }
}
