/*
 * Builds the account settings page inside a RecyclerView. It has a header with avatar, name,
 * my-info, security-center and message cards, then service rows, then a logout footer. The cloud
 * row, find-phone or rcc/zen rows, family share, online devices and server-defined services are
 * shared UserSettingItemBean fields kept in itemList. Handlers observing SettingGuildViewModel,
 * RedDotViewModel and AdapterViewModel LiveData change those beans, then redraw through
 * refreshItemByName or notifyDataSetChanged. onCreate wires view models and traces, onViewCreated
 * builds titles, list, views and observers in that order, and onResume re-queries statuses, red
 * dots and identity info. Clicks either set mClickLogin when no account exists or navigate, and
 * each one uploads a trace.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.api.provider.ICommonExtProvider;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver;
import com.platform.usercenter.ac.biometric.observer.BiometricObserver;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.utils.ErrorMessageUtils;
import com.platform.usercenter.account.userinfo.AvatarTrace;
import com.platform.usercenter.account.userinfo.LoginSafeTrace;
import com.platform.usercenter.account.userinfo.MyTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.adapter.IdentifyAdapter;
import com.platform.usercenter.adapter.UserSettingAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CloudStatusBean;
import com.platform.usercenter.data.FindPhoneStatusBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.account.base.data.LocalServiceEntity;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.data.ServiceListResultBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.UserSettingItemBean;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.observer.DranoroObserver;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tools.datastructure.ListUtils;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.CardClickedAnimateUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.PackageNameUtil;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.RedDotViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import com.platform.usercenter.tools.ApkInfoHelper;

import signing.StringCipherUtil;

import app.install.CloudPackages;

import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.constant.ActionConstants;

import v7.IntentPrefixHelper;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import dialog.MbaDialog;

import com.platform.usercenter.support.prefs.SharedPrefsHelper;

import com.platform.usercenter.setting.reddot.RedDotConfig;
import com.platform.usercenter.account.util.CloudProviderCompat;

import router.core.Router;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.DisplayUtil;

/**
 * Implements View.OnClickListener so every header card and button registered in bindViews goes
 * through the single onClick dispatcher, which branches on the view id.
 */
public class UserSettingBodyFragment extends BaseUserInfoInjectFragment implements View.OnClickListener {
    /**
     * Resolved once when the class loads; getPackageNameOrDefault and isCloudVersionSupported
     * check whether this package is installed and fall back to another name when it is not.
     */
    public static final String targetPackage = StringCipherUtil.decodeString("", 8);
    /**
     * Not assigned anywhere in this class, yet initViewModels and initAdapterViewModel pass it to
     * every ViewModelProviders lookup, so it must be set before onCreate runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Only read by onRealNameClick, which stops with a warning when it is null instead of posting
     * the real-name business type.
     */
    IAccountProvider accountProvider;
    /**
     * These mode flags are never written in this class and are only read. isSimpleMode picks the
     * cloud/rcc/zen list and skips server services. isTrialMode, isGuestMode and isFreeAccount
     * change which security and identity texts are shown. isFindPhoneSupported gates the
     * find-phone row.
     */
    boolean isSimpleMode;
    boolean isGuestMode;
    boolean isFreeAccount;
    boolean isTrialMode;
    boolean isFindPhoneSupported;
    boolean mIsOrange;
    boolean mIsExp;
    boolean mIsOverseaOp;
    boolean mIsPrimaryUser;
    boolean mIsOpen;
    private SettingGuildViewModel guildViewModel;
    private SettingUserInfoViewModel userInfoViewModel;
    private RedDotViewModel redDotViewModel;
    private ImageView avatarImage;
    private UserProfileInfo userProfile;
    private NearRecyclerView settingRecyclerView;
    private ImageView myInfoRedDotIcon;
    private ImageView securityRedDotIcon;
    private TextView messageText;
    private ImageView messageRedDotIcon;
    private RedDotTreeBean.RedPointNodeData messageRedDot;
    private RedDotTreeBean.RedPointNodeData cloudRedDot;
    private UserSettingAdapter settingAdapter;
    private ConstraintLayout headerLayout;
    private ConstraintLayout headerContainer;
    private TextView safeTitleText;
    private TextView safeDescText;
    private TextView infoTitleText;
    private TextView infoDescText;
    /**
     * Last score from the security-center query; onSafeCenterClick forwards it to the
     * login-security page as the SAFE_SCORE argument, and it stays empty until a successful score
     * result arrives.
     */
    private String safeScore = "";
    private ImageView infoIcon;
    private ImageView safeIcon;
    private LinearLayout infoLayout;
    private LinearLayout safeLayout;
    private LinearLayout messageLayout;
    private TextView fullNameText;
    private TextView noLoginNameText;
    private TextView phoneOrEmailText;
    private ImageView avatarEditIcon;
    private ImageView loginButton;
    private RecyclerView vipIconsRecyclerView;
    private IdentifyAdapter identifyAdapter;
    private NearButton logoutButton;
    /**
     * Set by buildItemList and cleared the first time addServiceItems runs, so server-defined
     * service rows are inserted at most once per list build; later service results only toggle
     * their visibility.
     */
    private boolean pendingServiceLoad;
    /**
     * Last successful service groups, cached so onResume can apply labels and visibility again
     * without waiting for a new network result.
     */
    private List<ServiceListResultBean.ServiceGroup> serviceGroups;
    private LottieAnimationView safeAnimationView;
    /**
     * The constructor string becomes dlName, the key used by onItemClick, handleSubItemClick and
     * refreshItemByName. These same instances sit in itemList, so handlers change their fields
     * directly and the adapter shows the change after a refresh.
     */
    UserSettingItemBean myInfoItem = new UserSettingItemBean("my_info");
    UserSettingItemBean loginSecurityItem = new UserSettingItemBean("login_security");
    UserSettingItemBean cloudItem = new UserSettingItemBean("ocloud", false);
    UserSettingItemBean rccItem = new UserSettingItemBean("", false);
    UserSettingItemBean zenModeItem = new UserSettingItemBean("", false);
    UserSettingItemBean findPhoneItem = new UserSettingItemBean("find_phone", false);
    UserSettingItemBean logoutItem = new UserSettingItemBean("logout", false);
    UserSettingItemBean onlineDeviceItem = new UserSettingItemBean("online_device", false);
    UserSettingItemBean familyShareItem = new UserSettingItemBean("share_family", false);
    /**
     * Replaced only when the new identity list serializes to different JSON, which keeps the icon
     * adapter from being reset with identical data on every emission.
     */
    private List<UserExtraInfoResultBean.IdentityInfo> identityInfos = new ArrayList<>();
    private String country;
    private List<UserSettingItemBean> itemList;

    /**
     * cloudStatusLabel and cloudTitle hold the last cloud status from updateCloudStatus so
     * handleRedDotTree can restore them when no cloud red dot is present.
     */
    private String cloudStatusLabel = "";
    /**
     * Copies of the status text used only by the click traces in reportServiceClick and
     * reportFindPhoneClick, which skip reporting while these are empty.
     */
    private String cloudStatusSummary;
    private String cloudTitle = "";
    private String findPhoneStatusSummary;
    private AdapterViewModel adapterViewModel;
    /**
     * Number of online devices from the last successful query, sent with the online_device click
     * trace.
     */
    private int deviceCount;
    /**
     * Final list that is cleared and refilled in place by updateOnlineDevices; its JSON form is
     * handed to the device page when the online_device row is clicked.
     */
    private final List<OnlineBean.OnlineDevicesResult> onlineDevices = new ArrayList<>();

    /**
     * Kept as fields so the same Observer instance is passed every time observeCloudAndFindPhone
     * runs. When the view model returns the same LiveData, LiveData ignores a repeat registration
     * by the same owner instead of adding a second callback.
     */
    private final Observer<FindPhoneStatusBean> findPhoneObserver = this::updateFindPhoneStatus;
    private final Observer<Resource<CloudStatusBean>> cloudObserver = this::updateCloudStatus;
    /**
     * Comma-joined names of the service rows shown, created in initTrace and appended as rows
     * appear; the error path of handleServiceList reports it.
     */
    private StringBuilder serviceNames;
    private String pageTitles;


    // 进入头像界面
    private void onAvatarClick(boolean hasAccount) {
        // Uploads three traces before the login check, so a click is counted even when it only
        // leads to the login prompt.
        AccountTrace recorder = AccountTrace.INSTANCE;
        recorder.upload(TechnologyTrace.userAvatarImgClick("" + System.currentTimeMillis()));
        reportSelfCardClick("avatar");
        recorder.upload(AvatarTrace.avatarClick(""));
        if (!hasAccount) {
            guildViewModel.mClickLogin.setValue(true);
            return;
        }
        // Request code 1536 is matched in onActivityResult, which reloads the avatar when the
        // picture page returns RESULT_OK.
        Router.getInstance().build("/user_info/picture").withString("origin", "setting").navigation(requireActivity(), 1536);
    }

