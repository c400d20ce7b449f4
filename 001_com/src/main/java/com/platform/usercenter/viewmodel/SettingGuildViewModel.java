/*
 * Backs the account settings guide screen: it exposes the user-setting and security-center
 * repositories, the login-security repository and the optional login-security, family-share,
 * third-binding and VIP components as LiveData for the UI to observe. The constructor looks up the
 * optional components once; any that fail to load stay null, and several methods then return a
 * ready-made cancel or error result instead of calling them. Writing a token with writeData
 * re-runs the profile, basic info, extra info and family invite queries built on mToken, while
 * each mGrant value drives mGrantAccess and sets the flag read by checkHasAccount. Many server
 * calls go through mHelper.runIfNotRunning under a fixed key, and replies that arrive as JSON
 * strings are parsed into beans with JsonUtils.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.util.CloudProviderCompat;
import com.platform.usercenter.account.util.CloudStatusManager;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.api.IFamilyShareProvider;
import com.platform.usercenter.api.ILoginSecurityProvider;
import com.platform.usercenter.api.IThirdProvider;
import com.platform.usercenter.basic.utils.AbsentLiveData;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.IVipProvider;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.components.proxy.entity.VipInfo;
import com.platform.usercenter.data.BackUpBean;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserGuideServiceListBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.BusMutableLiveData;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.provider.Empty;
import com.platform.usercenter.repository.ILoginSecurityRepository;
import com.platform.usercenter.repository.ISecurityCenterRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCall;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingGuildViewModel extends ViewModel {

    private final static int CARD_INDEX_01 = 0;
    private final static int CARD_INDEX_02 = 1;

    private final IUserSettingRepository mRepository;
    private final ISecurityCenterRepository mSecurityCenterRepository;
    /**
     * Shared output of getCloudStatus: every call returns this same object, and each cloud status
     * update from CloudStatusManager is converted and written into it.
     */
    public final SingleLiveEvent<Resource<CloudStatusBean>> mCloudSingle = new SingleLiveEvent<>();
    /**
     * Shared output of getFindPhoneStatus, written with the parsed bean, or with null when parsing
     * fails.
     */
    public final SingleLiveEvent<FindPhoneStatusBean> mFindSingle = new SingleLiveEvent<>();
    public final MutableLiveData<UserProfileInfo> mUserInfoSingle = new MutableLiveData<>();
    private final ProtocolHelper mHelper;
    private final IAccountProvider mProvider;
    private final ILoginSecurityRepository mLoginSecurityRepository;
    /**
     * Passed unchanged into mLoginSecurityRepository.queryUserInfoData by queryUserInfoData.
     */
    public boolean mIsOutEnter;
    public final SingleLiveEvent<Boolean> mClickLogin = new SingleLiveEvent<>();
    /**
     * Starts true and is only changed through setCanShowUnbindDialog.
     */
    private boolean canShowUnbindDialog = true;
    private String mAccountName;
    /**
     * The member's VIP info for the header badge. It is loaded once, when first observed, through
     * the VIP component with the access token; without that component it never gets a value.
     */
    public final LiveData<VipInfo> vipInfo = new MediatorLiveData<VipInfo>() {
        // Guards the one-time setup, so later onActive calls after the observer goes inactive and
        // returns do not add the token source again.
        private boolean mRequested;

        @Override
        protected void onActive() {
            super.onActive();
            if (mRequested) {
                return;
            }
            // Set before the provider lookup, so a failed lookup is not retried on the next
            // activation and vipInfo then stays without a value.
            mRequested = true;
            final IVipProvider vipProvider;
            try {
                vipProvider = HtClient.get().getComponentService().getProvider(IVipProvider.class);
            } catch (ComponentException e) {
                UCLogUtil.e(e);
                return;
            }
            // The access token LiveData stays a source of this mediator, so each new token value
            // it emits starts another loadVipInfo call.
            addSource(mProvider.getAccessToken(), token -> vipProvider.loadVipInfo(token, new Callback<VipInfo, String>() {
                @Override
                public void onSuccess(String code, VipInfo data) {
                    // postValue works from any thread, so the callback may arrive off the main
                    // thread.
                    postValue(data);
                }

                @Override
                public void onFail(String code, String error) {
                    // A failed load is only logged; vipInfo keeps whatever value it already had.
                    UCLogUtil.e("SettingGuildViewModel", "loadVipInfo " + code + " " + error);
                }
            }));
        }
    };
    /**
     * Written only by writeData; getUserProfile, getUserBasicInfo, getUserExtraInfo and
     * getFamilyShareInfo all switch on it, so each write re-runs every one of those queries that
     * is being observed.
     */
    private final MutableLiveData<String> mToken = new MutableLiveData<>();

    public MutableLiveData<LinkInfo> mVipLink = new MutableLiveData<>();
    public MutableLiveData<Boolean> mGrant = new MutableLiveData<>();
    /**
     * switchMap only calls apply while mGrantAccess has an active observer, so isRefresh becomes
     * true only when mGrant changes with mGrantAccess observed.
     */
    public LiveData<String> mGrantAccess = Transformations.switchMap(mGrant, new Function<Boolean, LiveData<String>>() {
        @Override
        public LiveData<String> apply(Boolean input) {
            // Side effect read back through checkHasAccount; resetHasAccount or setRefresh(false)
            // clear it.
            isRefresh = true;
            return mProvider.getAccessToken();
        }
    });
    private ILoginSecurityProvider mLoginSecurityProvider;

    /**
     * Backing flag for checkHasAccount; set by mGrantAccess, setRefresh and resetHasAccount.
     */
    private boolean isRefresh;
    public final MutableLiveData<ProgressBean> mProgressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mLoginOut = new MutableLiveData<>();
    public MutableLiveData<UnBindBean> mUnBind = new MutableLiveData<>();
    private IFamilyShareProvider mFamilyShareProvider;

    private IThirdProvider mThirdProvider;

    /**
     * Package-private, so it is built through SettingGuildViewModel_Factory.newInstance in the
     * same package. Each of the three component lookups has its own try block, so one failing
     * leaves only that field null.
     */
    SettingGuildViewModel(IAccountProvider provider,
                          IUserSettingRepository repository,
                          ISecurityCenterRepository securityCenterRepository,
                          ILoginSecurityRepository loginSecurityRepository,
                          ProtocolHelper helper
    ) {
        mRepository = repository;
        mSecurityCenterRepository = securityCenterRepository;
        mHelper = helper;
        mProvider = provider;
        mLoginSecurityRepository = loginSecurityRepository;
        //初始化 LoginSecurity
        try {
            mLoginSecurityProvider = HtClient.get().getComponentService().getProvider(ILoginSecurityProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        // 初始化 FamilyShare
        try {
            mFamilyShareProvider = HtClient.get().getComponentService().getProvider(IFamilyShareProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
        // 初始化 ThirdBinding
        try {
            mThirdProvider = HtClient.get().getComponentService().getProvider(IThirdProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * The context argument is not used; the result comes straight from the repository.
     */
    public LiveData<Resource<BackUpBean>> getCloudBackUp(Context context) {
        return mRepository.queryCloudStatusEntry();
    }

    public LiveData<Resource<VerifySDKBean.Response>> getAuthenticationConfigList() {
        return VerifyCall.getVerifyConfig();
    }

    /**
     * Delegates to the login-security repository; no LiveData held here is reset.
     */
    public void clearData() {
        mLoginSecurityRepository.clear();
    }

    public LiveData<Resource<CloudStatusBean>> getCloudStatus(Context context) {
        // Each call registers another forever observer that is never removed, and every one of
        // them writes into the same mCloudSingle.
        CloudStatusManager.getCloudStatus(context).observeForever(stringResource -> {
            if (stringResource == null) {
                return;
            }
            if (Resource.isLoading(stringResource.status)) {
                mCloudSingle.setValue(Resource.loading(null));
                return;
            }
            if (Resource.isSuccessed(stringResource.status) && stringResource.data != null) {
                // A success with null data falls through to the error branch below instead of
                // being parsed.
                CloudStatusBean bean = JsonUtils.stringToClass(stringResource.data, CloudStatusBean.class);
                mCloudSingle.setValue(Resource.success(bean));
                return;
            }
            // Reached for an error status and for a success that carried no data, keeping the
            // source code and message.
            mCloudSingle.setValue(Resource.error(stringResource.code, stringResource.message, null));
        });
        return mCloudSingle;
    }

    /**
     * May return null when the family-share component could not be loaded in the constructor.
     */
    public IFamilyShareProvider getFamilyShareProvider() {
        return mFamilyShareProvider;
    }

    public LiveData<FindPhoneStatusBean> getFindPhoneStatus(Context context) {
        // As in getCloudStatus, each call adds a forever observer feeding the shared mFindSingle.
        CloudStatusManager.getFindPhoneStatus(context).observeForever(s -> {
            if (s == null) {
                return;
            }
            FindPhoneStatusBean bean = null;
            try {
                bean = JsonUtils.stringToClass(s, FindPhoneStatusBean.class);
            } catch (Exception e) {
                UCLogUtil.e(e);
            }

            // When parsing throws, the exception is logged and observers receive null, so they
            // must handle a null bean.
            mFindSingle.setValue(bean);
        });
        return mFindSingle;
    }

    public LiveData<Resource<List<EntrancesResult>>> getLocalSecuritySubEntrances(boolean needRequest, boolean isHideSecurity) {
        LiveData<Resource<List<EntrancesResult>>> it = mSecurityCenterRepository.getLocalSecuritySubEntrances(needRequest, isHideSecurity);
        // Uses the same key as getSecuritySubEntrances, so both the local and the remote variant
        // run under one mHelper key.
        return mHelper.runIfNotRunning("getSecuritySubEntrances", it);
    }

    public LiveData<LocalServiceEntity> getLocalSetting() {
        return CloudProviderCompat.getLocalService();
    }

    /**
     * All four flags pass unchanged to the security-center repository; the call is keyed
     * "getSecurityDetails".
     */
    public LiveData<Resource<ScanDetailsResult>> getSecurityDetails(boolean needRequest, String cardCode, boolean isCheck, boolean isIncludeDevice) {
        LiveData<Resource<ScanDetailsResult>> it = mSecurityCenterRepository.getSecurityDetails(needRequest, cardCode, isCheck, isIncludeDevice);
        return mHelper.runIfNotRunning("getSecurityDetails", it);
    }

    public LiveData<Resource<List<EntrancesResult>>> getSecuritySubEntrances(boolean needRequest, boolean isHideSecurity) {
        LiveData<Resource<List<EntrancesResult>>> it = mSecurityCenterRepository.getSecuritySubEntrances(needRequest, isHideSecurity);
        return mHelper.runIfNotRunning("getSecuritySubEntrances", it);
    }

    public LiveData<Resource<String>> getThirdBindInfo() {
        IThirdProvider thirdProvider = mThirdProvider;
        // Without the third-binding component this returns AbsentLiveData holding Empty.EMPTY, the
        // "empty" error.
        if (thirdProvider == null) {
            return AbsentLiveData.create(Empty.EMPTY);
        }
        return thirdProvider.getThirdBindInfo();
    }

    public BusMutableLiveData<Resource<UserProfileInfo>> getUserProfile() {
        LiveData<Resource<UserProfileInfo>> source = Transformations.switchMap(mToken, token -> mRepository.queryUserProfileInfo(true));
        // The token value itself is ignored. Each writeData call only re-triggers a profile query
        // with needRequest true, and nothing is queried until mToken first gets a value. Each call
        // to this method returns a new LiveData, fed only while it has an active observer.
        return new BusMutableLiveData<Resource<UserProfileInfo>>() {
            // One observer instance is kept so that removeObserver in onInactive removes exactly
            // the one added in onActive.
            private final Observer<Resource<UserProfileInfo>> feed = this::setValue;

            @Override
            protected void onActive() {
                source.observeForever(feed);
            }

            @Override
            protected void onInactive() {
                source.removeObserver(feed);
            }
        };
    }

    /** The account's basic info, asked once the granted token is written (writeData) and again at each write. */
    public LiveData<Resource<UserBasicInfoResult>> getUserBasicInfo() {
        return Transformations.switchMap(mToken, token -> queryUserBasicInfo());
    }

    /** The account's identities, asked once the granted token is written and again at each write. */
    public LiveData<Resource<UserExtraInfoResultBean>> getUserExtraInfo() {
        return Transformations.switchMap(mToken, token -> queryUserExtraInfo());
    }

    /** The family-share invitations, asked once the granted token is written and again at each write. */
    public LiveData<Resource<Integer>> getFamilyShareInfo() {
        return Transformations.switchMap(mToken, token -> queryFamilyInvite());
    }

    public boolean isCanShowUnbindDialog() {
        return canShowUnbindDialog;
    }

    public boolean isNewCloud() {
        return CloudProviderCompat.isNewCloud();
    }

    /**
     * True when the login-security component failed to load, the same condition under which
     * queryServiceList, queryUserExtraInfo and updateOnline skip the server.
     */
    public boolean isNotLoginSecurity() {
        return mLoginSecurityProvider == null;
    }

    public LiveData<AccountAndSecondaryToken> queryAccountInfo() {
        return mRepository.queryAccountInfo();
    }

    public LiveData<Resource<Integer>> queryFamilyInvite() {
        IFamilyShareProvider provider = mFamilyShareProvider;
        if (provider != null) {
            return mHelper.runIfNotRunning("queryFamilyInvite", provider.queryFamilyInvite());
        }
        // Without the family-share component the result is a cancel resource, not an error, so
        // observers can tell a missing feature from a failed request.
        return AbsentLiveData.create(Resource.cancel(null));
    }

    public LiveData<UserProfileInfo> queryLocal() {
        return mRepository.queryLocal();
    }

    @NonNull
    public ServiceParseInfo queryPdList(@NonNull UserProfileInfo userInfo) {
        // Synchronous and non-null; the parsing is done by the login-security repository.
        return mLoginSecurityRepository.queryPdList(userInfo);
    }

    public LiveData<Resource<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(boolean needRequest, boolean isCheck) {
        return mHelper.runIfNotRunning("querySecurityCenterScore", mRepository.querySecurityCenterScore(needRequest, isCheck));
    }

    public LiveData<Resource<ServiceListResultBean>> queryServiceList(String intentType) {
        ILoginSecurityProvider provider = mLoginSecurityProvider;
        if (provider != null) {
            // Each emitted string resource is mapped: loading stays loading, success with data is
            // parsed as ServiceListResultBean, anything else becomes an error with the source code
            // and message.
            return mHelper.runIfNotRunning("queryServiceList", Transformations.map(provider.queryServiceList(intentType), source -> {
                if (Resource.isLoading(source.status)) {
                    return Resource.loading(null);
                }
                if (Resource.isSuccessed(source.status) && source.data != null) {
                    ServiceListResultBean serviceListResultBean = JsonUtils.stringToClass(source.data, ServiceListResultBean.class);
                    return Resource.success(serviceListResultBean);
                }
                return Resource.error(source.code, source.message, null);
            }));
        }
        return AbsentLiveData.create(Resource.cancel(null));
    }

    public LiveData<Resource<UserGuideServiceListBean.Result>> getUserGuideServiceList() {
        return mHelper.runIfNotRunning("getUserGuideServiceList", mRepository.queryUserGuideServiceList());
    }

    public LiveData<Resource<UserBasicInfoResult>> queryUserBasicInfo() {
        LiveData<Resource<UserBasicInfoResult>> it = mRepository.queryUserBasicInfo();
        return mHelper.runIfNotRunning("queryUserBasicInfo", it);
    }

    public LiveData<Resource<UserExtraInfoResultBean>> queryUserExtraInfo() {
        ILoginSecurityProvider provider = mLoginSecurityProvider;
        if (provider != null) {
            // Unlike queryServiceList and updateOnline, this mapping is not wrapped in
            // mHelper.runIfNotRunning.
            return Transformations.map(provider.queryUserExtraInfo(), source -> {
                if (Resource.isLoading(source.status)) {
                    return Resource.loading(null);
                }
                if (Resource.isSuccessed(source.status) && source.data != null) {
                    UserExtraInfoResultBean bean = JsonUtils.stringToClass(source.data, UserExtraInfoResultBean.class);
                    return Resource.success(bean);
                }
                return Resource.error(source.code, source.message, null);
            });
        }
        // Without the component this is an error resource with code -1 and message "empty", unlike
        // the cancel resource the sibling methods return.
        return AbsentLiveData.create(Resource.error(-1, "empty", null));
    }

    public LiveData<Resource<UserProfileInfo>> queryUserInfo(boolean needRequest) {
        LiveData<Resource<UserProfileInfo>> it = mRepository.queryUserProfileInfo(needRequest);
        return mHelper.runIfNotRunning("queryUserInfo", it);
    }

    public LiveData<Resource<ServiceParseInfo>> queryUserInfoData(@NonNull UserProfileInfo userInfo, boolean isNewCloud, boolean needRequest, boolean needQueryAllService) {
        // Whether the third-binding component loaded is passed as a boolean, together with
        // mIsOutEnter, to the repository.
        return mLoginSecurityRepository.queryUserInfoData(userInfo, mThirdProvider != null, mIsOutEnter, isNewCloud, needRequest, needQueryAllService);
    }

    public void resetHasAccount() {
        // Clears the flag that mGrantAccess sets, so checkHasAccount returns false until the next
        // grant.
        isRefresh = false;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public void setCanShowUnbindDialog(boolean canShowUnbindDialog) {
        this.canShowUnbindDialog = canShowUnbindDialog;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void updateUserProfileInfo(UserProfileInfo user) {
        mRepository.updateUserProfileInfo(user);
    }

    public void writeData(String token) {
        // Uses setValue, so it must be called on the main thread; each call re-runs every active
        // query that switches on mToken, whatever the token value.
        mToken.setValue(token);
    }

    public boolean checkHasAccount() {
        return isRefresh;
    }

    public LiveData<Resource<ScanResult>> scanSecurityItem(boolean needRequest, String cardCode, boolean isIncludeDevice, boolean containNotifyButton) {
        LiveData<Resource<ScanResult>> it = mSecurityCenterRepository.scanSecurityResult(needRequest, cardCode, isIncludeDevice, containNotifyButton);
        // Keyed "scanSecurityResult", the repository method's name, rather than this method's
        // name.
        return mHelper.runIfNotRunning("scanSecurityResult", it);
    }

    public LiveData<Resource<OnlineBean>> updateOnline() {
        ILoginSecurityProvider provider = mLoginSecurityProvider;
        if (provider != null) {
            // Same loading, success and error mapping as queryServiceList, parsing the data into
            // OnlineBean.
            return mHelper.runIfNotRunning("updateOnline", Transformations.map(provider.queryOnlineData(), source -> {
                if (Resource.isLoading(source.status)) {
                    return Resource.loading(null);
                }
                if (Resource.isSuccessed(source.status) && source.data != null) {
                    OnlineBean bean = JsonUtils.stringToClass(source.data, OnlineBean.class);
                    return Resource.success(bean);
                }
                return Resource.error(source.code, source.message, null);
            }));
        }
        return AbsentLiveData.create(Resource.cancel(null));
    }

    /**
     * The quadrangle (the service grid at the top of the OnePlus settings body) keeping only the
     * services that can be opened here: a NATIVE link needs its app installed, any other link
     * opens as it is. The value is set at once, so callers may read it with getValue().
     */
    public LiveData<UserGuideServiceListBean.ServiceBean> parseQuadrangle(Context context, UserGuideServiceListBean.ServiceBean quadrangle) {
        // quadrangle must not be null, since its fields are read directly; only groupName and the
        // filtered services are copied into the new bean.
        UserGuideServiceListBean.ServiceBean parsed = new UserGuideServiceListBean.ServiceBean();
        parsed.groupName = quadrangle.groupName;
        // The result always has a non-null list, empty when the source list is null or nothing
        // passes the check.
        parsed.serviceList = new ArrayList<>();
        if (quadrangle.serviceList != null) {
            for (UserGuideServiceListBean.ServiceList service : quadrangle.serviceList) {
                // Null entries and services whose link cannot be opened are dropped; the rest keep
                // their original order.
                if (service != null && hasAvailableLink(context, service.linkInfo)) {
                    parsed.serviceList.add(service);
                }
            }
        }
        return new MutableLiveData<>(parsed);
    }

    /**
     * Returns true at the first detail that can open: for details [NATIVE with an uninstalled
     * package, any non-NATIVE type] the first fails the check and the second returns true. A null
     * link, null detail list or empty list gives false.
     */
    private static boolean hasAvailableLink(Context context, LinkDataAccount linkInfo) {
        if (linkInfo == null || linkInfo.linkDetail == null) {
            return false;
        }
        for (LinkDataAccount.LinkDetail detail : linkInfo.linkDetail) {
            // A non-NATIVE detail passes at once; a NATIVE one passes only when ApkInfoHelper
            // finds its package installed.
            if (!TextUtils.equals(UserGuideServiceListBean.TYPE_NATIVE, detail.linkType)
                    || ApkInfoHelper.isExistPackage(context, detail.packageName)) {
                return true;
            }
        }
        return false;
    }
}
