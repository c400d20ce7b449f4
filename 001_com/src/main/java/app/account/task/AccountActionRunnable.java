/*
 * Runs one of several account tasks chosen by actionCode, with its inputs passed as three untyped
 * objects that each branch casts to the types it expects. Code 0 forwards to SrpClient.a. Code 1
 * clears biometric keys and bind records. Code 2 requests a device unfreeze and posts the response
 * to a LiveData. Any other code works out the cloud and backup status, may upload it, and
 * refreshes the user center list item. Branch 2 and the default branch execute their Retrofit
 * calls through RetrofitCallHelper inside run() itself.
 */
package app.account.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.ixlalor.account.R;
import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.ISrpCallback;
import com.oplus.omes.srp.sysintegrity.SrpClient;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.biometric.AcBiometricDbManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.external.business.config.data.CloudStatusBean;
import com.platform.account.sign.login.biometric.trace.AcBiometricTraceHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.userinfo.api.bean.AcCloudStatusRequest;
import com.platform.account.userinfo.api.bean.AcCloudStatusResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.platform.account.third.api.interfaces.IBiometricApi;

import account.usercenter.UserCenterViewModel;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

import account.logout.FamilyGuardianApi;

import retrofit2.Call;

import account.net.RetrofitCallHelper;

import account.api.AccountApiService;

import app.util4.JsonUtils;

import app.common.io.AccountStdIdUtil;
import app.common.io.ContentProviderHelper;
import app.common.io.DeviceInfo2;

import account.logout.ui.AcLogoutViewModel;

/**
 * The casts happen only inside run(), so an object that does not match actionCode fails with
 * ClassCastException when the task runs, not when it is built.
 */
