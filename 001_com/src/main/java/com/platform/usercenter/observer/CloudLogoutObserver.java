/*
 * Decides where the logout flow goes next and reports the choice as a fragment result on the
 * target fragment's parent FragmentManager, under NEW_CLOUD, OLD_CLOUD, BIND_MOBILE_EMAIL or
 * ERROR. launch chooses a path from the pd and fp flags. When pd is needed and fp is not, it uses
 * the caller's user info if that has a mobile; otherwise it observes the profile LiveData from
 * IUserInfoProvider through mUserInfo. dispatch either continues to logoutDestination or asks for
 * a mobile or email to be bound. logoutDestination picks new or old cloud through
 * CloudProviderCompat, and falls back to an oversea and installed-version check when that call
 * throws.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.CloudProviderCompat;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 * @Description: 根据OCloud版本分发注销流程的结果
 */
@IgnoreTrace
public class CloudLogoutObserver implements DefaultLifecycleObserver {

    public static final String OLD_CLOUD = "old_cloud";
    public static final String NEW_CLOUD = "new_cloud";
    /**
     * Stays null if the component lookup in the constructor threw; launch's profile path then does
     * nothing and no result is sent.
     */
    private IUserInfoProvider mProvider;
    /**
     * Data carried by the most recent loading emission, kept so a later error emission can still
     * dispatch from it.
     */
    private String mLoadingCacheData;
    public static final String BIND_MOBILE_EMAIL = "bind_mobile_email";
    public static final String ERROR = "error_logout";

    /**
     * Compared to the profile country without regard to case, to decide whether a mobile alone is
     * enough to proceed.
     */
    private static final String CHINA = "";
    /**
     * Computed once at class load with key 8. It serves as both the preferred package in
     * getCloudPackage and the "real" package in provideNewCloud.
     */
    public static final String PKGNAME_OCLOUD_HT_REAL = XORUtils.encrypt("", 8);
    private static final String TAG = "CloudLogoutObserver";

    private final Fragment mTargetFragment;


