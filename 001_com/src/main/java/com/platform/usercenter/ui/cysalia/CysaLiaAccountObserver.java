/*
 * Decides whether to show CysaLiaAccountFragment to a logged-in user whose status is "FREE_PWD",
 * and reports the outcome through a CysaLiaAccountResult. setPackageName must run before launch:
 * it stores the target package, reads maxLimit from config, and sets checkPackage when that
 * package's installed version matches a configured entry. launch runs
 * syncCheckConvertNPAccountCondition off the main thread through ComputableLiveData. On true,
 * getUserStatus re-checks the status from the IUserInfoProvider profile and only then opens the
 * dialog. Paths that skip the dialog call onNext; the dialog's fragment result calls onSuccess or
 * onEnd.
 */
package com.platform.usercenter.ui.cysalia;

import android.os.Bundle;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.api.IUserInfoProvider;
import androidx.lifecycle.ComputableLiveData;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserStatus;
import com.platform.usercenter.diff.com.AllRefreshTokenTrace;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.IntervalUtil;

import java.util.ArrayList;

@IgnoreTrace
public class CysaLiaAccountObserver {

    private static final String TAG = "CysaLiaAccountStrategy";
    private static final String TRACE_TAG = "Account_Refresh_CysaLiaAccountObserver";
    /**
     * Config key for the JSON list of CysaLiaPackage entries that setPackageName matches against.
     */
    private static final String KEY_NP_BUSINESS_PKG = "key_np_business_pkg";
    /**
     * Config key for the upper bound stored into maxLimit, read as a string and parsed to int.
     */
    private static final String KEY_NP_SSOID_BETWEEN = "key_np_ssoid_between";
    /**
     * Fallback list used when the config centre has no value for KEY_NP_BUSINESS_PKG; each
     * versionRegex is handed unchanged to IntervalUtil.isInTheInterval.
     */
    private static final String DEFAULT_BUSINESS_PKG_NAME = "[{\"packageName\":\"com.heytap.themestore\",\"versionRegex\":\"[0,0]\"},{\"packageName\":\"com.oplus.themestore\",\"versionRegex\":\"[0,0]\"}]";
    /**
     * Set by setPackageName and passed to the dialog under "key_arg_package".
     */
    private String targetPackageName;
    /**
     * Compared with the last two digits of the SSOID. The config default "-1" means no suffix from
     * 00 to 99 passes. It stays 0 if setPackageName was never called.
     */
    int maxLimit;
    /**
     * Only setPackageName assigns this, and only ever to true, so it stays false until a matching
     * package and version is found.
     */
    private boolean checkPackage;
    /**
     * Runs the blocking database check on the work executor; ComputableLiveData starts computing
     * once the returned LiveData has an active observer, which launch supplies.
     */
    private LiveData<Boolean> checkConvertNPAccountCondition() {
        return new ComputableLiveData<Boolean>(BackgroundExecutor.getWorkExecutor()) {
            @Override
            protected Boolean compute() {
                return syncCheckConvertNPAccountCondition();
            }
        }.getLiveData();
    }

    /**
     * Resolves IUserInfoProvider through ARouter. With no provider it falls straight through to
     * onNext. Otherwise it observes the basic profile with the activity as lifecycle owner, so
     * callbacks stop once the activity is destroyed.
     */
    private void getUserStatus(FragmentActivity activity, CysaLiaAccountResult result) {
        Postcard stringPostcard = ARouter.getInstance().build("/user_info/user_info/provider");
        Object service = stringPostcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(stringPostcard, "Account", "Refresh", "CysaLiaAccountObserver", false);

        IUserInfoProvider provider = (IUserInfoProvider) service;
        if (provider == null) {
            result.onNext();
            UCLogUtil.i(TAG, "no services");
        } else {
            LiveData<Resource<String>> basicUserProfile = provider.getBasicUserProfile();
            ARouterProviderInjector.injectApiInvoke(basicUserProfile, "Account", "Refresh", "CysaLiaAccountObserver", "IUserInfoProvider", "getBasicUserProfile", false);
            basicUserProfile.observe(activity, resource -> {
                // Statuses that are neither success nor error, such as loading, are ignored, and
                // the observer waits for a later emission.
                if (Resource.isSuccessed(resource.status)) {
                    // If the JSON cannot be parsed into UserStatus.Response, isNoPassWord stays
                    // false and the flow continues with onNext.
                    UserStatus.Response jsonObject = JsonUtils.stringToClass(resource.data, UserStatus.Response.class);
                    boolean isNoPassWord = false;
                    if (jsonObject != null) {
                        isNoPassWord = "FREE_PWD".equals(jsonObject.status);
                    }
                    UCLogUtil.e(TAG, "UserStatus::" + isNoPassWord);
                    if (isNoPassWord) {
                        startConvertNPAccountDialog(activity, result);
                    } else {
                        result.onNext();
                    }
                } else if (Resource.isError(resource.status)) {
                    UCLogUtil.e(TAG, resource.message);
                    result.onNext();
                }
            });
        }
    }

