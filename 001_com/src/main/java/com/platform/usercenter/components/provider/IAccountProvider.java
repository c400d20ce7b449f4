package com.platform.usercenter.components.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AccountExtra;
import com.platform.account.base.data.Country;
import com.platform.usercenter.observer.SelectCountryH5Observer;

/**
 * Every default method returns null or 0 or does nothing, so an implementation overrides only what
 * it supports. Callers must handle a null result from account, extra, getCountryObserver and
 * createEncryptInfo.
 */
public interface IAccountProvider extends IProvider {
    String AC_PROVIDER = "/account/user_profile";
    String AC_BIOMETRIC = "account_biometric";
    String BIOMETRIC_ACTION = "gxxg&af|mf|&ik|agf&NIKMW[M\\\\AFO[";
    String FINGER_ACTION = "gxxg&af|mf|&ik|agf&NAFOMZWDGKC";
    String DEVICE_INTENT_ACTION = "gxxg&af|mf|&ik|agf&[KZMMFWDGKC";
    String BIOMETRIC_ACTION_COLOR_OS_7_2 = "gxd}{&af|mf|&ik|agf&{m||afo{&NIKMW[M\\\\AFO[";
    String FINGER_ACTION_COLOR_OS_7_2 = "gxd}{&af|mf|&ik|agf&{m||afo{&NAFOMZXZAF\\";
    String DEVICE_INTENT_ACTION_COLOR_OS_7_2 = "gxd}{&af|mf|&ik|agf&{m||afo{&[KZMMFWDGKC";

    /**
     * These two strings are the bind types an implementation receives in saveBiometricBind and
     * deleteBiometricBind.
     */
    String BIND_BIOMETRIC = "BIND_BIOMETRIC";
    String BIND_DEVICE_CREDENTIAL = "BIND_DEVICE_CREDENTIAL";

    @Nullable
    default Object account(){
        return null;
    }

    @Deprecated
    LiveData<String> getSecondaryToken();

    /**
     * 预登录
     */
    default long preToken(String identify, boolean newToken) {
        // Returns 0 unless an implementation overrides it.
        return 0;
    }

    default void clearPreToken() {
    }

    LiveData<String> getAccessToken();

    LiveData<Resource<String>> needScreen(String deviceId);

    LiveData<Resource<Boolean>> setPd(String phone);

    void runJsWhite();

    LiveData<Boolean> saveLoginInfo(String token);

    boolean syncSaveLoginInfo(String token);

    /**
     * 获取oauth/account域名
     */
    LiveData<Resource<String>> getUrl(String hostName);

    default void putExtra(AccountExtra accountExtra) {

    }

    default AccountExtra extra() {
        return null;
    }

    default SelectCountryH5Observer getCountryObserver(@NonNull FragmentActivity activity,
                                                       @NonNull Callback<Country> callback) {
        return null;
    }

    /**
     * 创建加密信息
     *
     * @param content    待校验信息内容
     * @param verifyCode 校验码
     */
    default String[] createEncryptInfo(byte[] content, String verifyCode) {
        // Returns null unless an implementation overrides it, so callers must not index into the
        // result without checking.
        return null;
    }

    default void initAfterCTA() {

    }

    default void saveBiometricBind(String token, byte[] encrypt, String usrName, @BindType String bindType) {
    }

    default void deleteBiometricBind(String token, @BindType String bindType) {
    }

    @interface BindType {
    }

    /**
     * Hands the member page's user profile (as JSON) to the account pages it opens; does nothing
     * unless an implementation keeps it.
     */
    default void setUserProfile(String userProfileJson) {
    }

    /**
     * Notes that packageName read the account (fromProvider: through the content provider); does
     * nothing unless an implementation keeps it.
     */
    default void onPackageCalled(String packageName, boolean fromProvider) {
    }

    /** The signed-in account as the member pages see it. */
    default AccountSession getAccountSession() {
        return DefaultAccountSession.getInstance();
    }

    /** The member pages' hold on the signed-in account: its sign-out and cloud service. */
    interface AccountSession {
        void init(android.app.Activity activity);

        void setAccountListener(AccountListener listener);

        /** Asks to sign the account out; the listener answers with onLogout or onCancel. */
        void logout();

        /** Reads the signed-in account again. */
        void refresh();

        boolean isCloudServiceAvailable(android.content.Context context);
    }

    interface AccountListener {
        /** Sign-out was asked for; clean tells whether the account's local data goes too. */
        void onLogout(boolean clean);

        void onCancel();
    }

}
