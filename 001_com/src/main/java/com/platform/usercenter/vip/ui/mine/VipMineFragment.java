/*
 * Builds the account tab of the member area: a header with avatar, name and member badge, a grid
 * of account properties, the online-device list, order, service and feedback entries, and a
 * sign-out row. Each resume runs refreshData, which re-observes the service groups and, when an
 * account is stored, also the profile, the member info and (outside debug mode) the online
 * devices; each result is bound into views looked up once in initViews. Service entries pass
 * through a locally saved map of user toggles before being inflated one by one into linear
 * layouts. Sign-out, device kick-out, password reset and mobile or email unbinding go through the
 * account session or network protocols that use the stored secondary token. Avatar picking comes
 * back through onActivityResult, which uploads the image and sets a flag that the next profile
 * bind consumes.
 */
package com.platform.usercenter.vip.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.ui.BitmapHelper;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.DisplayUtils;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.components.proxy.entity.FirstServiceGroupsBean;
import com.platform.usercenter.components.proxy.entity.ServiceGroupsBean;
import com.platform.usercenter.components.proxy.entity.ServiceInfo;
import com.platform.usercenter.components.proxy.entity.UserProfileInfo;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.account.support.eventbus.LogoutEventBus;
import com.platform.account.support.eventbus.ModifyPasswordEventBus;
import com.platform.usercenter.domain.interactor.screenpass.CheckBindScreenPassProtocol;
import com.platform.usercenter.domain.interactor.screenpass.ScreenPassCallback;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.newcommon.dialog.AccountEventListener;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.newcommon.widget.ColorListAdapter;
import com.platform.usercenter.service.pass.PasswordService;
import com.platform.usercenter.support.AvatarPickerHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.support.launcher.WebLauncher;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionCancelCallback;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.support.protocol.UpdateAvatarProtocol;
import com.platform.usercenter.support.ui.BaseToolbarFragment;
import com.platform.usercenter.support.ui.ResultCallback;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.ultro.UltroConstants;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.feedback.api.FeedbackManager;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.OnlineDevicesResult;
import com.platform.usercenter.vip.db.entity.ServiceGroups;
import com.platform.usercenter.vip.db.entity.UserInfoAppendInfoList;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.repository.AppConfigViewModel;
import com.platform.usercenter.vip.repository.AppConfigRepository;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;
import com.platform.usercenter.vip.ui.mine.parser.KickOutDeviceProtocol;
import com.platform.usercenter.vip.ui.mine.parser.OnlineDevicesProtocol;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every bind method writes to view fields that initViews fills, so initViews has to run before any
 * observer result or click can arrive; onActivityCreated keeps that order.
 */
public class VipMineFragment extends BaseToolbarFragment {
    public static final String TAG = VipMineFragment.class.getSimpleName();
    /**
     * Request code whose result in onActivityResult is logged as success or cancel, and only
     * RESULT_OK goes on to the password page.
     */
    private static final int REQUEST_CODE_VERIFY = 6000;
    private ImageView vipIcon;
    private ImageView headNextArrow;
    private CircleNetworkImageView avatarImage;
    private ImageView avatarBorder;
    private TextView userNameText;
    private TextView avatarEditText;
    private TextView accountNameText;
    private TextView onlineDeviceText;
    private RecyclerView onlineDeviceList;
    private ConstraintLayout myInfoLayout;
    private LinearLayout orderLayout;
    private RecyclerView propertyList;
    private LinearLayout serviceLayout;
    private LinearLayout feedbackLayout;
    private ObservableScrollView scrollView;
    private View dividerView;
    private View feedbackDivider;
    private ConstraintLayout logoutLayout;
    private AppConfigViewModel viewModel;
    private PropertyAdapter propertyAdapter;
    private OnlineDevicesAdapter onlineDevicesAdapter;
    private IAccountProvider accountProvider;
    private IAccountProvider.AccountSession accountSession;
    /**
     * View lifecycle taken in initViews; ProfileErrorListener reads it to drop profile errors that
     * arrive while the view is below STARTED.
     */
    private Lifecycle lifecycle;
    /**
     * Starts as the stored default account's name, or empty when that account has no auth token;
     * bindUserProfile later overwrites it with the profile's user name, and the logout listener
     * and the logout callback pass it on for logout and re-login.
     */
    private String userName;
    private String bindType;
    /**
     * Last picked avatar image; the previous one is recycled before this field is replaced, so
     * only the bitmap of the current upload stays usable.
     */
    private Bitmap avatarBitmap;
    /**
     * Set true after a successful avatar upload; the next bindUserProfile passes true as the last
     * argument of setImageUrl once and then resets it to false.
     */
    private boolean avatarChanged = false;
    /**
     * Latest profile accepted by isValidResource; null until the first one arrives. The logout
     * listener checks it for a required password and the my-info click hands it to the account
     * provider as JSON.
     */
    private UserProfileInfo userProfile;

    /**
     * Process token and pass key from the latest successful screen-lock check; they are kept
     * across calls so that goToModifyPassword, from any path, hands the same pair to the password
     * page, and they stay null until a check succeeds.
     */
    private String processToken;
    private String passKey;
    /**
     * True from a device-list click that opened a detail page until the next onResume; the device
     * event observer in onCreate acts only while it is true.
     */
    private boolean devicePageOpened;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments
     * from it.
     */
    public static VipMineFragment newInstance() {
        Bundle args = new Bundle();
        VipMineFragment fragment = new VipMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are looked up before the view model is obtained, because initAccountAndViewModel
     * starts observing service groups whose results write straight into those views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initAccountAndViewModel();
    }

    /**
     * Observes member info with the fragment as lifecycle owner, so results are delivered only
     * while the fragment is started and stop once it is destroyed.
     */
    private void observeUserInfo() {
        viewModel.getUserInfoAppendInfo().observe(this, res -> bindVipInfo(res));
    }