    /**
     * Removes any earlier dialog with the same tag in its own transaction, then shows a fresh
     * CysaLiaAccountFragment. The listener then maps its boolean result to onSuccess (true) or
     * onEnd (false or absent).
     */
    private void startConvertNPAccountDialog(FragmentActivity activity, CysaLiaAccountResult result) {
        String dialogTag = "CysaLiaAccountFragment";
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(dialogTag);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        // Committed even when nothing was removed, which leaves an empty transaction.
        fragmentTransaction.commit();

        CysaLiaAccountFragment cysaLiaAccountFragment = new CysaLiaAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_arg_package", targetPackageName);
        cysaLiaAccountFragment.setArguments(bundle);
        cysaLiaAccountFragment.show(activity.getSupportFragmentManager(), dialogTag);

        String key = "key_clear_np_result";
        // The same string is both the request key and the bundle key holding the boolean; the
        // listener is bound to the activity lifecycle.
        fm.setFragmentResultListener(key, activity, (key1, bundle1) -> {
            boolean isSuccess = bundle1.getBoolean(key, false);
            if (isSuccess) {
                UCLogUtil.i(TAG, "success");
                result.onSuccess();
            } else {
                UCLogUtil.e(TAG, "cancel::fail");
                result.onEnd();
            }
        });
    }

    /**
     * Every method is a default no-op, so callers override only the outcomes they care about.
     */
    public interface CysaLiaAccountResult {
        default void onNext() {
        }

        default void onSuccess() {
        }

        default void onEnd() {
        }
    }

    /**
     * Uploads the check-start trace first, then evaluates the local condition. If setPackageName
     * was never called, checkPackage is false, the check yields false, and the result is onNext.
     */
    public void launch(FragmentActivity activity, CysaLiaAccountResult result, ReportSessionContext context) {
        AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.noPasswordConvertCheckStart(TRACE_TAG), context);
        LiveData<Boolean> booleanLiveData = checkConvertNPAccountCondition();
        booleanLiveData.observe(activity, checkResult -> {
            UCLogUtil.i(TAG, "checkResult::" + checkResult);
            // compute returns a primitive boolean, so the boxed value is never null here.
            if (checkResult) {
                getUserStatus(activity, result);
            } else {
                result.onNext();
            }
        });
    }

    /**
     * Must be called before launch, because syncCheckConvertNPAccountCondition reads the maxLimit
     * and checkPackage values it sets.
     */
    public void setPackageName(String targetPackageName) {
        this.targetPackageName = targetPackageName;
        // Version code of the target package as installed on this device; it is tested against
        // each matching entry's versionRegex.
        int versionCode = ApkInfoHelper.getVersionCode(BaseApp.mContext, targetPackageName);
        String value = UcConfigManager.getInstance().getValue(KEY_NP_BUSINESS_PKG, DEFAULT_BUSINESS_PKG_NAME, String.class);
        ArrayList<CysaLiaPackage> packages = null;
        try {
            // Malformed JSON is swallowed, leaving packages null; the method then returns after
            // maxLimit has already been set.
            packages = new Gson().fromJson(value, new TypeToken<ArrayList<CysaLiaPackage>>() {
            }.getType());
        } catch (Exception ignored) {
        }

        // The default is the string "-1", so Integer.valueOf yields -1 when nothing is configured.
        String ssoIdAdder = UcConfigManager.getInstance().getValue(KEY_NP_SSOID_BETWEEN, -1 + "", String.class);
        maxLimit = Integer.valueOf(ssoIdAdder);
        UCLogUtil.i(TAG, "maxLimit：" + maxLimit);

        if(packages == null){
            UCLogUtil.i(TAG, "json syntax err");
            return;
        }

        // Package names must match exactly; any one matching entry whose interval contains
        // versionCode is enough to set checkPackage.
        for (CysaLiaPackage cysaLiaPackage : packages) {
            if (cysaLiaPackage.getPackageName().equals(targetPackageName)) {
                if (IntervalUtil.isInTheInterval(versionCode, cysaLiaPackage.getVersionRegex())) {
                    checkPackage = true;
                }
            }
        }
    }

    /**
     * 实际上在background thread
     *
     * @return true: 可以展示dialog
     */
    @WorkerThread
    public boolean syncCheckConvertNPAccountCondition() {
        // Reads the stored SSOID from the local account table; an empty or null value means no one
        // is logged in.
        UserCenterDataBase userCenterDataBase = UserCenterDataBase.Companion.getDataBase(BaseApp.mContext);
        String ssoidKey = "1";
        String ssoid = userCenterDataBase.accountDao().syncQuerySsid(ssoidKey);
        boolean isNoPassWord = false;

        if (StringUtil.isEmptyOrNull(ssoid)) {
            UCLogUtil.i(TAG, "no login");
            return false;
        } else {
            CoreDataBase dataBase = CoreDataBase.Companion.getDataBase(BaseApp.mContext);
            // Reads the cached profile status; a null status counts as not "FREE_PWD" and returns
            // false.
            String status = dataBase.userProfileDao().syncQueryStatus();
            if (status != null) {
                isNoPassWord = "FREE_PWD".equals(status);
            }
            if (isNoPassWord) {
                // Left-pads with "00" and keeps the last two characters, e.g. "123456" becomes
                // "00123456", then "56", giving 56, and "7" becomes "007", then "07", giving 7.
                // With maxLimit 30, suffixes 00 to 30 pass.
                int lastNum = Integer.valueOf(("00" + ssoid).substring(("00" + ssoid).length() - 2));
                isNoPassWord = isNoPassWord && lastNum <= maxLimit;
                isNoPassWord = isNoPassWord && checkPackage;
            } else {
                UCLogUtil.i(TAG, "pd account");
                return false;
            }

            UCLogUtil.i(TAG, "np account::" + isNoPassWord);
            return isNoPassWord;
        }
    }

}