public final class AccountActionRunnable implements Runnable {
    /**
     * What primary, secondary and tertiary hold depends on actionCode; the casts at the top of
     * each branch give the expected types.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int actionCode;

    public AccountActionRunnable(Object primary,Object secondary,Object tertiary ,int i) {
        this.actionCode = i;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        // Read only by the default branch; it becomes true only when the cloud status response
        // succeeds and carries data.
        boolean isSuccess = false;
        switch (actionCode) {
            case 0:
                SrpClient.a(((SrpClient) primary), (ISrpCallback) secondary, (AttestParam) tertiary);
                return;
            case 1: {
                Context context = (Context) primary;
                AcSourceInfo acSourceInfo = (AcSourceInfo) secondary;
                String ssoid = (String) tertiary;
                AccountUtils.logDebug("AcGuidanceViewModel", "removeAllBiometricBindData");
                IBiometricApi createBiometricApi = ThirdOauthManager.getInstance(context).createBiometricApi();
                if (createBiometricApi != null) {
                    // The key for the ssoid passed in is removed first, apart from the keys
                    // belonging to the stored bind records.
                    createBiometricApi.removeKey(ssoid);
                }
                // The returned list feeds both the trace call and the key loop below, so the same
                // entries are traced and have their keys removed.
                List<AcBiometricBindData> removeBiometricBindList = AcBiometricDbManager.removeBiometricBindList("biometrics");
                AcBiometricTraceHelper.removeAllBindRecords(false, acSourceInfo, removeBiometricBindList);
                IBiometricApi createBiometricApi2 = ThirdOauthManager.getInstance(context).createBiometricApi();
                // The API is null-checked per entry; when it is null the loop still runs but
                // removes no keys.
                for (AcBiometricBindData next : removeBiometricBindList) {
                    if (createBiometricApi2 != null) {
                        createBiometricApi2.removeKey(next.getSsoid());
                    }
                }
                return;
            }
            case 2: {
                AcLogoutViewModel acLogoutViewModel = (AcLogoutViewModel) this.primary;
                AcSourceInfo acSourceInfo2 = (AcSourceInfo) this.secondary;
                MutableLiveData resultData = (MutableLiveData) this.tertiary;
                Call<AcNetResponse<Object, Object>> applyUnfreezeDevice = acLogoutViewModel.executor.guardianApi.applyUnfreezeDevice();
                // Reads the helper's static tag; the value is not used.
                String tag = RetrofitCallHelper.TAG;
                AcNetResponse acNetResponse = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(applyUnfreezeDevice, acSourceInfo2);
                {
                    String opTag = "AcProtectRepository";
                    String value = "requestRemoveProtectApply " + JsonUtils.toJson(acNetResponse);
                    LogUtil2.logInfoTagged(opTag,value);

                    // postValue hands the value to the main thread, so observers of resultData see
                    // the response only after it has been logged here.
                    resultData.postValue(acNetResponse);
                    return;
                }
            }
            default: {
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) this.primary;
                Context mContext = (Context) this.secondary;
                AcSourceInfo acSourceInfo3 = (AcSourceInfo) this.tertiary;
                // Throws NullPointerException before any work if the view model was not supplied.
                Objects.requireNonNull(userCenterViewModel);
                boolean overseas = DeviceInfo2.isOverseas();
                String subSummary = "";
                CloudStatusBean cloudStatusBean;
                // Overseas devices skip the provider query and use -1 for both statuses, which
                // matches neither "1" nor "0" below, so subSummary stays empty and no upload is
                // made.
                if (overseas) {
                    cloudStatusBean = new CloudStatusBean("-1", "-1", "");
                } else {
                    Map<String, Integer> cloudStatusSwitchForOverseas = null;
                    // A null context leaves the map null and so yields the same -1 bean as
                    // overseas, which keeps the later getString calls from being reached.
                    if (mContext == null) {
                        LogUtil2.logWarningTagged("CloudStatusManager", "queryCloudStatusAndBackup fail: context is null");
                    } else {
                        Uri uri = Uri.parse("content://ocloudstatus/cloud_status");
                        if (uri != null) {
                            Bundle bundle = ContentProviderHelper.call(mContext, uri, "get_cloud_status", "query_all_cloud_switch_status_and_backup_status", null);
                            if (bundle == null) {
                                LogUtil2.logWarningTagged("CloudStatusManager", "queryCloudStatusAndBackup fail: bundle is null");
                            } else {
                                cloudStatusSwitchForOverseas = new HashMap<>();
                                // Keys missing from the bundle read as 0.
                                cloudStatusSwitchForOverseas.put("cloud_switch_enabled", bundle.getInt("cloud_switch_enabled", 0));
                                cloudStatusSwitchForOverseas.put("backup_enabled", bundle.getInt("backup_enabled", 0));
                            }
                        }
                    }
                    Map<String, Integer> map = cloudStatusSwitchForOverseas;
                    if (map == null) {
                        LogUtil2.logVerboseTagged("CloudStatusManager", "map is null!");
                        cloudStatusBean = new CloudStatusBean("-1", "-1", "");
                    } else {
                        Integer cloudSwitch = map.get("cloud_switch_enabled");
                        Integer backupSwitch = map.get("backup_enabled");
                        // Only the exact value 1 counts as enabled; any other integer, including a
                        // missing one, maps to "0".
                        boolean cloudEnabled = cloudSwitch != null && cloudSwitch == 1;
                        boolean backupEnabled = backupSwitch != null && backupSwitch == 1;
                        String cloudStatus = cloudEnabled ? "1" : "0";
                        String backupStatus = backupEnabled ? "1" : "0";
                        String cloudTitle = "";
                        // Example: cloud 1 and backup 0 give statuses "1" and "0" with the
                        // some-function-not-open title; cloud 0 gives the backup summary title
                        // whatever the backup flag; both 1 leave the title empty.
                        if (!cloudEnabled) {
                            cloudTitle = mContext.getString(R.string.ac_string_cloud_backup_summary);
                        } else if (!backupEnabled) {
                            cloudTitle = mContext.getString(R.string.ac_string_cloud_some_function_not_open);
                        }
                        cloudStatusBean = new CloudStatusBean(cloudStatus, backupStatus, cloudTitle);
                    }
                }
                String fdeCloudTitle = cloudStatusBean.getCloudTitle();
                boolean isLogin = userCenterViewModel.isLogin2();
                // subSummary is filled only when the user is logged in; logged out, it stays empty
                // whatever the status.
                if ("1".equals(cloudStatusBean.getCloudStatus())) {
                    if (isLogin) {
                        subSummary = mContext.getString(R.string.ac_string_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                    }
                } else if ("0".equals(cloudStatusBean.getCloudStatus()) && isLogin) {
                    subSummary = mContext.getString(R.string.ac_userinfo_system_function_status_off);
                }
                // The upload runs only when backup is on, and it sends the cloud status as well,
                // which can be "0": cloud 0 with backup 1 sends the guid with "0" and "1".
                if ("1".equals(cloudStatusBean.getBackupStatus())) {
                    String guid = AccountStdIdUtil.getGuid(mContext);
                    AcCloudStatusRequest acCloudStatusRequest = new AcCloudStatusRequest(guid, cloudStatusBean.getCloudStatus(), cloudStatusBean.getBackupStatus());
                    Call<AcNetResponse<AcCloudStatusResponse, Object>> updateCloudStatus = ((AccountApiService) userCenterViewModel.lruCache.mProxy).updateCloudStatus(acCloudStatusRequest);
                    // Reads the helper's static tag; the value is not used.
                    String tag = RetrofitCallHelper.TAG;
                    AcNetResponse acNetResponse = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(updateCloudStatus, acSourceInfo3);
                    if (acNetResponse.isSuccess() && acNetResponse.getData() != null) {
                        isSuccess = true;
                    }
                    LogUtil2.logInfoTagged("AcUserCenterViewModel", "diff-- get cloud back up result = " + acNetResponse.getCode() + "--isSuccess = " + isSuccess);
                    // On success the server's msg replaces the locally chosen title; on failure
                    // the title from the bean is kept.
                    if (isSuccess) {
                        fdeCloudTitle = ((AcCloudStatusResponse) acNetResponse.getData()).msg;
                    }
                }
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- 刷新云服务,summary=" + fdeCloudTitle + ",subSummary=" + subSummary);
                AcUserCenterListItemBean listItemBean = userCenterViewModel.userCenterMapper.listItemBean;
                // With no list item in the mapper the new values are dropped, but refreshUi still
                // runs.
                if (listItemBean != null) {
                    listItemBean.summary = fdeCloudTitle;
                    listItemBean.subSummary = subSummary;
                }
                userCenterViewModel.refreshUi(mContext);
                return;
            }
        }
    }
}
