/*
 * Shows the signed-in user's profile as a list of service rows. The rows are built from the
 * locally stored profile, then adjusted by the real-name status, third-party binding data and
 * later profile changes. onCreate gets the activity-scoped view models and registers for EventBus.
 * onViewCreated creates the adapter, then after 300 ms observes the local profile: the first
 * profile builds the whole list through mLocalData, and later ones update single rows. onResume
 * checks the real-name status after 500 ms. A tap is routed by serviceId to a navigation dialog,
 * web page or router target. Edits posted to SettingUserInfoViewModel are sent to the server, and
 * the matching row is updated on success.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.userinfo.LoginSecurityPageTrace;
import com.platform.usercenter.account.userinfo.MyInfoTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.observer.DranoroObserver;
import com.platform.usercenter.observer.TeenageVerifySDKObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.setting.reddot.RedDotUtils;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.widget.MessageAlertDialog;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.NoDoubleItemClickListener;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.AccountPageLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

@IgnoreTrace
public class SettingUserInfoEntranceFragment extends BaseUserInfoInjectFragment {
    private static final String TAG = "SettingUserInfoEntranceFragment";
    /**
     * A birthday-update error with this code does not go straight to the user:
     * updateUserBirthdayError first runs the teenage verification flow with the response data.
     */
    private static final int UPDATE_BIRTHDAY_ERROR_CODE = 1012406;
    /**
     * Together with the next two codes, updateUserBirthdayErrorExt answers this code with a
     * message dialog instead of a toast.
     */
    private static final int UPDATE_BIRTHDAY_ERROR_CODE_1012407 = 1012407;
    private static final int UPDATE_BIRTHDAY_ERROR_CODE_1012408 = 1012408;
    private static final int UPDATE_BIRTHDAY_ERROR_CODE_1012411 = 1012411;
    /**
     * Compared case-insensitively with the profile country, in isShowVerify and in guildLogout.
     */
    private static final String CHINA = "CN";
    private static final String CHINA_TYPE = "CN";
    /**
     * Sex codes sent to the server and compared with UserProfileInfo.getSex; updateSexItem shows
     * any other value as "not set".
     */
    private static final String KEY_SEX_FEMALE = "0";
    private static final String KEY_SEX_MALE = "1";
    /**
     * JSFinishEvent operateType that makes updateEvent start guildLogout.
     */
    public static final String GUILD_LOGOUT = "guildLogout";
    /**
     * Extra key that carries packageName to the logout route.
     */
    private static final String PACKAGE_TAG = "packageTag";
    /**
     * Request code passed when the logout route is opened for a result.
     */
    private static final int LOGIN_OUT_REQUEST_CODE = 1280;

    /**
     * Bundle key that parseGetUrlSuccess looks for, and adds, in the restored state.
     */
    private static final String SWITCH_MODE = "select_mode";
    /**
     * classifyByAge value for which tapping the -113 row needs teenage verification before the
     * date dialog opens.
     */
    private static final String CHILD = "CHILD";
    /**
     * Business type that gotoVerifyPage posts; parseGetUrlSuccess also sends a URL result of this
     * type to the web-ext activity.
     */
    private static final String VERIFY_TYPE = "realNameBasic";
    /**
     * Separates the bind info from the first-fragment name in the third-party row's linkUrl.
     */
    private static final String SPLIT = "#";
    /**
     * Saved-state key that keeps gotoThirdPage across recreation.
     */
    private static final String KEY_IS_GOTO_THIRD_PAGE = "gotoThirdPage";
    TeenageVerifySDKObserver mTeenageVerifySDKObserver;
    SettingGuildViewModel mSettingGuildViewModel;
    /**
     * Detail text for the -116 row, set by upRealNameInit. It stays empty until the first
     * real-name result arrives.
     */
    private String mVerifiedName = "";
    /**
     * Position of the last tapped row, also used by updateLocalChildItem. It is -1 until a row is
     * tapped.
     */
    private int mItemPos = -1;
    AdapterViewModel mAdapterViewModel;
    /**
     * Latest verification result, null until setUpRealName runs. mLocalData reads it so a rebuilt
     * list already matches a known verified state.
     */
    private SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse mUserVerifyStatus;
    /**
     * Kept so onResume can restore gotoThirdPage after the fragment is recreated.
     */
    private Bundle mSavedInstanceState;

    /**
     * Set in initToolBar and used only as the handler for delayed posts. initToolBar must
     * therefore run before onViewCreated and onResume post to it.
     */
    private LinearLayout parentContainer;
    UserInfoAdapter mUserInfoAdapter;

    ViewModelProvider.Factory mFactory;
    /**
     * Last profile applied to the list, set on the first non-null emission. Later emissions are
     * compared with it in updateUserInfoItem, and then replace it.
     */
    private UserProfileInfo mUserProfileInfo;
    /**
     * Last verified flag acted on. It starts false, so an unverified result on the first check
     * does not change the list.
     */
    private boolean oldVerified;
    IAccountProvider mAccountProvider;
    /**
     * When mIsEurope is set and this flag is not, the third-party query is skipped.
     */
    boolean mIsOverseaOp;
    /**
     * When set, isShowVerify returns false whatever the country.
     */
    boolean mIsExp;
    /**
     * Also stops gotoBirthdayShow from opening the date dialog.
     */
    boolean mIsEurope;
    boolean mHasNeedScreenPass;
    private COUILinearLayoutManager mNearLinearLayoutManager;
    /**
     * Same activity scope, factory and class as mSettingGuildViewModel, so both fields hold the
     * same instance.
     */
    private SettingGuildViewModel mViewModel;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    DranoroObserver mDranoroObserver;
    boolean mIsPad;
    String packageName;

    private AccountPageLoadingView loadingView;

    /**
     * Receives the list built from the first profile and fills the adapter with it. It also
     * attaches the click listeners and then starts the third-party query.
     */
    private final Observer<Resource<ServiceParseInfo>> mLocalData = new Observer<Resource<ServiceParseInfo>>() {
        @Override
        public void onChanged(Resource<ServiceParseInfo> resource) {
            // Hides the loading view even when no data came, so the page never stays stuck on
            // loading.
            loadingView.hide(1000);

            // Returning here leaves the list empty, so the next profile emission takes the
            // full-build path again.
            if (resource.data == null || resource.data.serviceItems == null) {
                UCLogUtil.w(TAG, "local data is null finish");
                return;
            }
            UCLogUtil.w(TAG, "mLocalData~~~~~~~~~~");
            // A real-name result that came before the list keeps the rebuilt rows consistent with
            // setServiceParseItem. Verified means the -116 row gets the name, the -113 row is
            // dropped through the iterator (the only removal that is legal mid-loop), and the -112
            // row gets the divider.
            if (mUserVerifyStatus != null && mUserVerifyStatus.isVerified()) {
                Iterator<ServiceParseInfo.ServiceParseItem> iterator = resource.data.serviceItems.iterator();
                while (iterator.hasNext()) {
                    final ServiceParseInfo.ServiceParseItem item = iterator.next();
                    if (item.serviceItem.serviceId == -116) {
                        item.serviceItem.serviceDetail = mUserVerifyStatus.realName;
                        item.serviceItem.serviceDetailCol = R.color.coui_color_primary_color;
                    }
                    if (item.serviceItem.serviceId == -113) {
                        iterator.remove();
                    }
                    if (item.serviceItem.serviceId == -112) {
                        item.serviceItem.showLine = true;
                    }
                }
            }

            // The adapter's own list object is refilled, not replaced, because the other methods
            // read and change getDataList directly.
            mUserInfoAdapter.getDataList().clear();
            mUserInfoAdapter.getDataList().addAll(resource.data.serviceItems);
            mUserInfoAdapter.notifyDataSetChanged();
            // Set again on every emission. The tap handler works on a copy of the list and ignores
            // positions outside it, such as a stale position after rows were removed.
            mUserInfoAdapter.setOnItemClickListener(new NoDoubleItemClickListener() {
                @Override
                public void onNoDoubleItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    List<ServiceParseInfo.ServiceParseItem> list = new ArrayList<>(mUserInfoAdapter.getDataList());
                    if (position >= 0 && position < list.size()) {
                        tapItemAction(list.get(position).serviceItem, position);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                    return false;
                }
            });
            mUserInfoAdapter.setOnConflictClickListener((conflictBean, position) -> tapConflictAction(conflictBean, position));

            // The third-party row is only resolved outside the Europe-without-oversea case.
            // Otherwise the -103 row keeps its built link.
            if (mIsEurope && !mIsOverseaOp) {
                UCLogUtil.i(TAG, "area not show third");
            } else {
                queryThirdData();
            }
        }
    };

    /**
     * Uploads a page trace listing every row's nodeId, each followed by a comma: rows "a" and "b"
     * give "a,b,". A row with no serviceItem adds just ",", and an empty list uploads two empty
     * strings.
     */
    private void uploadPage() {
        String itemList = "";
        StringBuilder itemId = new StringBuilder();
        List<ServiceParseInfo.ServiceParseItem> list = mUserInfoAdapter.getDataList();
        if (list == null || list.size() <= 0) {
            AccountTrace.INSTANCE.upload(MyInfoTrace.page("", ""));
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            ServiceGroup.ServiceListBean serviceListBean = list.get(i).serviceItem;
            String serviceNodeId = serviceListBean != null ? serviceListBean.nodeId : "";
            itemId.append(serviceNodeId).append(",");
        }
        itemList = itemId.toString();

        AccountTrace.INSTANCE.upload(MyInfoTrace.page(itemList, AcRedDotUtil.getNodeIds("id_reddot_my_info")));
    }

    /**
     * If a red dot is currently shown for nodeId, the trace gets that dot's nodeId joined to its
     * user scope and flag "1". Otherwise it gets the plain nodeId and "0".
     */
    private void uploadAbilityBtn(String serviceName, String nodeId) {
        RedDotTreeBean.RedPointNodeData redDotBean = AcRedDotUtil.getShowRedDotItem(nodeId);
        if (redDotBean != null) {
            AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceName, redDotBean.getNodeId()+redDotBean.getUserScope(), "1"));
        } else {
            AccountTrace.INSTANCE.upload(MyInfoTrace.abilityBtn(serviceName, nodeId, "0"));
        }
    }

    /**
     * Marks the dot as tapped, clears labelStatus so the row stops showing it, and redraws just
     * that row.
     */
    private void cleanRed(ServiceGroup.ServiceListBean serviceItem, int position, String nodeId) {
        RedDotUtils.tapReddot(requireContext(), nodeId);
        serviceItem.labelStatus = "0";
        mUserInfoAdapter.notifyItemChanged(position);
    }

    /**
     * Returns "" when the core provider cannot be obtained.
     */
    private String deviceId() {
        try {
            return HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, "deviceId is error");
            return "";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SettingUserInfoEntranceFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Activity-scoped; it is the same instance that onCreate assigns to mSettingGuildViewModel
        // a few lines below.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed. Back then follows the same path as the toolbar arrow.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
        mSavedInstanceState = savedInstanceState;
        mSettingGuildViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mTeenageVerifySDKObserver = new TeenageVerifySDKObserver(this);
        // Must run before onViewCreated, which passes mSettingUserInfoViewModel to the adapter.
        initSettingUserInfoViewModel();
        initAdapterViewModel(savedInstanceState);
        mDranoroObserver = new DranoroObserver(this, mFactory);
        getLifecycle().addObserver(mDranoroObserver);
        // Paired with the unregister in onDestroy. Both sit in onCreate/onDestroy, so events are
        // received even while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SettingUserInfoEntranceFragment");
        return inflater.inflate(R.layout.fragment_setting_userinfo_entrance, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onDestroy();
        // Clears the data held by the activity-scoped view model, so a later fragment starts from
        // nothing.
        mSettingGuildViewModel.clearData();
        EventBus.getDefault().unregister(this);
        mUserInfoAdapter = null;
    }

    /**
     * The real-name check waits 500 ms and is skipped once the fragment is detached or its view
     * is gone. The profile
     * is refreshed on every resume so edits made on other pages reach the list.
     */
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onResume();
        parentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    queryRealNameStatus();
                }
            }
        }, 500);
        refreshUserInfoData();
        // A return from the third-party page, flagged by tapping the -103 row, reloads the binding
        // data so the row shows the change.
        if (gotoThirdPage) {
            gotoThirdPage = false;
            queryThirdData();
        }
        // Reads the flag saved before recreation back into the field.
        if (mSavedInstanceState != null && mSavedInstanceState.containsKey(KEY_IS_GOTO_THIRD_PAGE)) {
            gotoThirdPage = mSavedInstanceState.getBoolean(KEY_IS_GOTO_THIRD_PAGE);
        }
    }

    /**
     * Set when the -103 row is tapped, and cleared by the next onResume once it has re-queried.
     */
    boolean gotoThirdPage = false;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when the flag is true. A missing key leaves the restored flag at
        // false.
        if (gotoThirdPage) {
            outState.putBoolean(KEY_IS_GOTO_THIRD_PAGE, true);
        }
    }

    private void initAdapterViewModel(Bundle savedInstanceState) {
        // Fragment-scoped. The lambda captures the onCreate bundle, which parseGetUrlSuccess later
        // inspects.
        mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
        mAdapterViewModel.mGetUrl.observe(this, resource -> {
            // Only successful results with data open a page; errors are just logged.
            if (Resource.isSuccessed(resource.status)) {
                if (resource.data != null) {
                    parseGetUrlSuccess(savedInstanceState, resource);
                }
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.d(TAG, "error status = " + resource.status + "//msg = " + resource.message);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onViewCreated(view, savedInstanceState);
        initToolBar(view);
        COUIRecyclerView recyclerView = view.findViewById(R.id.ac_near_recyclerview);
        // The adapter starts empty; rows arrive later through mLocalData.
        mNearLinearLayoutManager = new COUILinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mNearLinearLayoutManager);
        mUserInfoAdapter = new UserInfoAdapter(requireActivity(), R.layout.layout_item_preference, new ArrayList<>(), mSettingUserInfoViewModel);
        // With no item animator, the many single-row notifyItemChanged calls redraw in place
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(mUserInfoAdapter);

        final LifecycleOwner viewOwner = getViewLifecycleOwner();
        // Runs 300 ms after the view is created, on parentContainer, which initToolBar has just
        // set.
        parentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The observer's owner is the view lifecycle captured in onViewCreated.
                // distinctUntilChanged drops emissions equal to the previous profile.
                Transformations.distinctUntilChanged(mViewModel.queryLocal()).observe(viewOwner, userProfileInfo -> {
                    if (userProfileInfo == null) {
                        UCLogUtil.w(TAG, "userProfileInfo is null");
                        return;
                    }
                    UCLogUtil.w(TAG, "mViewModel.queryLocal()~~~~");
                    List<ServiceParseInfo.ServiceParseItem> infoList = mUserInfoAdapter.getDataList();
                    // An empty list means no full build has succeeded yet, so this profile builds
                    // the whole list. Otherwise only the rows whose fields changed are updated.
                    if (infoList.size() == 0) {
                        mUserProfileInfo = userProfileInfo;
                        // The dranoro and verify decisions are made once, when the list is built.
                        boolean isShowDranoro = DranoroObserver.isShowDranoro(requireContext());
                        boolean isShowVerify = isShowVerify(userProfileInfo.getCountry());
                        mSettingGuildViewModel.queryUserInfoData(userProfileInfo, isShowDranoro, isShowVerify, mIsOverseaOp)
                                .observe(getViewLifecycleOwner(), mLocalData);
                    } else {
                        // 更新单项数据
                        updateUserInfoItem(mUserProfileInfo, userProfileInfo);
                        // 替换旧的
                        mUserProfileInfo = userProfileInfo;
                    }
                });
            }
        }, 300);

        // Shown until mLocalData delivers a result and hides it.
        loadingView = view.findViewById(R.id.loadingPageView);
        loadingView.show(getChildFragmentManager());
    }

    /**
     * When the restored state lacks SWITCH_MODE, the first delivery only records the key and
     * returns. A value the LiveData hands to the new observer after recreation therefore does not
     * open the page again.
     */
    private void parseGetUrlSuccess(Bundle savedInstanceState, Resource<GetUrlResultBean> resource) {
        if (savedInstanceState != null && !savedInstanceState.containsKey(SWITCH_MODE)) {
            savedInstanceState.putBoolean(SWITCH_MODE, true);
            return;
        }
        if (resource.data == null) {
            return;
        }
        String type = resource.data.getType();
        // These types go to the web-ext activity through the core provider. Every other type opens
        // the security page through SafeSecurityJumpHelper.
        if ("childAccount".equals(type) || VERIFY_TYPE.equals(type) || "bindMobile".equals(type) || "rebindMobile".equals(type) || "bindEmail".equals(type)
                || "rebindEmail".equals(type) || "emergency.bindMobile".equals(type) || "emergency.reBindMobile".equals(type)) {
            startWebExtActivity(resource.data.getRequestUrl());
        } else {
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false, resource.data.getRequestUrl(), true,
                    652, false);
        }
    }

    /**
     * The core provider is looked up through an ARouter route. Any failure in the lookup, cast or
     * launch is logged and nothing opens.
     */
    private void startWebExtActivity(String url) {
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            IAccountCoreProvider provider = (IAccountCoreProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info",
                    "SettingUserInfoEntranceFragment", false);
            if (provider != null) {
                provider.startWebExtActivity(requireContext(), url);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Info",
                        "SettingUserInfoEntranceFragment", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, "startWebExtActivity error " + e.getMessage());
        }
    }

    private void initSettingUserInfoViewModel() {
        // Activity-scoped, so any fragment of this activity that gets it through the same factory
        // can post to the edit LiveData observed below.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        // Each birthday posted starts a server update. Success updates the cached profile and the
        // -113 row, refreshes the profile, uploads a trace and sends the change broadcast. Errors
        // go to updateUserBirthdayError.
        mSettingUserInfoViewModel.mUpdateBirthday.observe(this, birthday -> mSettingUserInfoViewModel.updateUserBirthdayFromServer(birthday).observe(getViewLifecycleOwner(), serverResource -> {
            if (Resource.isSuccessed(serverResource.status)) {
                if (mUserProfileInfo != null) {
                    mUserProfileInfo.setBirthday(birthday);
                }
                updateBirthdayItem(birthday);
                refreshUserInfoData();
                AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve("success", birthday));
                SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
            } else if (Resource.isError(serverResource.status)) {
                updateUserBirthdayError(birthday, serverResource);
            }
        }));
        // The posted value is a string resource id. The female label maps to "0", and any other id
        // maps to "1".
        mSettingUserInfoViewModel.mUpdateSex.observe(this, sexRes -> {
            String sex;
            if (sexRes == R.string.ac_userinfo_activity_user_profile_usertab_female) {
                sex = KEY_SEX_FEMALE;
            } else {
                sex = KEY_SEX_MALE;
            }
            // No server call when the profile is not loaded yet or the chosen sex equals the
            // stored one.
            if (mUserProfileInfo != null && !TextUtils.equals(sex, mUserProfileInfo.getSex())) {
                updateUserSex(sexRes, sex);
            }
        });

        mSettingUserInfoViewModel.mUpdateNickName.observe(this, bean -> {
            mSettingUserInfoViewModel.updateUserNickNameFromServer(bean.getNickName(), bean.getOldName(), bean.getNewName())
                    .observe(getViewLifecycleOwner(), serverResource -> {
                        // The server result can come after the fragment is detached, when
                        // requireContext would throw.
                        if (!isAdded()) return;
                        if (Resource.isSuccessed(serverResource.status)) {
                            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), bean.getOldName(), bean.getNewName());
                            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_tips_user_modify_profile_success);
                        } else if (Resource.isError(serverResource.status)) {
                            // For code 2210723 with a message, the bracketed code is cut out of
                            // the text and shown in a non-cancelable dialog: "abc[2210723]"
                            // becomes "abc". Other errors show the raw message as a toast.
                            if (serverResource.code == 2210723 && !TextUtils.isEmpty(serverResource.message)) {
                                final String replaceWords = "[" + serverResource.code + "]";
                                final String message = serverResource.message.replace(replaceWords, "");
                                COUIAlertDialogBuilder alertDialog = new COUIAlertDialogBuilder(requireContext()).setTitle(message).setPositiveButton
                                        (R.string.ac_userinfo_ok, (dialog, which) -> dialog.dismiss());
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else {
                                CustomToast.showToast(requireActivity(), serverResource.message);
                            }
                            UCLogUtil.i(TAG, "load mUserExtraInfo error" + serverResource.code + serverResource.message);
                        }
                    });
        });
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onStop();
    }

    /**
     * Opens the row's conflictUrl in the inner browser route. Nothing happens when the row has no
     * URL.
     */
    private void tapConflictAction(ServiceGroup.ServiceListBean serviceItem, int position) {
        if (!TextUtils.isEmpty(serviceItem.conflictUrl)) {
            UCLogUtil.d("conflictUrl is exist");
            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
            postcard.withString("extra_url", serviceItem.conflictUrl).navigation(requireContext());
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info",
                    "SettingUserInfoEntranceFragment", false);
        }
    }

    /**
     * Routes a tap by serviceId. After the switch, every tap restarts the row's red-dot effective
     * time and redraws it. The exception is -119, which returns early when the address page opens
     * in-app, so neither step runs.
     */
    private void tapItemAction(ServiceGroup.ServiceListBean serviceItem, int position) {
        mItemPos = position;
        switch (serviceItem.serviceId) {
            case -111:
                findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogModifyFullName());
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_name");
                break;
            case -110:
                findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogModifyNickName());
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_nick_name");
                break;
            case -100:
                gotoWebViewPage(serviceItem);
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_mobile");
                break;
            case -101:
                gotoWebViewPage(serviceItem);
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_email");
                break;
            case -119:
                if (gotoAddress()) return;
                break;
            case -112:
                gotoSexShow();
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_sex");
                break;
            case -113:
                // A CHILD profile must first pass teenage verification. The dialog and trace
                // follow only if that succeeds, and a failure is just logged.
                if (mUserProfileInfo != null && CHILD.equals(mUserProfileInfo.getClassifyByAge())) {
                    mTeenageVerifySDKObserver.launch("").observe(getViewLifecycleOwner(), resource -> {
                        if (Resource.isSuccessed(resource.status)) {
                            gotoBirthdayShow();
                            uploadAbilityBtn(serviceItem.serviceName, "id_reddot_birthday");
                        } else {
                            UCLogUtil.e(TAG, resource.message);
                        }
                    });
                } else {
                    gotoBirthdayShow();
                    uploadAbilityBtn(serviceItem.serviceName, "id_reddot_birthday");
                }
                break;
            case -103:
                // Set before navigating so the next onResume re-queries the third-party data.
                gotoThirdPage = true;
                gotoThirdPage(serviceItem);
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_third_party");
                break;
            case -102:
                gotoWebViewPage(serviceItem);
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_emergency_contact");
                break;
            case -114:
                AccountTrace.INSTANCE.upload(MyInfoTrace.dranoroBtn());
                mDranoroObserver.launch(0);
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_dranoro");
                break;
            case -116:
                gotoVerifyPage();
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_realname_verify");
                break;
            // Unlike the other rows, -117 uploads no ability trace.
            case -117:
                gotoPrivacyPage();
                break;
            case -118:
                gotoWebViewPage(serviceItem);
                uploadAbilityBtn(serviceItem.serviceName, "id_reddot_child_manager");
                break;
            // Unknown ids do nothing except the red-dot update below.
            default:
                break;
        }

        AcRedDotUtil.setRedDotEffectiveTime(serviceItem.nodeId);
        mUserInfoAdapter.notifyItemChanged(mItemPos);
    }

    /**
     * The URL comes from config key addressH5URL; without one the address page opens and it returns
     * true. Returns false even when no provider is found or opening throws, so the caller still
     * refreshes the row.
     */
    private boolean gotoAddress() {
        String url = UcConfigManager.getInstance().getValue("addressH5URL", "", String.class);
        if (url.isEmpty()) {
            UCLogUtil.i(TAG, "address url is empty");
            findNavController().navigate(R.id.fragment_setting_add_address);
            return true;
        }
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            IAccountCoreProvider provider = (IAccountCoreProvider) postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info",
                    "SettingUserInfoEntranceFragment", false);
            // A missing provider is skipped silently, and the method still returns false.
            if (provider != null) {
                provider.startWebExtActivity(requireActivity(), url);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Info",
                        "SettingUserInfoEntranceFragment", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, "gotoAddress error " + e.getMessage());
        }
        return false;
    }

    /**
     * Shows real-name verification only for non-exp builds with a CN country, in any letter case:
     * "cn" gives true, and a null country gives false.
     */
    private boolean isShowVerify(String country) {
        if (mIsExp) {
            return false;
        }
        if (!CHINA.equalsIgnoreCase(country)) {
            return false;
        }
        return true;
    }

    /**
     * Waits for an access token. Each token emission starts a new verify-status check, and each
     * check's result is handled in the nested observer.
     */
    private void queryRealNameStatus() {
        if (mAccountProvider == null) {
            UCLogUtil.e(TAG, "mAccountProvider is null return ");
            return;
        }
        mAccountProvider.getAccessToken().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mSettingUserInfoViewModel.checkRealNameVerifyStatus().observe(getViewLifecycleOwner(), new Observer<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>() {
                    @Override
                    public void onChanged(Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse> resource) {
                        if (Resource.isSuccessed(resource.status)) {
                            // On success the list is only rebuilt when the verified flag differs
                            // from the last one acted on. With the initial false, an unverified
                            // first result changes nothing.
                            if (oldVerified != resource.data.isVerified()) {
                                setUpRealName(resource.data);
                                oldVerified = resource.data.isVerified();
                            }
                        } else if (Resource.isError(resource.status)) {
                            // An error also goes to setUpRealName. If its data is null, that falls
                            // back to updateRealNameItem("").
                            setUpRealName(resource.data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Works on a copy of the rows and hands the finished copy to the adapter, so the removals and
     * insert are shown together. Each row found is the last one with its id.
     */
    private void setUpRealName(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse data) {
        mUserVerifyStatus = data;
        if (mUserVerifyStatus != null) {
            // Runs first so mVerifiedName is ready before setServiceParseItem writes it into the
            // -116 row.
            upRealNameInit(mUserVerifyStatus);
            List<ServiceParseInfo.ServiceParseItem> dataList = new ArrayList<>(mUserInfoAdapter.getDataList());
            ServiceParseInfo.ServiceParseItem realNameItem = null;
            ServiceParseInfo.ServiceParseItem birthItem = null;
            ServiceParseInfo.ServiceParseItem sexItem = null;
            ServiceParseInfo.ServiceParseItem childItem = null;
            for (ServiceParseInfo.ServiceParseItem item : dataList) {
                if (item.serviceItem.serviceId == -116) {
                    realNameItem = item;
                }
                if (item.serviceItem.serviceId == -113) {
                    birthItem = item;
                }
                if (item.serviceItem.serviceId == -112) {
                    sexItem = item;
                }
                if (item.serviceItem.serviceId == -118) {
                    childItem = item;
                }
            }
            setServiceParseItem(mUserVerifyStatus, dataList, realNameItem, birthItem, sexItem, childItem);
            mUserInfoAdapter.setDateResult(dataList);
            mUserInfoAdapter.notifyDataSetChanged();
        } else {
            // No status: the -111 row gets the "unverified" text.
            updateRealNameItem("");
        }
    }


    /**
     * Precondition: mUserProfileInfo is set. If verified, the birthday row goes and the sex row
     * gets the divider. The -118 row stays only for ADULT profiles. If unverified, a new birthday
     * row is put right after the sex row, when there is one.
     */
    private void setServiceParseItem(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse resonse, List<ServiceParseInfo.ServiceParseItem> dataList, ServiceParseInfo.ServiceParseItem realNameItem, ServiceParseInfo.ServiceParseItem birthItem, ServiceParseInfo.ServiceParseItem sexItem,
                                       ServiceParseInfo.ServiceParseItem childItem) {
        if (realNameItem != null) {
            realNameItem.serviceItem.serviceDetail = mVerifiedName;
            realNameItem.serviceItem.serviceDetailCol = R.color.coui_color_primary_color;
        }
        if (birthItem != null && resonse.isVerified()) {
            dataList.remove(birthItem);
            birthItem = null;
            if (sexItem != null) {
                sexItem.serviceItem.showLine = true;
            }
        }
        // Reads mUserProfileInfo, so the profile must already be loaded when a status arrives.
        if (childItem != null && !"ADULT".equals(mUserProfileInfo.getClassifyByAge())) {
            dataList.remove(childItem);
        }
        if (!resonse.isVerified() && birthItem == null && sexItem != null) {
            ServiceParseInfo.ServiceParseItem birthdayService = birthdayService(mUserProfileInfo);
            sexItem.serviceItem.showLine = false;
            birthdayService.serviceItem.showLine = true;
            // The new row goes right after the sex row: if the sex row sits at index 3, birthday
            // lands at 4 and takes over the divider.
            dataList.add(dataList.indexOf(sexItem) + 1, birthdayService);
        }
    }

    /**
     * Builds a local -113 row. A null or empty birthday shows "not set".
     */
    private ServiceParseInfo.ServiceParseItem birthdayService(@NonNull UserProfileInfo userProfileInfo) {
        ServiceParseInfo.ServiceParseItem birthdayService = new ServiceParseInfo.ServiceParseItem();
        birthdayService.serviceType = "local";
        ServiceGroup.ServiceListBean birthday = new ServiceGroup.ServiceListBean();
        birthday.serviceId = -113;
        birthday.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday);
        birthday.serviceDetail = TextUtils.isEmpty(userProfileInfo.getBirthday()) ? getString(R.string.ac_ui_regs_not_set) : userProfileInfo.getBirthday();
        birthday.serviceDetailCol = R.color.coui_color_primary_color;
        birthday.showLine = false;
        birthday.nodeId = "id_reddot_birthday";
        birthdayService.serviceItem = birthday;
        return birthdayService;
    }

    /**
     * A verified status with an empty realName keeps the previous mVerifiedName. An unverified one
     * always switches it to the "unverified" text.
     */
    private void upRealNameInit(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse userVerifyStatus) {
        if (userVerifyStatus.isVerified()) {
            if (!TextUtils.isEmpty(userVerifyStatus.realName)) {
                mVerifiedName = userVerifyStatus.realName;
            }
        } else {
            mVerifiedName = getString(R.string.ac_userinfo_unverified);
        }
    }

    /**
     * Loading states are ignored. Success with non-empty data rewrites the -103 row's link, while
     * empty data or an error passes "" and removes the row.
     */
    private void queryThirdData() {
        mSettingGuildViewModel.getThirdBindInfo().observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> resource) {
                if (Resource.isLoading(resource.status)) {
                    return;
                }
                if (Resource.isSuccessed(resource.status)) {
                    if (resource.data != null && !TextUtils.isEmpty(resource.data)) {
                        updateThirdStatus(resource.data);
                    } else {
                        updateThirdStatus("");
                    }
                } else if (Resource.isError(resource.status)) {
                    updateThirdStatus("");
                }
            }
        });
    }

    /**
     * The result is not used here; observing the returned LiveData for the view's lifetime is what
     * asks for the refreshed profile.
     */
    private void refreshUserInfoData() {
        mSettingGuildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), userProfileInfoResource -> {
        });
    }

    /**
     * Delivered on the main thread. It acts only once a profile is loaded and the fragment is
     * attached, and waits 100 ms before starting the logout guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(JSFinishEvent jsFinishEvent) {
        if (jsFinishEvent != null && mUserProfileInfo != null && isAdded()) {
            JSFinishEvent.JSFinishOperate operate = jsFinishEvent.operate;
            if (operate != null && GUILD_LOGOUT.equals(operate.operateType)) {
                getView().postDelayed(() -> guildLogout(), 100);
            }
        }
    }

    /**
     * A CN account logs out only with a masked mobile. Other countries log out with either a
     * mobile or an email. A CN account with an email but no mobile does nothing.
     */
    private void guildLogout() {
        boolean isChina = CHINA_TYPE.equalsIgnoreCase(mUserProfileInfo.getCountry());
        String phone = mUserProfileInfo.getMaskedMobile();
        String maskedEmail = mUserProfileInfo.getMaskedEmail();
        if (isChina && !TextUtils.isEmpty(phone)) {
            logoutDestination();
            return;
        }
        // True when at least one of email and phone is non-empty.
        boolean isEmail = !(TextUtils.isEmpty(maskedEmail) && TextUtils.isEmpty(phone));
        if (!isChina && isEmail) {
            logoutDestination();
            return;
        }
    }

    private void gotoPrivacyPage() {
        // Skipped when detached, because requireActivity would throw.
        if (!isAdded()) {
            return;
        }
        ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
        requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.ac_ui_heytap_zoom_fade_exit);
    }

    private void gotoVerifyPage() {
        if (mAccountProvider == null) {
            UCLogUtil.e(TAG, "AccountProvider is null return false");
            return;
        }
        // Clears the VERIFY_REAL red dot before asking for the verify URL.
        RedDotUtils.tapReddot(requireContext(), "VERIFY_REAL");
        // Posting the type starts the URL request. A result of this type reaches
        // parseGetUrlSuccess, which opens it in the web-ext activity.
        mAdapterViewModel.mBusinessType.setValue(VERIFY_TYPE);
    }

    private void gotoSexShow() {
        String male = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
        String female = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
        // Preselects female only for "0"; "1", null or any other value preselects male.
        String sex = KEY_SEX_FEMALE.equals(mUserProfileInfo.getSex()) ? female : male;
        SettingUserInfoEntranceFragmentDirections.ActionFragmentSettingEntranceToDialogSelectGender action =
                SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogSelectGender(sex);
        findNavController().navigate(action);
    }

    private void gotoBirthdayShow() {
        if (mIsEurope) {
            return;
        }
        // Precondition: mUserProfileInfo is loaded. A null birthday is passed to the dialog as "".
        String birthday = mUserProfileInfo.getBirthday();
        if (birthday == null) {
            UCLogUtil.i("birthday is null");
            birthday = "";
        }
        SettingUserInfoEntranceFragmentDirections.ActionFragmentSettingEntranceToDialogSelectDate action = SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogSelectDate(birthday);
        findNavController().navigate(action);
    }

    /**
     * Only the first link detail is used. A custom_webview link puts its linkUrl, such as
     * "bindMobile" or "childAccount", into mBusinessType to get a URL. Any other link type is
     * traced and opened through LinkInfo.
     */
    private void gotoWebViewPage(ServiceGroup.ServiceListBean serviceItem) {
        if (serviceItem.linkInfo != null && serviceItem.linkInfo.linkDetail != null && serviceItem.linkInfo.linkDetail.size() != 0) {
            String linkType = serviceItem.linkInfo.linkDetail.get(0).linkType;
            String linkUrl = serviceItem.linkInfo.linkDetail.get(0).linkUrl;
            if ("custom_webview".equals(linkType)) {
                mAdapterViewModel.mBusinessType.setValue(linkUrl);
            } else {
                AccountTrace.INSTANCE.upload(LoginSecurityPageTrace.securityVerifyTab(serviceItem.serviceName));
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), serviceItem.linkInfo);
                if (linkInfo != null) {
                    linkInfo.open(requireActivity());
                }
            }
        } else {
            UCLogUtil.w(TAG, "bean.linkInfo.linkDetail is null or 0");
        }
    }

    /**
     * The link must hold bind info and a fragment name separated by "#":
     * "abc#ThirdAccountListFragment" opens the third-party page with bind_account_info "abc" and
     * FIRST_FRAGMENT "ThirdAccountListFragment". Anything after a second "#" is ignored.
     */
    private void gotoThirdPage(ServiceGroup.ServiceListBean serviceItem) {
        if (serviceItem.linkInfo == null || serviceItem.linkInfo.linkDetail == null || serviceItem.linkInfo.linkDetail.size() == 0) {
            UCLogUtil.w(TAG, "bean.linkInfo.linkDetail is null or 0");
            return;
        }
        String linkUrl = serviceItem.linkInfo.linkDetail.get(0).linkUrl;
        // A link without the separator does nothing, for example before updateThirdStatus has
        // filled in the binding data.
        if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains(SPLIT)) {
            return;
        }
        UCLogUtil.i(TAG, "third is data exist");
        String[] split = linkUrl.split(SPLIT);
        Postcard postcard = ARouter.getInstance().build("/third_login/third_login_page");
        postcard.withString("bind_account_info", split[0])
                .withString("FIRST_FRAGMENT", split[1])
                .withBoolean("FULL_SCREEN", true)
                .navigation(requireActivity());
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info",
                "SettingUserInfoEntranceFragment", false);
    }

    private void logoutDestination() {
        // For new cloud the request is posted to mLoginOut. Otherwise the logout route is opened
        // for a result, without cleaning data and with this package's tag.
        if (mSettingGuildViewModel.isNewCloud()) {
            mSettingGuildViewModel.mLoginOut.setValue(true);
        } else {
            mUserProfileInfo.getAccountName();
            Postcard postcard = ARouter.getInstance().build("/apk/logout");
            postcard.withBoolean("activity_extra_key_flag_clean_data", false)
                    .withString(PACKAGE_TAG, packageName)
                    .navigation(requireActivity(), LOGIN_OUT_REQUEST_CODE);
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info",
                    "SettingUserInfoEntranceFragment", false);
        }
    }

    /**
     * Empty data removes the -103 row and moves its divider to the row above. Otherwise the row's
     * link becomes data + "#ThirdAccountListFragment" for gotoThirdPage to split.
     */
    private void updateThirdStatus(String data) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).serviceItem.serviceId == -103) {
                ServiceParseInfo.ServiceParseItem item = dataList.get(i);
                if (TextUtils.isEmpty(data)) {
                    if (item == null || item.serviceItem.serviceId != -103) {
                        return;
                    }
                    dataList.remove(i);
                    mUserInfoAdapter.notifyItemRemoved(i);
                    List<ServiceParseInfo.ServiceParseItem> dataList1 = mUserInfoAdapter.getDataList();
                    dataList1.get(i - 1).serviceItem.showLine = true;
                    mUserInfoAdapter.notifyItemChanged(i - 1);
                } else {
                    item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = data + SPLIT + "ThirdAccountListFragment";
                }
            }
        }
        // Runs after the third-party result, so the page trace lists the rows as they finally
        // appear.
        uploadPage();
    }

    /**
     * If the page was entered from outside, the activity is finished. Otherwise it pops the nav
     * stack, and finishes when there is nothing to pop.
     */
    private void close() {
        if (mViewModel.mIsOutEnter) {
            requireActivity().finish();
        } else {
            boolean navigateUpSuccess = findNavController().navigateUp();
            if (!navigateUpSuccess) {
                requireActivity().finish();
            }
        }
    }

    private void initToolBar(View rootView) {
        COUIToolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_user_settings_info_lable));
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> close());

        AcNetStatusErrorView errorView = rootView.findViewById(R.id.error_loading_view);
        // Must be set here, before onViewCreated and onResume post delayed work to it.
        parentContainer = rootView.findViewById(R.id.container);
        UcNavigationUtils.activityContainMultiFragmentPage(null, rootView.findViewById(R.id.container));
        errorView.endLoading();
        AppBarLayout toolbarLayout = rootView.findViewById(R.id.appbar);
        View toolbarDivider = rootView.findViewById(R.id.v_toolbar_divider);
        UcNavigationUtils.activityContainMultiFragmentPage(toolbar, toolbarLayout, rootView.findViewById(R.id.parent_container));
        COUIPercentWidthRecyclerView scrollView = rootView.findViewById(R.id.ac_near_recyclerview);
        // Tells the list whether the activity is embedded, per FoldScreenUtils.
        scrollView.setIsParentChildHierarchy(FoldScreenUtils.isActivityEmbedded(requireActivity()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Once the list has scrolled away from the top, the app bar gets the page
                    // background and a divider. Back at offset 0 only the divider is hidden.
                    if (scrollView.computeVerticalScrollOffset() > 0) {
                        toolbarLayout.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.ac_color_global_bg));
                        toolbarDivider.setVisibility(View.VISIBLE);
                    } else {
                        toolbarDivider.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The old profile's age class decides what happens. If it is not ADULT, the -118 row is
     * removed if present. If it is ADULT, the row is updated in place or appended at the end.
     */
    private void updateLocalChildItem(List<ServiceParseInfo.ServiceParseItem> dataList, UserProfileInfo oldProfile, UserProfileInfo newProfile) {
        ServiceParseInfo.ServiceParseItem childItem = null;
        for (ServiceParseInfo.ServiceParseItem item : dataList) {
            if (item.serviceItem.serviceId == -118) {
                childItem = item;
            }
        }
        if (!"ADULT".equals(oldProfile.getClassifyByAge())) {
            if (childItem != null) {
                mItemPos = dataList.indexOf(childItem);
                dataList.remove(childItem);
                mUserInfoAdapter.notifyItemRemoved(mItemPos);
            }
            return;
        }
        try {
            // childNum is parsed from a string. A null or non-numeric value throws, the catch
            // below swallows it, and the row is left unchanged.
            int childNum = Integer.valueOf(newProfile.getChildNum());
            if (childItem == null) {
                childItem = childAccountMgrService(newProfile, childNum);
            }
            if (childNum > 0) {
                // Plural text for positive counts: "2" gives the quantity string for 2. Zero or a
                // negative count shows "no info".
                childItem.serviceItem.serviceDetail = getResources().getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
            } else {
                childItem.serviceItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
            }
            mItemPos = dataList.indexOf(childItem);
            // indexOf is -1 only for a row created just above, which is then appended as the last
            // row.
            if (mItemPos > -1) {
                mUserInfoAdapter.notifyItemChanged(mItemPos);
            } else {
                dataList.add(childItem);
                mUserInfoAdapter.notifyItemInserted(dataList.size() - 1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a local -118 row. Its custom_webview link "childAccount" makes gotoWebViewPage post
     * that business type, which parseGetUrlSuccess sends to the web-ext activity.
     */
    private ServiceParseInfo.ServiceParseItem childAccountMgrService(UserProfileInfo userProfileInfo, int num) {
        ServiceParseInfo.ServiceParseItem childService = new ServiceParseInfo.ServiceParseItem();
        childService.serviceType = "local";
        ServiceGroup.ServiceListBean child = new ServiceGroup.ServiceListBean();
        child.serviceId = -118;
        child.serviceName = getString(R.string.ac_userinfo_child_account_serviceName);
        if (num > 0) {
            child.serviceDetail = HtClient.get().getContext().getResources().getQuantityString(R.plurals.ac_userinfo_child_account_serviceDetail, num, num);
        } else {
            child.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        child.serviceDetailCol = R.color.coui_color_primary_color;
        child.showLine = false;
        childService.serviceItem = child;
        LinkDataAccount linkInfoAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail detail = new LinkDataAccount.LinkDetail();
        detail.linkType = "custom_webview";
        detail.linkUrl = "childAccount";
        child.linkInfo = linkInfoAccount;
        List<LinkDataAccount.LinkDetail> links = new ArrayList<>(1);
        links.add(detail);
        linkInfoAccount.linkDetail =links;
        child.nodeId = "id_reddot_child_manager";
        return childService;
    }


    /**
     * Compares each field with Objects.equals, so null and non-null count as a change, and updates
     * only the rows whose fields differ. The child row is checked every time. With no earlier
     * profile it returns at once, and the caller still stores the new one.
     */
    private void updateUserInfoItem(UserProfileInfo oldProfile, @NonNull UserProfileInfo newProfile) {
        if (oldProfile == null || newProfile == null) {
            UCLogUtil.w(TAG, "updateUserInfoItem exit");
            return;
        }
        UCLogUtil.w(TAG, "updateUserInfoItem~~~");
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        if (!Objects.equals(oldProfile.getMaskedMobile(), newProfile.getMaskedMobile())) {
            updateMaskedMobileItem(newProfile);
        }
        if (!Objects.equals(oldProfile.getMaskedEmail(), newProfile.getMaskedEmail())) {
            updateMaskedEmailItem(newProfile.getMaskedEmail());
        }
        if (!Objects.equals(oldProfile.getEmergencyContactHasRebind(), newProfile.getEmergencyContactHasRebind())) {
            updateEmergencyItem(newProfile);
        }
        if (!Objects.equals(oldProfile.getUserName(), newProfile.getUserName())) {
            updateUserNameItem(newProfile.getUserName());
        }
        if (!Objects.equals(oldProfile.getRealName(), newProfile.getRealName())) {
            updateRealNameItem(newProfile.getRealName());
        }
        if (!Objects.equals(oldProfile.getSex(), newProfile.getSex())) {
            updateSexItem(newProfile.getSex());
        }
        if (!Objects.equals(oldProfile.getBirthday(), newProfile.getBirthday())) {
            updateBirthdayItem(newProfile.getBirthday());
        }
        updateLocalChildItem(dataList, oldProfile, newProfile);
    }

    /**
     * Only the first -100 row is changed. The bind state is AUDITING if the rebind audit says so,
     * NONE for an empty or null phone, and BOUND otherwise. The link becomes rebindMobile for
     * BOUND or AUDITING, and bindMobile for NONE.
     */
    private void updateMaskedMobileItem(UserProfileInfo userProfileInfo) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(i);
            if (item.serviceItem.serviceId != -100) {
                continue;
            }
            String phone = userProfileInfo.getMaskedMobile();
            String rebindStatus;
            if ("AUDITING".equals(userProfileInfo.getRebindMobileAuditStatus())) {
                rebindStatus = "AUDITING";
            } else if (phone == null || "".equals(phone)) {
                rebindStatus = "NONE";
            } else {
                rebindStatus = "BOUND";
            }
            boolean isRegional = "BOUND".equals(rebindStatus) || "AUDITING".equals(rebindStatus);

            item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = isRegional ? "rebindMobile" : "bindMobile";
            // Sends the old detail and the new phone before the detail is overwritten, so
            // listeners see both values.
            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail, phone);
            item.serviceItem.serviceDetail = AccountUtil.rtlString(phone);
            mUserInfoAdapter.notifyItemChanged(i);
            break;
        }
    }

    /**
     * Precondition: mUserProfileInfo is loaded. On success the cache, the change notice, the -112
     * row and the stored profile are updated in that order. An error only shows the server
     * message.
     */
    private void updateUserSex(int sexRes, String sex) {
        mSettingUserInfoViewModel.updateUserSexFromServer(sex).observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> serverResource) {
                if (Resource.isSuccessed(serverResource.status)) {
                    mUserProfileInfo.setSex(sex);
                    // 性别广播通知
                    UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), sexRes + "", sex);
                    updateSexItem(sex);
                    refreshUserInfoData();
                } else if (Resource.isError(serverResource.status)) {
                    CustomToast.showToast(requireActivity(), serverResource.message);
                }
            }
        });
    }

    /**
     * Code 1012406 starts teenage verification with the response data. Success then saves the
     * birthday as the direct server path does, but without a success trace. Any other code goes to
     * updateUserBirthdayErrorExt.
     */
    private void updateUserBirthdayError(String birthday, Resource<String> serverResource) {
        if (UPDATE_BIRTHDAY_ERROR_CODE == serverResource.code) {
            mTeenageVerifySDKObserver.launch(serverResource.data).observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
                @Override
                public void onChanged(Resource<String> resource) {
                    if (Resource.isSuccessed(resource.status)) {
                        if (mUserProfileInfo != null) {
                            mUserProfileInfo.setBirthday(birthday);
                        }
                        updateBirthdayItem(birthday);
                        refreshUserInfoData();
                        SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
                    } else if (Resource.isError(resource.status)) {
                        // An error without a message is only traced as "error". One with a message
                        // is shown and traced with that message.
                        if (TextUtils.isEmpty(resource.message)) {
                            AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve("error", birthday));
                        } else {
                            CustomToast.showToast(requireActivity(), resource.message);
                            AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve(resource.message, birthday));
                        }
                    }
                }
            });
        } else {
            updateUserBirthdayErrorExt(birthday, serverResource);
        }
    }

    private void updateUserBirthdayErrorExt(String birthday, Resource<String> serverResource) {
        // These three codes show the server message in a dialog. Any other code is traced and
        // shown as a toast.
        if (UPDATE_BIRTHDAY_ERROR_CODE_1012407 == serverResource.code || UPDATE_BIRTHDAY_ERROR_CODE_1012408 == serverResource.code || UPDATE_BIRTHDAY_ERROR_CODE_1012411 == serverResource.code) {
            MessageAlertDialog.Builder dialog = new MessageAlertDialog.Builder(requireContext()).setMessage(serverResource.message);
            dialog.buildAndShow();
        } else {
            AccountTrace.INSTANCE.upload(MyInfoTrace.birthdayPreserve(serverResource.message, birthday));
            CustomToast.showToast(requireActivity(), serverResource.message);
        }
    }

    /**
     * "0" shows female and "1" shows male, in either case. Anything else, null included, shows
     * "not set": for "1" the female step gives "not set" and the male step then replaces it.
     */
    private void updateSexItem(String sex) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(i);
            if (item.serviceItem.serviceId != -112) {
                continue;
            }

            String female = KEY_SEX_FEMALE.equalsIgnoreCase(sex) ? getString(R.string.ac_userinfo_activity_user_profile_usertab_female) : getString(R.string.ac_ui_regs_not_set);
            String male = KEY_SEX_MALE.equalsIgnoreCase(sex) ? getString(R.string.ac_userinfo_activity_user_profile_usertab_male) : female;
            item.serviceItem.serviceDetail = male;
            mUserInfoAdapter.notifyItemChanged(i);
            break;
        }
    }

    private void updateEmergencyItem(UserProfileInfo userProfileInfo) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(i);
            if (item.serviceItem.serviceId != -102) {
                continue;
            }
            // Both the detail text and the link follow this flag: set gives
            // "emergency.reBindMobile", unset gives "emergency.bindMobile".
            boolean isRebind = userProfileInfo.getEmergencyContactHasRebind();
            item.serviceItem.serviceDetail = isRebind ? getString(R.string.ac_userinfo_activity_show_user_profile_use_seted) : getString(R.string.ac_ui_regs_not_set);
            item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = isRebind ? "emergency.reBindMobile" : "emergency.bindMobile";
            mUserInfoAdapter.notifyItemChanged(i);
            break;
        }
    }

    private void updateMaskedEmailItem(String maskedEmail) {

        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(i);
            if (item.serviceItem.serviceId != -101) {
                continue;
            }
            // Notifies with the old detail and the new email before the row is overwritten.
            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail, maskedEmail);

            if (TextUtils.isEmpty(maskedEmail)) {
                item.serviceItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
            } else {
                item.serviceItem.serviceDetail = AccountUtil.rtlString(maskedEmail);
            }
            ServiceGroup.ServiceListBean email = item.serviceItem;
            if (email.linkInfo == null || email.linkInfo.linkDetail == null || email.linkInfo.linkDetail.size() == 0) {
                UCLogUtil.w(TAG, "email.linkInfo.linkDetail is null or 0");
            } else if (!TextUtils.isEmpty(maskedEmail)) {
                item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = "rebindEmail";
            }
            mUserInfoAdapter.notifyItemChanged(i);
            break;
        }
    }

    /**
     * Writes the name into the first -110 row with the grey detail color.
     */
    private void updateUserNameItem(String userName) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(i);
            if (item.serviceItem.serviceId != -110) {
                continue;
            }
            item.serviceItem.serviceDetail = userName;
            item.serviceItem.serviceDetailCol = R.color.color_ffa8a8a8;
            mUserInfoAdapter.notifyItemChanged(i);
            break;
        }
    }

    /**
     * Writes into the first -111 row. An empty or null value shows the "unverified" text.
     */
    private void updateRealNameItem(String data) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        final int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(i);
            if (item.serviceItem.serviceId == -111) {
                item.serviceItem.serviceDetail = TextUtils.isEmpty(data) ? getResources().getString(R.string.ac_userinfo_unverified) : data;
                mUserInfoAdapter.notifyItemChanged(i);
                break;
            }

        }
    }

    /**
     * Writes the birthday into the first -113 row as given, without the "not set" fallback used by
     * birthdayService.
     */
    private void updateBirthdayItem(String birthday) {
        List<ServiceParseInfo.ServiceParseItem> dataList = mUserInfoAdapter.getDataList();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ServiceParseInfo.ServiceParseItem item = dataList.get(i);
            if (item.serviceItem.serviceId != -113) {
                continue;
            }

            item.serviceItem.serviceDetail  = birthday;
            mUserInfoAdapter.notifyItemChanged(i);
            break;
        }
    }
}
