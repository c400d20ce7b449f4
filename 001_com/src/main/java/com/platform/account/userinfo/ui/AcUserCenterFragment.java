/*
 * Shows the account's "my" page: a toolbar with help and scanner menu items above a RecyclerView
 * of setting items backed by an ItemAdapter. onCreate registers two activity-result launchers,
 * gets the activity-owned user-info view models and a fragment-owned red-point view model, gives
 * the red-point model to UserCenterViewModel, and observes login, user info, list items and red
 * points. onViewCreated then builds the toolbar and list, consumes any avatar or background path
 * passed in the activity intent, and clears the settings red dot. Every avatar-related request
 * goes to dranoroNavigator as a Bundle whose key_start_type names the request. isFirstResume and
 * isRebuilt carry lifecycle state between onCreate, onResume, onSaveInstanceState and
 * onViewCreated.
 */
package com.platform.account.userinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.ItemAdapter;
import app.avatar.AvatarHandler;
import dispatch.CallbackDispatcher;
import app.result.DelegateCallback;
import app.userinfo.callback.AvatarCallback;
import app.userinfo.callback.BackPressCallback;
import app.userinfo.callback.CaptureClickListener;
import app.userinfo.callback.FeedbackObserver;
import callback.UserCenterClickHandler;
import app.userinfo.callback.UserCenterObserver;
import ui.click.ButtonClickRouter;
import app.config.ConfigRepository;
import androidx.activity.result.contract.ActivityResultContracts;
import app.account.ui3.DispatchObserver;
import app.family.ui.ResultObserver;
import feedback.FeedbackHelper;
import app.settings.BaseFragment;
import app.dialog.dispatch.DelegatingListener;
import app.dialog.dispatch.UserCenterItemHandler;
import account.nearlog.LogUtil2;
import app.dranoro.DranoroAvatarLauncher;
import operate.dialog.OperateDialogAgent;
import app.avatar2.AvatarPickerFragment;
import account.prefs2.SharedPrefsHelper;
import app.redpoint.RedPointManager;
import app.redpoint.RedPointViewModel;
import router.core.Router;
import account.lifecycle.WindowInsetsUtils;
import mapper.UserCenterState;
import app.trace.AcTraceManager;
import account.usercenter.SettingUserInfoViewModel;
import account.usercenter.UserCenterViewModel;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.external.business.feedback.api.bean.AcFeedbackResponse;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * “我的”页面 fragment
 */
public class AcUserCenterFragment extends BaseFragment {

    public boolean hasLoaded = false;

    /**
     * Created with this fragment as owner; onCreate also stores it as
     * userInfoViewModel.redPointRepository, so both use the same instance.
     */
    public RedPointViewModel redDotViewModel;
    public ItemAdapter listAdapter;
    public COUIToolbar toolbar;
    public MenuItem helpMenuItem;
    public ActivityResultLauncher<Intent> pickAvatarLauncher;
    public OperateDialogAgent eventDispatcher;
    /**
     * Obtained with the activity as owner; its getUserInfo() LiveData is observed in
     * observeUserInfo and again on each resume after the first.
     */
    public SettingUserInfoViewModel userInfoStateViewModel;
    public COUIPercentWidthRecyclerView settingRecyclerView;
    public UserCenterViewModel userInfoViewModel;
    /**
     * Kept in a field so that, after recreation, onViewCreated can hand it to the
     * AvatarPickerFragment the fragment manager restored.
     */
    public AvatarPickerFragment.AvatarResultCallback fragmentListener;
    /**
     * Receives Bundles through restoreState; key_start_type is start_dranoro, change_avatar or
     * change_bg, and path carries a file path for the last two.
     */
    public AvatarHandler dranoroNavigator;
    public ActivityResultLauncher<Intent> pickBackgroundLauncher;
    /**
     * Set to true in onCreate and cleared by the first onResume, which then returns early.
     */
    public boolean isFirstResume = true;
    public long createdTimeMillis;
    /**
     * Becomes true only when onCreate receives state that onSaveInstanceState wrote, i.e. when the
     * fragment is being recreated.
     */
    public boolean isRebuilt = false;