    /**
     * Loading stores the cached data. Success with non-null data parses and dispatches, while
     * success with null data does nothing. Error dispatches from the cache if there is one,
     * otherwise it reports ERROR. Any exception, such as a parse failure, also ends in ERROR.
     */
    private final Observer<Resource<String>> mUserInfo = accountInfoResource -> {
        try {
            if (Resource.isLoading(accountInfoResource.status)) {
                mLoadingCacheData = accountInfoResource.data;
            } else if (Resource.isSuccessed(accountInfoResource.status) && accountInfoResource.data != null) {
                UserProfileInfo userProfileInfo = JsonUtils.stringToClass(accountInfoResource.data, UserProfileInfo.class);
                dispatch(userProfileInfo.getCountry(),
                        userProfileInfo.getMaskedMobile(),
                        userProfileInfo.getMaskedEmail(),
                        userProfileInfo.getAccountName());
            } else if (Resource.isError(accountInfoResource.status)) {
                // Error after a loading emission that carried data still proceeds, using that
                // cached profile.
                if (mLoadingCacheData != null) {
                    UCLogUtil.i(TAG, "cache data is null");
                    UserProfileInfo userProfileInfo = JsonUtils.stringToClass(mLoadingCacheData, UserProfileInfo.class);
                    dispatch(userProfileInfo.getCountry(),
                            userProfileInfo.getMaskedMobile(),
                            userProfileInfo.getMaskedEmail(),
                            userProfileInfo.getAccountName());
                } else {
                    dispatchError();
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            dispatchError();
        }
    };

    /**
     * Does not register itself as a lifecycle observer; the profile observation is bound to the
     * fragment inside launch.
     */
    public CloudLogoutObserver(Fragment targetFragment) {
        mTargetFragment = targetFragment;
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IUserInfoProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Example: a CHINA country with a non-empty mobile, or another country with a mobile or an
     * email, goes to logoutDestination(accountName, true). A CHINA country without a mobile, or no
     * mobile and no email at all, sends BIND_MOBILE_EMAIL.
     */
    private void dispatch(String country, String mobile, String email, String accountName) {
        boolean isChinaNumber = CHINA.equalsIgnoreCase(country);
        if (isChinaNumber && !TextUtils.isEmpty(mobile)) {
            logoutDestination(accountName, true);
        } else {
            // True when either the email or the mobile is non-empty.
            boolean hasMobile = !(TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile));
            if (!isChinaNumber && hasMobile) {
                logoutDestination(accountName, true);
            } else {
                // The acName sent is accountName when non-empty. Otherwise it is the mobile, then
                // the email, and finally the empty accountName.
                if (!TextUtils.isEmpty(accountName)) {
                    mobile = accountName;
                } else {
                    if (TextUtils.isEmpty(mobile)) {
                        mobile = TextUtils.isEmpty(email) ? accountName : email;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("acName", mobile);
                // Only a listener registered on the parent fragment manager for this key receives
                // the result.
                mTargetFragment.getParentFragmentManager().setFragmentResult(BIND_MOBILE_EMAIL, bundle);
            }
        }
    }

    private void dispatchError() {
        mTargetFragment.getParentFragmentManager().setFragmentResult(ERROR, Bundle.EMPTY);
    }

    /**
     * Uses the global BaseApp context. It prefers the XOR-derived package when hasAPK finds it
     * installed, and otherwise uses the provider-decrypted string.
     */
    public static String getCloudPackage() {
        String cloudPkgName;
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, PKGNAME_OCLOUD_HT_REAL)) {
            cloudPkgName = PKGNAME_OCLOUD_HT_REAL;
        } else {
            cloudPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
        }
        return cloudPkgName;
    }

    /**
     * Returns realCloudPackage when isExistPackage finds it installed, else cloudPackage.
     */
    public static String getExsitePackage(String cloudPackage, String realCloudPackage) {
        if (ApkInfoHelper.isExistPackage(BaseApp.mContext, realCloudPackage)) {
            return realCloudPackage;
        } else {
            return cloudPackage;
        }
    }

    /**
     * The installed cloud app counts as new from version code 200; 199 means false, so the
     * fallback sends OLD_CLOUD.
     */
    private boolean provideNewCloud(Context context) {
        String cloud = getExsitePackage(getCloudPackage(), PKGNAME_OCLOUD_HT_REAL);
        return ApkInfoHelper.getVersionCode(context, cloud) >= 200;
    }

    /**
     * 根据pd、fp状态和已获取的用户信息分发注销流程
     *
     * @param isNeedPd        Pd是否打开
     * @param logoutUserInfos 已获取的用户信息，可为空
     * @param isNeedLogoutFp  是否需要关闭fp
     */
    public void launch(boolean isNeedPd, LogoutUserInfoBean logoutUserInfos, boolean isNeedLogoutFp) {
        // Without pd the flow goes straight to a cloud destination, with an empty account name and
        // is_need_pd false.
        if (!isNeedPd) {
            UCLogUtil.i(TAG, "need pd false");
            logoutDestination("", false);
        } else {
            if (isNeedLogoutFp) {
                UCLogUtil.i(TAG, "need logout fp true");
                // When fp must be closed the profile is not read; the account name comes from the
                // bean, or is empty.
                logoutDestination(logoutUserInfos != null && !TextUtils.isEmpty(logoutUserInfos.accountName)
                        ? logoutUserInfos.accountName : "", true);
            } else {
                // A bean is used directly only if mobile is non-null; an empty string still
                // counts.
                if (logoutUserInfos != null && logoutUserInfos.mobile != null) {
                    UCLogUtil.i(TAG, "info is not null");
                    dispatch(logoutUserInfos.country, logoutUserInfos.mobile, logoutUserInfos.email, logoutUserInfos.accountName);
                } else {
                    if (mProvider != null) {
                        // Bound to the fragment's lifecycle, so every later emission runs
                        // mUserInfo again and may dispatch more than once.
                        mProvider.getUserProfile().observe(mTargetFragment, mUserInfo);
                    }
                }
            }
        }
    }

    /**
     * The receiver reads the bundle keys "acName" and "is_need_pd".
     */
    private void logoutDestination(String acName, boolean isNeedPd) {
        Bundle bundle = new Bundle();
        bundle.putString("acName", acName);
        bundle.putBoolean("is_need_pd", isNeedPd);
        try {
            if (CloudProviderCompat.isNewCloud()) {
                mTargetFragment.getParentFragmentManager().setFragmentResult(NEW_CLOUD, bundle);
            } else {
                mTargetFragment.getParentFragmentManager().setFragmentResult(OLD_CLOUD, bundle);
            }
        } catch (Exception e) {
            // When the compat check throws, NEW_CLOUD requires both the oversea-op module and an
            // installed cloud version code of at least 200.
            UCLogUtil.e(TAG, e);
            if (isOverseaOp() && provideNewCloud(mTargetFragment.getContext())) {
                mTargetFragment.getParentFragmentManager().setFragmentResult(NEW_CLOUD, bundle);
            } else {
                mTargetFragment.getParentFragmentManager().setFragmentResult(OLD_CLOUD, bundle);
            }
        }
    }

    /**
     * True only when ARouter resolves the path to a non-null IDiffOverseaOpProvider. A navigation
     * exception or a failed cast leaves operator null, which gives false.
     */
    private boolean isOverseaOp() {
        IDiffOverseaOpProvider operator = null;
        try {
            Postcard module = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object navigation = module.navigation();
            ARouterProviderInjector.injectNavigationInvoke(module, "Account", "Diff_Ui", "CloudLogoutObserver", false);
            operator = (IDiffOverseaOpProvider) navigation;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        if (operator != null) {
            return true;
        } else {
            return false;
        }
    }
}
