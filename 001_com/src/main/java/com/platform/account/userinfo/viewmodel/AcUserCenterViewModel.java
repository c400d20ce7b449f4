/*
 * Backs the personal center screen and its sub-pages. The agreement tip flow keeps state in
 * needFetchTipsData and mTipsDataLiveData, and it runs in order: fetchTipsOnce posts a tip only
 * when its update time is newer than the per-account read time in shared preferences,
 * dealWithClickAction stores that time and clears the tip, and onlyClearTopTipsView re-arms the
 * fetch. The remaining query methods each wrap one repository or token-manager call in a new
 * ComputableLiveData, whose compute() result becomes the value of the returned LiveData. showScan
 * and isLogin return their answers directly instead.
 */
package com.platform.account.userinfo.viewmodel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.account.base.livedata.ComputableLiveData;
import com.platform.usercenter.uws.util.SingleLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import app.common.io.AccountStdIdUtil;
import account.prefs2.SharedPrefsHelper;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.ServiceListResultBean;
import com.platform.account.security.repository.ILoginSecurityRepository;
import com.platform.account.security.repository.LoginSecurityRepository;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.BackUpBean;
import com.platform.account.userinfo.data.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.UnBindBean;
import com.platform.account.userinfo.repository.AcUserInfoRepository;
import com.platform.account.userinfo.repository.IUserCenterRepository;
import com.platform.account.userinfo.repository.UserCenterRepository;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description : 个人中心以及子页面的VM
 */
public class AcUserCenterViewModel extends ViewModel {
    private static final String TAG = "AcUserCenterViewModel";
    /**
     * Value returned by checkBiometricChange that means nothing changed; querySecurityCenterScore
     * treats any other return value as a change.
     */
    private static final int BIOMETRIC_NOT_CHANGED = -1007;
    public MutableLiveData<UnBindBean> mUnBind = new MutableLiveData<>();
    public SingleLiveData<Boolean> mJumpLoginLiveData = new SingleLiveData<>();
    public MutableLiveData<Boolean> mRefreshUserInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mUpdateReddotLiveData = new MutableLiveData<>();
    private final IUserCenterRepository mRepository = new UserCenterRepository();
    private final ILoginSecurityRepository mLoginSecurityRepository = LoginSecurityRepository.getInstance();
    private AcUserInfoRepository mAcUserInfoRepository = new AcUserInfoRepository();
    /**
     * Gate that lets fetchTipsOnce start at most one request until onlyClearTopTipsView sets it
     * back to true; a failed or empty response leaves it false, so no retry happens on its own.
     */
    private boolean needFetchTipsData = true;
    /**
     * Tip waiting to be shown; null means there is no tip to display.
     */
    private final MutableLiveData<AcTipsDataResponse> mTipsDataLiveData = new MutableLiveData<>();

    /**
     * 获取最近协议通知
     */
    public void fetchTipsOnce(final Context context, final String ssoid, final AcSourceInfo acSourceInfo) {
        // An empty ssoid returns before the gate is consumed, so a later call with a real ssoid
        // can still fetch.
        if (TextUtils.isEmpty(ssoid) || !needFetchTipsData) {
            return;
        }
        // Cleared on the calling thread before submitting, so a second call made while the request
        // is still running returns at the check above.
        needFetchTipsData = false;
        AccountAppExecutors.get().networkThread().submit(() -> {
            AcNetResponse<AcTipsDataResponse, Object> netResponse = mAcUserInfoRepository.queryLastRecord(acSourceInfo);
            if (!netResponse.isSuccess()) {
                AccountLogUtil.i(TAG, "fetchTips fail");
                return;
            }
            AcTipsDataResponse dataResponse = netResponse.getData();
            if (dataResponse == null) {
                AccountLogUtil.i(TAG, "fetchTips data is null");
                return;
            }
            // A tip needs both a title and a url to be shown; either one missing drops the
            // response.
            if (TextUtils.isEmpty(dataResponse.getTitle()) || TextUtils.isEmpty(dataResponse.getUrl())) {
                AccountLogUtil.i(TAG, "fetchTips getTitle is Empty or getUrl is Empty");
                return;
            }
            // Read time is kept per account under "<ssoid>_last_agreement_updates_time" and
            // defaults to 0. For example, with a stored 1000, a response time of 1200 is posted,
            // while a response time of 1000 is not, because the check is strictly greater.
            long lastReadTime = SharedPrefsHelper.get(context,
                    ssoid + "_last_agreement_updates_time", 0L);
            if (dataResponse.getUpdateTime() > lastReadTime) {
                // postValue is used because this runs on the network thread.
                mTipsDataLiveData.postValue(dataResponse);
            }
        });
    }

    /**
     * 设置最近协议为已读
     */
    public void dealWithClickAction(Context context, String ssoid, boolean needOpenH5Page) {
        if (TextUtils.isEmpty(ssoid)) {
            AccountLogUtil.i(TAG, "dealWithClickAction ssoid isEmpty, needOpenH5Page:" + needOpenH5Page);
            return;
        }
        // Reads the tip that fetchTipsOnce posted; if that post has not yet reached the main
        // thread, this is still null and the click is ignored.
        AcTipsDataResponse tipsData = mTipsDataLiveData.getValue();
        if (tipsData == null) {
            AccountLogUtil.i(TAG, "dealWithClickAction tipsData is null , needOpenH5Page:" + needOpenH5Page);
            return;
        }
        if (needOpenH5Page) {
            if (TextUtils.isEmpty(tipsData.getUrl())) {
                AccountLogUtil.i(TAG, "dealWithClickAction tipsData.getUrl() isEmpty");
            } else {
                AccountWebViewManager.openWebView(context, tipsData.getUrl(), null);
            }
        }
        // Runs whether or not the page was opened, so the same update time fails fetchTipsOnce's
        // strictly-greater check later and the tip does not come back.
        SharedPrefsHelper.put(context, ssoid + "_last_agreement_updates_time",
                tipsData.getUpdateTime());
        // Posting null lets observers hide the tip view.
        mTipsDataLiveData.postValue(null);
    }