    public AcFeedbackResponse feedbackResponse;

    /**
     * The login check gates only the navigation; the trace event below is recorded whether or not
     * the user is logged in and the page opened.
     */
    public void openDranoroPage(AcUserCenterListItemBean item, String source, AcSourceInfo from) {
        // When this returns false the dranoro page is not started, but execution still falls
        // through to the trace.
        if (this.userInfoViewModel.checkLoginOrJump(requireActivity(), getSourceInfo())) {
            if (item != null) {
                // A null item skips hiding the red dot but still opens the dranoro page.
                this.redDotViewModel.setNodeInvisible(item.nodeId);
            }
            // The Bundle asks for start_dranoro with actionType 0 and the current ssoid from the
            // user-center view model.
            Bundle bundle = new Bundle();
            bundle.putString("key_start_type", "start_dranoro");
            bundle.putInt("actionType", 0);
            bundle.putString("ssoid", this.userInfoViewModel.getSsoid());
            this.dranoroNavigator.restoreState(bundle);
        }

        // dranoro trace
        String traceText = android.support.v4.media.session.BundleLogOutlines.concat(source, "_my_dranoro");
        // Created with capacity 6 and two entries; the four puts below bring it to the six entries
        // recorded.
        HashMap<String, String> traceMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "event_id", "create_btn", "type", "click");
        traceMap.put("event_result", "page");
        traceMap.put("page_mode", "native_page");
        traceMap.put("text", traceText);
        traceMap.put("log_tag", "dranoro_expression");
        // The map is wrapped unmodifiable before being handed to the trace manager.
        Map<String, String> traceParams = Collections.unmodifiableMap(traceMap);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(from, null, traceParams);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Added with this fragment as lifecycle owner, so the callback is active only while the
        // fragment is started and is removed when it is destroyed.
        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(this, new BackPressCallback(this, true));
    }

    /**
     * Forwards the new configuration to the adapter's topHelper and bottomHelper when present,
     * then recomputes the toolbar back arrow.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listAdapter != null) {
            if (listAdapter.topHelper != null) {
                listAdapter.topHelper.onConfigurationChanged(newConfig);
            }
            if (listAdapter.bottomHelper != null) {
                listAdapter.bottomHelper.onConfigurationChanged(newConfig);
            }

        }

        // Here the arrow is hidden only in multi-window, while onViewCreated hides it for
        // magic-window or split-activity mode.
        if (WindowInsetsUtils.isInMultiWindow(requireActivity())) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means recreation; isRebuild is read with a default of false.
        if (savedInstanceState != null) {
            isRebuilt = savedInstanceState.getBoolean("isRebuild", false);
        }
        // handle avatar, bg result
        this.pickAvatarLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(
                this, 10));
        // Both launchers are registered in onCreate because the Activity Result API requires
        // registration before the fragment is started; results go to CallbackDispatcher with code
        // 10 and DelegateCallback with code 11.
        this.pickBackgroundLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DelegateCallback(
                this, 11));
        // Obtained with the activity as owner, so the instance outlives this fragment's
        // recreation.
        this.userInfoStateViewModel = android.support.v4.media.ViewModelLogOutlines.getViewModel(requireActivity(), SettingUserInfoViewModel.class);
        this.redDotViewModel = new ViewModelProvider(this).get(RedPointViewModel.class);
        UserCenterViewModel viewModel = android.support.v4.media.ViewModelLogOutlines.getViewModel(requireActivity(), UserCenterViewModel.class);
        this.userInfoViewModel = viewModel;
        // init
        Context context = requireContext();
        RedPointViewModel redPointViewModel = this.redDotViewModel;
        getSourceInfo();
        // Each onCreate replaces the repository with this fragment's red-point model, since the
        // user-center model can outlive the fragment.
        viewModel.redPointRepository = redPointViewModel;
        // The mapper is created only once per view-model instance; a recreated fragment keeps the
        // existing one.
        if (viewModel.userCenterMapper == null) {
            viewModel.userCenterMapper = new UserCenterState(context);
        }
        // These observers use the fragment as lifecycle owner, not the view, and are registered
        // once per fragment instance.
        this.userInfoViewModel.loggedInLiveData.observe(this, new ResultObserver(this, 12));
        this.userInfoViewModel.userInfoLiveData.observe(this, new androidx.biometric.k_2(this, 12));
        this.userInfoViewModel.listItemsLiveData.observe(this, new androidx.biometric.d_2(this, 14));
        this.redDotViewModel.redPointLiveData.observe(this, new androidx.biometric.e_2(this, 8));
        // The dialog agent gets its own fragment-owned view model; both of its LiveData observers
        // receive the agent, this fragment and the source info.
        this.eventDispatcher = new OperateDialogAgent();
        this.eventDispatcher.viewModel = new ViewModelProvider(this).get(operate.dialog.OperateDialogViewModel.class);
        this.eventDispatcher.viewModel.dialogLiveData.observe(this, new operate.dialog.DialogResponseObserver(this.eventDispatcher, this, getSourceInfo()));
        this.eventDispatcher.viewModel.dialogUpdateLiveData.observe(this, new app.oversea.ResultDispatcher(this.eventDispatcher, this, getSourceInfo(), 1));
        this.fragmentListener = new DelegatingListener(this, 10);
        AvatarCallback callback = new AvatarCallback(this);
        // The launcher is built with the tag "my" and an AvatarCallback bound to this fragment.
        this.dranoroNavigator = new DranoroAvatarLauncher(this, "my", callback);
        this.createdTimeMillis = System.currentTimeMillis();
        this.isFirstResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the fragment manager adds the returned view to
        // the container.
        return inflater.inflate(R.layout.ac_layout_fragment_userinfo_usercenter, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter helpers tied to this view; a new adapter is built in the next
        // onViewCreated.
        if (listAdapter != null) {
            if (listAdapter.topHelper != null) {
                listAdapter.topHelper.release();
            }
            if (listAdapter.bottomHelper != null) {
                listAdapter.bottomHelper.release();
            }
        }
        UserCenterViewModel viewModel = this.userInfoViewModel;
        Context context = requireContext();
        // The content observer is held by the activity-owned view model, so it is unregistered
        // here and set to null to avoid unregistering it twice.
        if (viewModel.contentObserver != null && context != null) {
            context.getContentResolver().unregisterContentObserver(viewModel.contentObserver);
            viewModel.contentObserver = null;
            LogUtil2.logVerboseTagged("AcUserCenterViewModel", "onDestroyView unregisterContentObserver");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil2.logVerboseTagged("AcUserCenterFragment", "onResume");
        // A page-view event for "my" is recorded on every resume, including the first.
        HashMap<String, String> traceMap = new HashMap<>(4);
        traceMap.put("event_id", "account_page");
        traceMap.put("login_status", "true");
        traceMap.put("type", "view");
        android.support.v4.media.session.BundleLogOutlines.putAndUploadEvent(traceMap, "log_tag", "my", traceMap);

        // The first resume only clears the flag because onViewCreated already observed user info
        // through observeUserInfo; later resumes add a DispatchObserver on the view lifecycle.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        this.userInfoStateViewModel.getUserInfo().observe(getViewLifecycleOwner(), new DispatchObserver(this, 14));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate as isRebuilt.
            outState.putBoolean("isRebuild", true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout toolbarLayout = view.findViewById(R.id.toolbar_layout);
        COUIToolbar coUIToolbar = toolbarLayout.getToolBar();
        this.toolbar = coUIToolbar;
        // The inflated menu supplies the help item found here and the scanner item looked up in
        // updateScanMenuVisibility.
        coUIToolbar.inflateMenu(R.menu.ac_menu_userinfo_setting_guide);
        MenuItem menuListener = this.toolbar.getMenu().findItem(R.id.help);
        // Kept so updateHelpIcon can swap its icon by login state; updateHelpIcon returns early
        // while it is null.
        this.helpMenuItem = menuListener;

        this.toolbar.setTitle(R.string.ac_string_ui_heytap_id_space);
        // In magic-window or split-activity mode no back arrow is shown.
        boolean isToNav = WindowInsetsUtils.isMagicWindow(requireContext()) || WindowInsetsUtils.isSplitActivity(requireActivity());
        if (isToNav) {
            this.toolbar.setNavigationIcon(null);
        } else {
            this.toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        }
        this.toolbar.setNavigationOnClickListener(new ButtonClickRouter(this, 4));

        CaptureClickListener captureClickListener = new CaptureClickListener(this);
        // Menu item clicks go through ComponentResponseCallback, which receives this fragment and
        // a CaptureClickListener.
        this.toolbar.setOnMenuItemClickListener(new com.heytap.prinodor.interceptor.ComponentResponseCallback(this, captureClickListener));
        this.settingRecyclerView = view.findViewById(R.id.user_setting_rv);
        settingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        settingRecyclerView.addItemDecoration(new COUIRecyclerView.COUIDividerItemDecoration(getContext()));
        settingRecyclerView.setIsParentChildHierarchy(WindowInsetsUtils.isInMultiWindow(getActivity()));
        // A zero change duration stops item updates from animating; applyItemAnimator also keeps
        // it at 0.
        settingRecyclerView.getItemAnimator().setChangeDuration(0);
        settingRecyclerView.setForceDarkAllowed(false);
        settingRecyclerView.setNestedScrollingEnabled(false);
        this.listAdapter = new ItemAdapter(getContext());
        UserCenterItemHandler clickActionHandler = new UserCenterItemHandler(
                this);
        // Row clicks and header clicks go to separate handlers, UserCenterItemHandler and
        // UserCenterClickHandler.
        listAdapter.setOnItemClickListener(clickActionHandler);
        settingRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnHeaderItemClickListener(new UserCenterClickHandler(this));
        // Must run after settingRecyclerView is assigned, because applyItemAnimator dereferences
        // it.
        observeUserInfo();

        // Intent extras are consumed only when the user is logged in.
        Intent intent = requireActivity().getIntent();
        AcSourceInfo sourceInfo = getSourceInfo();
        // 登录状态下处理传入的头像、背景
        if (userInfoViewModel.isLogin2()) {
            // 头像
            try {
                // Any exception from reading the extra or sending the request is swallowed, so a
                // bad avatar extra never stops the page from building.
                String headIcon = intent.getStringExtra("headicon");
                if (!TextUtils.isEmpty(headIcon)) {
                    LogUtil2.logInfoTagged("AcUserCenterFragment", "dranoro  setAvatar");
                    Bundle bundle = new Bundle();
                    bundle.putString("key_start_type", "change_avatar");
                    bundle.putString("path", headIcon);
                    this.dranoroNavigator.restoreState(bundle);
                    // The extra is replaced with an empty string, which fails the isEmpty check,
                    // so a later onViewCreated on the same intent does not apply the avatar again.
                    intent.putExtra("headicon", "");
                }
            } catch (Exception unused) {
            }

            // 背景
            String accountBg = null;
            try {
                // Read in its own try so that failing to read the background does not affect the
                // avatar step above.
                accountBg = intent.getStringExtra("account_bg");
            } catch (Exception unused2) {
            }
            if (!TextUtils.isEmpty(accountBg)) {
                LogUtil2.logInfoTagged("AcUserCenterFragment", "dranoro setDranoroBg");
                Bundle bundle = new Bundle();
                bundle.putString("key_start_type", "change_bg");
                bundle.putString("path", accountBg);
                this.dranoroNavigator.restoreState(bundle);
                // Cleared the same way as headicon so the background is applied once per intent.
                intent.putExtra("account_bg", "");
            }
        }

        // 获取帮助配置
        FeedbackHelper.Holder.INSTANCE.fetchConfig(getContext(), "helpHome").observe(getViewLifecycleOwner(), new FeedbackObserver(this));

        // 红点处理
        if (redDotViewModel.isNodeVisibleNow("id_reddot_setting")) {
            // When the settings red dot is showing on entry, an account_redpoint_click event with
            // the node id and account red-point key is recorded, then the node is hidden so later
            // entries skip this block while it stays hidden.
            String accountRedPointKey = RedPointManager.InstanceHolder.INSTANCE.getAccountRedPointKey();
            HashMap<String, String> traceMap = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(6, "event_id", "account_redpoint_click", "type", "click");
            traceMap.put("event_result", "page");
            traceMap.put("node_id", "id_reddot_setting");
            traceMap.put("redpoint_id", accountRedPointKey);
            traceMap.put("log_tag", "set_entry");
            Map<String, String> unmodifiableMap = Collections.unmodifiableMap(traceMap);

            // Uses sourceInfo fetched before the login branch.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, unmodifiableMap);
            redDotViewModel.setNodeInvisible("id_reddot_setting");
        }

        // config
        ConfigRepository.SingletonHolder.instance.refreshConfig();

        // fragment callback
        if (isRebuilt) {
            // The restored picker is a new fragment instance, so its resultCallback is pointed at
            // this fragment's listener; nothing is done if no picker was restored.
            AvatarPickerFragment listener2 = (AvatarPickerFragment) getParentFragmentManager().findFragmentByTag(AvatarPickerFragment.class.getSimpleName());
            if (listener2 != null) {
                listener2.resultCallback = this.fragmentListener;
            }
        }

        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed.
        this.userInfoViewModel.userInfoChangeLiveData.observe(getViewLifecycleOwner(), new androidx.biometric.l_2(this, 10));
    }

    public final void observeUserInfo() {
        // Animations are turned off before observing so the first fill of the list appears without
        // animation.
        applyItemAnimator(false);
        this.userInfoStateViewModel.getUserInfo().observe(getViewLifecycleOwner(), new UserCenterObserver(this, 0));
    }

    /**
     * With animate false every duration is 0, so list updates show immediately. With true, the
     * durations are 250 ms and 120 ms. The change duration is always 0.
     */
    public final void applyItemAnimator(boolean animate) {
        this.settingRecyclerView.getItemAnimator().setMoveDuration(animate ? 250L : 0L);
        this.settingRecyclerView.getItemAnimator().setChangeDuration(0L);
        this.settingRecyclerView.getItemAnimator().setAddDuration(animate ? 120L : 0L);
        this.settingRecyclerView.getItemAnimator().setRemoveDuration(animate ? 120L : 0L);
    }

    public final void updateHelpIcon() {
        // The menu item is null before onViewCreated inflates the toolbar menu.
        if (this.helpMenuItem == null) {
            return;
        }
        // Logged-in and logged-out states use different help icons.
        int iconRes = this.userInfoViewModel.isLogin2()
                     ? R.drawable.ac_menu_ic_logined_help
                     : R.drawable.ac_menu_ic_login_help;
        this.helpMenuItem.setIcon(iconRes);
    }

    public final void updateScanMenuVisibility() {
        // Depends on toolbar being set, so it can only be called after onViewCreated.
        MenuItem item = this.toolbar.getMenu().findItem(R.id.scanner);
        Context context = requireContext();
        // The ssoid comes from the core provider's stored user record, not from the view model.
        String ssoid = Router.getInstance().getService(ICoreProvider.class).getDbUserInfo().ssoid;
        // With an ssoid the key is scanStatus joined with it, so each account keeps its own flag;
        // without one the plain key scanStatus is used.
        String key = !TextUtils.isEmpty(ssoid)
                ? android.support.v4.media.session.BundleLogOutlines.concat("scanStatus", ssoid)
                : "scanStatus";
        // The default is true, so the scanner item shows until a false value is stored under that
        // key.
        boolean from = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), key, Boolean.TRUE).booleanValue();
        item.setVisible(from);
    }

    public static final int defaultIntValue = 0;
}
