/*
 * Serves as the ARouter route "/account/user_profile" for account data. It sends calls for login
 * info, tokens, URLs, screen-pass checks, biometric binds and encrypted credentials to
 * repositories, data sources and works held in package-private fields. Most IAccountProvider
 * methods pass their result through ttracker, which reports the method name, the value and chosen
 * arguments, then returns the value unchanged. Repository results are remapped into
 * Resource<String> values that carry JSON. Those fields must be assigned before the methods run,
 * and initAfterCTA then starts remote fetches. mAccountExtra is the state that extra and putExtra
 * share, and the IUserCenterProvider methods forward to an owned UserCenterProvider.
 */
package com.platform.usercenter.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.di.Local;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.support.security.RSAUtil;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.Util;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.data.AccountExtra;
import com.platform.usercenter.data.BindBiometric;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.observer.SelectCountryH5Observer;
import com.platform.usercenter.repository.ICheckBindScreenPassRepository;
import com.platform.usercenter.repository.IGetUrlRepository;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.IVerifyInfoRepository;
import com.platform.usercenter.repository.LocalBiometricBindDataSource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.security.AESUtilTest;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.work.traffic.TrafficWork;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用户信息保存，账号模块会存入用户数据信息
 */
@Route(path = "/account/user_profile", name = "用户信息保存，账号模块会存入用户数据信息")
@IgnoreTrace
public class AccountProvider implements IAccountProvider, com.platform.account.api.IUserCenterProvider {



    /**
     * Log tag for this class's UCLogUtil calls; createEncryptInfo logs under its own tag instead.
     */
    public static final String TAG = "AccountProvider";
    /**
     * Volatile so a value stored by putExtra on one thread is seen by extra() on another; it stays
     * null until init or extra() builds a default.
     */
    private volatile AccountExtra mAccountExtra;

    /**
     * Hands this instance to the account component's injectProvider, then sets a default
     * AccountExtra; methods below dereference fields such as mUserDataSource and mWork, so they
     * throw NullPointerException while those are unassigned.
     */
    @Override
    public void init(Context context) {

        AccountInject.getInstance().getClientComponent().provideAccountComponentFactory().create().injectProvider(this);
        mAccountExtra = new AccountExtra.Builder().build();
        ttracker("init", null, context);
    }

    /**
     * Resets the privacy preference, then asks both works to fetch; mDomainsWhiteWork and
     * mRegisterConfigurationsWork must already be assigned.
     */
    @Override
    public void initAfterCTA() {
        UCLogUtil.i(TAG, "initAfterCTA");
        queryAccountConfig();
        // 拉取JS白名单
        mDomainsWhiteWork.requestDomainsWhite();
        // 拉其他配置
        mRegisterConfigurationsWork.requestRegisterConfigurationsWork();
        ttracker("initAfterCTA", null);
    }


    /**
     * Package-private so AccountProvider_MembersInjector, in the same package, can assign each of
     * these directly.
     */
    ILoginRepository mLoginRepository;
    IRegisterRepository mRegisterRepository;
    IGetUrlRepository mUrlRepository;
    ICheckBindScreenPassRepository mScreenPassRepository;
    IVerifyInfoRepository mVerifyInfoRepository;
    @Local
    IUserDataSource mUserDataSource;
    JsDomainsWhiteWork mDomainsWhiteWork;
    RegisterConfigurationsWork mRegisterConfigurationsWork;
    ITrafficRepository mTrafficRepository;
    LocalBiometricBindDataSource mLocalBiometricBindDataSource;
    TrafficWork mWork;