    public LiveData<AcTipsDataResponse> getTipsDataLiveData() {
        return mTipsDataLiveData;
    }

    /**
     * 清除TopTip，下次调用fetchTipsOnce时会重新拉取TipsData
     */
    public void onlyClearTopTipsView() {
        // No read time is written here, so the same tip is posted again by the next fetchTipsOnce.
        needFetchTipsData = true;
        mTipsDataLiveData.postValue(null);
    }

    /**
     * 查询上次备份
     */
    public LiveData<AcApiResponse<BackUpBean>> getCloudBackUp(String reqPkg) {
        return new ComputableLiveData<AcApiResponse<BackUpBean>>() {
            @Override
            protected AcApiResponse<BackUpBean> compute() {
                // The device GUID is taken from the application context rather than a
                // caller-supplied context.
                return mRepository.queryCloudStatusEntry(reqPkg, AccountStdIdUtil.getGUID(BizAgent.getInstance().getAppContext()));
            }
        }.getLiveData();
    }

    /**
     * 获取本地设置信息
     */
    public LiveData<LocalServiceEntity> getLocalSetting(Context context) {
        return CloudProviderCompat.getLocalService(context);
    }

    /**
     * Uses the key "scanStatus" with the logged-in ssoid appended, such as "scanStatus123", or the
     * bare key when ssoid is empty; returns true when nothing has been stored yet.
     */
    public boolean showScan(Context context) {//获取当前扫一扫状态
        ICoreProvider coreProvider = ARouter.getInstance().navigation(ICoreProvider.class);
        String ssoid = coreProvider.getDbUserInfo().ssoid;
        String dbKey = "scanStatus";
        if (!TextUtils.isEmpty(ssoid)) {
            dbKey = dbKey + ssoid;
        }
        return SharedPrefsHelper.get(context, dbKey, true);
    }

    /**
     * 查询我的服务列表
     */
    public LiveData<AcApiResponse<ServiceListResultBean>> queryServiceList(String location, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<ServiceListResultBean>>() {

            @Override
            protected AcApiResponse<ServiceListResultBean> compute() {
                Map<String, String> header = new HashMap<>();
                // Sends the device OUID as the X-Sys-OUID request header alongside location and
                // reqPkg.
                header.put("X-Sys-OUID", AccountStdIdUtil.getOUID(BizAgent.getInstance().getAppContext()));
                return mLoginSecurityRepository.queryServiceList(header,
                        location, reqPkg);
            }
        }.getLiveData();
    }

    /**
     * 查询安全中心开启数量
     */
    public LiveData<AcApiResponse<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(Context context, String ssoid, String reqPkg) {
        return new ComputableLiveData<AcApiResponse<SettingGetSafeCenterScoreBean.Response>>() {
            @Override
            protected AcApiResponse<SettingGetSafeCenterScoreBean.Response> compute() {
                // Both flags stay false below Android O or when no biometric API is available, and
                // are sent to the server that way.
                boolean isBioChanged = false;
                boolean isThirdBioChanged = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    IBiometricApi biometricApi = ThirdOauthManager.getInstance(context).getBiometricApi();
                    if (biometricApi != null) {
                        // The third-party biometric flag is set when the support check for this
                        // capability value returns false.
                        isThirdBioChanged = !biometricApi.supportBiometric(32768);
                        // The per-account change check needs an ssoid; without one, isBioChanged
                        // stays false.
                        if (!TextUtils.isEmpty(ssoid)) {
                            int modifyNum = biometricApi.checkBiometricChange(ssoid, 15);
                            isBioChanged = modifyNum != BIOMETRIC_NOT_CHANGED;
                        }
                    }
                }
                return mRepository.querySecurityCenterScore(isBioChanged, isThirdBioChanged, reqPkg);
            }
        }.getLiveData();
    }

    /**
     * 是否已经登录
     */
    public boolean isLogin() {
        // Answers directly from the token manager, with no LiveData wrapping.
        return AcTokenManager.getInstance().isLogin();
    }

    /**
     * 静默登录
     */
    public LiveData<AcNetResponse<Object, Object>> restore(AcSourceInfo sourceInfo) {
        return new ComputableLiveData<AcNetResponse<Object, Object>>() {
            @Override
            protected AcNetResponse<Object, Object> compute() {
                // The restore call runs inside compute(), and its response becomes the value of
                // the returned LiveData.
                return AcTokenManager.getInstance().restore(sourceInfo);
            }
        }.getLiveData();
    }

    /**
     * @see ILoginSecurityRepository#queryOnlineData(AcSourceInfo)
     */
    public LiveData<AcNetResponse<OnlineBean, Object>> updateOnline(AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<OnlineBean, Object>>() {

            @Override
            protected AcNetResponse<OnlineBean, Object> compute() {
                return mLoginSecurityRepository.queryOnlineData(acSourceInfo);
            }
        }.getLiveData();
    }
}