    /**
     * Converts marginTop from dp to pixels and applies it as the list's top margin. This assumes
     * the RecyclerView's layout params are MarginLayoutParams, because the cast below would fail
     * otherwise.
     */
    private void setHeaderMargin(int marginTop, int backgroundRes) {
        ViewGroup.LayoutParams params = settingRecyclerView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, DisplayUtil.dip2px(requireContext(), marginTop), 0, 0);
        settingRecyclerView.setLayoutParams(params);
        headerLayout.setBackgroundResource(backgroundRes);
    }

    /**
     * The trace is uploaded before the login check. The red dot is marked as seen only for a
     * logged-in user, just before navigation.
     */
    private void onMyInfoClick() {
        boolean hasAccount = guildViewModel.checkHasAccount();
        reportAbilityClick(requireActivity().getResources().getString(R.string.ac_userinfo_user_settings_info_lable), "id_reddot_my_info");
        if (!hasAccount) {
            guildViewModel.mClickLogin.setValue(true);
            return;
        }
        AcRedDotUtil.setRedDotEffectiveTime(myInfoItem.nodeId);
        findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info);
    }

    /**
     * Routes every adapter row click to onItemClick; rows that onItemClick does not name fall
     * through to handleSubItemClick.
     */
    private void bindItemClick() {
        settingAdapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Posts the "realNameBasic" business type into the fragment-scoped AdapterViewModel; no
     * response to it is observed in this class.
     */
    private void onRealNameClick(boolean hasAccount) {
        reportSelfCardClick("real_name");
        if (!hasAccount) {
            guildViewModel.mClickLogin.setValue(true);
            return;
        }
        if (accountProvider == null) {
            Logger.warn("UserSettingBodyFragment", "AccountProvider is null return ");
            return;
        }
        adapterViewModel.mBusinessType.setValue("realNameBasic");
    }

    /**
     * Handles rows that onItemClick sends to its default branch. clickType keeps "100" only for
     * logout and share_family, and the online_device, sevices and default branches blank it. Every
     * path, including early breaks, marks the item's red dot, refreshes its row and uploads one
     * click trace.
     */
    private void handleSubItemClick(UserSettingItemBean item) {
        boolean hasAccount = guildViewModel.checkHasAccount();
        String clickType = "100";
        String operatingType = "";
        switch (item.dlName) {
            case "logout":
                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    guildViewModel.mLoginOut.setValue(true);
                    AccountTrace.INSTANCE.upload(SelfPageTrace.quitAccount());
                }
                operatingType = "";
                break;
            case "online_device":
                RedDotTreeBean.RedPointNodeData redPointNodeData = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
                // The trace carries the device count and, when a red dot is showing, the node id
                // joined with its user scope plus "1"; without a red dot it sends the fixed node
                // id and "0".
                AccountTrace.INSTANCE.upload(SelfPageTrace.loginDevice(String.valueOf(deviceCount), redPointNodeData != null ? redPointNodeData.getNodeId() + redPointNodeData.getUserScope() : "id_reddot_online_device", redPointNodeData != null ? "1" : "0"));
                // Passes the already loaded device list as a JSON extra, so the device page opens
                // with the same data this row counted.
                Router.getInstance().build("/login_security/home").withString("dl_name", "/user_info/device_online").withString("onlineDeviceResults", JsonUtils.toJson(onlineDevices)).navigation(requireContext());
                clickType = "";
                break;
            case "share_family":
                reportServiceClick("", "id_reddot_family_share");
                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    Router.getInstance().build("/family/home").navigation(requireContext());
                }
                operatingType = "";
                break;
            // Dynamic rows created by addServiceItems. They need a link that LinkInfoHelp can
            // resolve, otherwise the click is dropped before any trace or login check.
            case "sevices":
                clickType = "";
                if (item.linkInfo == null) {
                    break;
                }
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(getContext(), item.linkInfo);
                if (linkInfo == null) {
                    break;
                }
                reportServiceClick(item.title, item.nodeId);
                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    linkInfo.open(getContext());
                }
                break;
            default:
                clickType = "";
                break;
        }
        // For dynamic rows every one shares the dlName "sevices", so refreshItemByName redraws
        // only the first such row in itemList.
        AcRedDotUtil.setRedDotEffectiveTime(item.nodeId);
        refreshItemByName(item.dlName);
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick(operatingType, clickType, String.valueOf(System.currentTimeMillis())));
    }

    private void reportSelfCardClick(String node) {
        AccountTrace.INSTANCE.upload(TechnologyTrace.selfPageSelfCard(node, "click"));
    }

    /**
     * Fetches the profile again and redraws only the avatar image; the name and account text are
     * left as they are.
     */
    private void refreshAvatar() {
        guildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), result -> loadAvatar(result));
    }

    /**
     * The common alert string is filled twice with the cloud title. MbaDialog is given the package
     * to check; opening the cloud page happens only through onOpenView, and errors are only
     * logged.
     */
    private void showCloudDialog() {
        String content = String.format(getString(R.string.ac_userinfo_mba_alert_common), getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title), getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title));
        MbaDialog mbaDialog = new MbaDialog.Builder(requireActivity()).setTitle(cloudItem.title).setContent(content).setPackage("com.heytap.cloud").setCallback(new MbaDialog.OpenViewListener() {
            @Override
            public void onOpenView() {
                Logger.info("UserSettingBodyFragment", "clickCloudService mba dialog onOpenView");
                openOCloud();
            }

            @Override
            public void onError(int code, String msg) {
                Logger.info("UserSettingBodyFragment", "clickCloudService mba dialog err code " + code + ", msg " + msg);
            }
        }).build();
        mbaDialog.show();
    }

    /**
     * Linear search by dlName that stops at the first match and does nothing when no row matches.
     * For example, in the normal list the cloud row is itemList index 0, so adapter position 1 is
     * redrawn with the bean as payload.
     */
    private void refreshItemByName(String name) {
        for (int i = 0; i < itemList.size(); i++) {
            UserSettingItemBean item = itemList.get(i);
            if (item.dlName.equals(name)) {
                // position 0 of the adapter is the header view
                settingAdapter.notifyItemChanged(i + 1, item);
                return;
            }
        }
    }

    /**
     * Same flow as showCloudDialog but for find phone: the dialog checks the find-phone package,
     * and only onOpenView leads to openFindPhone.
     */
    private void showFindPhoneDialog() {
        String content = String.format(getString(R.string.ac_userinfo_mba_alert_common), getString(R.string.ac_userinfo_findphone_title), getString(R.string.ac_userinfo_findphone_title));
        MbaDialog mbaDialog = new MbaDialog.Builder(requireActivity()).setTitle(findPhoneItem.title).setContent(content).setPackage("com.coloros.findmyphone").setCallback(new MbaDialog.OpenViewListener() {
            @Override
            public void onOpenView() {
                Logger.info("UserSettingBodyFragment", "clickFindPhone mba dialog onOpenView");
                openFindPhone();
            }

            @Override
            public void onError(int code, String msg) {
                Logger.info("UserSettingBodyFragment", "clickFindPhone mba dialog err code " + code + ", msg " + msg);
            }
        }).build();
        mbaDialog.show();
    }

    /**
     * Sets every animation duration to zero and turns off change animations, so payload refreshes
     * from refreshItemByName redraw rows in place without a cross-fade. The cast assumes the list
     * keeps a SimpleItemAnimator, as RecyclerView's default animator is.
     */
    public void configureItemAnimator() {
        settingRecyclerView.getItemAnimator().setAddDuration(0);
        settingRecyclerView.getItemAnimator().setChangeDuration(0);
        settingRecyclerView.getItemAnimator().setMoveDuration(0);
        settingRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) settingRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Puts the header back into its logged-out look: a placeholder profile, the no-login tip, the
     * static security icon and default text, an empty identity list and the logout row visibility
     * for the current account state.
     */
    public void resetToLoggedOut() {
        UserProfileInfo niuIncompleteInfo = new UserProfileInfo("");
        showUserProfile(niuIncompleteInfo);
        updateNoLoginTip();
        safeAnimationView.setVisibility(View.GONE);
        safeIcon.setVisibility(View.VISIBLE);
        safeDescText.setText(getString(R.string.ac_userinfo_security_center));
        safeDescText.setTextColor(getResources().getColor(R.color.color_setting_userinfo_8C000000));
        identifyAdapter.updateList(new ArrayList<>());
        updateLogoutView(guildViewModel.checkHasAccount());
    }

    /**
     * Uses the custom modify-name action when ActionConstants provides one, else the built-in
     * action, and passes the name currently shown as the starting value.
     */
    private void openNicknameEdit(View v) {
        reportSelfCardClick("nick_name");
        String action = ActionConstants.hasCustomAction() ? ActionConstants.getModifyAccountNameAction() : "com.veldatia.action.activity.modify_accountname";
        UserSettingFragmentDirections.ActionFragmentSettingGuildToFragmentSettingModifyNickname directions = UserSettingFragmentDirections.actionFragmentSettingGuildToFragmentSettingModifyNickname(fullNameText.getText().toString(), action);
        findNavController().navigate(directions);
    }

    /**
     * On success the groups are cached and applied. On error only a page trace is sent, with the
     * service names gathered so far. Loading emissions are ignored.
     */
    private void handleServiceList(Resource<ServiceListResultBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            serviceGroups = result.data.getServiceGroups();
            applyServiceGroups(serviceGroups);
        } else {
            if (Resource.isError(result.status)) {
                AccountTrace.INSTANCE.upload(SelfPageTrace.page("", "", pageTitles, serviceNames.toString(), "", "", AcRedDotUtil.getNodeIds("id_reddot_setting")));
            }
        }
    }

    private void updateServiceVisibility(LocalServiceEntity serviceEntity) {
        // Because && binds tighter than ||, the rows are evaluated when the entity reports
        // services, or in simple mode with a cloud app whose version passes
        // isCloudVersionSupported; otherwise all three are hidden.
        if (serviceEntity.isHasService() || isSimpleMode && isCloudVersionSupported(requireContext())) {
            updateCloudItem(serviceEntity);
            updateFindPhoneItem(serviceEntity);
            updateFamilyShareItem(serviceEntity);
        } else {
            findPhoneItem.isShowItem = false;
            cloudItem.isShowItem = false;
            familyShareItem.isShowItem = false;
        }

        // All three rows are redrawn in both branches, so hidden rows disappear immediately.
        refreshItemByName("ocloud");
        refreshItemByName("find_phone");
        refreshItemByName("share_family");

    }

    /**
     * Success fills the device list. Error hides the row and resets its summary to the zero-count
     * plural, so a later success starts from a known state. Loading changes nothing.
     */
    private void handleOnlineDeviceResult(boolean hasAccount, Resource<OnlineBean> result) {
        Logger.error("UserSettingBodyFragment", "mViewModel.updateOnline() result onChange =" + result.status);
        if (Resource.isSuccess(result.status) && result.data != null) {
            updateOnlineDevices(hasAccount, result);
        } else if (Resource.isError(result.status)) {
            onlineDeviceItem.summary = getResources().getQuantityString(R.plurals.uc_setting_guide_device_count, 0, 0);
            onlineDeviceItem.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
            Logger.debug("UserSettingBodyFragment", "result is = " + result.code + result.message);
            onlineDeviceItem.isShowLine = false;
            onlineDeviceItem.isShowItem = false;
            refreshItemByName("online_device");
        }
    }

    /**
     * Runs on every onResume. Basic info drives the security summary through handleBasicInfo.
     * Without an account the device row is hidden and the cached identity list is emptied before
     * the full redraw. Extra info then feeds the identity icons.
     */
    private void bindGuildObservers() {
        // 个人信息
        guildViewModel.getUserBasicInfo().observe(getViewLifecycleOwner(), result -> handleBasicInfo(result));
        // 设备
        if (!guildViewModel.checkHasAccount()) {
            onlineDeviceItem.isShowLine = false;
            onlineDeviceItem.isShowItem = false;
            identityInfos.clear();
        }

        settingAdapter.notifyDataSetChanged();

        guildViewModel.getUserExtraInfo().observe(getViewLifecycleOwner(), result -> handleIdentityInfo(result));
    }

    /**
     * Uploads the trace, marks the message red dot as seen and hides its icon before following the
     * red dot's link. A URL containing the prefixed value is sent to the real-name flow instead of
     * being opened directly.
     */
    private void onMessageBarClick(boolean hasAccount) {
        AccountTrace.INSTANCE.upload(SelfPageTrace.msgBarClick(messageRedDot.getNodeId(), messageRedDot.getNodeId() + messageRedDot.getUserScope(), AcRedDotUtil.hasRedDot("id_reddot_message_item") ? "1" : "0"));
        AcRedDotUtil.setRedDotEffectiveTime("id_reddot_message_item");
        messageRedDotIcon.setVisibility(View.GONE);
        if (messageRedDot != null) {
            LinkDataAccount linkDataAccount = messageRedDot.getLinkContent();
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireContext(), linkDataAccount);
            if (linkInfo != null) {
                String url = linkInfo.getLinkUrl();
                if (url != null && url.contains(IntentPrefixHelper.withPrefix(""))) {
                    onRealNameClick(hasAccount);
                } else {
                    linkInfo.open(requireContext());
                }
            }
        }

    }

    /**
     * Returns true at the first usable link detail. A non-NATIVE detail always counts. A NATIVE
     * detail counts only if its package is named, installed and not flagged empty. For example,
     * [NATIVE with a missing package, then WEB] returns true at the second entry, while a null
     * object or list returns false.
     */
    private boolean hasAvailableLink(LinkDataAccount linkDataAccount) {
        if (linkDataAccount != null && linkDataAccount.linkDetail != null) {
            for (LinkDataAccount.LinkDetail linkDetail : linkDataAccount.linkDetail) {
                if (TextUtils.equals("NATIVE", linkDetail.linkType)) {
                    if (!TextUtils.isEmpty(linkDetail.packageName) && ApkInfoHelper.isExistPackage(getContext(), linkDetail.packageName) && !isPackageEmpty(linkDetail.packageName)) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the app's manifest meta-data flag "is_empty"; missing meta-data or a missing flag
     * counts as not empty.
     */
    private boolean isPackageEmpty(String packageName) {
        Bundle appInfo = ApkInfoHelper.getMetaData(getContext(), packageName);
        if (appInfo != null) {
            return appInfo.getBoolean("is_empty", false);
        }
        return false;
    }

    /**
     * The score is put into the formatted description. DANGER plays the red Lottie animation and
     * WARN the yellow one, each replacing the static icon. Any other status shows green text with
     * the static icon. Error restores the default text and color; loading changes nothing.
     */
    private void handleSafeCenterScore(Resource<SettingGetSafeCenterScoreBean.Response> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            safeScore = result.data.getScore();
            safeDescText.setText(getString(R.string.ac_userinfo_safe_center_des, safeScore));
            if (result.data.getStatus().equals("DANGER")) {
                safeDescText.setTextColor(requireContext().getResources().getColor(R.color.ac_userinfo_user_safe_center_red));
                safeAnimationView.setAnimation("safe_center_red_icon.json");
                safeIcon.setVisibility(View.GONE);
                safeAnimationView.setVisibility(View.VISIBLE);

            } else if (result.data.getStatus().equals("WARN")) {
                safeDescText.setTextColor(requireContext().getResources().getColor(R.color.ac_userinfo_user_safe_center_yellow));
                safeAnimationView.setAnimation("safe_center_yellow_icon.json");
                safeIcon.setVisibility(View.GONE);
                safeAnimationView.setVisibility(View.VISIBLE);

            } else {
                safeDescText.setTextColor(requireContext().getResources().getColor(R.color.ac_userinfo_user_safe_center_green));
                safeAnimationView.setVisibility(View.GONE);
                safeIcon.setVisibility(View.VISIBLE);
            }

        } else if (Resource.isError(result.status)) {
            safeDescText.setText(getString(R.string.ac_userinfo_security_center));
            safeDescText.setTextColor(getResources().getColor(R.color.color_setting_userinfo_8C000000));

        }
    }

    /**
     * Identity icons show only outside trial and guest modes, when the account is not restricted
     * and the "identificationStatus" switch passes isFeatureEnabled.
     */
    private void updateIdentifyVisibility() {
        int visibility = (!isTrialMode && !isGuestMode && !restriction.AccountRestriction.isRestricted() && isFeatureEnabled("identificationStatus", "identificationStatus")) ? View.VISIBLE : View.GONE;
        vipIconsRecyclerView.setVisibility(visibility);
    }

    /**
     * Plays the pressed animation on down and restores it on up or cancel, so a drag off the card
     * still resets it. Returning false leaves the event unconsumed, so the card's click listener
     * still fires.
     */
    private boolean onCardTouch(MotionEvent event, View pressedView) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CardClickedAnimateUtil.actionDown(pressedView);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                CardClickedAnimateUtil.actionUp(pressedView);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only ever makes the tip visible; hiding it for a logged-in user is left to showUserProfile.
     */
    private void updateNoLoginTip() {
        if (!guildViewModel.checkHasAccount()) {
            phoneOrEmailText.setVisibility(View.VISIBLE);
            phoneOrEmailText.setText(R.string.ac_usercenter_nologin_tip);
        }
    }

    /**
     * The red dot cache must be filled from the tree before any lookup below. For the cloud row,
     * non-empty red dot content replaces the summary and clears the status sub-summary. A red dot
     * with empty content keeps the current summary. No red dot restores the title and label saved
     * by updateCloudStatus.
     */
    private void handleRedDotTree(Resource<RedDotTreeBean.Response> result) {
        // 个人信息红点初始化
        AcRedDotUtil.initRedDot(result.data);
        messageRedDot = AcRedDotUtil.getRedDotItem("id_reddot_message_item");
        updateMessageRedDot();
        updateRedDots();
        cloudRedDot = AcRedDotUtil.getRedDotItem("id_reddot_cloud");

        if (cloudRedDot != null) {
            cloudItem.summary = TextUtils.isEmpty(cloudRedDot.getContent()) ? cloudItem.summary : cloudRedDot.getContent();
            if (!TextUtils.isEmpty(cloudRedDot.getContent())) {
                cloudItem.subSummary = "";
            }
        } else {
            cloudItem.summary = cloudTitle;
            cloudItem.subSummary = cloudStatusLabel;
        }
        settingAdapter.notifyDataSetChanged();

        // 个人信息提醒消息上报
        if (messageRedDot != null) {
            AccountTrace.INSTANCE.upload(SelfPageTrace.msgBar(messageRedDot.getNodeId(), messageRedDot.getNodeId() + messageRedDot.getUserScope(), AcRedDotUtil.hasRedDot("id_reddot_message_item") ? "1" : "0"));
        }

    }


    /**
     * Returns the first row whose title equals the given text, or null; updateLinkVisibility uses
     * this to find service rows that addServiceItems created earlier.
     */
    private UserSettingItemBean findItemByTitle(String title) {
        for (UserSettingItemBean item : itemList) {
            if (item.title.equals(title)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only the first two servers of a group are used. In group 0 they label my_info and
     * login_security; in group 1 they label ocloud and find_phone. Other servers and groups are
     * ignored here.
     */
    private void applyServiceLabels(List<ServiceListResultBean.ServiceGroup> groups, int groupIndex) {
        ServiceListResultBean.ServiceGroup group = groups.get(groupIndex);
        for (int k = 0; k < group.getServiceList().size(); k++) {
            ServiceListResultBean.Server server = group.getServiceList().get(k);
            if (k == 0) {
                if (groupIndex == 0) {
                    myInfoItem.subscript = server.getLabelContent();
                    refreshItemByName("my_info");
                } else if (groupIndex == 1) {
                    cloudItem.subscript = server.getLabelContent();
                    refreshItemByName("ocloud");
                }
            } else if (k == 1) {
                if (groupIndex == 0) {
                    loginSecurityItem.subscript = server.getLabelContent();
                    refreshItemByName("login_security");
                } else if (groupIndex == 1) {
                    findPhoneItem.subscript = server.getLabelContent();
                    refreshItemByName("find_phone");
                }
            }
        }
    }

    /**
     * Must run before buildItemList and bindViews, which read these titles and icons. The logout
     * icon depends on the API level. It ends with initNodeIds so red dot lookups have node ids.
     */
    private void initItemTitles() {
        myInfoItem.title = getString(R.string.ac_userinfo_setting_user_guide_preference_myinfo_title);
        myInfoItem.iconRes = R.drawable.ac_userinfo_icon;
        myInfoItem.summary = getString(R.string.ac_userinfo_setting_user_guide_preference_myinfo_jump_status1);
        loginSecurityItem.title = getString(R.string.ac_userinfo_safe_center);
        loginSecurityItem.iconRes = R.drawable.ac_userinfo_safe_bg;
        cloudItem.title = getString(R.string.ac_userinfo_setting_user_guide_preference_cloud_title);
        findPhoneItem.title = getString(R.string.ac_userinfo_findphone_title);
        familyShareItem.title = getString(R.string.ac_ui_setting_user_guide_preference_familyshare_jump_status1);
        familyShareItem.summary = getString(R.string.ac_ui_setting_user_guide_preference_familyshare_title);
        rccItem.title = getString(R.string.ac_userinfo_setting_user_guide_preference_rcc_title);
        zenModeItem.title = getZenModeAppLabel(PackageNameUtil.getZenModePackage());
        onlineDeviceItem.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
        onlineDeviceItem.iconRes = R.drawable.ac_userinfo_icon_device;
        logoutItem.title = getString(R.string.ac_userinfo_user_settings_user_logout_lable);
        if (isSdkAtLeastM()) {
            logoutItem.iconRes = R.drawable.userinfo_icon_logou;
        } else {
            logoutItem.iconRes = R.drawable.icon_logou;
        }
        initNodeIds();
    }


    /**
     * Returns the installed app's label, or an empty title when the package is absent, so the zen
     * row has no text in that case.
     */
    private String getZenModeAppLabel(String zenModePackage) {
        if (ApkInfoHelper.isExistPackage(requireContext(), zenModePackage)) {
            return ApkInfoHelper.getAppName(requireContext(), zenModePackage);
        } else {
            Logger.warn("UserSettingBodyFragment", "packageName is null ");
            return "";
        }
    }

    /**
     * distinctUntilChanged recomputes the logout summary only when the profile differs by equals.
     * In simple mode rcc and zen visibility is worked out once here.
     */
    private void bindObservers() {
        Transformations.distinctUntilChanged(guildViewModel.mUserInfoSingle).observe(getViewLifecycleOwner(), info -> updateLogoutSummary(info));
        observeAccountState();
        if (isSimpleMode) {
            updateZenModeItem();
            updateRccItem();
            refreshItemByName("");
            refreshItemByName("");
        }
    }

    /**
     * Trial mode outside simple mode shows a fixed summary chosen by account state and loading.
     * Otherwise, on API 26 and later, biometric state is read first, and a null ssoid ends the
     * method there. The country and free-account check then picks either a static summary or a
     * network score query.
     */
    private void updateSafeCenterSummary(String country, int status) {
        if (isTrialMode && !isSimpleMode) {
            loginSecurityItem.summary = guildViewModel.checkHasAccount() ? (Resource.isLoading(status) ? getString(R.string.ac_userinfo_help_and_feedback) : getString(R.string.ac_userinfo_activity_set_loginpwd_title)) : getString(R.string.ac_userinfo_help_and_feedback);
            safeDescText.setText(loginSecurityItem.summary);
        } else {
            String ssoid = Router.getInstance().getService(IAccountCoreProvider.class).getSSOID();

            boolean isBiometricOpen = false;
            boolean isBiometricNoChange = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BiometricObserver biometricObserver = new BiometricFragmentObserver(this, "account_biometric");
                // supportBiometric and checkBiometricChange results are passed unchanged into
                // querySecurityCenterScore; their meaning lies with BiometricObserver.
                isBiometricOpen = !biometricObserver.supportBiometric(32768);
                if (ssoid == null) {
                    Logger.debug("UserSettingBodyFragment", "ssoid is null");
                    return;
                }
                isBiometricNoChange = biometricObserver.checkBiometricChange(ssoid, 15) != -1007;
            }
            if (!"".equalsIgnoreCase(country) || isFreeAccount) {
                loginSecurityItem.summary = guildViewModel.checkHasAccount() ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) : getString(R.string.ac_userinfo_help_and_feedback);
                safeDescText.setText(isSimpleMode ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) : loginSecurityItem.summary);
            } else {
                guildViewModel.querySecurityCenterScore(isBiometricNoChange, isBiometricOpen).observe(getViewLifecycleOwner(), result -> handleSafeCenterScore(result));
            }
        }
    }

    /**
     * Turns the account LiveData into a boolean, so each account change re-runs
     * updateItemsWithLoginStatus; the profile LiveData separately feeds handleProfileResult.
     */
    private void observeAccountState() {
        Transformations.map(guildViewModel.queryAccountInfo(), account -> account != null).observe(getViewLifecycleOwner(), hasAccount -> updateItemsWithLoginStatus(hasAccount));
        guildViewModel.getUserProfile().observe(getViewLifecycleOwner(), result -> handleProfileResult(result));
    }

    /**
     * Each server becomes a "sevices" row inserted at itemList.size() - 2, before the last two
     * rows. With the normal five-row list the first goes to index 3 and the next to index 4, so
     * services keep their order. An empty group stops the whole loop, not just that group.
     */
    private void addServiceItems(List<ServiceListResultBean.ServiceGroup> groups, int startIndex, int endIndex) {
        int i;
        int shownCount;
        for (int i3 = startIndex; i3 < endIndex; i3++) {
            List<ServiceListResultBean.Server> servers = groups.get(i3).getServiceList();
            if (ListUtils.isEmpty(servers)) {
                return;
            }
            shownCount = 0;
            for (i = 0; i < servers.size(); i++) {
                ServiceListResultBean.Server server = servers.get(i);
                UserSettingItemBean item = new UserSettingItemBean("sevices");
                item.title = server.getServiceName();
                item.iconUrl = server.getImgUrl();
                item.summary = server.getServiceDetail();
                item.subscript = server.getLabelContent();
                item.nodeId = server.getNodeId();
                item.linkInfo = server.getLinkInfo();

                boolean serviceStatus = isFeatureEnabled(server.getServiceMark(), item.title);
                if (serviceStatus && hasAvailableLink(server.getLinkInfo())) {
                    item.isShowItem = true;
                    // Only the first shown row of a group draws the divider. Hidden rows draw it
                    // while nothing is shown yet. For example, hidden A, shown B, shown C gives A
                    // true, B true and C false.
                    item.isShowLine = ++shownCount == 1;
                    itemList.add(itemList.size() - 2, item);

                    serviceNames.append(",").append(server.getServiceName());
                    RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem(server.getNodeId());
                    AccountTrace.INSTANCE.upload(SelfPageTrace.seviceBtnView(server.getServiceName(), "", redPointNode == null ? "0" : "1", redPointNode != null ? redPointNode.getNodeId() + "," + redPointNode.getUserScope() : ""));
                } else {
                    item.isShowItem = false;
                    item.isShowLine = shownCount == 0;
                    itemList.add(itemList.size() - 2, item);
                }
            }
        }
    }

    private void observeFamilyShare() {
        guildViewModel.getFamilyShareInfo().observe(getViewLifecycleOwner(), result -> handleFamilyShareResult(result));
    }

    /**
     * The message bar is shown only when the red dot tree has a message node; its dot icon follows
     * the node's active state.
     */
    private void updateMessageRedDot() {
        if (messageRedDot != null) {
            messageLayout.setVisibility(View.VISIBLE);
            messageText.setText(messageRedDot.getMessageItemContent());
            messageRedDotIcon.setVisibility(AcRedDotUtil.hasRedDot("id_reddot_message_item") ? View.VISIBLE : View.GONE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expects guildViewModel from onCreate and item titles from initItemTitles. It binds header
     * views and registers clicks and the press-animation touch listeners. It sets the security
     * text, builds the identity icon list and restores a profile kept from an earlier view of this
     * fragment.
     */
    private void bindViews(@NonNull View view) {
        avatarImage = view.findViewById(R.id.iv_user_avatar_img);
        headerLayout = view.findViewById(R.id.cl_header);
        headerContainer = view.findViewById(R.id.header_view);
        infoLayout = view.findViewById(R.id.uc_info_layout);
        safeLayout = view.findViewById(R.id.uc_safe_layout);
        loginButton = view.findViewById(R.id.userinfo_login_btn);
        fullNameText = view.findViewById(R.id.tv_user_full_name);
        noLoginNameText = view.findViewById(R.id.tv_user_full_name_nologin);
        phoneOrEmailText = view.findViewById(R.id.tv_phone_num_or_email);
        avatarEditIcon = view.findViewById(R.id.iv_user_avatar_img_Edit);
        infoTitleText = (TextView) view.findViewById(R.id.uc_info_tv);
        infoDescText = (TextView) view.findViewById(R.id.uc_info_des);
        infoIcon = (ImageView) view.findViewById(R.id.uc_info_iv);
        safeTitleText = (TextView) view.findViewById(R.id.uc_safe_tv);
        safeDescText = (TextView) view.findViewById(R.id.uc_safe_des);
        safeAnimationView = view.findViewById(R.id.check_animation_view);
        safeIcon = view.findViewById(R.id.uc_safe_iv);
        avatarImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        headerContainer.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        safeLayout.setOnClickListener(this);

        infoLayout.setOnTouchListener((view1, motionEvent) -> onInfoTouch(view1, motionEvent));

        safeLayout.setOnTouchListener((view1, motionEvent) -> onSafeTouch(view1, motionEvent));
        infoTitleText.setText(myInfoItem.title);
        infoIcon.setImageResource(myInfoItem.iconRes);
        infoDescText.setText(myInfoItem.summary);
        safeTitleText.setText(loginSecurityItem.title);
        safeIcon.setImageResource(loginSecurityItem.iconRes);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        messageRedDotIcon = (ImageView) view.findViewById(R.id.iv_red_dot_message);
        messageLayout = (LinearLayout) view.findViewById(R.id.uc_message_layout);
        messageLayout.setOnClickListener(this);
        messageLayout.setOnTouchListener((view1, motionEvent) -> onMessageTouch(view1, motionEvent));
        myInfoRedDotIcon = (ImageView) view.findViewById(R.id.iv_red_dot_my_info);
        securityRedDotIcon = (ImageView) view.findViewById(R.id.iv_red_dot_security_center);

        updateMessageRedDot();

        // Simple mode overrides whatever the account and trial checks chose just above.
        if (guildViewModel.checkHasAccount()) {
            safeDescText.setText(isTrialMode ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) : getString(R.string.ac_userinfo_setting_user_guide_preference_security_jump_status1));
        } else {
            safeDescText.setText(isTrialMode ? getString(R.string.ac_userinfo_help_and_feedback) : getString(R.string.ac_userinfo_security_center));
        }
        if (isSimpleMode) {
            safeDescText.setText(getString(R.string.ac_userinfo_activity_set_loginpwd_title));
        }
        // 识别认证
        vipIconsRecyclerView = view.findViewById(R.id.rv_vip_icons);
        updateIdentifyVisibility();
        // Spacing between identity icons: 6dp converted to pixels and passed as a Rect to the
        // adapter's item decoration.
        int leftSpace = DisplayUtil.dp2px(requireContext(), 6.0F);
        Rect rect = new Rect(0, 0, leftSpace, 0);
        vipIconsRecyclerView.addItemDecoration(new IdentifyAdapter.SpacesItemDecoration(rect));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());


        identifyAdapter = new IdentifyAdapter(requireActivity());
        vipIconsRecyclerView.setAdapter(identifyAdapter);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vipIconsRecyclerView.setLayoutManager(linearLayoutManager);
        // identityInfos outlives the view, so a recreated header shows the last icons at once
        // instead of waiting for the next result.
        if (identityInfos.size() > 0) {
            identifyAdapter.updateList(identityInfos);
        }

        // 动态头部
        updateHeaderBackground();

        // Listens on the activity's fragment manager with this fragment as lifecycle owner; any
        // result under this key re-evaluates the header background.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("dranoro_view_ui_notification", this, (requestKey, bundle) -> onDranoroResult(requestKey, bundle));
        // 用户名和头像
        guildViewModel.mUserInfoSingle.observe(getViewLifecycleOwner(), userProfileInfo -> onProfileChanged(userProfileInfo));
        if (userProfile != null) {
            avatarEditIcon.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            showUserProfile(userProfile);
        } else {
            avatarEditIcon.setVisibility(View.GONE);
        }
        updateNoLoginTip();
    }

    /**
     * Starts the rcc page by action with navigation extra 1; any failure to start is only logged.
     */
    private void launchRccPage() {
        try {
            startActivity(new Intent().setAction(PackageNameUtil.getRccAction()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED).putExtra("account_member_navigation", 1));
        } catch (Exception e) {
            Logger.warn("UserSettingBodyFragment", e.getMessage());
        }
    }

    /**
     * Same decision as the btn_logout branch of onClick: no account opens login, otherwise logout
     * is posted and traced. NoDoubleClickListener drops rapid repeat taps.
     */
    private void bindLogoutButton(View logout) {
        logoutButton = logout.findViewById(R.id.btn_logout);
        logoutButton.setText(logoutItem.title);
        logoutButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                boolean hasAccount = guildViewModel.checkHasAccount();
                String clickType = "100";
                AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick("", clickType, String.valueOf(System.currentTimeMillis())));
                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    guildViewModel.mLoginOut.setValue(true);
                    AccountTrace.INSTANCE.upload(SelfPageTrace.quitAccount());
                }
            }
        });
    }

    /**
     * getLaunchIntentForPackage returns null for a package without a launch entry; the resulting
     * exception is caught with the others and only logged.
     */
    private void launchZenMode() {
        try {
            startActivity(requireContext().getPackageManager().getLaunchIntentForPackage(PackageNameUtil.getZenModePackage()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
        } catch (Exception e) {
            Logger.warn("UserSettingBodyFragment", e.getMessage());
        }
    }

    /**
     * Node ids link each fixed row to its entry in the red dot tree; lookups in handleRedDotTree,
     * updateRedDots and the traces depend on them.
     */
    private void initNodeIds() {
        myInfoItem.nodeId = "id_reddot_my_info";
        loginSecurityItem.nodeId = "id_reddot_security_center";
        cloudItem.nodeId = "id_reddot_cloud";
        findPhoneItem.nodeId = "id_reddot_find_phone";
        familyShareItem.nodeId = "id_reddot_family_share";
        onlineDeviceItem.nodeId = "id_reddot_online_device";
    }

    /**
     * With a red dot showing, the trace sends node id plus user scope and "1"; otherwise the plain
     * node id and "0".
     */
    private void reportAbilityClick(String tabName, String nodeId) {
        RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem(nodeId);
        if (redPointNode == null) {
            AccountTrace.INSTANCE.upload(SelfPageTrace.abilityBtn(tabName, nodeId, "0"));
        } else {
            AccountTrace.INSTANCE.upload(SelfPageTrace.abilityBtn(tabName, redPointNode.getNodeId() + redPointNode.getUserScope(), "1"));
        }
    }

    // 微元素界面事件回调监听
    private void onDranoroResult(String requestKey, Bundle bundle) {
        updateHeaderBackground();
    }

    /**
     * When the half header is used, the list sits flush at 0dp with overscroll turned off;
     * otherwise it is pushed down 16dp with the full header background.
     */
    private void updateHeaderBackground() {
        if (shouldUseHalfHeader()) {
            settingRecyclerView.setOverScrollEnable(false);
            setHeaderMargin(0, R.drawable.ac_user_header_half_bg);
        } else {
            setHeaderMargin(16, R.drawable.ac_user_header_bg);
        }
    }

    /**
     * Guards against being called before initView has created the list, since setHeaderMargin uses
     * it.
     */
    private boolean shouldUseHalfHeader() {
        return settingRecyclerView != null && DranoroObserver.isShowDranoro(requireContext());
    }

    private boolean onInfoTouch(View view, MotionEvent motionEvent) {
        return onCardTouch(motionEvent, infoLayout);
    }

    private boolean onSafeTouch(View view, MotionEvent motionEvent) {
        return onCardTouch(motionEvent, safeLayout);
    }

    /**
     * Resets pendingServiceLoad so the next service result may insert dynamic rows again. Logout
     * is always last, and dynamic rows go in before the final two entries.
     */
    private void buildItemList() {
        pendingServiceLoad = true;
        itemList = new ArrayList<>();
        if (isSimpleMode) {
            itemList.add(cloudItem);
            itemList.add(rccItem);
            itemList.add(zenModeItem);
        } else {
            itemList.add(cloudItem);
            itemList.add(findPhoneItem);
            itemList.add(familyShareItem);
            itemList.add(onlineDeviceItem);
        }
        itemList.add(logoutItem);
    }

    /**
     * Must run first in onCreate: it creates serviceNames, which later handlers append to, and
     * uploads the initial page trace with the settings red dot node ids.
     */
    private void initTrace() {
        serviceNames = new StringBuilder();
        pageTitles = requireActivity().getResources().getString(R.string.ac_userinfo_user_settings_info_lable) + "," + requireActivity().getResources().getString(R.string.ac_userinfo_safe_center);
        AccountTrace.INSTANCE.upload(SelfPageTrace.page("", "", pageTitles, "", "", "", AcRedDotUtil.getNodeIds("id_reddot_setting")));
    }

    /**
     * The three view models are scoped to the activity, so other fragments in it share the same
     * instances and LiveData. The CloudProviderCompat instance is discarded after construction.
     */
    private void initViewModels() {
        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        redDotViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(RedDotViewModel.class);
        userInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        new CloudProviderCompat(requireContext());
    }

    /**
     * When the title matches the literal, the trace is sent only once both status and summary text
     * exist; otherwise the name goes out with empty status fields.
     */
    private void reportFindPhoneClick(String titleName, String nodeId, RedDotTreeBean.RedPointNodeData redPointNode) {
        if ("".equals(titleName)) {
            String name = findPhoneItem.summary;
            if (!TextUtils.isEmpty(findPhoneStatusSummary) && !TextUtils.isEmpty(name)) {
                AccountTrace.INSTANCE.upload(SelfPageTrace.serviceBtn(titleName, "", "", findPhoneStatusSummary, name, redPointNode != null ? redPointNode.getNodeId() + redPointNode.getUserScope() : nodeId, redPointNode != null ? "1" : "0"));
            }
        } else {
            AccountTrace.INSTANCE.upload(SelfPageTrace.serviceBtn(titleName, "", "", "", "", redPointNode != null ? redPointNode.getNodeId() + redPointNode.getUserScope() : nodeId, redPointNode != null ? "1" : "0"));
        }
    }

    /**
     * Looks up the shown red dot once. For the literal title the cloud status and summary are
     * reported, only when both are non-empty. Any other title is passed with the same red dot to
     * reportFindPhoneClick.
     */
    private void reportServiceClick(String titleName, String nodeId) {

        RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem(nodeId);
        if ("".equals(titleName)) {
            String cloudSummary = cloudItem.summary;
            if (!TextUtils.isEmpty(cloudStatusSummary) && !TextUtils.isEmpty(cloudSummary)) {
                AccountTrace.INSTANCE.upload(SelfPageTrace.serviceBtn(titleName, cloudStatusSummary, cloudSummary, "", "", redPointNode != null ? redPointNode.getNodeId() + redPointNode.getUserScope() : nodeId, redPointNode != null ? "1" : "0"));
            }
        } else {
            reportFindPhoneClick(titleName, nodeId, redPointNode);
        }
    }

    private boolean isSdkAtLeastM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Returns targetPackage when installed, else a name built by IntentPrefixHelper.
     */
    public static String getPackageNameOrDefault() {
        String tmpPackageName = targetPackage;
        if (!ApkInfoHelper.isExistPackage(AppContextHolder.appContext, tmpPackageName)) {
            tmpPackageName = IntentPrefixHelper.withPrefix("");
        }
        return tmpPackageName;
    }

    /**
     * Reads the version code of whichever package getPackageNameOrDefault settles on. A code of
     * 200 or more passes; for example, 199 fails and hides the simple-mode cloud path in
     * updateServiceVisibility.
     */
    boolean isCloudVersionSupported(Context context) {
        String tmpPackageName = targetPackage;
        if (!ApkInfoHelper.isExistPackage(AppContextHolder.appContext, tmpPackageName)) {
            tmpPackageName = getPackageNameOrDefault();
        }
        int versionCode = ApkInfoHelper.getVersionCode(context, tmpPackageName);
        Logger.info("UserSettingBodyFragment", "version" + versionCode);
        return versionCode >= 200;
    }

    /**
     * Simple mode always shows the row with a fixed icon and no divider. Otherwise it needs cloud
     * support from the service entity and the "cloudStatus" switch, and then takes its icon from
     * the entity.
     */
    private void updateCloudItem(LocalServiceEntity serviceEntity) {
        if (isSimpleMode) {
            cloudItem.isShowLine = false;
            cloudItem.isShowItem = true;
            cloudItem.iconRes = R.drawable.ac_userinfo_cloud;
        } else if (serviceEntity.isSupportCloud() && isFeatureEnabled("cloudStatus", "cloudStatus")) {
            cloudItem.isShowItem = true;
            cloudItem.iconRes = serviceEntity.getCloudIcon();
            serviceNames = serviceNames.append("");
        } else {
            cloudItem.isShowItem = false;
            if (isSimpleMode) {
                cloudItem.isShowLine = false;
            }
        }
    }

    /**
     * Targets the cloud package with ACTION_MAIN and passes whether the cloud red dot is active.
     * The slide transition runs only when startActivity did not throw.
     */
    private void openOCloud() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(CloudPackages.cloudPackage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("enter_from", "");
        intent.putExtra("hasRedDot", AcRedDotUtil.hasRedDot("id_reddot_cloud"));

        try {
            this.startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            Logger.debug("UserSettingBodyFragment", "open OCloud fail:" + e.getMessage());
        }

    }

    /**
     * Shown only outside simple mode, with entity support and the "familySharingStatus" switch;
     * showing it also uploads an impression trace with red dot details.
     */
    private void updateFamilyShareItem(LocalServiceEntity serviceEntity) {

        if (serviceEntity.isSupportFamilyShare() && isFeatureEnabled("familySharingStatus", "familySharingStatus") && !isSimpleMode) {
            familyShareItem.isShowItem = true;
            familyShareItem.iconRes = R.drawable.ac_userinfo_icon_share;
            serviceNames = serviceNames.append("");
            RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem("id_reddot_family_share");
            AccountTrace.INSTANCE.upload(SelfPageTrace.seviceBtnView(familyShareItem.title, "", redPointNode == null ? "0" : "1", redPointNode != null ? redPointNode.getNodeId() + "," + redPointNode.getUserScope() : ""));
        } else {
            familyShareItem.isShowItem = false;
        }
    }

    /**
     * The action comes from UCHeyTapConstantProvider and the intent is tied to the find-phone
     * package; a failed start is only logged.
     */
    private void openFindPhone() {
        String action = UCHeyTapConstantProvider.getFindMyPhone();
        Intent intent = new Intent(action);
        intent.setPackage("com.coloros.findmyphone");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            Logger.debug("UserSettingBodyFragment", "open FindPhone fail:" + e.getMessage());
        }
    }

    /**
     * Needs entity support, the isFindPhoneSupported flag and the "findPhoneStatus" switch all at
     * once.
     */
    private void updateFindPhoneItem(LocalServiceEntity serviceEntity) {
        if (serviceEntity.isSupportFindPhone() && isFindPhoneSupported && isFeatureEnabled("findPhoneStatus", "findPhoneStatus")) {
            findPhoneItem.isShowItem = true;
            findPhoneItem.iconRes = R.drawable.ac_userinfo_icon_find;
            serviceNames = serviceNames.append("");
        } else {
            findPhoneItem.isShowItem = false;
        }
    }

    /**
     * Both gates must pass. The remote switch is read by title from the common provider and
     * defaults to true when the provider is missing or throws. The local preference defaults to
     * TRUE and is keyed by setTag plus ssoid once a profile is known. For example,
     * "findPhoneStatus" with ssoid 123 reads "findPhoneStatus123".
     */
    private boolean isFeatureEnabled(String setTag, String setTitle) {
        boolean feature = true;
        try {
            ICommonExtProvider iCommonExtProvider = (ICommonExtProvider) Router.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
            if (iCommonExtProvider != null) {
                feature = iCommonExtProvider.getSwitchStatus(setTitle);
            }
        } catch (Exception ex) {
            Logger.warn("UserSettingBodyFragment", ex.getMessage());
        }
        Boolean isShow = (Boolean) SharedPrefsHelper.getBoolean(requireContext(), userProfile != null ? setTag + userProfile.getSsoid() : setTag, Boolean.TRUE);
        return isShow && feature;
    }

    /**
     * itemList must exist before the adapter is built. The header is added first and bound by
     * bindViews, then the logout footer is added and bound.
     */
    private void initView(View view) {
        settingRecyclerView = view.findViewById(R.id.user_setting_rv);
        settingAdapter = new UserSettingAdapter(getContext(), itemList);
        settingRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        configureItemAnimator();
        settingRecyclerView.setAdapter(settingAdapter);
        settingRecyclerView.setNestedScrollingEnabled(false);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_setting_head, settingRecyclerView, false);
        settingAdapter.addHeaderView(headerView);
        bindViews(headerView);

        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_setting_logout, settingRecyclerView, false);
        settingAdapter.addLogoutView(footerView);
        bindLogoutButton(footerView);
    }

    /**
     * Scoped to this fragment rather than the activity and observed with the fragment's own
     * lifecycle, so the observer lasts across view recreation.
     */
    private void initAdapterViewModel() {

        adapterViewModel = ViewModelProviders.of(this, viewModelFactory).get(AdapterViewModel.class);
        adapterViewModel.mGetUrl.observe(this, resource -> handleAvatarResult(resource));
    }

    /**
     * Opens the returned URL in the web page only while the fragment is resumed; a success that
     * arrives in the background opens nothing.
     */
    private void handleAvatarResult(Resource<GetUrlResultBean> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null && isResumed()) {
            try {
                IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) Router.getInstance().build("/account_core/account_base_main").navigation();
                if (iAccountCoreProvider != null) {
                    iAccountCoreProvider.startWebExtActivity(requireContext(), resource.data.getRequestUrl());
                }

            } catch (Exception e) {
            }
        } else if (Resource.isError(resource.status)) {
            Logger.error("UserSettingBodyFragment", "error status = " + resource.status + "//msg = " + resource.message);
        }
    }

    /**
     * Shows the rcc row only when its package is installed; the divider flag stays true either
     * way.
     */
    private void updateRccItem() {
        if (ApkInfoHelper.isExistPackage(requireContext(), PackageNameUtil.getRccPackage())) {
            rccItem.isShowLine = true;
            rccItem.isShowItem = true;
            rccItem.iconRes = R.drawable.ac_userinfo_rcc;
        } else {
            rccItem.isShowLine = true;
            rccItem.isShowItem = false;
        }
    }

    /**
     * Null profiles are ignored. The explanatory summary appears only for a non-free account whose
     * status matches the marker, otherwise it is cleared. Login-dependent rows are then
     * recomputed.
     */
    private void updateLogoutSummary(UserProfileInfo userProfileInfo) {
        if (userProfileInfo == null) {
            return;
        }
        boolean isFreePassword = TextUtils.equals("", userProfileInfo.getStatus());
        if (!isFreeAccount && isFreePassword) {
            Logger.info("UserSettingBodyFragment", "info.getStatus()=FREE_PD");
            logoutItem.summary = getString(R.string.ac_userinfo_activity_user_setting_logout_summary);
        } else {
            Logger.info("UserSettingBodyFragment", "info.getStatus()= NO FREE_PD");
            logoutItem.summary = "";
        }
        updateItemsWithLoginStatus(guildViewModel.checkHasAccount());
    }

    /**
     * Same rule as updateRccItem, using the zen mode package.
     */
    private void updateZenModeItem() {
        if (ApkInfoHelper.isExistPackage(requireContext(), PackageNameUtil.getZenModePackage())) {
            zenModeItem.isShowLine = true;
            zenModeItem.isShowItem = true;
            zenModeItem.iconRes = R.drawable.ac_userinfo_zen;
        } else {
            zenModeItem.isShowLine = true;
            zenModeItem.isShowItem = false;
        }
    }

    /**
     * Success and loading with cached data both apply the profile. Any other case only adjusts the
     * security text, for trial mode or a matching country, and recomputes the login-dependent
     * rows.
     */
    private void handleProfileResult(Resource<UserProfileInfo> profileResource) {
        if (Resource.isSuccess(profileResource.status) && profileResource.data != null) {
            applyUserProfile(profileResource.data, profileResource.status);
        } else if (Resource.isLoading(profileResource.status) && profileResource.data != null) {
            applyUserProfile(profileResource.data, profileResource.status);
        } else {
            if (!isTrialMode) {
                if (profileResource.data != null && !"".equalsIgnoreCase(profileResource.data.getCountry())) {
                    safeDescText.setText(isSimpleMode ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) : getString(R.string.ac_userinfo_help_and_feedback));
                }
            } else {
                safeDescText.setText(isSimpleMode ? getString(R.string.ac_userinfo_activity_set_loginpwd_title) : getString(R.string.ac_userinfo_help_and_feedback));
            }
            updateItemsWithLoginStatus(guildViewModel.checkHasAccount());

        }
    }

    /**
     * A null profile restores the logged-out header and clears the view model's data. Otherwise
     * the avatar loads through Glide at 50dp with a default image. An empty account name hides the
     * name and contact lines and shows the no-login label.
     */
    private void showUserProfile(UserProfileInfo userProfileInfo) {

        if (userProfileInfo == null) {
            avatarEditIcon.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            guildViewModel.clearData();
            updateItemsWithLoginStatus(false);
            Logger.warn("UserSettingBodyFragment", "UserProfileInfo is null return ");
            return;
        }
        avatarEditIcon.setVisibility(View.VISIBLE);
        String avatarUrl = userProfileInfo.getAvatarUrl();
        int imageSize = DisplayUtil.dp2px(requireContext(), 50.0F);
        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideManager.getInstance().setCircularImage(avatarImage, avatarUrl, true, imageSize, R.drawable.uc_default_avatar_circle, false);
        } else {
            avatarImage.setImageResource(R.drawable.uc_default_avatar_circle);
        }
        String titleName = userProfileInfo.getUserName();
        if (!TextUtils.isEmpty(titleName)) {
            fullNameText.setText(titleName);
        } else {
            fullNameText.setText(R.string.ac_userinfo_user_setting_nickname_unset2);
            // Only an unset nickname makes the name tappable, opening the nickname editor.
            fullNameText.setOnClickListener(this::openNicknameEdit);
        }
        String accountName = userProfileInfo.getAccountName();
        String realAccountStr = requireContext().getString(R.string.ac_userinfo_home_area_tv_account_name, AccountUtil.rtlString(accountName));
        if (TextUtils.isEmpty(accountName)) {
            phoneOrEmailText.setText("");
            phoneOrEmailText.setVisibility(View.GONE);
            fullNameText.setVisibility(View.GONE);
            noLoginNameText.setVisibility(View.VISIBLE);
        } else {
            phoneOrEmailText.setText(realAccountStr);
            phoneOrEmailText.setVisibility(View.VISIBLE);
            fullNameText.setVisibility(View.VISIBLE);
            noLoginNameText.setVisibility(View.GONE);
        }
    }

    /**
     * Success and error both just redraw the family row, so its visibility, already set elsewhere,
     * becomes current; loading is ignored.
     */
    private void handleFamilyShareResult(Resource<?> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            refreshItemByName("share_family");
        } else if (Resource.isError(result.status)) {
            refreshItemByName("share_family");
        }
    }

    /**
     * Publishing to mUserInfoSingle drives onProfileChanged and the logout summary. Login rows,
     * security red dot, security summary, cloud and find-phone observers and identity visibility
     * follow in that order.
     */
    private void applyUserProfile(UserProfileInfo info, int status) {
        guildViewModel.mUserInfoSingle.setValue(info);
        updateItemsWithLoginStatus(guildViewModel.checkHasAccount());
        RedDotConfig.initLoginSecurityReddot(requireContext(), info, isTrialMode);
        updateSafeCenterSummary(info.getCountry(), status);
        observeCloudAndFindPhone();
        updateIdentifyVisibility();
    }

    /**
     * Called from several handlers; each call re-checks devices and family share outside simple
     * mode, updates logout and observes a fresh service list query.
     */
    private void updateItemsWithLoginStatus(boolean hasAccount) {
        Logger.info("UserSettingBodyFragment", "updateItemWithLoginStatus hasAccount " + hasAccount);

        if (!isSimpleMode) {
            updateOnlineDeviceVisibility(hasAccount);
        }
        updateLogoutView(hasAccount);
        if (!isSimpleMode) {
            observeFamilyShare();
        }

        guildViewModel.queryServiceList("USER_CENTER").observe(getViewLifecycleOwner(), result -> handleServiceList(result));

        if (guildViewModel.checkHasAccount()) {
            loginButton.setVisibility(View.GONE);
        }

    }

    /**
     * Cloud and find-phone status update their rows; local settings decide which service rows are
     * visible.
     */
    private void observeCloudAndFindPhone() {
        guildViewModel.getCloudStatus(requireContext()).observe(getViewLifecycleOwner(), cloudObserver);
        guildViewModel.getFindPhoneStatus(requireContext()).observe(getViewLifecycleOwner(), findPhoneObserver);
        guildViewModel.getLocalSetting().observe(getViewLifecycleOwner(), serviceEntity -> updateServiceVisibility(serviceEntity));
    }

    private boolean onMessageTouch(View view, MotionEvent motionEvent) {
        return onCardTouch(motionEvent, messageLayout);
    }

    /**
     * The logout row and its divider exist only while an account is present.
     */
    private void updateLogoutView(boolean hasAccount) {
        Logger.info("UserSettingBodyFragment", "updateLogoutView hasAccount " + hasAccount);
        logoutItem.isShowLine = hasAccount;
        logoutItem.isShowItem = hasAccount;
        refreshItemByName("logout");
    }

    /**
     * The row needs no trial mode, no account restriction and device support. Otherwise it is
     * hidden and an impression trace is sent. When supported, the online list is queried and the
     * result goes to handleOnlineDeviceResult.
     */
    private void updateOnlineDeviceVisibility(boolean hasAccount) {
        boolean isOCloudOrFindPhoneSupport = !isTrialMode && !restriction.AccountRestriction.isRestricted() && ErrorMessageUtils.isOnlineDeviceSupported(requireActivity());
        onlineDeviceItem.isShowLine = isOCloudOrFindPhoneSupport;
        onlineDeviceItem.isShowItem = isOCloudOrFindPhoneSupport;
        if (!isOCloudOrFindPhoneSupport) {
            RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
            AccountTrace.INSTANCE.upload(SelfPageTrace.seviceBtnView(onlineDeviceItem.title, "", redPointNode == null ? "0" : "1", redPointNode != null ? redPointNode.getNodeId() + "," + redPointNode.getUserScope() : ""));
            refreshItemByName("online_device");
        } else {

            guildViewModel.updateOnline().observe(getViewLifecycleOwner(), result -> handleOnlineDeviceResult(hasAccount, result));
        }
    }

    /**
     * Visibility follows account presence; the impression trace is sent only when the row is
     * shown.
     */
    private void updateOnlineDeviceItem(boolean hasAccount) {
        onlineDeviceItem.isShowLine = hasAccount;
        onlineDeviceItem.isShowItem = hasAccount;
        refreshItemByName("online_device");
        if (hasAccount) {
            RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem("id_reddot_online_device");
            AccountTrace.INSTANCE.upload(SelfPageTrace.seviceBtnView(onlineDeviceItem.title, "", redPointNode == null ? "0" : "1", redPointNode != null ? redPointNode.getNodeId() + "," + redPointNode.getUserScope() : ""));

        }
    }

    /**
     * An equal profile only keeps the edit icon visible; a different one is stored and fully
     * redrawn.
     */
    private void onProfileChanged(UserProfileInfo info) {
        if (userProfile != null && userProfile.equals(info)) {
            avatarEditIcon.setVisibility(View.VISIBLE);
        } else {
            userProfile = info;
            showUserProfile(info);
        }
    }

    /**
     * A null list hides the row. Otherwise the list is copied into the field and counted. For
     * example, three devices give deviceCount 3 and the "3 devices" plural form, while an empty
     * list gives the zero form with the row still shown when an account exists.
     */
    private void updateOnlineDevices(boolean hasAccount, Resource<OnlineBean> result) {
        if (result.data.getOnlineDeviceList() == null) {
            onlineDeviceItem.isShowLine = false;
            onlineDeviceItem.isShowItem = false;
            onlineDevices.clear();
            refreshItemByName("online_device");
        } else {
            onlineDevices.clear();
            List<OnlineBean.OnlineDevicesResult> onlineDevices = result.data.getOnlineDeviceList();
            if (!ListUtils.isEmpty(onlineDevices)) {
                this.onlineDevices.addAll(onlineDevices);
            }
            int deviceCount = 0;
            if (!ListUtils.isEmpty(this.onlineDevices)) {
                deviceCount = deviceCount + this.onlineDevices.size();
            }
            onlineDeviceItem.summary = getResources().getQuantityString(R.plurals.uc_setting_guide_device_count, deviceCount, deviceCount);
            onlineDeviceItem.title = getString(R.string.ac_userinfo_user_login_status_manager_device_title);
            this.deviceCount = deviceCount;
            updateOnlineDeviceItem(hasAccount);
        }
    }

    /**
     * Only successful basic info is used; the country drives updateSafeCenterSummary.
     */
    private void handleBasicInfo(Resource<UserBasicInfoResult> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            country = result.data.getCountry();
            updateSafeCenterSummary(country, result.status);
        }
    }

    /**
     * Skipped in simple mode or with fewer than two groups, because groups 0 and 1 label fixed
     * rows. Groups from index 2 become rows only once, when logged in and pendingServiceLoad is
     * set; otherwise existing rows just get their visibility updated.
     */
    private void applyServiceGroups(List<ServiceListResultBean.ServiceGroup> groups) {
        if (isSimpleMode) {
            return;
        }
        int groupCount;
        if (ListUtils.isEmpty(groups)) {
            return;
        }
        groupCount = groups.size();
        if (groupCount < 2) {
            return;
        }
        applyServiceLabels(groups, 0);
        applyServiceLabels(groups, 1);
        boolean hasAccount = guildViewModel.checkHasAccount();
        boolean needFamily = hasAccount && pendingServiceLoad;
        if (!needFamily) {
            updateLinkVisibility(groups, 2, groupCount);
        } else {
            pendingServiceLoad = false;
            addServiceItems(groups, 2, groupCount);
        }
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same divider rule as addServiceItems to rows already in the list. Servers with
     * no row matching their title are skipped, and an empty group ends the loop.
     */
    private void updateLinkVisibility(List<ServiceListResultBean.ServiceGroup> groups, int startIndex, int endIndex) {
        for (int i = startIndex; i < endIndex; i++) {
            List<ServiceListResultBean.Server> servers = groups.get(i).getServiceList();
            if (ListUtils.isEmpty(servers)) {
                return;
            }
            int visibleCount = 0;
            for (int i2 = 0; i2 < servers.size(); i2++) {
                ServiceListResultBean.Server server = servers.get(i2);
                UserSettingItemBean item = findItemByTitle(server.getServiceName());
                if (item == null) {
                    continue;
                }
                if (isFeatureEnabled(server.getServiceMark(), item.title) && hasAvailableLink(server.getLinkInfo())) {
                    item.isShowItem = true;
                    visibleCount++;
                    item.isShowLine = visibleCount == 1;
                } else {
                    item.isShowItem = false;
                    item.isShowLine = visibleCount == 0;
                }
            }
        }
    }

    /**
     * A null identity list leaves the current icons alone. Comparing the two lists through Gson
     * JSON means only real content changes reach the adapter.
     */
    private void handleIdentityInfo(Resource<UserExtraInfoResultBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            if (result.data.getIdentityInfo() == null) {
                return;
            }
            if (!new Gson().toJson(result.data.getIdentityInfo()).equals(new Gson().toJson(identityInfos))) {
                identityInfos = result.data.getIdentityInfo();
                identifyAdapter.updateList(identityInfos);
            }
        } else if (Resource.isError(result.status)) {
            Logger.error("UserSettingBodyFragment", "load mUserExtraInfo error" + result.code + result.message);
        }
    }

    /**
     * "0" and "1" select the closed or opened status text with the server's title. Any other value
     * clears both, which blanks the row and skips the impression trace.
     */
    private void updateFindPhoneStatus(FindPhoneStatusBean result) {
        if (result != null) {
            String summary = "";
            String title = "";
            if ("0".equals(result.getIsFindPhoneOpen())) {
                summary = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
                title = result.getFindPhoneTitle();
            } else if ("1".equals(result.getIsFindPhoneOpen())) {
                summary = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                title = result.getFindPhoneTitle();
            }

            findPhoneStatusSummary = summary;
            findPhoneItem.summary = title;
            findPhoneItem.subSummary = summary;
            refreshItemByName("find_phone");
            if (!TextUtils.isEmpty(summary) && !TextUtils.isEmpty(title)) {
                String nodeId = "id_reddot_find_phone";
                RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem(nodeId);
                AccountTrace.INSTANCE.upload(SelfPageTrace.seviceBtnView(findPhoneItem.title, summary.equals(getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened)) ? "1" : "0", redPointNode == null ? "0" : "1", redPointNode != null ? redPointNode.getNodeId() + "," + redPointNode.getUserScope() : ""));
            }
        }
    }

    /**
     * Unlike find phone, an unknown open value keeps the previous label and title. A cloud red dot
     * with content still overrides the summary, matching handleRedDotTree. The trace flag is "1"
     * only for the opened text.
     */
    private void updateCloudStatus(Resource<CloudStatusBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            if ("0".equals(result.data.getIsCloudOpen())) {
                cloudStatusLabel = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_closed);
                cloudTitle = result.data.getCloudTitle();
            } else if ("1".equals(result.data.getIsCloudOpen())) {
                cloudStatusLabel = getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened);
                cloudTitle = result.data.getCloudTitle();
            }

            cloudStatusSummary = cloudStatusLabel;
            String nodeId = "id_reddot_cloud";
            cloudRedDot = AcRedDotUtil.getRedDotItem(nodeId);
            if (cloudRedDot != null) {
                cloudItem.summary = TextUtils.isEmpty(cloudRedDot.getContent()) ? cloudTitle : cloudRedDot.getContent();
                cloudItem.subSummary = TextUtils.isEmpty(cloudRedDot.getContent()) ? cloudStatusLabel : "";
            } else {
                cloudItem.summary = cloudTitle;
                cloudItem.subSummary = cloudStatusLabel;
            }
            refreshItemByName("ocloud");
            if (!TextUtils.isEmpty(cloudStatusLabel) && !TextUtils.isEmpty(cloudTitle)) {
                RedDotTreeBean.RedPointNodeData redPointNode = AcRedDotUtil.getShowRedDotItem(nodeId);
                AccountTrace.INSTANCE.upload(SelfPageTrace.seviceBtnView(cloudItem.title, cloudStatusSummary.equals(getString(R.string.ac_userinfo_setting_user_guide_preference_findphone_jump_status1_opened)) ? "1" : "0", redPointNode == null ? "0" : "1", redPointNode != null ? redPointNode.getNodeId() + "," + redPointNode.getUserScope() : ""));
            }
        }
    }

    /**
     * Error hides the whole message bar; loading leaves the header untouched.
     */
    private void handleRedDotResult(Resource<RedDotTreeBean.Response> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            handleRedDotTree(result);
        } else if (Resource.isError(result.status)) {
            messageLayout.setVisibility(View.GONE);
            Logger.error("UserSettingBodyFragment", "error status = " + result.status + "//msg = " + result.message);
        }
    }

    /**
     * An empty avatar URL leaves the current image in place rather than resetting it to the
     * default.
     */
    private void loadAvatar(Resource<UserProfileInfo> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            String avatarUrl = result.data.getAvatarUrl();
            if (!TextUtils.isEmpty(avatarUrl)) {
                int imageSize = DisplayUtil.dp2px(requireContext(), 50.0F);
                GlideManager.getInstance().setCircularImage(avatarImage, avatarUrl, true, imageSize, R.drawable.uc_default_avatar_circle, false);
            }
        } else if (Resource.isError(result.status)) {
            Logger.warn("UserSettingBodyFragment", "queryAvatar error");
        }
    }

    /**
     * Handles the fixed rows directly and sends everything else to handleSubItemClick, which does
     * its own red dot, refresh and trace steps. rcc and zen_mode blank the click type, while the
     * others keep "100".
     */
    private void onItemClick(UserSettingItemBean item) {

        boolean hasAccount = guildViewModel.checkHasAccount();
        String typeClick = "100";
        String operatingType = "";
        switch (item.dlName) {
            case "my_info":
                reportAbilityClick(requireActivity().getResources().getString(R.string.ac_userinfo_user_settings_info_lable), "id_reddot_my_info");
                if (hasAccount) {
                    findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info);

                } else {
                    guildViewModel.mClickLogin.setValue(true);
                }
                operatingType = "";
                break;
            case "login_security":
                reportAbilityClick(requireActivity().getResources().getString(R.string.ac_userinfo_safe_center), "id_reddot_security_center");
                AccountTrace.INSTANCE.upload(LoginSafeTrace.click());
                if (hasAccount) {
                    new Bundle().putString("SAFE_SCORE", safeScore);
                    findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security);
                } else {
                    guildViewModel.mClickLogin.setValue(true);
                }
                operatingType = "";
                break;
            case "ocloud":
                reportServiceClick("", "id_reddot_cloud");
                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    showCloudDialog();
                }
                operatingType = "";
                break;
            case "find_phone":
                reportServiceClick("", "id_reddot_find_phone");

                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    showFindPhoneDialog();
                }
                operatingType = "";
                break;
            case "rcc":
                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    launchRccPage();
                }
                typeClick = "";
                break;
            case "zen_mode":
                if (!hasAccount) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    launchZenMode();
                }
                typeClick = "";
                break;
            default:
                handleSubItemClick(item);
                return;
        }
        AcRedDotUtil.setRedDotEffectiveTime(item.nodeId);
        refreshItemByName(item.dlName);
        AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick(operatingType, typeClick, String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Only a successful avatar update from the user info page triggers a reload of the avatar.
     */
    private void onAvatarUpdated(UpdateAvatarData updateAvatarData) {
        Logger.info("UserSettingBodyFragment", "mUpdateAvatarData notify");
        if (updateAvatarData.isSuccess()) {
            Logger.info("UserSettingBodyFragment", "mUpdateAvatarData notify success");
            refreshAvatar();
        }
    }

    /**
     * Code 1536 comes from onAvatarClick. Code 1280 rebuilds titles, list and adapter data and
     * resets to logged out, but only on a window mode reported by FoldScreenUtils.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1536) {
            refreshAvatar();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1280) {
            if (FoldScreenUtils.isMagicWindowsOS13(requireActivity())) {
                initItemTitles();
                buildItemList();
                settingAdapter.setData(itemList);
                settingAdapter.notifyDataSetChanged();
                resetToLoggedOut();
                observeCloudAndFindPhone();
                Logger.info("UserSettingBodyFragment", "user info logout with isActivityEmbedded, but not go here");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * No account turns header, info and message taps into login prompts or their own handlers. The
     * security card without an account opens login in simple mode, else posts a no-login business
     * type. The logout branch matches bindLogoutButton.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean hasAccount = guildViewModel.checkHasAccount();
        if (id == R.id.iv_user_avatar_img) {
            onAvatarClick(hasAccount);
        } else if (id == R.id.header_view) {
            if (!hasAccount) {
                guildViewModel.mClickLogin.setValue(true);
            }
        } else if (id == R.id.userinfo_login_btn) {
            guildViewModel.mClickLogin.setValue(true);
        } else if (id == R.id.uc_message_layout) {
            onMessageBarClick(hasAccount);
        } else if (id == R.id.uc_info_layout) {
            onMyInfoClick();
        } else if (id == R.id.uc_safe_layout) {
            if (hasAccount) {
                onSafeCenterClick();

            } else {
                if (isSimpleMode) {
                    guildViewModel.mClickLogin.setValue(true);
                } else {
                    adapterViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
                }
            }
        } else if (id == R.id.btn_logout) {
            String typeClick = "100";
            String operatingType = "";
            AccountTrace.INSTANCE.upload(TechnologyTrace.userSettingBodyClick(operatingType, typeClick, String.valueOf(System.currentTimeMillis())));
            if (!hasAccount) {
                guildViewModel.mClickLogin.setValue(true);
            } else {
                guildViewModel.mLoginOut.setValue(true);
                AccountTrace.INSTANCE.upload(SelfPageTrace.quitAccount());
            }
        }
    }

    /**
     * The score is handed on as SAFE_SCORE, and the red dot is marked as seen only when the user
     * is logged in and navigation actually happens.
     */
    private void onSafeCenterClick() {
        boolean hasAccount = guildViewModel.checkHasAccount();
        reportAbilityClick(requireActivity().getResources().getString(R.string.ac_userinfo_safe_center), "id_reddot_security_center");
        AccountTrace.INSTANCE.upload(LoginSafeTrace.click());
        if (hasAccount) {
            Bundle bundle = new Bundle();
            bundle.putString("SAFE_SCORE", safeScore);
            AcRedDotUtil.setRedDotEffectiveTime("id_reddot_security_center");
            findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security, bundle);
        } else {
            guildViewModel.mClickLogin.setValue(true);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps space reserved, so card layout does not shift when a dot
     * appears.
     */
    private void updateRedDots() {
        myInfoRedDotIcon.setVisibility(AcRedDotUtil.hasRedDot(myInfoItem.nodeId) ? View.VISIBLE : View.INVISIBLE);
        securityRedDotIcon.setVisibility(AcRedDotUtil.hasRedDot(loginSecurityItem.nodeId) ? View.VISIBLE : View.INVISIBLE);
    }

    // 个人信息界面，头像结果监听
    private void bindUserInfoObservers() {
        // Observed with the fragment's lifecycle, so avatar updates are received even while the
        // view is being recreated.
        userInfoViewModel.mUpdateAvatarData.observe(this, data -> onAvatarUpdated(data));
    }

    /**
     * Order matters: initTrace creates serviceNames, then view models are fetched before their
     * LiveData is observed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTrace();
        initViewModels();
        bindUserInfoObservers();
        initAdapterViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_setting_body, container, false);
    }

    /**
     * Sends the user info changed broadcast each time the view is torn down and drops the cached
     * device list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
        if (onlineDevices != null) {
            onlineDevices.clear();
        }
    }

    /**
     * Each resume uploads a page trace and re-observes cloud and find-phone status. It reapplies
     * cached service groups, identity visibility and device state, rebinds basic and extra info,
     * and requests the red dot tree.
     */
    @Override
    public void onResume() {
        super.onResume();
        AccountTrace recorder = AccountTrace.INSTANCE;
        recorder.upload(MyTrace.accountPage());
        observeCloudAndFindPhone();
        if (serviceGroups != null) {
            applyServiceGroups(serviceGroups);
        }
        if (vipIconsRecyclerView != null) {
            updateIdentifyVisibility();

        }
        if (!isSimpleMode) {
            updateOnlineDeviceVisibility(guildViewModel.checkHasAccount());
        }
        bindGuildObservers();
        redDotViewModel.getRedDotTree().observe(getViewLifecycleOwner(), result -> handleRedDotResult(result));

    }

    /**
     * Titles must come before the list, the list before initView builds the adapter, and the views
     * before bindObservers and bindItemClick touch them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initItemTitles();
        buildItemList();

        initView(view);

        bindObservers();
        bindItemClick();

    }
}