    /**
     * 保存login返回的用户信息
     */
    @Override
    public LiveData<Boolean> saveLoginInfo(String result) {
        // Null or empty input returns AbsentLiveData.create(false) and writes nothing.
        if (result == null || "".equals(result)) {
            return ttracker("saveLoginInfo", AbsentLiveData.create(false), result);
        }
        // Deferred write: nothing is parsed or stored until this LiveData first gains an active
        // observer.
        LiveData<Boolean> resultLiveData = new LiveData<Boolean>() {
            private AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // compareAndSet lets only the first activation do the write, so observers that
                // leave and come back don't store the login twice.
                if (started.compareAndSet(false, true)) {
                    // On the main thread the JSON parse and insertOrUpdate move to the diskIO
                    // executor; off it they run inline, and postValue is used in both branches
                    // because either may run off the main thread.
                    if (Util.isOnMainThread()) {
                        AppExecutors.getInstance().diskIO().execute(() -> {
                            LoginResult userInfo = JsonUtils.stringToClass(result, LoginResult.class);
                            mUserDataSource.insertOrUpdate(userInfo);
                            // Only true is ever posted, and only after insertOrUpdate returns.
                            postValue(true);
                        });
                    } else {
                        LoginResult userInfo = JsonUtils.stringToClass(result, LoginResult.class);
                        mUserDataSource.insertOrUpdate(userInfo);
                        postValue(true);
                    }
                }
            }
        };
        return ttracker("saveLoginInfo", resultLiveData, result);
    }

    /**
     * Blocking variant: parses into UserInfo rather than LoginResult and writes on the calling
     * thread; any exception from parse or write is logged and returned as false.
     */
    @Override
    public boolean syncSaveLoginInfo(String result) {
        try {
            UserInfo userInfo = JsonUtils.stringToClass(result, UserInfo.class);
            mUserDataSource.insertOrUpdate(userInfo);
        } catch (Exception exception) {
            UCLogUtil.e(TAG, exception);
            return ttracker("syncSaveLoginInfo", false, result);
        }
        return ttracker("syncSaveLoginInfo", true, result);
    }


    /**
     * 获取登录临时token
     */
    @Override
    public LiveData<String> getSecondaryToken() {
        // Exposes the LiveData held by querySecondaryToken's result; getAccessToken below follows
        // the same pattern.
        LiveData<String> result = mUserDataSource.querySecondaryToken().getLiveData();
        return ttracker("getSecondaryToken", result);
    }


    /**
     * 获取access_token的值
     */
    @Override
    public LiveData<String> getAccessToken() {
        LiveData<String> result = mUserDataSource.queryAccessToken().getLiveData();
        return ttracker("getAccessToken", result);
    }

    /**
     * 获取webview 国家地区的监听器
     *
     * @param countryCallback 国别码回调
     */
    @Override
    public SelectCountryH5Observer getCountryObserver(@NonNull FragmentActivity fragmentActivity,
                                                      @NonNull Callback<Country> countryCallback) {
        SelectCountryH5Observer result = new SelectCountryH5Observer(fragmentActivity, countryCallback);
        return ttracker("getCountryObserver", result, fragmentActivity, countryCallback);
    }

    /**
     * 预登录接口
     */
    @Override
    public long preToken(String appId, boolean needSecondaryToken) {
        // Delegates to TrafficWork and returns its long unchanged.
        long result = mWork.preToken(appId, needSecondaryToken);
        return ttracker("preToken", result, appId, needSecondaryToken);
    }

    /**
     * 是否需要2次验证
     */
    @Override
    public LiveData<Resource<String>> needScreen(String token) {
        // Loading becomes loading(""), success with data becomes success carrying that data as
        // JSON, and anything else, including success with null data, becomes error with the
        // original code and message and the data "error".
        LiveData<Resource<String>> result = Transformations.map(mScreenPassRepository.checkBindScreenPass(token), input -> {
            if (Resource.isLoading(input.status)) {
                return Resource.loading("");
            } else if (Resource.isSuccessed(input.status) && input.data != null) {
                return Resource.success(JsonUtils.toJson(input.data));
            } else {
                return Resource.error(input.code, input.message, "error");
            }
        });
        return ttracker("needScreen", result, token);
    }

    /**
     * 获取url
     */
    @Override
    public LiveData<Resource<String>> getUrl(String appId) {
        // Same mapping as needScreen, applied to getUrl's result; for example a success whose data
        // is null reaches the caller as an error.
        LiveData<Resource<String>> result = Transformations.map(mUrlRepository.getUrl(appId), input -> {
            if (Resource.isLoading(input.status)) {
                return Resource.loading("");
            } else if (Resource.isSuccessed(input.status) && input.data != null) {
                return Resource.success(JsonUtils.toJson(input.data));
            } else {
                return Resource.error(input.code, input.message, "error");
            }
        });
        return ttracker("getUrl", result, appId);
    }


    /**
     * 获取账号及二次token
     */
    @Override
    @Nullable
    public Object account() {
        // A null from the core provider is returned as null; tracking does not alter the value.
        AccountAndSecondaryToken result = accountFromCore();
        return ttracker("account", result);
    }

    /**
     * Looks up IAccountCoreProvider through ARouter on every call, reports the call through
     * apiInvoke, then returns its value.
     */
    public @Nullable AccountAndSecondaryToken accountFromCore() {
        // apiInvoke returns account()'s result unchanged; it may be null.
        AccountAndSecondaryToken accountFromCore = apiInvoke("account",
                ARouter.getInstance().navigation(IAccountCoreProvider.class).account());
        return accountFromCore;
    }

    /**
     * 清除预登录token
     */
    @Override
    public void clearPreToken() {
        mWork.cleanPreToken();
        ttracker("clearPreToken", null);
    }

    /**
     * 运行js 白名单
     */
    @Override
    public void runJsWhite() {
        // 拉取JS白名单
        mDomainsWhiteWork.requestDomainsWhite();
        ttracker("runJsWhite", null);
    }

    /**
     * 设置密码
     */
    @Override
    public LiveData<Resource<Boolean>> setPd(String pd) {
        // Only the result goes to ttracker; pd is not among the recorded params.
        LiveData<Resource<Boolean>> result = mRegisterRepository.setPwd(pd);
        return ttracker("setPd", result);
    }

    /**
     * 获取账户信息
     */
    @Override
    public AccountExtra extra() {
        // Fallback when extra() runs before init has set a default.
        if (mAccountExtra == null) {
            mAccountExtra = new AccountExtra.Builder().build();
        }
        AccountExtra result = mAccountExtra;
        return ttracker("extra", result);
    }

    /**
     * 设置账户信息
     */
    @Override
    public void putExtra(AccountExtra extra) {
        // Stores what extra's own builder builds; a null extra throws NullPointerException before
        // anything is stored.
        mAccountExtra = extra.newBuilder().build();
        ttracker("putExtra", null, extra);
    }

    /**
     * Keeps the time packageName last read the account, under "provider_called_" + packageName
     * when it read through the content provider, else under "package_called_" + packageName.
     */
    @Override
    public void onPackageCalled(String packageName, boolean fromProvider) {
        SPreferenceCommonHelper.setLong(BaseApp.mContext,
                (fromProvider ? "provider_called_" : "package_called_") + packageName, System.currentTimeMillis());
    }


    @Override
    public void deleteBiometricBind(String ssoid, @BindType String bindType) {
        mLocalBiometricBindDataSource.deleteBiometricById(ssoid, bindType);
        ttracker("deleteBiometricBind", null, ssoid, bindType);
    }

    @Override
    public void saveBiometricBind(String ssoid, byte[] publicKey, String deviceId, @BindType String bindType) {
        // Stamps the record with System.currentTimeMillis() as its bind time.
        mLocalBiometricBindDataSource.insertOrUpdateBiometricBind(new BindBiometric(ssoid, publicKey, deviceId, bindType, System.currentTimeMillis()));
        ttracker("saveBiometricBind", null, ssoid, publicKey, deviceId, bindType);
    }

    /**
     * Returns {passwordEncypt, strongPasswordEncypt} or null: a fresh random key per call,
     * base64-encoded as strongPassword, AES-encrypts originPassword together with challenge, and
     * that key is itself RSA-encrypted by encryptBiometricByPublicKey, so the caller needs both
     * entries.
     */
    @Override
    public String[] createEncryptInfo(byte[] challenge, String originPassword) {
        String strongPassword = "";
        // 16 bytes make a 128-bit key, filled by SecureRandom.
        byte[] aes128KeyBytes = new byte[16];
        new SecureRandom().nextBytes(aes128KeyBytes);
        strongPassword = AESUtilTest.base64EncodeSafe(aes128KeyBytes);

        String passwordEncypt;
        String strongPasswordEncypt;
        String result[] = null;
        try {
            passwordEncypt = AESUtilTest.aesEncryptWithPassKey(originPassword, strongPassword, challenge);
            strongPasswordEncypt = RSAUtil.encryptBiometricByPublicKey(strongPassword);
            // Both parts must be non-null; otherwise, or on any exception, result stays null.
            if (passwordEncypt != null && strongPasswordEncypt != null) {
                result = new String[]{passwordEncypt, strongPasswordEncypt};
            }
        } catch (Exception e) {

            UCLogUtil.e("BiometricViewModel", "secondEncrypt is = " + e.getMessage());
        }
        // Only challenge is recorded; originPassword and the generated key are not passed to
        // ttracker.
        return ttracker("createEncryptInfo", result, challenge);
    }

    /**
     * 记录接口调用的返回值及参数
     */
    private static <T> T ttracker(String methodName, T t, Object... objects) {

        List<Object> params = new ArrayList<Object>();

        for (Object o : objects) {
          params.add(o);
        }


        ARouterProviderInjector.injectProviderApis(t, "Account", "Login", "AccountProvider", methodName
                , params);
        return t;
    }

    /**
     * Reports a call made to IAccountCoreProvider, with the flag false, and returns t unchanged,
     * null included.
     */
    private static <T> T apiInvoke(String methodName, T t) {
        ARouterProviderInjector.injectApiInvoke(t,"Account", "Login", "AccountProvider",
                "IAccountCoreProvider", methodName, false);
        return t;
    }

    /**
     * Integer codes become their decimal string, String codes pass as is, any other object or null
     * counts as empty; both empty gives "success", else code and msg join with a comma, so (1001,
     * "timeout") gives "1001,timeout", (null, "x") gives ",x" and (5, null) gives "5,null".
     */
    public static String onResultId(Object object, String msg) {
        String code = object instanceof Integer ? String.valueOf(object) : (object instanceof String ? (String) object : "");
        String result = "";
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(msg)) {
            result = "success";
        } else {
            result = code + "," + msg;
        }
        return result;
    }

    /**
     * 清空本地隐私配置
     */
    public void queryAccountConfig() {
        UCLogUtil.d(TAG, "queryAccountConfig start");
        SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", "");
    }

    /**
     * The other version's callers reach this route under com.platform.account.api.IUserCenterProvider:
     * each of its methods hands on to that version's UserCenterProvider.
     */
    private final com.platform.account.sign.refresh.provider.UserCenterProvider mUserCenter =
            new com.platform.account.sign.refresh.provider.UserCenterProvider();

    /**
     * The four IUserCenterProvider methods below forward unchanged to mUserCenter and, unlike most
     * methods above, are not tracked.
     */
    @Override
    public void openUserCenter(Context context, com.platform.account.base.data.AcSourceInfo acSourceInfo) {
        mUserCenter.openUserCenter(context, acSourceInfo);
    }

    @Override
    public LiveData<Boolean> getUserCenterLoginState(FragmentActivity activity) {
        return mUserCenter.getUserCenterLoginState(activity);
    }

    @Override
    public void setUserCenterCallback(app.ipc.ExecutorProvider callback) {
        mUserCenter.setUserCenterCallback(callback);
    }

    @Override
    public void refreshUserCenter(String openId) {
        mUserCenter.refreshUserCenter(openId);
    }
}