    /**
     * Sets the member badge and the property grid from a valid resource. The badge is reset to the
     * gray icon before the validity check, so even a rejected resource leaves the gray icon, while
     * the border and grid then keep their previous state.
     */
    private void bindVipInfo(Resource<UserInfoAppendInfoList> res) {
        vipIcon.setImageResource(R.drawable.mine_vip_gray);
        if (isValidResource(res)) {
            // Only the first identity entry decides: type vip (any case) gives the member icon,
            // new_vip the new-member icon, both with the avatar border; any other type, or an
            // empty or null list, hides the border and leaves the gray icon.
            if (res.data.getIdentityInfo() != null && !res.data.getIdentityInfo().isEmpty()) {
                if (res.data.getIdentityInfo().get(0).getIdentityType().equalsIgnoreCase("vip")) {
                    vipIcon.setImageResource(R.drawable.mine_vip);
                    avatarBorder.setVisibility(View.VISIBLE);
                } else if (res.data.getIdentityInfo().get(0).getIdentityType().equalsIgnoreCase("new_vip")) {
                    vipIcon.setImageResource(R.drawable.mine_vip_new);
                    avatarBorder.setVisibility(View.VISIBLE);
                } else {
                    avatarBorder.setVisibility(View.GONE);
                }
            } else  {
                avatarBorder.setVisibility(View.GONE);
            }
            // The grid is shown only when the property list is non-empty and the preference
            // key_mine_fortune_in_control is true, which is its default when never written; for
            // example three properties with the preference unset show a grid of three cells, the
            // same three with it set false hide the grid.
            boolean isOpen = SharedPrefsHelper.getBoolean(BaseApp.mContext, "key_mine_fortune_in_control", true);
            if (res.data.getPropertyInfo() != null && !res.data.getPropertyInfo().isEmpty() && isOpen) {
                propertyList.setVisibility(View.VISIBLE);
                propertyAdapter.setProperties(res.data.getPropertyInfo());
            } else {
                propertyList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Error responses from the profile fetch go to ProfileErrorListener's onError, which holds the
     * fragment weakly; data results go to applyUserProfile.
     */
    private void observeUserProfile() {
        viewModel.fetchUserProfile(new ProfileErrorListener(this)).observe(this, res -> applyUserProfile(res));
    }

    /**
     * The profile is stored and bound only when isValidResource accepts it, so a rejected result,
     * such as an error while online, keeps the previous profile and header as they were.
     */
    private void applyUserProfile(Resource<UserProfileInfo> res) {
        if (isValidResource(res)) {
            userProfile = res.data;
            bindUserProfile(res.data);
        }
    }

    /**
     * Called from initAccountAndViewModel and again from every refreshData, so the service
     * containers are rebuilt on each resume.
     */
    private void observeServiceGroups() {
        viewModel.getServiceGroups().observe(this, res -> applyServiceGroups(res));
    }

    /**
     * Sends the three parts of the response to their containers: firstServiceGroup to the order
     * row, serviceGroups after filtering to the service list, and lastServiceGroup to the feedback
     * row; a part that is null leaves its container untouched.
     */
    private void applyServiceGroups(Resource<ServiceGroups> res) {
        // 默认设置order 布局的view隐藏，计算后再决定是否开放
        orderLayout.setVisibility(View.GONE);
        if (isValidResource(res)) {
            if (res.data == null) {
                return;
            }
            if (res.data.firstServiceGroup != null) {
                // The order row is made visible only with a stored account, but its items are
                // bound either way.
                if (NewDBHandlerHelper.checkHasAccount()) {
                    orderLayout.setVisibility(View.VISIBLE);
                }
                bindOrderGroup(res.data.firstServiceGroup);
            }
            if (res.data.serviceGroups != null) {
                // The service container is shown whenever the list exists, even when
                // filterServiceGroups leaves no group in it.
                serviceLayout.setVisibility(View.VISIBLE);
                bindServiceGroups(filterServiceGroups(res.data.serviceGroups));
            }
            if (res.data.lastServiceGroup != null) {
                bindFirstServiceGroup(res.data.lastServiceGroup);
            }
        }
    }

    /**
     * Rebuilds the feedback row from the given group, removing all children first so that repeated
     * refreshes do not stack items. Each item shows icon, name, an optional word or image label
     * and an optional detail line, and a click on any item opens the feedback screen rather than
     * the item's own link; an exception thrown there is only printed.
     */
    private void bindFirstServiceGroup(FirstServiceGroupsBean serviceGroup) {
        if (serviceGroup.serviceList != null) {
            feedbackLayout.removeAllViews();
            for (int i = 0; i < serviceGroup.serviceList.size(); i++) {
                ServiceInfo serviceInfo = serviceGroup.serviceList.get(i);
                // Inflated with a null parent, so the item root's own layout parameters are not
                // applied and addView below gives it the container's defaults; the minimum width
                // of 65 dp is then set in code.
                ConstraintLayout serviceLayout = (ConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_vip_fragment_mine_service, null);
                ImageView imgService = serviceLayout.findViewById(R.id.iv_item_vip_fragment_mine_service_icon);
                TextView txtName = serviceLayout.findViewById(R.id.tv_item_fragment_mine_service_title);
                TextView txtContent = serviceLayout.findViewById(R.id.tv_item_fragment_mine_service_summary);
                TextView txtStatus = serviceLayout.findViewById(R.id.tv_item_fragment_mine_service_status);
                ImageView imageStatus = serviceLayout.findViewById(R.id.iv_vip_fragment_mine_statusImage);
                ImageLoader.getInstance().loadImage(getActivity(), serviceInfo.imgUrl, 0, imgService);
                txtName.setText(serviceInfo.serviceName);
                // A label type other than WORD or IMAGE, in any case, shows no label; label and
                // detail views are only ever switched to visible here, so on a freshly inflated
                // item they otherwise keep the layout's own visibility.
                if (serviceInfo.labelType != null) {
                    if (serviceInfo.labelType.equalsIgnoreCase("WORD")) {
                        txtStatus.setVisibility(View.VISIBLE);
                        txtStatus.setText(serviceInfo.labelContent);
                    } else if (serviceInfo.labelType.equalsIgnoreCase("IMAGE")) {
                        imageStatus.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(getActivity(), serviceInfo.labelContent, 0, imageStatus);
                    }
                }
                if (!StringUtil.isEmptyOrNull(serviceInfo.serviceDetail)) {
                    txtContent.setVisibility(View.VISIBLE);
                    txtContent.setText(serviceInfo.serviceDetail);
                }
                serviceLayout.setMinWidth(DisplayUtils.dip2px(getActivity(), 65));
                // The divider above the feedback row is shown once an item is added; an empty list
                // leaves it as it was.
                feedbackDivider.setVisibility(View.VISIBLE);
                feedbackLayout.addView(serviceLayout);
                serviceLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        BenefitTracker.onFeedbackClick();
                        try {
                            FeedbackManager.INSTANCE.openFeedback(getActivity(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Accepts a resource that has data and is successful, loading, or an error while the device is
     * offline. For example, an error resource with data is rejected while connected but accepted
     * with no connection; a null resource or null data is always rejected.
     */
    private boolean isValidResource(Resource res) {
        if (res == null || res.data == null) {
            return false;
        }
        boolean haveContent = Resource.isSuccess(res.status);
        boolean clientError = Resource.isError(res.status) && !NetInfoHelper.isConnectNet(mActivity);
        boolean loading = Resource.isLoading(res.status);
        return haveContent || clientError || loading;
    }

    /**
     * Fills the signed-in header: user name, the account line made of a prefix string and
     * accountName, the avatar and the member badge; then shows the sign-out row, hides the header
     * arrow and sets the header's top margin to 0 dp, against 14 dp in showLoggedOutState.
     */
    private void bindUserProfile(UserProfileInfo userProfileInfo) {

        userName = userProfileInfo.userName;
        userNameText.setText(userProfileInfo.userName);
        accountNameText.setText(getResources().getString(R.string.heytap_id_space) + "" + userProfileInfo.accountName);
        avatarEditText.setVisibility(View.VISIBLE);
        // A null avatar URL falls back to the default image; otherwise a value of 12 dp converted
        // to pixels goes to setImageUrl with the same default image, and avatarChanged is consumed
        // here so true is passed only on the first bind after an upload.
        if (userProfileInfo.avatarUrl != null) {
            int theme = DisplayUtils.dip2px(getContext(), 12.0F);
            if (avatarChanged) {
                avatarImage.setImageUrl(userProfileInfo.avatarUrl, theme, R.drawable.ic_vip_head_default_guide, true);
                avatarChanged = false;
            } else {
                avatarImage.setImageUrl(userProfileInfo.avatarUrl, theme, R.drawable.ic_vip_head_default_guide, false);
            }
        } else {
            avatarImage.setImageResource(R.drawable.ic_vip_head_default_guide);
        }

        // The member badge is shown only when the profile reports isChinese(); bindVipInfo picks
        // the badge's image but not its visibility.
        vipIcon.setVisibility(userProfileInfo.isChinese() ? View.VISIBLE : View.GONE);
        // In debug mode refreshData never loads online devices, and this keeps the device title,
        // list and divider hidden for a signed-in user.
        if (AppConfig.debugMode) {
            onlineDeviceText.setVisibility(View.GONE);
            onlineDeviceList.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        logoutLayout.setVisibility(View.VISIBLE);
        headNextArrow.setVisibility(View.GONE);
        setTopMargin(0);
    }

    /**
     * Reports whether at least one activity in the family-sharing package resolves the action from
     * ActionConstants; isServiceVisible requires this, together with a ROM version above 9, to
     * show the FAIMLY_SHARING entry.
     */
    public static boolean isServiceAvailable(Context context) {
        String action = ActionConstants.getFamilySharingAction();
        Intent intent = new Intent(action);
        intent.setPackage(AppPackageList.FAMILY_SHARING_PACKAGE);

        return !Utilities.isNullOrEmpty(context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER));
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so the two subscriber methods
     * receive posts during the whole fragment lifetime and not only while visible; the
     * LiveEventBus observer below follows this fragment's lifecycle instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        // the sign-out and password events of a device page that this tab opened (the settings home's Devices list acts
        // on its own pages'), cleared once acted on, so that a Devices list kept below gets none of them
        LiveEventBus.get().with("device_js_event").observe(this, data -> {
            // An event that arrives when this tab opened no device page is left on the bus
            // untouched, and a null value is ignored.
            if (devicePageOpened && data != null) {
                if (data instanceof LogoutEventBus) {
                    logoutDevice((LogoutEventBus) data);
                } else if (data instanceof ModifyPasswordEventBus) {
                    verifyScreenPassIfNeeded((ModifyPasswordEventBus) data);
                }
                LiveEventBus.get().with("device_js_event").setValue(null);
            }
        });
    }

    /**
     * Pairs with the registration in onCreate; without it EventBus would keep delivering to a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.vip_fragment_mine;
    }

    /**
     * Looks up every view from mRootView and attaches the click, item and scroll listeners; the
     * view lifecycle is captured here, so this must run after the view exists. Most click handlers
     * send a user without a stored account to the login page instead of acting.
     */
    private void initViews() {
        setDisplayHomeAsUpEnabled(false);
        // The toolbar title starts empty; the scroll listener at the end of this method shows it
        // only after the content has scrolled past the app bar.
        mToolbar.setTitle("");
        lifecycle = getViewLifecycleOwner().getLifecycle();
        vipIcon = Views.findViewById(mRootView, R.id.iv_vip_fragment_mine_heytap);
        headNextArrow = Views.findViewById(mRootView, R.id.iv_vip_fragment_mine_head_next);
        avatarImage = Views.findViewById(mRootView, R.id.user_avatar_img);
        avatarBorder = Views.findViewById(mRootView, R.id.iv_vip_fragment_mine_user_avatar_border);
        userNameText = Views.findViewById(mRootView, R.id.tv_vip_fragment_mine_user_fullname);
        avatarEditText = Views.findViewById(mRootView, R.id.tv_avatar_edit);
        accountNameText = Views.findViewById(mRootView, R.id.tv_account_name);
        dividerView = Views.findViewById(mRootView, R.id.view_vip_fragment_mine_divider);
        onlineDeviceText = Views.findViewById(mRootView, R.id.tv_vip_fragment_mine_online_device);
        avatarImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Without a stored account the avatar opens the login page; with one it opens the
                // picker, whose result returns through onActivityResult, and records a click stat
                // with the current time.
                if (!NewDBHandlerHelper.checkHasAccount()) {
                    WebViewLauncher.startLogin(getContext(), "");
                } else {
                    AvatarPickerHelper.showPicker(getActivity());
                    new StatHelper.Builder().setLogTag("100").setEventId("").putInfo(StatHelper.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis())).commit();
                }
            }
        });

        onlineDeviceList = Views.findViewById(mRootView, R.id.rv_vip_fragment_mine_online_device);
        onlineDevicesAdapter = new OnlineDevicesAdapter(getActivity());
        onlineDeviceList.setAdapter(onlineDevicesAdapter);
        onlineDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A device without a detail URL only records the click; with one, devicePageOpened is set
        // before the page opens so that the sign-out or password event the page posts is accepted
        // by the observer in onCreate.
        onlineDevicesAdapter.setOnItemClickListener(new OnlineDevicesAdapter.OnDeviceClickListener() {
            @Override
            public void onItemClick(OnlineDevicesResult result) {
                if (!TextUtils.isEmpty(result.deviceDetailH5Url)) {
                    devicePageOpened = true;
                    ((IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation())
                            .startWebExtActivity(requireContext(), result.deviceDetailH5Url);
                }
                BenefitTracker.onOnlineDeviceClick(result.deviceName);
            }
        });

        propertyList = Views.findViewById(mRootView, R.id.rv_vip_fragment_mine_property);
        propertyAdapter = new PropertyAdapter(getActivity());
        propertyList.setAdapter(propertyAdapter);
        // Properties are laid out four per row; a fifth property starts a second row.
        propertyList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        propertyAdapter.setOnItemClickListener(new PropertyAdapter.OnPropertyClickListener() {
            @Override
            public void onItemClick(UserInfoAppendPropertyInfoEntity property, int position) {
                if (!NewDBHandlerHelper.checkHasAccount()) {
                    WebViewLauncher.startLogin(getContext(), "");
                } else {
                    // Clicks are tracked by grid position: positions 0, 1 and 2 have their own
                    // events and every later position shares one event.
                    if (position == 0) {
                        BenefitTracker.onFirstPropertyClick();
                    } else if (position == 1) {
                        BenefitTracker.onSecondPropertyClick();
                    } else if (position == 2) {
                        BenefitTracker.onThirdPropertyClick();
                    } else {
                        BenefitTracker.onOtherPropertyClick();
                    }

                    if (property.getLinkInfo() != null) {
                        // the first item asks for the coarse location permission before opening
                        if (position == 0) {
                            // In debug mode the link opens without asking. Otherwise it opens
                            // after the permission is granted, and on denial it still opens if the
                            // user cancels the dialog that AccountEventListener shows.
                            if (AppConfig.debugMode) {
                                openPropertyLink(property);
                            } else {
                                PermissionManager.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        openPropertyLink(property);
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        AccountEventListener.showPermissionDialog(getActivity(), new PermissionCancelCallback() {
                                            @Override
                                            public void onCancle() {
                                                openPropertyLink(property);
                                            }
                                        }, permission);
                                    }
                                });
                            }
                        } else {
                            openPropertyLink(property);
                        }
                    }
                }
            }
        });

        myInfoLayout = Views.findViewById(mRootView, R.id.cl_vip_fragment_mine_my_info);
        logoutLayout = Views.findViewById(mRootView, R.id.cl_vip_fragment_mine_logout);
        myInfoLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!NewDBHandlerHelper.checkHasAccount()) {
                    WebViewLauncher.startLogin(getContext(), "");
                } else {
                    try {
                        // The current profile is handed to the account provider as JSON before the
                        // info page is launched; if the provider lookup throws, the error is
                        // logged and neither the page nor the tracking call runs.
                        ComponentManager.getInstance().getProviderRegistry().getProvider(IAccountProvider.class).setUserProfile(JsonUtils.toJson(userProfile));
                        UserSettingGuideActivity.launch(getActivity(), new Intent().putExtra("dl_name", "/user_info/user_info"));
                        BenefitTracker.onMyInfoClick();
                    } catch (ProviderException e) {
                        UCLogUtil.e(e.getMessage());
                    }
                }
            }
        });

