/*
 * Builds and maintains the signed-in user's profile screen as a list of service rows, each
 * identified by a negative serviceId, and keeps those rows in step with profile, real-name
 * verification and third-party account data. A profile from
 * settingGuildViewModel.userProfileLiveData goes through onUserInfoChanged to parseLocalService,
 * and onServiceParsed loads the result into the adapter. Verification status, fetched with the
 * account token, then rewrites the real-name, birthday and child rows in applyVerifyStatus. A
 * click records clickedItemPosition and dispatches by serviceId, and the profile refresh in
 * onResume patches only that row. Edits to birthday, sex and nickname arrive as LiveData values
 * from SettingUserInfoViewModel and are submitted back from here.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.NearLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;
import com.platform.usercenter.AccountChangeReporter;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.LoginSecurityPageTrace;
import com.platform.usercenter.account.userinfo.MyInfoTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.request.RedDotTreeBean;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.observer.BirthdayActionObserver;
import com.platform.usercenter.observer.DranoroObserver;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.AcFoldScreenUtils;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountConfigManagerUtil;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.verify.api.IVerifyProvider;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import common.JsonUtil;
import common.ReportHelper;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import log.Logger2;
import page.FlutterPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import router.core.Router;
import app.common.ui.ToastUtils;
import tracking.Helper;

/**
 * description：个人信息/用户信息
 */
@FlutterPage(pid = "setting_user_info")
public class SettingUserInfoFragment extends BaseUserInfoInjectFragment {
    /**
     * Factory passed to every view model lookup and to DranoroObserver. onCreate reads it first,
     * so it has to be set before onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    /*个人信息/用户信息列表*/
    private UserInfoAdapter userInfoAdapter;
    /**
     * Source of the auth token used for verification. initVerifyFlow, handleUrlResult and
     * startRealNameVerify each log and return when it is null.
     */
    IAccountProvider accountProvider;
    /**
     * Assigned only by initVerifyProvider from settingUserInfoViewModel. A null value means
     * verification is unavailable, and initVerifyFlow then stops early.
     */
    private IVerifyProvider verifyProvider;
    /**
     * Registered as a lifecycle observer in onCreate. The -114 row click opens it.
     */
    private DranoroObserver dranoroObserver;
    /**
     * Fragment-scoped, unlike the other view models. Click handlers write a request type into its
     * requestType, and initAdapterViewModel observes its urlResult to open the resulting page.
     */
    private AdapterViewModel adapterViewModel;
    /**
     * Activity-scoped, so it is shared with anything else that asks the same activity for it. It
     * supplies the profile, the local item parse and the third-party list, and it is released in
     * onDestroy.
     */
    private SettingGuildViewModel settingGuildViewModel;
    /**
     * Detail text for the real-name verify row (-116). It starts empty. A verified status with an
     * empty realName leaves the previous value in place.
     */
    private String realNameDisplay = "";
    /**
     * Last profile accepted by onUserInfoChanged, and null until one arrives. applyUserInfoToList
     * and the edit callbacks change it in place. navigateToSex, navigateToBirthday and
     * checkAccountDeletion read it without a null check.
     */
    private UserProfileInfo userProfileInfo;
    /**
     * Passed unchanged to the logout route in logoutAccount.
     */
    String packageTag;
    /*童伴Item是否显示线*/
    boolean showLineForChild;
    boolean isLoadingFinished;
    /**
     * When true, the third-party rows are skipped in onServiceParsed if verification is enabled,
     * and navigateToBirthday does nothing.
     */
    boolean isAreaHidden;
    /**
     * When true, needsVerifyCheck returns false before it looks at the country.
     */
    boolean isAreaBlocked;
    /**
     * When true, onResume skips the verify flow and needsVerifyCheck returns false. The value is
     * also passed into parseLocalService.
     */
    boolean isVerifyDisabled;
    boolean isResumed;
    /*记录点击 item 位置，以便给 item 更新数据*/
    private int clickedItemPosition = -1;
    /**
     * Activity-scoped view model that supplies the birthday, sex and nickname edit LiveData, the
     * modify calls and the verify provider.
     */
    private SettingUserInfoViewModel settingUserInfoViewModel;
    /**
     * Runs the extra verification needed before a child changes a birthday, and after a 1012406
     * error code.
     */
    private BirthdayActionObserver birthdayObserver;

    /**
     * Forwards each parse result from parseLocalService to onServiceParsed.
     */
    private final Observer<Resource<ServiceParseInfo>> serviceParseObserver = resource -> SettingUserInfoFragment.this.onServiceParsed(resource);

    /**
     * 生日item
     */
    private ServiceParseInfo.ServiceParseItem createBirthdayItem(@NonNull UserProfileInfo userProfileInfo) {
        // Builds the local birthday row. Only updateServiceItems calls it, for an unverified user
        // whose list has no birthday row. That caller overrides showLine to true.
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean bean = new ServiceGroup.ServiceListBean();
        // -113 is the id that handleServiceClick, onServiceParsed, applyVerifyStatus and
        // updateItemDetail use to find the birthday row.
        bean.serviceId = -113;
        bean.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday);
        // TextUtils.isEmpty covers both null and "", so either one shows the unset text.
        bean.serviceDetail = TextUtils.isEmpty(userProfileInfo.getBirthday()) ? getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset) : userProfileInfo.getBirthday();
        bean.serviceDetailCol = R.color.nx_color_primary_color;
        bean.showLine = false;
        bean.nodeId = "id_reddot_birthday";
        item.serviceItem = bean;
        return item;
    }

    /**
     * 童伴item
     */
    private ServiceParseInfo.ServiceParseItem createChildAccountItem(UserProfileInfo userProfileInfo, int childNum) {
        // Builds the child-account row (-118). Its single link is a custom_webview with url
        // "childAccount". A click therefore goes through openLinkOrWebview, which writes
        // "childAccount" to adapterViewModel.requestType, and handleUrlResult opens child accounts
        // when the result type is "childAccount".
        ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
        item.serviceType = "local";
        ServiceGroup.ServiceListBean bean = new ServiceGroup.ServiceListBean();
        bean.serviceId = -118;
        bean.serviceName = getString(R.string.ac_userinfo_child_account_serviceName);
        // For example, childNum 2 picks the plural form for quantity 2 and formats 2 into it. Zero
        // or a negative count shows the no-info text instead.
        if (childNum > 0) {
            bean.serviceDetail = HtClient.get().getContext().getResources().getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
        } else {
            bean.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        bean.serviceDetailCol = R.color.nx_color_primary_color;
        bean.showLine = this.showLineForChild;
        item.serviceItem = bean;

        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = "custom_webview";
        linkDetail.linkUrl = "childAccount";
        // linkInfo is attached before its detail list is filled. This is fine because both refer
        // to the same object.
        bean.linkInfo = linkDataAccount;

        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>(1);
        linkDetails.add(linkDetail);
        linkDataAccount.linkDetail = linkDetails;
        bean.nodeId = "id_reddot_child_manager";
        return item;
    }


    /**
     * Sets up the view models, observers and EventBus once per fragment instance. Observers here
     * use the fragment itself as owner, so they outlive view recreation. The EventBus registration
     * is balanced by unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched first because initAdapterViewModel and later steps rely on it being present.
        this.settingGuildViewModel = ViewModelProviders
                .of(requireActivity(), viewModelFactory)
                .get(SettingGuildViewModel.class);

        /*生日修改验证监听*/
        this.birthdayObserver = new BirthdayActionObserver(this);
        /*初始化 ViewModel*/
        initViewModels();
        /*初始化数据中心*/
        initAdapterViewModel(savedInstanceState);
        /*初始化Omoji表情监听*/
        this.dranoroObserver = new DranoroObserver(this, viewModelFactory);
        // DranoroObserver receives this fragment's lifecycle events from here on.
        getLifecycle().addObserver(dranoroObserver);
        // Lets updateEvent receive JSFinishEvent. Registering the same subscriber twice makes
        // EventBus throw, so this belongs only in onCreate.
        EventBus.getDefault().register(this);
    }

    /*初始化数据中心 ViewModel*/
    private void initAdapterViewModel(Bundle savedInstanceState) {
        // Scoped to this fragment (of(this)), so its requestType and urlResult are not shared with
        // the activity.
        this.adapterViewModel = ViewModelProviders.
                of(this, viewModelFactory).
                get(AdapterViewModel.class);
        // The lambda captures savedInstanceState, so every later result sees the same Bundle.
        // handleUrlResult clears select_mode in it so that only the first result after a restore
        // is skipped. Loading results are ignored.
        this.adapterViewModel.urlResult.observe(this, resource -> {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                handleUrlResult(savedInstanceState, resource);
            } else if (Resource.isError(resource.status)) {
                Logger2.debug("SettingUserInfoFragment", "error status = " + resource.status + "//msg = " + resource.message);
            }
        });
    }

    /**
     * Subscribes to the three edit LiveData of the activity-scoped SettingUserInfoViewModel. Each
     * value is turned into a modify request by onBirthdayChanged, onSexSelected or
     * onNickNameChanged.
     */
    private void initViewModels() {
        this.settingUserInfoViewModel = ViewModelProviders.of(
                requireActivity(), viewModelFactory)
                .get(SettingUserInfoViewModel.class);
        this.settingUserInfoViewModel.birthdayLiveData.observe(this,
                birthday -> SettingUserInfoFragment.this.onBirthdayChanged(birthday));
        this.settingUserInfoViewModel.sexLiveData.observe(this,
                sexResId -> SettingUserInfoFragment.this.onSexSelected(sexResId));
        this.settingUserInfoViewModel.nickNameLiveData.observe(this,
                nickNameBean -> SettingUserInfoFragment.this.onNickNameChanged(nickNameBean));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Passing false inflates against the container for layout params without attaching, since
        // the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_user_setting_info, container, false);
    }

    @Override
    public void onDestroy() {
        // Releases the shared view model, stops EventBus delivery and drops the adapter reference.
        super.onDestroy();
        this.settingGuildViewModel.release();
        EventBus.getDefault().unregister(this);
        this.userInfoAdapter = null;
    }

    @Override
    public void onResume() {
        // Runs on every resume. This is how returning from an edit page reaches
        // onUserInfoRefreshed, which then patches the clicked row.
        super.onResume();
        // Re-subscribes to the auth token so that verification status is queried again. It stops
        // early while verifyProvider is still null.
        if (!isVerifyDisabled) {
            initVerifyFlow();
        }
        /* 刷新UI */
        refreshUserInfo();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the fold-screen width padding to the root container.
        AcFoldScreenUtils.setViewWidthPadding(requireContext(), view.findViewById(R.id.parent_container));

        //列表初始化
        NearRecyclerView mSettingRecycleView = view.findViewById(R.id.ac_near_recyclerview);
        // Vertical list that is not reversed.
        mSettingRecycleView.setLayoutManager(new NearLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        // The adapter starts with an empty list. onUserInfoRefreshed treats an empty list as the
        // first load.
        userInfoAdapter = new UserInfoAdapter(requireContext(), R.layout.layout_item_preference, new ArrayList<>());
        mSettingRecycleView.setAdapter(userInfoAdapter);
        /*监听账号变化，数据刷新列表*/
        this.settingGuildViewModel.userProfileLiveData.observe(getViewLifecycleOwner(), userProfileInfo1 -> onUserInfoChanged(userProfileInfo1));
    }

    /**
     * Objects.equals drops repeats, including two nulls in a row. A different value is stored even
     * when it is null, which clears the cached profile, and only a non-null profile triggers a new
     * local item parse.
     */
    private void onUserInfoChanged(UserProfileInfo userProfileInfo1) {
        if (Objects.equals(userProfileInfo, userProfileInfo1)) {
            return;
        }
        userProfileInfo = userProfileInfo1;

        if (userProfileInfo == null) {
            return;
        }
        // Dranoro availability and the verify flag are both passed into parseLocalService so the
        // local rows can be built for them.
        boolean result = DranoroObserver.isDranoroInstalled(requireContext());
        String userCountry = userProfileInfo.getCountry();
        boolean needCheckVerify = needsVerifyCheck(userCountry);

        /*需要账号信息参与创建本地类型 item*/
        settingGuildViewModel.parseLocalService(userProfileInfo, result, needCheckVerify, isVerifyDisabled).observe(getViewLifecycleOwner(), serviceParseObserver);
    }

    /**
     * Returns true only when the area is not blocked, verification is not disabled, the country is
     * "CN" in any case and a verify provider exists. For example, "cn" with a provider gives true,
     * while "US" gives false. When it returns true, it has also started the verify flow.
     */
    private boolean needsVerifyCheck(String userCountry) {
        if (isAreaBlocked || isVerifyDisabled) {
            return false;
        }
        if (!"CN".equalsIgnoreCase(userCountry)) {
            return false;
        }
        // initVerifyProvider returns true when the provider is missing, so true here means
        // verification is not supported.
        if (initVerifyProvider()) {
            return false;
        }
        /*观测实名token，根据token查询实名状态*/
        initVerifyFlow();
        return true;
    }

    /**
     * Caches the provider in verifyProvider as a side effect and returns true when it is absent.
     * Its sense is inverted relative to "initialised".
     */
    private boolean initVerifyProvider() {
        this.verifyProvider = this.settingUserInfoViewModel.getVerifyProvider();
        if (this.verifyProvider == null) {
            Logger2.warn("SettingUserInfoFragment", "Verify not support\uff1f make sure compile verify module");
            return true;
        }
        return false;
    }

    /**
     * Both providers are required. Each emission of the auth token starts a new verification
     * status query through observeVerifyToken.
     */
    private void initVerifyFlow() {
        if (this.accountProvider == null) {
            Logger2.warn("SettingUserInfoFragment", "mAccountProvider is null return ");
            return;
        }
        if (this.verifyProvider == null) {
            Logger2.warn("SettingUserInfoFragment", "mVerifyProvider is null return ");
            return;
        }
        accountProvider.getAuthToken().observe(this.getViewLifecycleOwner(), token ->
                observeVerifyToken(token));
    }

    /**
     * Each call adds a new observation tied to the view lifecycle. Results go to
     * onVerifyStatusLoaded.
     */
    private void observeVerifyToken(String token) {
        verifyProvider.queryVerifyStatus(token)
                .observe(this.getViewLifecycleOwner(), resource -> SettingUserInfoFragment.this.onVerifyStatusLoaded(resource));
    }

    /*成功或失败时都尝试解析实名状态*/
    private void onVerifyStatusLoaded(Resource<?> resource) {
        // Loading results are ignored. Success and error are both parsed, because
        // parseVerifyStatus acts only when the data is a String.
        if (Resource.isSuccess(resource.status)) {
            parseVerifyStatus(resource);
        } else if (Resource.isError(resource.status)) {
            parseVerifyStatus(resource);
        }
    }

    /**
     * Loading is ignored. Success with non-empty data updates the third-party link. Success with
     * empty data, or an error, passes "", which removes the third-party row.
     */
    private void onThirdAccountListLoaded(Resource<String> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null && !TextUtils.isEmpty(resource.data)) {
                /*更新第三方账号数据*/
                updateThirdAccountItem(resource.data);
            } else {
                updateThirdAccountItem("");
            }
        } else if (Resource.isError(resource.status)) {
            /*隐藏第三方账号*/
            updateThirdAccountItem("");
        }
    }

    /**
     * An empty list from userInfoAdapter.h() means the rows were never built, so the profile is
     * pushed into userProfileLiveData, where onUserInfoChanged builds them. Otherwise
     * applyUserInfoToList patches only the clicked row. A failed load just logs.
     */
    private void onUserInfoRefreshed(Resource<UserProfileInfo> resource) {
        int size = userInfoAdapter.h().size();
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            if (size == 0) {
                // 首次进入详情页直接设置数据
                this.settingGuildViewModel.userProfileLiveData.setValue(resource.data);
            } else {
                // 点击进入的刷新详情页数据
                applyUserInfoToList(resource.data);
            }
        } else if (Resource.isError(resource.status)) {
            Logger2.warn("SettingUserInfoFragment", "user info data is null");
        }
    }

    /**
     * Only a successful child verification opens the birthday page and reports the click. Any
     * other status, loading included, logs the message.
     */
    private void onChildBirthdayVerified(ServiceGroup.ServiceListBean serviceListBean, Resource<String> resource) {
        if (Resource.isSuccess(resource.status)) {
            navigateToBirthday();
            reportRedDotClick(serviceListBean.serviceName, "id_reddot_birthday");
        } else {
            Logger2.warn("SettingUserInfoFragment", resource.message);
        }
    }

    /**
     * On success, the cached profile is updated first, then the change is reported with the string
     * resource id as its key, and finally a refresh patches the sex row.
     */
    private void onSexUpdated(String sex, int sexResId, Resource<Object> resource) {
        if (Resource.isSuccess(resource.status)) {
            userProfileInfo.setSex(sex);
            AccountChangeReporter.report(requireContext(), sexResId + "", sex);
            refreshUserInfo();
        } else if (Resource.isError(resource.status)) {
            ToastUtils.show(requireActivity(), resource.message);
        }
    }

    /**
     * Opens the page for a resolved request. A restored state with select_mode true swallows this
     * one result and clears the flag. "childAccount" goes through the account core provider, and
     * "realNameBasic" waits for a token and then opens /verify/home. Any other type opens the
     * security activity with the request URL.
     */
    private void handleUrlResult(Bundle savedInstanceState, Resource<GetUrlResultBean> resource) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("select_mode", false)) {
            savedInstanceState.putBoolean("select_mode", false);
            return;
        }

        if ("childAccount".equals(resource.data.getType())) {
            openChildAccount(resource.data.getRequestUrl());
        } else if ("realNameBasic".equals(resource.data.getType())) {
            if (this.accountProvider == null) {
                Logger2.warn("SettingUserInfoFragment", "AccountProvider is null return false");
                return;
            }
            /* 实名校验跳转打点 */
            Helper.trackEvent(requireContext(), "VERIFY_REAL");
            // Every token emission triggers a navigation to the verify home.
            this.accountProvider.getAuthToken().observe(this.getViewLifecycleOwner(), token -> openVerifyHome(token));
        } else {
            // Any other type opens the request URL in the security activity. The literal arguments
            // are passed through as they stand.
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false, resource.data.getRequestUrl(), true, 652, false);
        }
    }

    private void openVerifyHome(String token) {
        Router.getInstance().build("/verify/home").withString("AUTH_TOKEN", token).navigation(requireContext());
    }

    /**
     * Only String data is parsed. A null or non-String payload is ignored. Any exception thrown
     * while parsing the JSON or applying the result is logged and swallowed.
     */
    private void parseVerifyStatus(Resource<?> resource) {
        if (resource.data instanceof String) {
            try {
                applyVerifyStatus(JsonUtil.fromJson((String) resource.data, SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse.class));
            } catch (Exception e) {
                Logger2.exception("SettingUserInfoFragment", e);
            }
        }
    }

    /**
     * 观测第三方账号数据
     */
    private void observeServiceItems() {
        // Loads the third-party account list. Results arrive at onThirdAccountListLoaded, which
        // sets or removes the -103 row.
        this.settingGuildViewModel.getThirdLoginList().observe(this.getViewLifecycleOwner(),
                resource -> SettingUserInfoFragment.this.onThirdAccountListLoaded(resource));
    }

    /**
     * 刷新数据
     */
    private void refreshUserInfo() {
        // Each call adds a new observation tied to the view lifecycle. Results go to
        // onUserInfoRefreshed.
        this.settingGuildViewModel.queryUserInfo(true).observe(this.getViewLifecycleOwner(),
                resource -> SettingUserInfoFragment.this.onUserInfoRefreshed(resource));
    }

    /**
     * Loads the parsed local rows into the adapter. When a verified status is already known, the
     * rows are first adjusted the same way applyVerifyStatus would adjust them. If the status
     * arrives later, applyVerifyStatus makes the changes then.
     */
    private void onServiceParsed(Resource<ServiceParseInfo> resource) {
        if (resource.data == null || resource.data.serviceItems == null) {
            Logger2.warn("SettingUserInfoFragment", "local data is null finish");
            return;
        }

        //如果已实名需要显示真实姓名，隐藏生日
        if (this.userVerifyStatus != null && this.userVerifyStatus.isVerified()) {
            // An explicit iterator is used so the birthday row can be removed during the loop
            // without a ConcurrentModificationException.
            Iterator<ServiceParseInfo.ServiceParseItem> itemIterator = resource.data.serviceItems.iterator();
            while (itemIterator.hasNext()) {
                ServiceParseInfo.ServiceParseItem item = itemIterator.next();
                // -116 is the real-name verify row, which shows the verified real name.
                if (item.serviceItem.serviceId == -116) {
                    item.serviceItem.serviceDetail = this.userVerifyStatus.realName;
                    item.serviceItem.serviceDetailCol = R.color.nx_color_primary_color;
                }
                if (item.serviceItem.serviceId == -113) {
                    itemIterator.remove();
                }
                if (item.serviceItem.serviceId == -112) {
                    // The sex row (-112) gets its line, matching what updateServiceItems does
                    // after it removes the birthday row.
                    item.serviceItem.showLine = true;
                }
            }
        }

        userInfoAdapter.q(resource.data.serviceItems);
        //设置点击回调
        userInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.c_2() {
            @Override
            public void a(View view, RecyclerView.ViewHolder holder, int position) {
                // Copies the list at click time so the position indexes the rows as they are now.
                List<ServiceParseInfo.ServiceParseItem> serviceParseItems = new ArrayList<>(userInfoAdapter.h());
                // 相对点击列表某一个
                ServiceParseInfo.ServiceParseItem serviceParseItem = serviceParseItems.get(position);
                handleServiceClick(serviceParseItem.serviceItem, position);
            }

            @Override
            public boolean b(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not handled. Returning false leaves them unconsumed.
                return false;
            }
        });
        // A conflict tap opens the row's conflictUrl in the inner browser.
        userInfoAdapter.setOnConflictClickListener((serviceListBean, position) -> openConflictUrl(serviceListBean, position));

        // Third-party data is skipped only when isAreaHidden is true and verification is enabled.
        // For example, hidden with verification enabled skips the load, while hidden with
        // verification disabled still loads it.
        if (isAreaHidden && !isVerifyDisabled) {
            Logger2.info("SettingUserInfoFragment", "area not show third");
        } else {
            observeServiceItems();
        }
    }

    /**
     * Last parsed verification status, and null until one is parsed. onServiceParsed reads it so
     * that a later rebuild keeps the verified adjustments.
     */
    private SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse userVerifyStatus;

    private void openConflictUrl(ServiceGroup.ServiceListBean serviceListBean, int position) {
        // Nothing happens when the row has no conflictUrl.
        if (!TextUtils.isEmpty(serviceListBean.conflictUrl)) {
            Logger2.logDebug("conflictUrl is exist");
            Router.getInstance().build("/webloading/innerbrowser").withString("extra_url", serviceListBean.conflictUrl).navigation(requireContext());
        }
    }

    /**
     * Routes a row click by serviceId. The position is stored first so that the refresh after
     * returning patches this row. Most cases also report the click against the row's red-dot node.
     * After the switch, the red dot's effective time is set and the row is redrawn.
     */
    private void handleServiceClick(ServiceGroup.ServiceListBean serviceListBean, int position) {
        // 记录点击的是哪一个Item
        clickedItemPosition = position;

        switch (serviceListBean.serviceId) {
            case -100:
                openLinkOrWebview(serviceListBean);
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_mobile");
                break;
            case -101:
                openLinkOrWebview(serviceListBean);
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_email");
                break;
            case -102:
                openLinkOrWebview(serviceListBean);
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_emergency_contact");
                break;
            case -103:
                openThirdPartyLogin(serviceListBean);
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_third_party");
                break;
            case -110:
                findNavController().e(SettingUserInfoEntranceFragmentDirections.actionToNickName());
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_nick_name");
                break;
            case -111:
                findNavController().e(SettingUserInfoEntranceFragmentDirections.actionToRealName());
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_name");
                break;
            case -112:
                navigateToSex();
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_sex");
                break;
            case -113:
                // Accounts classified as "CHILD" must pass a verification (started with an empty
                // argument) before the birthday page opens. The click report then happens in
                // onChildBirthdayVerified.
                if (userProfileInfo != null && "CHILD".equals(userProfileInfo.getClassifyByAge())) {
                    /*需要验证*/
                    birthdayObserver.startVerify("").observe(this.getViewLifecycleOwner(), resource -> SettingUserInfoFragment.this.onChildBirthdayVerified(serviceListBean, resource));
                } else {
                    navigateToBirthday();
                    reportRedDotClick(serviceListBean.serviceName, "id_reddot_birthday");
                }
                break;
            case -114:
                AutoTrace.get().upload(MyInfoTrace.dranoroBtn());
                dranoroObserver.openDranoro(0);
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_dranoro");
                break;
            case -117:
                // Opens the mode menu without a red-dot report.
                openModeMenu();
                break;
            case -118:
                openLinkOrWebview(serviceListBean);
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_child_manager");
                break;
            case -116:
                startRealNameVerify();
                reportRedDotClick(serviceListBean.serviceName, "id_reddot_realname_verify");
                break;
            case -119:
                // When no address URL is configured, the method returns at once and skips the
                // red-dot update and the redraw. Otherwise control falls through to default.
                if (openAddressH5()) {
                    return;
                }
            default:
                break;
        }
        AcRedDotUtil.setRedDotEffectiveTime(serviceListBean.nodeId);
        userInfoAdapter.notifyItemChanged(position);
    }

    private boolean openAddressH5() {
        // The address URL comes from the per-country config and defaults to "".
        String addressH5URL = AccountConfigManagerUtil.getCountryValue("addressH5URL", "");
        if (addressH5URL.isEmpty()) {
            Logger2.info("SettingUserInfoFragment", "address url is empty");
            // A return of true tells handleServiceClick to stop.
            return true;
        }
        try {
            // Exceptions from the router lookup or from opening the page are swallowed. A missing
            // provider still returns false.
            IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) Router.getInstance().build("/account_core/account_base_main").navigation();
            if (accountCoreProvider != null) {
                accountCoreProvider.openAccountLinkInfo(requireActivity(), addressH5URL);
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Does nothing for a hidden area. A null birthday is passed as "" because the navigation
     * argument needs a string.
     */
    private void navigateToBirthday() {
        if (isAreaHidden) {
            return;
        }
        String birthday = userProfileInfo.getBirthday();
        if (birthday == null) {
            Logger2.logInfo("birthday is null");
            birthday = "";
        }
        findNavController().e(SettingUserInfoEntranceFragmentDirections.actionToBirthday(birthday));
    }

    private void openModeMenu() {
        // The isAdded check keeps requireActivity from throwing when the fragment is detached.
        if (isAdded()) {
            ModeMenuContainerActivity.start(requireActivity());
            //其动画应该是上推的
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                    R.anim.ac_ui_heytap_zoom_fade_exit);
        }
    }

    /**
     * Only "0" maps to the female label. "1", null and any other value preselect the male label.
     */
    private void navigateToSex() {
        String male = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
        String female = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
        String defaultSex = userProfileInfo.getSex();
        String mSex = "0".equals(defaultSex) ? female : male;
        findNavController().e(SettingUserInfoEntranceFragmentDirections.actionToSex(mSex));
    }

    private void openThirdPartyLogin(ServiceGroup.ServiceListBean serviceListBean) {
        // Uses only the first link detail. Its URL is expected in the form "info#fragment", as
        // built by updateThirdAccountItem. For example, "abc#ThirdAccountListFragment" passes
        // "abc" as bind_account_info and "ThirdAccountListFragment" as FIRST_FRAGMENT. A URL
        // without "#" does nothing.
        if (serviceListBean.linkInfo != null && serviceListBean.linkInfo.linkDetail != null && serviceListBean.linkInfo.linkDetail.size() != 0) {
            String url = serviceListBean.linkInfo.linkDetail.get(0).linkUrl;
            if (!TextUtils.isEmpty(url) && url.contains("#")) {
                Logger2.info("SettingUserInfoFragment", "third is data exist");
                String[] split = url.split("#");
                Router.getInstance().build("/third_login/third_login_page")
                        .withString("bind_account_info", split[0])
                        .withString("FIRST_FRAGMENT", split[1])
                        .withBoolean("FULL_SCREEN", true).navigation(requireActivity());
            }
            return;
        }
        Logger2.warn("SettingUserInfoFragment", "bean.linkInfo.linkDetail is null or 0");
    }

    /**
     * Requires accountProvider because handleUrlResult needs its token. The "realNameBasic" value
     * matches the branch in handleUrlResult.
     */
    private void startRealNameVerify() {
        if (this.accountProvider == null) {
            Logger2.warn("SettingUserInfoFragment", "AccountProvider is null return false");
            return;
        }
        /* 实名校验跳转打点 */
        Helper.trackEvent(requireContext(), "VERIFY_REAL");
        this.adapterViewModel.requestType.setValue("realNameBasic");
    }

    private void openLinkOrWebview(ServiceGroup.ServiceListBean serviceListBean) {
        // Only the first link detail is used.
        if (serviceListBean.linkInfo == null || serviceListBean.linkInfo.linkDetail == null || serviceListBean.linkInfo.linkDetail.size() == 0) {
            Logger2.warn("SettingUserInfoFragment", "bean.linkInfo.linkDetail is null or 0");
            return;
        }
        String linkType = serviceListBean.linkInfo.linkDetail.get(0).linkType;
        String linkUrl = serviceListBean.linkInfo.linkDetail.get(0).linkUrl;
        // A custom_webview link is resolved through adapterViewModel; its linkUrl, for example
        // "childAccount", becomes the request type. Any other link type is traced and opened
        // directly, and a null LinkInfo is ignored.
        if ("custom_webview".equals(linkType)) {
            this.adapterViewModel.requestType.setValue(linkUrl);
        } else {
            AutoTrace.get().upload(LoginSecurityPageTrace.securityVerifyTab(serviceListBean.serviceName));
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), serviceListBean.linkInfo);
            if (linkInfo != null) {
                linkInfo.open(requireActivity());
            }
        }
    }

    /**
     * Decides between logout and the safe-tip dialog. "CN" with a masked mobile logs out, and "CN"
     * without one shows the dialog. Outside "CN", the dialog appears only when there is neither a
     * mobile nor an email. For example, "US" with only an email logs out, while "CN" with only an
     * email shows the dialog.
     */
    private void checkAccountDeletion() {
        boolean isCN = "CN".equalsIgnoreCase(userProfileInfo.getCountry());
        String phoneNum = userProfileInfo.getMaskedMobile();
        String email = userProfileInfo.getMaskedEmail();
        boolean hasMobileOrEmail = (!TextUtils.isEmpty(email)) || (!TextUtils.isEmpty(phoneNum));
        if (isCN && !TextUtils.isEmpty(phoneNum)) {
            logoutAccount();
        } else if (isCN || !hasMobileOrEmail) {
            findNavController().a(R.id.dialog_safe_tip);
        } else {
            logoutAccount();
        }
    }

    /**
     * A verified status with an empty realName keeps the previous realNameDisplay. An unverified
     * status shows the unverified text.
     */
    private void updateRealNameText(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse userVerifyStatus) {
        if (userVerifyStatus.isVerified()) {
            if (!TextUtils.isEmpty(userVerifyStatus.realName)) {
                realNameDisplay = userVerifyStatus.realName;
            }
        } else {
            realNameDisplay = getString(R.string.ac_userinfo_unverified);
        }
    }

    /**
     * 根据实名状态调整实名、生日、童伴 item
     */
    private void updateServiceItems(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse userVerifyStatus,
                                    List<ServiceParseInfo.ServiceParseItem> serviceParseItems,
                                    ServiceParseInfo.ServiceParseItem realNameVerifyItem, ServiceParseInfo.ServiceParseItem birthdayItem,
                                    ServiceParseInfo.ServiceParseItem sexItem, ServiceParseInfo.ServiceParseItem childAccountItem) {
        // Adjusts the list in place. The real-name row always gets realNameDisplay. For a verified
        // user, the birthday row is removed and the sex row gets a line. The child row is removed
        // unless the profile is "ADULT". birthdayItem is cleared after removal so the add-back
        // step below cannot run for a verified user.
        if (realNameVerifyItem != null) {
            ServiceGroup.ServiceListBean detailListBeanRealName = realNameVerifyItem.serviceItem;
            detailListBeanRealName.serviceDetail = realNameDisplay;
            detailListBeanRealName.serviceDetailCol = R.color.nx_color_primary_color;
        }
        if (birthdayItem != null && userVerifyStatus.isVerified()) {
            // 实名后，不展示生日
            serviceParseItems.remove(birthdayItem);
            birthdayItem = null;
            if (sexItem != null) {
                sexItem.serviceItem.showLine = true;
            }
        }

        // A null or non-"ADULT" age class removes the child-account row.
        if (childAccountItem != null && !"ADULT".equals(userProfileInfo.getClassifyByAge())) {
            serviceParseItems.remove(childAccountItem);
        }

        // For example, for an unverified user with [nickname, sex, other] and no birthday row, a
        // new birthday row goes in at indexOf(sex)+1. That gives [nickname, sex, birthday, other],
        // with the line moved from sex to birthday.
        if (!userVerifyStatus.isVerified() && birthdayItem == null && sexItem != null) {
            // 如果还未实名，且列表中没有生日item，生成后添加至列表
            ServiceParseInfo.ServiceParseItem serviceParseItemBirthday = createBirthdayItem(userProfileInfo);
            sexItem.serviceItem.showLine = false;
            serviceParseItemBirthday.serviceItem.showLine = true;
            //添加到性别item之后
            serviceParseItems.add(serviceParseItems.indexOf(sexItem) + 1, serviceParseItemBirthday);
        }
    }

    /**
     * Stores the status, then rebuilds a copy of the current rows with the verify adjustments and
     * pushes it back with q and a full redraw. A null status is stored but changes nothing. If ids
     * are duplicated, the last match wins.
     */
    private void applyVerifyStatus(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse userVerifyStatus) {
        this.userVerifyStatus = userVerifyStatus;
        if (this.userVerifyStatus != null) {
            updateRealNameText(this.userVerifyStatus);

            List<ServiceParseInfo.ServiceParseItem> serviceParseItems = new ArrayList<>(userInfoAdapter.h());
            ServiceParseInfo.ServiceParseItem realNameVerifyItem = null;
            ServiceParseInfo.ServiceParseItem birthdayItem = null;
            ServiceParseInfo.ServiceParseItem sexItem = null;
            ServiceParseInfo.ServiceParseItem childAccountItem = null;
            for (ServiceParseInfo.ServiceParseItem item : serviceParseItems) {
                if (item.serviceItem.serviceId == -116) {
                    realNameVerifyItem = item;
                }
                if (item.serviceItem.serviceId == -113) {
                    birthdayItem = item;
                }
                if (item.serviceItem.serviceId == -112) {
                    sexItem = item;
                }
                if (item.serviceItem.serviceId == -118) {
                    childAccountItem = item;
                }
            }

            updateServiceItems(this.userVerifyStatus, serviceParseItems, realNameVerifyItem, birthdayItem, sexItem, childAccountItem);

            userInfoAdapter.q(serviceParseItems);
            userInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the child-account URL through the account core provider. A missing provider or any
     * exception is ignored.
     */
    private void openChildAccount(String url) {
        try {
            IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) Router.getInstance().build("/account_core/account_base_main").navigation();
            if (accountCoreProvider != null) {
                accountCoreProvider.openAccountLinkInfo(requireContext(), url);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * In guide mode, the login is cancelled through cancelLoginLiveData. Otherwise the logout
     * route opens with data cleaning off, the packageTag and 1280 as the navigation's second
     * argument.
     */
    private void logoutAccount() {
        if (settingGuildViewModel.isGuideMode()) {
            settingGuildViewModel.cancelLoginLiveData.setValue(true);
        } else {
            userProfileInfo.getAccountName();
            Router.getInstance().build("/apk/logout")
                    .withBoolean("activity_extra_key_flag_clean_data", false)
                    .withString("packageTag", this.packageTag).navigation(requireActivity(), 1280);
        }
    }

    /**
     * Each new birthday value starts a modify request. Its result is matched with that value in
     * onBirthdayUpdated.
     */
    private void onBirthdayChanged(String newBirthday) {
        this.settingUserInfoViewModel.modifyBirthday(newBirthday).observe(getViewLifecycleOwner(),
                (Resource<String> resource) -> SettingUserInfoFragment.this.onBirthdayUpdated(newBirthday, resource));
    }

    /**
     * On success, the cached profile is updated before the refresh so the birthday row shows the
     * new date. Errors go to handleBirthdayUpdateError, and loading is ignored.
     */
    private void onBirthdayUpdated(String newBirthday, Resource<String> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (userProfileInfo != null) {
                userProfileInfo.setBirthday(newBirthday);
            }
            refreshUserInfo();
            AutoTrace.get().upload(MyInfoTrace.birthdayPreserve("success", newBirthday));
            ReportHelper.report(requireContext(), "", "", "");
        } else if (Resource.isError(resource.status)) {
            handleBirthdayUpdateError(newBirthday, resource);
        }
    }

    private void onSexSelected(Integer resId) {
        String newSex;
        // The female string id maps to "0". Any other id maps to "1".
        newSex = (resId == R.string.ac_userinfo_activity_user_profile_usertab_female) ? "0" : "1";
        // Sends an update only when a profile is loaded and the value differs. For example, a
        // cached "1" with female chosen sends "0", while choosing female again sends nothing.
        if (userProfileInfo != null && !TextUtils.equals(newSex, userProfileInfo.getSex())) {
            updateSex(resId, newSex);
        }
    }

    private void updateSex(int sexResId, String newSex) {
        this.settingUserInfoViewModel.modifySex(newSex).observe(getViewLifecycleOwner(),
                (Resource<Object> resource) -> SettingUserInfoFragment.this.onSexUpdated(newSex, sexResId, resource));
    }

    private void onNickNameChanged(NickNameBean nickNameBean) {
        // Passes the bean straight to updateNickName, which submits it and reports the result in
        // onNickNameUpdated.
        updateNickName(nickNameBean);
    }

    private void updateNickName(NickNameBean bean) {
        // The fragment is the lifecycle owner here, so this callback is not tied to the fragment's
        // view.
        this.settingUserInfoViewModel.modifyNickName(bean.getNickName(), bean.getOldName(), bean.getNewName()).observe(this,
                (Resource<Object> resource) -> SettingUserInfoFragment.this.onNickNameUpdated(bean, resource));
    }

    /**
     * On success, the old and new names are reported and a success toast is shown. On error, the
     * server message is shown and the code is logged. Loading is ignored.
     */
    private void onNickNameUpdated(NickNameBean bean, Resource<Object> resource) {
        if (Resource.isSuccess(resource.status)) {
            /*提交成功上报*/
            AccountChangeReporter.report(requireContext(), bean.getOldName(), bean.getNewName());
            ToastUtils.show(requireActivity(), R.string.ac_userinfo_tips_user_modify_profile_success);
        } else if (Resource.isError(resource.status)) {
            ToastUtils.show(requireActivity(), resource.message);
            Logger2.info("SettingUserInfoFragment", "load mUserExtraInfo error" + resource.code + resource.message);
        }
    }

    /**
     * Patches the row that was clicked after a refresh. The position must lie in 0..size-1; -1 or
     * a stale index that is now past the end just logs. Age class, child count and birthday are
     * copied into the cached profile first, because updateChildAccountItem reads the age class
     * from it.
     */
    private void applyUserInfoToList(@NonNull UserProfileInfo userProfileInfo) {
        if (clickedItemPosition == -1 || clickedItemPosition > userInfoAdapter.h().size() - 1) {
            Logger2.info("SettingUserInfoFragment", clickedItemPosition == -1 ? "click is not update item" : "click is itemPos over length");
            return;
        }
        this.userProfileInfo.setClassifyByAge(userProfileInfo.getClassifyByAge());
        this.userProfileInfo.setChildNum(userProfileInfo.getChildNum());
        this.userProfileInfo.setBirthday(userProfileInfo.getBirthday());
        List<ServiceParseInfo.ServiceParseItem> serviceParseItems = userInfoAdapter.h();
        // 相对点击列表某一个
        ServiceParseInfo.ServiceParseItem serviceParseItem = serviceParseItems.get(clickedItemPosition);
        int serviceId = serviceParseItem.serviceItem.serviceId;

        if (serviceId == -100) {
            // The change is reported with the old detail before it is overwritten, so the report
            // sees both the old and the new value.
            AccountChangeReporter.report(requireContext(), serviceParseItem.serviceItem.serviceDetail, userProfileInfo.getMaskedMobile());
            // The masked mobile is passed through AccountUtil.rtlString before it is shown.
            serviceParseItem.serviceItem.serviceDetail = AccountUtil.rtlString(userProfileInfo.getMaskedMobile());
            userInfoAdapter.notifyItemChanged(clickedItemPosition);
        } else if (serviceId == -101) {
            AccountChangeReporter.report(requireContext(), serviceParseItem.serviceItem.serviceDetail, userProfileInfo.getMaskedEmail());
            // An empty masked email shows the no-info text.
            serviceParseItem.serviceItem.serviceDetail = TextUtils.isEmpty(userProfileInfo.getMaskedEmail()) ?
                    getString(R.string.ac_userinfo_activity_user_profile_no_info) : userProfileInfo.getMaskedEmail();
            userInfoAdapter.notifyItemChanged(clickedItemPosition);
        } else if (serviceId == -102) {
            String emergencyContact;
            boolean contact = userProfileInfo.getEmergencyContactHasRebind();
            // The rebind flag chooses between the set and unset labels.
            if (contact) {
                emergencyContact = getString(R.string.ac_userinfo_activity_show_user_profile_use_seted);
            } else {
                emergencyContact = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
            }
            serviceParseItem.serviceItem.serviceDetail = emergencyContact;
            userInfoAdapter.notifyItemChanged(clickedItemPosition);
        } else if (serviceId == -103) {
            // The third-party row is refreshed by loading the list again, not by patching it here.
            observeServiceItems();
        } else {
            updateItemDetail(userProfileInfo, serviceParseItem);
        }

        // Runs after every patch, so the child row reflects the latest age class and child count
        // whatever row was clicked.
        updateChildAccountItem(serviceParseItems, userProfileInfo);
    }

    /**
     * Adds, updates or removes the -118 row directly in the list passed in, which
     * applyUserInfoToList takes from userInfoAdapter.h(), and then sends the matching adapter
     * notification. It overwrites clickedItemPosition, which stays -1 when the row is appended.
     */
    private void updateChildAccountItem(List<ServiceParseInfo.ServiceParseItem> serviceParseItems, UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem childAccountItem = null;
        for (ServiceParseInfo.ServiceParseItem item : serviceParseItems) {
            if (item.serviceItem.serviceId == -118) {
                childAccountItem = item;
            }
        }
        if ("ADULT".equals(this.userProfileInfo.getClassifyByAge())) {
            try {
                // A null or non-numeric child count makes Integer.valueOf throw. The catch below
                // swallows it and leaves the row as it was.
                int childNum = Integer.valueOf(userProfileInfo.getChildNum());
                if (childAccountItem == null) {
                    childAccountItem = createChildAccountItem(userProfileInfo, childNum);
                }
                // For example, a count of "3" formats the plural for 3, while "0" shows the
                // no-info text.
                if (childNum > 0) {
                    childAccountItem.serviceItem.serviceDetail = getResources().getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
                } else {
                    childAccountItem.serviceItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
                }
                clickedItemPosition = serviceParseItems.indexOf(childAccountItem);
                // An existing row is redrawn. A new row is appended at the end and announced at
                // index size-1.
                if (clickedItemPosition > -1) {
                    userInfoAdapter.notifyItemChanged(clickedItemPosition);
                } else {
                    serviceParseItems.add(childAccountItem);
                    userInfoAdapter.notifyItemInserted(serviceParseItems.size() - 1);
                }
            } catch (Exception ignored) {

            }
        } else {
            // For non-adults, an existing child row is removed at its current index. When there is
            // no such row, nothing changes.
            if (childAccountItem != null) {
                clickedItemPosition = serviceParseItems.indexOf(childAccountItem);
                serviceParseItems.remove(childAccountItem);
                userInfoAdapter.notifyItemRemoved(clickedItemPosition);
            }
        }
    }

    /**
     * Covers the rows that applyUserInfoToList does not handle itself. Nickname (-110) is set in
     * the grey detail colour. Real name (-111) and birthday (-113) take the profile value as it
     * is, null included. Sex (-112) maps "0" to female, "1" to male and anything else to unset.
     */
    private void updateItemDetail(@NonNull UserProfileInfo userProfileInfo, ServiceParseInfo.ServiceParseItem serviceParseItem) {
        int serviceId = serviceParseItem.serviceItem.serviceId;
        if (serviceId == -110) {
            String nickName = userProfileInfo.getUserName();
            ServiceGroup.ServiceListBean serviceListBean = serviceParseItem.serviceItem;
            serviceListBean.serviceDetail = nickName;
            serviceListBean.serviceDetailCol = R.color.color_ffa8a8a8;
            userInfoAdapter.notifyItemChanged(clickedItemPosition);
        } else if (serviceId == -111) {
            String realName = userProfileInfo.getRealName();
            serviceParseItem.serviceItem.serviceDetail = realName;
            userInfoAdapter.notifyItemChanged(clickedItemPosition);
        } else if (serviceId == -112) {
            String female = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
            String unset = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
            String sex = unset;
            if ("0".equalsIgnoreCase(userProfileInfo.getSex())) {
                sex = female;
            }
            if ("1".equalsIgnoreCase(userProfileInfo.getSex())) {
                sex = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
            }

            serviceParseItem.serviceItem.serviceDetail = sex;
            userInfoAdapter.notifyItemChanged(clickedItemPosition);
        } else if (serviceId == -113) {
            String birthday = userProfileInfo.getBirthday();
            serviceParseItem.serviceItem.serviceDetail = birthday;
            userInfoAdapter.notifyItemChanged(clickedItemPosition);
        }
    }

    /**
     * Works directly on the list from userInfoAdapter.h(). Non-empty data is stored in the -103
     * row's first link as data + "#ThirdAccountListFragment", the form that openThirdPartyLogin
     * splits. Empty data removes that row and gives the row above it a line. The page trace is
     * reported either way.
     */
    private void updateThirdAccountItem(String loginItemList) {
        List<ServiceParseInfo.ServiceParseItem> serviceParseItems = userInfoAdapter.h();
        for (int i = 0; i < serviceParseItems.size(); i++) {
            if (serviceParseItems.get(i).serviceItem.serviceId == -103) {
                ServiceParseInfo.ServiceParseItem mThirdLoginItem = serviceParseItems.get(i);
                if (!TextUtils.isEmpty(loginItemList)) {
                    mThirdLoginItem.serviceItem.linkInfo.linkDetail.get(0).linkUrl = loginItemList + "#ThirdAccountListFragment";
                } else {
                    if (mThirdLoginItem != null && mThirdLoginItem.serviceItem.serviceId == -103) {
                        serviceParseItems.remove(i);
                        userInfoAdapter.notifyItemRemoved(i);
                        serviceParseItems = userInfoAdapter.h();
                        serviceParseItems.get(i - 1).serviceItem.showLine = true;
                        userInfoAdapter.notifyItemChanged(i - 1);
                    }
                }
            }
        }
        reportPageTrace();
    }

    /**
     * 提交修改生日时，API调用失败或修改生日失败
     */
    private void handleBirthdayUpdateError(String newBirthday, Resource<String> resource) {
        // Code 1012406 needs an extra verification, which uses the response data, before the
        // birthday counts as saved. A successful verification updates the cache and refreshes like
        // a normal success. A failed one toasts any message and traces the outcome, using "error"
        // when there is no message.
        if (1012406 == resource.code) {
            // 1012406 时需先验证
            birthdayObserver.startVerify(resource.data)
                    .observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
                        @Override
                        public void onChanged(Resource<String> resource) {
                            if (Resource.isSuccess(resource.status)) {
                                if (userProfileInfo != null) {
                                    userProfileInfo.setBirthday(newBirthday);
                                }
                                refreshUserInfo();
                                ReportHelper.report(requireContext(), "", "", "");
                            } else if (Resource.isError(resource.status)) {
                                if (TextUtils.isEmpty(resource.message)) {
                                    AutoTrace.get().upload(MyInfoTrace.birthdayPreserve("error", newBirthday));
                                } else {
                                    ToastUtils.show(requireActivity(), resource.message);
                                    AutoTrace.get().upload(MyInfoTrace.birthdayPreserve(resource.message, newBirthday));
                                }
                            }
                        }
                    });
        } else {
            showBirthdayError(newBirthday, resource);
        }
    }

    private void showBirthdayError(String newBirstday, Resource<String> resource) {
        // These three codes show their message in a dialog. Any other error is traced and shown as
        // a toast.
        if (1012407 == resource.code || 1012408 == resource.code || 1012411 == resource.code) {
            new COUIAlertDialogBuilder(requireContext()).setMessage(resource.message).show();
        } else {
            AutoTrace.get().upload(MyInfoTrace.birthdayPreserve(resource.message, newBirstday));
            ToastUtils.show(requireActivity(), resource.message);
        }
    }

    /**
     * Runs on the main thread. The event is ignored when it is null, when no profile is loaded or
     * when the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(JSFinishEvent jsFinishEvent) {
        if (jsFinishEvent == null || userProfileInfo == null || !isAdded()) {
            return;
        }
        JSFinishEvent.JSFinishOperate operate = jsFinishEvent.operate;
        if (operate != null) {
            if ("guildLogout".equals(operate.operateType)) {
                /*延迟100毫秒后再检查账号状态*/
                getView().postDelayed(() -> refreshAfterGuildLogout(), 100);
            }
        }
    }

    private void refreshAfterGuildLogout() {
        // Re-checks the account after a guild logout and decides between logout and the safe-tip
        // dialog.
        checkAccountDeletion();
    }

    private void reportRedDotClick(String serviceName, String nodeId) {
        // When a red dot is currently shown for the node, the report combines its nodeId with its
        // user scope and a flag of "1". Otherwise it uses the plain nodeId with "0".
        RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem(nodeId);
        if (redPointNodeData != null) {
            AutoTrace.get().upload(MyInfoTrace.abilityBtn(serviceName, redPointNodeData.getNodeId() + redPointNodeData.getUserScope(), "1"));
        } else {
            AutoTrace.get().upload(MyInfoTrace.abilityBtn(serviceName, nodeId, "0"));
        }

    }

    /*
     *  上报页面中各 item 的红点节点
     * */
    private void reportPageTrace() {
        // Reports the red-dot node of every row as a comma-joined string with a trailing comma.
        // For example, nodes "a" and "b" give "a,b,". A row with a null bean adds an empty entry.
        // An empty list reports two empty strings.
        StringBuilder sb = new StringBuilder();
        List<ServiceParseInfo.ServiceParseItem> serviceParseItems = userInfoAdapter.h();
        if (serviceParseItems != null && serviceParseItems.size() > 0) {
            for (int i = 0; i < serviceParseItems.size(); i++) {
                ServiceGroup.ServiceListBean serviceListBean = serviceParseItems.get(i).serviceItem;
                sb.append(serviceListBean != null ? serviceListBean.nodeId : "").append(",");
            }
            AutoTrace.get().upload(MyInfoTrace.page(sb.toString(),
                    AcRedDotUtil.getNodeIds("id_reddot_my_info")));
        } else {
            AutoTrace.get().upload(MyInfoTrace.page("", ""));
        }
    }
}