        ConstraintLayout loginAndSecurityLayout = Views.findViewById(mRootView, R.id.cl_vip_fragment_mine_login_and_security);
        loginAndSecurityLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!NewDBHandlerHelper.checkHasAccount()) {
                    WebViewLauncher.startLogin(getContext(), "");
                } else {
                    // Opens the login-and-security page through the same guide activity, selected
                    // by the dl_name extra.
                    UserSettingGuideActivity.launch(getActivity(), new Intent().putExtra("dl_name", "/user_info/login_security"));
                    BenefitTracker.onLoginSecurityClick();
                }
            }
        });

        logoutLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The click stat is sent before the account check, so it is recorded even when no
                // account is stored and nothing else happens.
                StatHelper.statClick("42205");
                NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
                if (accountEntity == null) {
                    return;
                }

                BenefitTracker.onLogoutClick();

                // isChinese comes from comparing the account's country field with a fixed string.
                // Such accounts sign out directly only with a bound mobile; others need a bound
                // email or a bound mobile; without them the unbind dialog is offered instead.
                boolean isChinese= "".equalsIgnoreCase(accountEntity.country);
                String bindMobile = accountEntity.boundMobile;
                String bindEmail = accountEntity.boundEmail;

                if (isChinese) {
                    if (TextUtils.isEmpty(bindMobile)) {
                        showUnbindDialog();
                    } else {
                        // Sign-out goes through the account session, whose listener set in
                        // initAccountAndViewModel picks the actual logout route; with no session
                        // the click does nothing.
                        if (accountSession != null) {
                            accountSession.logout();
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(bindEmail) && TextUtils.isEmpty(bindMobile)) {
                        showUnbindDialog();
                    } else if (accountSession != null) {
                        accountSession.logout();
                    }
                }
            }
        });

        serviceLayout = Views.findViewById(mRootView, R.id.ll_vip_fragment_mine_service);
        orderLayout = Views.findViewById(mRootView, R.id.ll_vip_fragment_mine_order);
        feedbackLayout = Views.findViewById(mRootView, R.id.ll_vip_fragment_mine_feedback);
        feedbackDivider = Views.findViewById(mRootView, R.id.view_vip_fragment_mine_divider_feedback);
        LinearLayout accountLayout = Views.findViewById(mRootView, R.id.ll_vip_fragment_mine_account);
        // The account area reacts only when no account is stored, by opening the login page; with
        // an account its click does nothing.
        accountLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!NewDBHandlerHelper.checkHasAccount()) {
                    WebViewLauncher.startLogin(getContext(), "");
                }
            }
        });

        scrollView = Views.findViewById(mRootView, R.id.sv_vip_fragment_mine);
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int y) {
                // The title appears once the scroll offset exceeds the app bar's measured height
                // and is cleared again when scrolled back above it.
                if (y > mColorAppBarLayout.getMeasuredHeight()) {
                    mToolbar.setTitle(getResources().getString(R.string.vip_main_tab_mine));
                } else {
                    mToolbar.setTitle("");
                }
            }
        });
    }

    /**
     * Signs another device out of the account, reached from the device-page observer in onCreate
     * or as an EventBus subscriber on the main thread. Without a stored secondary token nothing
     * happens and no loading dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutDevice(LogoutEventBus event) {
        final DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(requireContext());
        if (dbSecondaryTokenEntity != null && !TextUtils.isEmpty(dbSecondaryTokenEntity.secondaryToken)) {
            mActivity.showLoadingDialog(false, R.string.user_login_status_manager_start_kicking);
            final String accountName = dbSecondaryTokenEntity.accountName;

            KickOutDeviceProtocol.KickOutDeviceParam param;
            // A device of type WATCH is taken offline by its IMEI; any other type is kicked out by
            // its encrypted token, both with the secondary token.
            if (TextUtils.equals("WATCH", event.getDeviceType())) {
                param = new KickOutDeviceProtocol.OfflineIOTParam(dbSecondaryTokenEntity.secondaryToken, event.getImei());
            } else {
                param = new KickOutDeviceProtocol.KickOutDeviceParam(event.getEncryptToken(), dbSecondaryTokenEntity.secondaryToken);
            }

            NetworkCallback<CommonResponse<KickOutDeviceProtocol.KickOutDeviceResult>> callback = new NetworkCallback<CommonResponse<KickOutDeviceProtocol.KickOutDeviceResult>>() {
                @Override
                public void onSuccess(CommonResponse<KickOutDeviceProtocol.KickOutDeviceResult> commonResponse) {
                    // On success the dialog is hidden and the device list is requested again, so
                    // the removed device drops out of the list once the reload succeeds.
                    if (commonResponse != null) {
                        if (commonResponse.isSuccess()) {
                            mActivity.hideLoadingDialog();
                            loadOnlineDevices();
                        } else {
                            mActivity.hideLoadingDialog();
                            if (commonResponse.error != null) {
                                // An invalid token sends the user to re-login with the account
                                // name from the token entity; any other error code shows a toast
                                // with the response's code and message; an error-free failure only
                                // hides the dialog.
                                if (NetErrorUtil.isTokenInvalidate(commonResponse.error.code)) {
                                    WebViewLauncher.startReLogin(requireContext(), accountName);
                                } else {
                                    NetErrorUtil.showErrorToast(requireContext(), String.valueOf(commonResponse.getCode()), commonResponse.getMessage());
                                }
                            }
                        }
                    } else {
                        // A null response is handed to the same client failure handler as a
                        // network failure, with code 6.
                        clientFailStatus(6);
                    }
                }

                @Override
                public void onFail(int errorCode) {
                    clientFailStatus(errorCode);
                }

            };

            // The request is tagged with this fragment's hashCode, as are the other requests here
            // except the avatar upload.
            new KickOutDeviceProtocol().sendRequestByJson(hashCode(), param, callback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifyScreenPassIfNeeded(ModifyPasswordEventBus event) {
        final DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(requireContext());
        if (dbSecondaryTokenEntity != null && !TextUtils.isEmpty(dbSecondaryTokenEntity.secondaryToken)) {
            ResultCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback = new ResultCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {
                @Override
                public void onResult(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> response) {
                    handleScreenPassResult(response);
                }
            };
            ScreenPassCallback.checkBindScreenPass(dbSecondaryTokenEntity.secondaryToken, "RESET_PASSWD", callback);
        } else {
            goToModifyPassword();
        }
    }

    /**
     * Every path ends at the password page except one: a bound screen lock whose verifyScreenPass
     * call returns true leaves the next step to that verification. The tokens are stored before
     * the binded check, so any later goToModifyPassword carries them.
     */
    private void handleScreenPassResult(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> response) {
        if (response != null) {
            if (response.isSuccess() && response.data != null) {
                processToken = response.data.processToken;
                passKey = response.data.passkey;
                if ("binded".equals(response.data.binded)) {
                    String msg = getString(R.string.uc_verify_screen_pass_tips2);
                    boolean availble = KeyguardUtils.verifyScreenPass(requireActivity(), msg);
                    if(!availble)
                        goToModifyPassword();
                } else {
                    goToModifyPassword();
                }
            } else {
                if (response.error != null) {
                    // A failed check with an error body is logged with its error code before the
                    // password page still opens.
                    new StatHelper.Builder().setLogTag("102").setEventId("").putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN").putInfo(StatHelper.KEY_ERROR_CODE, String.valueOf(response.error.code)).commit();
                }
                goToModifyPassword();
            }
        } else {
            goToModifyPassword();
        }
    }

    /**
     * The tokens may be null or left over from an earlier check, since paths without a successful
     * check reach here too.
     */
    private void goToModifyPassword() {
        // the password page with the check's tokens, as the settings' Devices list opens it (no "/account/home" route)
        PasswordService.passwordDestination(getActivity(), processToken, passKey);
    }

    /**
     * Logs the first link detail's URL, so linkDetail must hold at least one entry; the link is
     * then converted through LinkInfoHelp and opened only if a link results. Callers check
     * getLinkInfo() for null first.
     */
    private void openPropertyLink(UserInfoAppendPropertyInfoEntity property) {
        HashMap<String, String> map = Maps.newHashMap();
        map.put("service_detail", property.getLinkInfo().linkDetail.get(0).linkUrl);
        StatHelper.statService(StatHelper.CATEGORY_MINE, "creditDetail", getContext().getString(R.string.points), map);
        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(getActivity(), property.getLinkInfo());
        if (linkInfo != null) {
            linkInfo.open(getActivity());
        }
    }

    /**
     * Jumps to the top and asks the account session to refresh; when the provider lookup failed
     * there is no session and only the scroll happens.
     */
    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
        if (accountSession != null) {
            accountSession.refresh();
        }
    }

    /**
     * The view model is taken from the hosting activity's store, so it is shared with other
     * fragments of that activity and outlives this fragment's recreation.
     */
    private void initAccountAndViewModel() {
        NewDBAccountEntity entity = NewDBHandlerHelper.getDefaultAccount();
        // An account without an auth token counts as signed out here and gives an empty name.
        if (entity == null || TextUtils.isEmpty(entity.authToken)) {
            userName = "";
        } else {
            userName = entity.accountName;
        }
        AppConfigViewModel.Factory factory = new AppConfigViewModel.Factory(getActivity().getApplication());
        viewModel = ViewModelProviders.of(getActivity(), factory).get(AppConfigViewModel.class);
        observeServiceGroups();

        try {
            // If the provider lookup throws, the error is logged and accountProvider and
            // accountSession stay null; the sign-out clicks and scrollToTop check accountSession
            // for null before using it.
            accountProvider = ComponentManager.getInstance().getProviderRegistry().getProvider(IAccountProvider.class);
            accountSession = accountProvider.getAccountSession();
            accountSession.init(getActivity());

            accountSession.setAccountListener(new IAccountProvider.AccountListener() {
                @Override
                public void onLogout(boolean clean) {
                    // A profile that still needs a password goes to the free-logout web flow with
                    // the secondary token and the clean flag. Otherwise, when checkNetwork finds a
                    // connection and userName is a logged-in user, the logout route opens with the
                    // clean flag and that name; offline, checkNetwork shows a toast and nothing
                    // more happens.
                    if (userProfile != null && userProfile.isNeedSetPsw()) {
                        WebLauncher.launch(getActivity(), false, createLogoutCallback(true), NewDBHandlerHelper.getSecondaryToken(getActivity()), "freeLogout", true, 652, clean);
                    } else if (!checkNetwork() && NewDBHandlerHelper.isUserLogin(userName)) {
                        ARouter.getInstance().build("/account/logout")
                                .withBoolean("activity_extra_key_flag_clean_data", clean)
                                .withString("activity_extra_key_username", userName)
                                .withString("packageTag", HmacHelper.hmacSign("", UltroConstants.ULTRO))
                                .navigation();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (ProviderException e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * Clears the menu before inflating it, so calls from both onCreateOptionsMenu and every
     * onResume never duplicate the settings item; its icon is tinted with the black color
     * resource.
     */
    private void setupToolbarMenu() {
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.vip_mine_menu);

        Menu menu = mToolbar.getMenu();
        int color = getResources().getColor(R.color.color_ff000000);
        MenuItem action = menu.findItem(R.id.menu_vip_mine_setting);
        action.setIcon(NearDrawableUtil.tintDrawable(action.getIcon(), color));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setupToolbarMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; false for any other item leaves it to other
        // handlers.
        if (item.getItemId() == R.id.menu_vip_mine_setting) {
            BenefitTracker.onSettingsClick();
            startActivity(new Intent(getActivity(), VipSettingsActivity.class));
            return true;
        }
        return false;
    }

    /**
     * The hashCode suffix makes the tag distinct for each instance of this fragment.
     */
    @Override
    public String getFragmentTag() {
        return TAG + hashCode();
    }

    /**
     * Only failures are handled; success, result and cancel do nothing. errorCode is parsed with
     * Integer.valueOf, so it must be a decimal integer string.
     */
    public WebLauncher.WebLaunchCallback createLogoutCallback(boolean cleanData) {
        WebLauncher.WebLaunchCallback callback = new WebLauncher.WebLaunchCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onResult(int requestCode) {

            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                // An invalid token triggers re-login with userName. Code 12433 with cleanData
                // resets the profile status and shows the error; here userProfile is non-null on
                // the one call in this class, which is made only when userProfile is set. Any
                // other code shows a toast only when a message exists.
                if (NetErrorUtil.isTokenInvalidate(Integer.valueOf(errorCode))) {
                    WebViewLauncher.startReLogin(getActivity(), userName);
                } else if (12433 == Integer.valueOf(errorCode) && cleanData) {
                    userProfile.refreshStatus2OK();
                    NetErrorUtil.showErrorToast(getActivity(), errorCode, errorMessage);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    NetErrorUtil.showErrorToast(getActivity(), errorCode, errorMessage);
                }
            }

            @Override
            public void onCancel() {
            }
        };

        return callback;
    }

    /**
     * Returns true when the device has no connection, after showing a toast; false when connected
     * or when the activity is finishing.
     */
    public boolean checkNetwork() {
        if (!getActivity().isFinishing() && !NetInfoHelper.isConnectNet(getActivity())) {
            CustomToast.showToast(getActivity(), R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    /**
     * Offers three rows, bind mobile, sign out and cancel. The color array is matched to the list
     * by position, so the first row gets the primary color and the other two black.
     */
    public void showUnbindDialog() {
        final List<String> list = Lists.newArrayList();
        list.add(getString(R.string.fuc_bind_mobile_tips_lable));
        list.add(getString(R.string.user_settings_user_logout_lable));
        list.add(getString(R.string.cancel));

        int color[] = new int[]{ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color),
                requireContext().getResources().getColor(R.color.color_ff000000),
                requireContext().getResources().getColor(R.color.color_ff000000)};
        NearAlertDialog.Builder builder = new NearAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.string_safe_tips);
        View view = getLayoutInflater().inflate(R.layout.widget_dialog_color_system_update, null);
        TextView message = view.findViewById(R.id.tv_dialog_color_system_update_message);
        message.setText(R.string.string_bind_mobile_message);
        final ListView listView = view.findViewById(R.id.lv_dialog_color_system_update);
        // Returning true for move events keeps the list from scrolling under the finger, while
        // taps still reach the item listener.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        listView.setAdapter(new ColorListAdapter(list, color, getActivity()));
        builder.setView(view);
        // The dialog is created before the item listener is set because the listener dismisses it.
        final AlertDialog dialog = builder.create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // With a ROM version below 10 and Version.hasQ() false the binding page opens
                    // directly; otherwise the screen lock is checked first.
                    if (AppConfig.romVersion < 10 && !Version.hasQ()) {
                        jumpToBindMobile();
                    } else {
                        verifyScreenPassAndUnbind(true);
                    }
                } else if (position == 1) {
                    if (accountSession != null) {
                        accountSession.logout();
                    }
                }
                // Any row, cancel included, dismisses the dialog after its action.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With a secondary token, asks whether a screen lock is bound. When bound, the next step runs
     * here only if verifyScreenPass returns false; when not bound or the check failed, it runs at
     * once. Without a token nothing happens. The flag picks the mobile page or unbindByType.
     */
    private void verifyScreenPassAndUnbind(final boolean bindMobile) {
        final DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(getActivity());
        if (dbSecondaryTokenEntity != null && !TextUtils.isEmpty(dbSecondaryTokenEntity.secondaryToken)) {
            ResultCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback = new ResultCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {
                @Override
                public void onResult(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> response) {
                    if (response != null && response.isSuccess() && response.data != null && "binded".equals(response.data.binded)) {
                        boolean available = KeyguardUtils.verifyScreenPass(getActivity(), "");
                        if (!available) {
                            if (bindMobile) {
                                jumpToBindMobile();
                            } else {
                                unbindByType();
                            }
                        }
                    } else {
                        if (bindMobile) {
                            jumpToBindMobile();
                        } else {
                            unbindByType();
                        }
                    }
                }
            };
            ScreenPassCallback.checkBindScreenPass(dbSecondaryTokenEntity.secondaryToken, "RESET_PASSWD", callback);
        }
    }

    /**
     * The stat carries the default account's ssoid and is skipped when no account is stored; the
     * URL request is made either way.
     */
    private void jumpToBindMobile() {
        UCLogUtil.i("jump to bind mobile webview");
        NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (accountEntity != null) {
            new StatHelper.Builder().setLogTag("101").setEventId("")
                    .putInfo(StatHelper.KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()))
                    .putInfo(StatHelper.KEY_SSOID, accountEntity.ssoid).commit();
        }
        requestBusinessUrl("mobilePassiveUnbind");
    }

    /**
     * Opens the mobile or email unbinding page according to bindType; any other value does
     * nothing.
     */
    private void unbindByType() {
        if (bindType.equals("MOBILE")) {
            jumpToBindMobile();
        } else if (bindType.equals("EMAIL")) {
            jumpToBindEmail();
        }
    }

    /**
     * Asks the server for the page URL of a business type using the secondary token and opens it
     * in UcLoadingWebActivity under the extra_url key. A missing token, a failed call, a null body
     * or an empty URL all end without any message.
     */
    private void requestBusinessUrl(String businessType) {
        final DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(getActivity());
        if (dbSecondaryTokenEntity != null && !TextUtils.isEmpty(dbSecondaryTokenEntity.secondaryToken)) {
            GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(dbSecondaryTokenEntity.secondaryToken, businessType);
            new GetBusinessUrlProtocol().sendRequestByJson(hashCode(), param, new NetworkCallback<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                @Override
                public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> commonResponse) {
                    if (commonResponse == null || commonResponse.data == null || TextUtils.isEmpty(commonResponse.data.requestUrl)) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), UcLoadingWebActivity.class);
                    UCLogUtil.i("content url:" + commonResponse.data.requestUrl);
                    intent.putExtra("extra_url", commonResponse.data.requestUrl);
                    UCLogUtil.i("intent:" + intent.toUri(Intent.URI_INTENT_SCHEME));
                    startActivity(intent);
                }

                @Override
                public void onFail(int failReason) {

                }
            });
        }
    }

    /**
     * Same flow as jumpToBindMobile with the email business type, but without the stat.
     */
    private void jumpToBindEmail() {
        UCLogUtil.i("jump to bind email webview");
        requestBusinessUrl("emailPassiveUnbind");
    }

    @Override
    public void onResume() {
        super.onResume();
        // the device page's event, if any, came on start
        devicePageOpened = false;
        setupToolbarMenu();
        // The menu is rebuilt and all data reloaded on every resume, so returning from a settings,
        // login or device page shows fresh state.
        refreshData();
        BenefitTracker.onMinePageShow(null);
        TranslucentBarUtil.toStatusbarDark(mActivity.getWindow(), getContext());
    }

    /**
     * Called on every resume and after a successful avatar upload. Service groups are observed in
     * both states; with no stored account the header switches to the signed-out look, otherwise
     * profile, member info and, outside debug mode, online devices are fetched.
     */
    public void refreshData() {
        observeServiceGroups();
        if (!NewDBHandlerHelper.checkHasAccount()) {
            showLoggedOutState();
        } else {
            observeUserProfile();
            observeUserInfo();
            if (!AppConfig.debugMode) {
                loadOnlineDevices();
            }
        }
    }

    /**
     * Resets the header and hides every section tied to an account; the property adapter is
     * cleared too, so signing in again starts from an empty grid.
     */
    private void showLoggedOutState() {
        userNameText.setText(getResources().getString(R.string.uc_vip_login_tip));
        accountNameText.setText(getResources().getString(R.string.uc_vip_login_tip_des));
        avatarImage.setImageResource(R.drawable.ic_vip_head_default_guide);
        avatarEditText.setVisibility(View.GONE);
        avatarBorder.setVisibility(View.GONE);
        propertyAdapter.resetProperties();
        orderLayout.setVisibility(View.GONE);
        propertyList.setVisibility(View.GONE);
        onlineDeviceText.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        onlineDeviceList.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        logoutLayout.setVisibility(View.GONE);
        headNextArrow.setVisibility(View.VISIBLE);
        // The signed-out header sits 14 dp lower than the signed-in one, which uses 0 dp.
        setTopMargin(14);
    }

    /**
     * Replaces the header's layout parameters with full-width, 65 dp high LinearLayout parameters
     * carrying the given top margin in dp; this assumes the header's parent is a LinearLayout.
     */
    private void setTopMargin(int margin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 65));
        lp.topMargin = DisplayUtils.dip2px(getContext(), margin);
        myInfoLayout.setLayoutParams(lp);
    }

    /**
     * Drops services the user has switched off and records which services are locally
     * controllable. The preference services_in_control_mine holds a JSON map from serviceMark to
     * ServiceInfo; a service stays when it has no entry there or its entry has isUserEnable true.
     * Example: saved {A: off} and group [A, B] give group [B]; with nothing saved the groups pass
     * unchanged.
     */
    private List<ServiceGroupsBean> filterServiceGroups(final List<ServiceGroupsBean> serviceGroups) {
        if (serviceGroups == null) {
            return null;
        }
        String serviceInControl = SharedPrefsHelper.getString(getActivity(), "services_in_control_mine");
        // A TreeMap keeps the saved map ordered by serviceMark, so the JSON written below lists
        // services in key order.
        Map<String, ServiceInfo> currentInControl = new TreeMap<>();
        Map<String, ServiceInfo> historyInControl = null;
        if (!TextUtils.isEmpty(serviceInControl)) {
            historyInControl = new Gson().fromJson(serviceInControl, new TypeToken<Map<String, ServiceInfo>>() {
            }.getType());
        }

        List<ServiceGroupsBean> result = new ArrayList<>();
        for (int i = 0; i < serviceGroups.size(); i++) {
            final ServiceGroupsBean currentGroup2 = serviceGroups.get(i);
            if (currentGroup2.serviceList != null) {
                List<ServiceInfo> currentGroup3 = new ArrayList<>();
                for (int j = 0; j < currentGroup2.serviceList.size(); j++) {
                    final ServiceInfo currentService = currentGroup2.serviceList.get(j);
                    // Only services with localControl set are remembered for the next save,
                    // whether or not they survive the filter below.
                    if (currentService.localControl) {
                        currentInControl.put(currentService.serviceMark, currentService);
                    }

                    if (historyInControl != null) {
                        ServiceInfo data = historyInControl.get(currentService.serviceMark);
                        if (data == null || data.isUserEnable) {
                            currentGroup3.add(currentService);
                        }
                    } else {
                        currentGroup3.add(currentService);
                    }
                }
                // A group whose services were all filtered out is left out of the result; kept
                // groups are new beans with the original id and name, so the input lists are not
                // changed.
                if (!currentGroup3.isEmpty()) {
                    ServiceGroupsBean group = new ServiceGroupsBean();
                    group.groupId = currentGroup2.groupId;
                    group.groupName = currentGroup2.groupName;
                    group.serviceList = currentGroup3;
                    result.add(group);
                }
            }
        }

        // Copies the saved isUserEnable onto the current services, which are the same objects as
        // in the input. Example: saved {A: off} and localControl services [A, C] save {A: off, C:
        // C's own value}; a service no longer marked localControl drops out of the save.
        for (String serviceMark : currentInControl.keySet()) {
            if (historyInControl != null && historyInControl.containsKey(serviceMark)) {
                currentInControl.get(serviceMark).isUserEnable = historyInControl.get(serviceMark).isUserEnable;
            }
        }

        Gson gson = new Gson();
        String jsonInControl = gson.toJson(currentInControl);
        // The preference is overwritten on every call, so it always reflects the latest service
        // list.
        SharedPrefsHelper.setString(getActivity(), "services_in_control_mine", jsonInControl);

        return result;
    }

    /**
     * Rebuilds the service container: for each group a header, then each service that
     * isServiceVisible allows, then a divider; a header whose group ends with no visible item is
     * removed again.
     */
    private void bindServiceGroups(List<ServiceGroupsBean> serviceGroups) {
        if (serviceGroups != null) {
            serviceLayout.removeAllViews();
            for (int i = 0; i < serviceGroups.size(); i++) {
                ServiceGroupsBean currentGroup = serviceGroups.get(i);
                if (currentGroup.serviceList != null) {
                    TextView txtGroupName = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_vip_fragment_mine_service_groupname, null);
                    txtGroupName.setText(currentGroup.groupName);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Group headers get 24 dp side margins, 22 dp above and 8 dp below.
                    params.setMargins(DisplayUtils.dip2px(getActivity(), 24), DisplayUtils.dip2px(getActivity(), 22),
                            DisplayUtils.dip2px(getActivity(), 24), DisplayUtils.dip2px(getActivity(), 8));
                    serviceLayout.addView(txtGroupName, params);
                    int serviceLayoutCount = 0;
                    for (int j = 0; j < currentGroup.serviceList.size(); j++) {
                        final ServiceInfo serviceInfo = currentGroup.serviceList.get(j);
                        if (isServiceVisible(serviceInfo)) {
                            ConstraintLayout serviceLayoutItem = (ConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_vip_fragment_mine_service, null);
                            ImageView imgService = serviceLayoutItem.findViewById(R.id.iv_item_vip_fragment_mine_service_icon);
                            TextView txtName = serviceLayoutItem.findViewById(R.id.tv_item_fragment_mine_service_title);
                            TextView txtContent = serviceLayoutItem.findViewById(R.id.tv_item_fragment_mine_service_summary);
                            TextView txtStatus = serviceLayoutItem.findViewById(R.id.tv_item_fragment_mine_service_status);
                            ImageView imageStatus = serviceLayoutItem.findViewById(R.id.iv_vip_fragment_mine_statusImage);
                            ImageLoader.getInstance().loadImage(getActivity(), serviceInfo.imgUrl, 0, imgService);
                            txtName.setText(serviceInfo.serviceName);
                            if (serviceInfo.labelType != null) {
                                if ("WORD".equalsIgnoreCase(serviceInfo.labelType) && !TextUtils.isEmpty(serviceInfo.labelContent)) {
                                    txtStatus.setVisibility(View.VISIBLE);
                                    txtStatus.setText(serviceInfo.labelContent);
                                    // A FIND_MY_MOBILE word label is replaced by the device's own
                                    // switch state instead of the server text.
                                    if ("FIND_MY_MOBILE".equals(serviceInfo.serviceMark)) {
                                        try {
                                            if (NewDBHandlerHelper.checkHasAccount()) {
                                                // A secure setting value of 1 shows the opened text
                                                // and any other value the closed text; with no
                                                // stored account the label is blanked, and a missing
                                                // setting falls back to the closed text.
                                                boolean isOpen = Settings.Secure.getInt(getContext().getContentResolver(), "findmyphone_switch") == 1;
                                                if (isOpen) {
                                                    txtStatus.setText(getString(R.string.setting_user_guide_preference_findphone_jump_status1_opened));
                                                } else {
                                                    txtStatus.setText(getString(R.string.setting_user_guide_preference_findphone_jump_status1_closed));
                                                }
                                            } else {
                                                txtStatus.setText("");
                                            }
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                            txtStatus.setText(getString(R.string.setting_user_guide_preference_findphone_jump_status1_closed));
                                        }
                                    }
                                } else if ("IMAGE".equalsIgnoreCase(serviceInfo.labelType)) {
                                    imageStatus.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().loadImage(getActivity(), serviceInfo.labelContent, 0, imageStatus);
                                }
                            }
                            if (!StringUtil.isEmptyOrNull(serviceInfo.serviceDetail)) {
                                txtContent.setVisibility(View.VISIBLE);
                                txtContent.setText(serviceInfo.serviceDetail);
                            }
                            serviceLayoutItem.setMinWidth(DisplayUtils.dip2px(getActivity(), 65));
                            serviceLayout.addView(serviceLayoutItem);
                            serviceLayoutCount++;
                            serviceLayoutItem.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    try {
                                        // For CLOUD_SERVICE every link detail's enter_from is
                                        // overwritten with a fixed string before conversion; the
                                        // change is made on the shared ServiceInfo, so it stays
                                        // for later clicks.
                                        if (serviceInfo.serviceMark.equals("CLOUD_SERVICE")) {
                                            for (int i = 0; i < serviceInfo.linkInfo.linkDetail.size(); i++) {
                                                serviceInfo.linkInfo.linkDetail.get(i).enter_from = "";
                                            }
                                        }
                                        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(getActivity(), serviceInfo.linkInfo);
                                        BenefitTracker.onServiceClick(serviceInfo.serviceMark);
                                        // A service that needs login, clicked while signed out,
                                        // opens the login page and hands the converted link to
                                        // VipMainActivity.setPendingLinkInfo; otherwise the link
                                        // opens directly when one resulted.
                                        if (!NewDBHandlerHelper.checkHasAccount() && serviceInfo.needLogin) {
                                            WebViewLauncher.startLogin(getContext(), "");
                                            VipMainActivity.setPendingLinkInfo(linkInfo);
                                        } else if (linkInfo != null) {
                                            linkInfo.open(getActivity());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                    if (serviceLayoutCount == 0) {
                        serviceLayout.removeView(txtGroupName);
                    } else {
                        // A divider follows every non-empty group except the last one when no
                        // account is stored; with three non-empty groups and no account, dividers
                        // follow only the first two.
                        if (!(i == serviceGroups.size() - 1) || NewDBHandlerHelper.checkHasAccount()) {
                            addDivider(serviceLayout);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a full-width 1 dp divider with 24 dp side margins and 14 dp above.
     */
    private void addDivider(LinearLayout layout) {
        View divider = LayoutInflater.from(getActivity()).inflate(R.layout.item_vip_fragment_mine_service_divider, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getActivity(), 1));
        params.setMargins(DisplayUtils.dip2px(getActivity(), 24), DisplayUtils.dip2px(getActivity(), 14),
                DisplayUtils.dip2px(getActivity(), 24), 0);
        layout.addView(divider, params);
    }

    /**
     * Marks not listed below are always visible. FAIMLY_SHARING needs a ROM version above 9 and a
     * resolving activity, FIND_MY_MOBILE needs the named package installed, and CLOUD_SERVICE asks
     * the account session.
     */
    private boolean isServiceVisible(ServiceInfo serviceInfo) {
        boolean visible = true;
        switch (serviceInfo.serviceMark) {
            case "FAIMLY_SHARING":
                visible = AppConfig.romVersion > 9
                        && isServiceAvailable(getContext());
                break;
            case "FIND_MY_MOBILE":
                visible = ApkInfoHelper.hasAPK(getContext(), "com.coloros.findmyphone");
                break;
            case "CLOUD_SERVICE":
                visible = accountProvider.getAccountSession().isCloudServiceAvailable(getContext());
                break;
        }
        return visible;
    }

    /**
     * Rebuilds the order row from the given group, removing old children first; each item's click
     * opens the login page without a stored account, otherwise the item's converted link.
     */
    private void bindOrderGroup(FirstServiceGroupsBean serviceGroup) {
        if (serviceGroup.serviceList != null) {
            orderLayout.removeAllViews();
            for (int i = 0; i < serviceGroup.serviceList.size(); i++) {
                final ServiceInfo serviceInfo = serviceGroup.serviceList.get(i);
                // The ORDER entry is skipped when the preference key_mine_order_in_control is
                // false; it defaults to true, so the entry shows when the preference was never
                // written.
                if (serviceInfo.serviceMark.equals("ORDER")) {
                    boolean isOpen = SharedPrefsHelper.getBoolean(BaseApp.mContext, "key_mine_order_in_control", true);
                    if (!isOpen) {
                        continue;
                    }
                }
                ConstraintLayout serviceLayoutItem = (ConstraintLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_vip_fragment_mine_service, null);
                ImageView imgService = serviceLayoutItem.findViewById(R.id.iv_item_vip_fragment_mine_service_icon);
                TextView txtName = serviceLayoutItem.findViewById(R.id.tv_item_fragment_mine_service_title);
                TextView txtContent = serviceLayoutItem.findViewById(R.id.tv_item_fragment_mine_service_summary);
                TextView txtStatus = serviceLayoutItem.findViewById(R.id.tv_item_fragment_mine_service_status);
                ImageView imageStatus = serviceLayoutItem.findViewById(R.id.iv_vip_fragment_mine_statusImage);
                ImageLoader.getInstance().loadImage(getActivity(), serviceInfo.imgUrl, 0, imgService);
                txtName.setText(serviceInfo.serviceName);
                if (serviceInfo.labelType != null) {
                    if (serviceInfo.labelType.equalsIgnoreCase("WORD")) {
                        txtStatus.setVisibility(View.VISIBLE);
                        txtStatus.setText(serviceInfo.labelContent);
                    } else if (serviceInfo.labelType.equalsIgnoreCase("IMAGE")) {
                        imageStatus.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(getActivity(), serviceInfo.labelContent, 0, imageStatus);
                    }
                }
                if (!StringUtil.isEmptyOrNull(serviceInfo.serviceDetail)) {
                    txtContent.setVisibility(View.VISIBLE);
                    txtContent.setText(serviceInfo.serviceDetail);
                }
                serviceLayoutItem.setMinWidth(DisplayUtils.dip2px(getActivity(), 65));
                orderLayout.addView(serviceLayoutItem);
                serviceLayoutItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        try {
                            BenefitTracker.onOrderClick();
                            if (!NewDBHandlerHelper.checkHasAccount()) {
                                WebViewLauncher.startLogin(getContext(), "");
                            } else {
                                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(getActivity(), serviceInfo.linkInfo);
                                if (linkInfo != null) {
                                    linkInfo.open(getActivity());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the online devices with the secondary token, sending an empty token when none is
     * stored. The device section is shown only on a successful response; failures and unsuccessful
     * responses leave it as it was.
     */
    private void loadOnlineDevices() {
        DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(getActivity());
        String secondaryToken = "";
        if (dbSecondaryTokenEntity != null && !TextUtils.isEmpty(dbSecondaryTokenEntity.secondaryToken)) {
            secondaryToken = dbSecondaryTokenEntity.secondaryToken;
        }

        NetworkCallback<CommonResponse<OnlineDevicesProtocol.Data>> callback = new NetworkCallback<CommonResponse<OnlineDevicesProtocol.Data>>() {
            @Override
            public void onSuccess(CommonResponse<OnlineDevicesProtocol.Data> commonResponse) {
                if (VipMineFragment.this.isDetached()) {
                    // fragment未绑定到activity，表示页面已经销毁
                    return;
                }
                if (commonResponse != null && commonResponse.isSuccess()) {
                    onlineDeviceText.setVisibility(View.VISIBLE);
                    onlineDeviceList.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    // The adapter receives the response's list as given; the section's views are
                    // made visible just before.
                    onlineDevicesAdapter.setDevices(commonResponse.data.onlineTmpList);
                }
            }

            @Override
            public void onFail(int failReason) {

            }
        };
        OnlineDevicesProtocol protocol = new OnlineDevicesProtocol();
        OnlineDevicesProtocol.OnlineDevicesParam param = new OnlineDevicesProtocol.OnlineDevicesParam(secondaryToken);
        protocol.sendRequestByJson(hashCode(), param, callback);
    }

    /**
     * Handles avatar results and the screen-lock verification; any result code other than
     * RESULT_OK for the avatar requests is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3021 starts the crop step; 3025 takes the bitmap from the data extra and 3024
        // decodes WebViewLauncher.photoUri, and both then upload it.
        if (requestCode == 3021) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            WebViewLauncher.startCropPhoto(getActivity());
        } else if (requestCode == 3025) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (data != null) {
                // The previous avatar bitmap is recycled before the field is replaced, so only the
                // new one stays in use.
                recycleAvatarBitmap();
                avatarBitmap = data.getParcelableExtra("data");
                uploadAvatar(getActivity(), avatarBitmap);
            }
        } else if (requestCode == 3024) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (WebViewLauncher.photoUri != null) {
                recycleAvatarBitmap();
                avatarBitmap = WebViewLauncher.decodeBitmap(WebViewLauncher.photoUri,
                        getActivity());
                uploadAvatar(getActivity(), avatarBitmap);
            }
        } else if (requestCode == REQUEST_CODE_VERIFY){
            // Both outcomes log the verification result; only RESULT_OK continues to the password
            // page with the stored tokens.
            StatHelper.Builder builder = new StatHelper.Builder().setLogTag("102").setEventId("");
            if (resultCode == Activity.RESULT_OK){
                builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN").putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_SUCCESS).commit();
                goToModifyPassword();
            } else {
                builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN").putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_CANCEL).commit();
            }
        }
    }

    /**
     * Recycles the current avatar bitmap if it exists and is not recycled yet; the field keeps
     * pointing at it until the caller replaces it.
     */
    private void recycleAvatarBitmap() {
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
    }

    /**
     * Sends the avatar as Base64 text with the secondary token. Base64.DEFAULT inserts line
     * breaks, and every 3 bytes become 4 characters, so a 3,000-byte image gives 4,000 characters
     * plus breaks; a null bitmap sends an empty string.
     */
    private void uploadAvatar(Activity activity, Bitmap avatarBitmap) {
        NetworkCallback<CommonResponse> callback = new NetworkCallback<CommonResponse>() {

            @Override
            public void onSuccess(CommonResponse commonResponse) {
                if (commonResponse != null) {
                    // Success shows a toast, sets avatarChanged and reloads all data so
                    // bindUserProfile shows the new avatar; an error body shows its code and
                    // message, while a null response or network failure ends silently.
                    if (commonResponse.isSuccess()) {
                        CustomToast.showToast(BaseApp.mContext, R.string.tips_user_modify_profile_success);
                        avatarChanged = true;
                        refreshData();
                        new StatHelper.Builder().setLogTag("101").setEventId("").commit();
                    } else {
                        CommonResponse.ErrorResp errorResp = commonResponse.error;
                        if (errorResp != null) {
                            NetErrorUtil.showErrorToast(BaseApp.mContext, "" + errorResp.code, errorResp.message);
                        }
                    }
                }
            }

            @Override
            public void onFail(int failReason) {
            }
        };

        String imageStr = "";
        if (avatarBitmap != null) {
            byte[] bytes = BitmapHelper.bitmap2Bytes(avatarBitmap);
            imageStr = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        UpdateAvatarProtocol protocol = new UpdateAvatarProtocol();
        UpdateAvatarProtocol.UpdateAvatarParam param = new UpdateAvatarProtocol.UpdateAvatarParam(NewDBHandlerHelper.getSecondaryToken(getActivity()), imageStr);
        // Unlike the other requests here, the upload is tagged with the activity's hashCode.
        protocol.sendRequestByJson(activity.hashCode(), param, callback);
    }

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean isStatusBarTranslucent() {
        return true;
    }

    /**
     * Handles profile fetch errors while holding the fragment only weakly, so a pending fetch does
     * not keep a destroyed fragment in memory; a collected fragment makes onError do nothing.
     */
    private static class ProfileErrorListener implements AppConfigRepository.AuthenticationContract {

        WeakReference<VipMineFragment> fragmentRef;

        private ProfileErrorListener(VipMineFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onError(CoreResponse.ErrorResp errorResp) {
            VipMineFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Errors are dropped when the view lifecycle is below STARTED or the fragment is
                // detached, so no re-login page or toast appears for a screen that is not shown.
                if (!fragment.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    return;
                }
                if (fragment.isDetached()) {
                    return;
                }

                NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
                // Re-login is offered with the stored default account's name, or with an empty
                // name when no account is stored.
                String userNameExtra = "";
                if (accountEntity != null) {
                    userNameExtra = accountEntity.accountName;
                }
                if (errorResp != null) {
                    int errorCode = errorResp.code;
                    // An invalid token opens re-login; any other code shows a toast with the error
                    // message, and a null error body is ignored.
                    if (NetErrorUtil.isTokenInvalidate(errorCode)) {
                        WebViewLauncher.startReLogin(fragment.getActivity(), userNameExtra);
                    } else {
                        NetErrorUtil.showErrorToast(fragment.getActivity(), errorCode, errorResp.message);
                    }
                }
            }
        }
    }

}
