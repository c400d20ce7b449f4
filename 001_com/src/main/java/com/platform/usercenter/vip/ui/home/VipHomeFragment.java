package com.platform.usercenter.vip.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.utils.RedDotUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IOldVipProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.credit.BaseResultDto;
import com.platform.usercenter.components.proxy.entity.credit.CreditSignInBean;
import com.platform.usercenter.account.newcommon.permissions.SettingsJumpCompat;
import com.platform.usercenter.analytics.AnalyticsEvent;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.MessageReddotEvent;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.ui.BaseToolbarFragment;
import com.platform.usercenter.support.webview.PrivacyAuthCallback;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.utils.TranslucentBarUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.timer.CountDownManager;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.LoadingTipResult;
import com.platform.usercenter.vip.net.api.vo.params.BenefitParam;
import com.platform.usercenter.vip.repository.AppConfigViewModel;
import com.platform.usercenter.vip.repository.BenefitCenterViewModel;
import com.platform.usercenter.vip.ui.configs.VipMainActivity;
import com.platform.usercenter.vip.ui.home.adapter.HomeRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class VipHomeFragment extends BaseToolbarFragment {
    private HomeRecyclerViewAdapter<BaseResultDto> adapter;
    private List<BaseResultDto> dataList;
    private VipMainActivity mainActivity;
    private RecyclerView recyclerView;
    private AppConfigViewModel configViewModel;
    private CreditSignInBean signInBean;
    private View spacerView;
    private boolean resumed;
    private long lastRefreshTime;
    private Runnable refreshRunnable;
    private LinearLayoutManager layoutManager;
    private boolean servicesInControlRapid = true;
    private MenuItem messageCenterItem;
    private MenuItem scannerItem;
    private NearHintRedDot redDot;
    private Integer redDotCount = 0;
    //统计
    private AnalyticsEvent pageStatTracker;
    private TextView toolbarTitle;
    private int scrollOffset = 0;

    public static VipHomeFragment newInstance() {
        Bundle args = new Bundle();

        VipHomeFragment fragment = new VipHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * scrollOffset adds up dy over all scrolls. The title shows only after the list has moved more
     * than 42 dp down from where counting began.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollOffset += dy;
            int threshold = getResources().getDimensionPixelSize(R.dimen.uc_42_dp);
            if (scrollOffset > threshold) {
                toolbarTitle.setVisibility(View.VISIBLE);
            } else {
                toolbarTitle.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = (VipMainActivity) getActivity();
        initToolbar();
        setDisplayHomeAsUpEnabled(false);
        setTitle("");
        //标题标题针对以滑动到顶部场景
        toolbarTitle = Views.findViewById(mRootView, R.id.toolbar_title_app_name);

        recyclerView = Views.findViewById(mRootView, R.id.rv_container);
        dataList = new ArrayList<>();
        adapter = new HomeRecyclerViewAdapter<>(dataList, getContext());
        adapter.setFragment(this);
        layoutManager = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);

        // No item animator, so the in-place notifyItemChanged on the sign-in card redraws without
        // the default change animation.
        recyclerView.setItemAnimator(null);
        spacerView = new View(getActivity());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.uc_0_dp));
        spacerView.setLayoutParams(params);
        spacerView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(spacerView);
        recyclerView.setAdapter(adapter);
        //监听toolbar和recyclerView的交互动作
        recyclerView.addOnScrollListener(scrollListener);
        //初始化view model以及监听
        initViewModels();

        //获取toolbar高度，并重置占位图高度，占位图用于toolbar滑动的动画效果
        mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 现在app已经将toolbar放置到了指定位置，可以拿到toolbar的高度
                        mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The spacer starts at 0 dp and invisible. Once the toolbar is laid out,
                        // the spacer becomes the toolbar height minus 4 dp, so the first items
                        // start below the immersive toolbar.
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) spacerView.getLayoutParams();
                        params.height = mColorAppBarLayout.getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.uc_4_dp);
                        spacerView.setLayoutParams(params);
                    }
                });

        ViewCompat.setNestedScrollingEnabled(recyclerView, true);

        pageStatTracker = new AnalyticsEvent.AnalyticsEventBuilder().pageId("index").eventId("page").build();
    }

    /**
     * menu is the toolbar's own Menu object, so the lookups after clear and inflate find the newly
     * inflated items.
     */
    private void setupToolbarMenu() {
        Menu menu = mToolbar.getMenu();

        //清理menu
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.vip_home_toolbar_menu);
        // The red dot view must be attached right after the item is found, because
        // setupMessageRedDot reads messageCenterItem.
        messageCenterItem = menu.findItem(R.id.message_center);
        setupMessageRedDot();
        scannerItem = menu.findItem(R.id.scanner);
    }

    @Override
    public String getFragmentTag() {
        // The hash code makes the tag unique per instance.
        return "VipHomeFragment" + hashCode();
    }

    /**
     * Without an account the dot shows zero, whatever count was last loaded.
     */
    private void setupMessageRedDot() {
        View messageCenterLayout = getLayoutInflater().inflate(R.layout.vip_toolbar_item_reddot_view, null);

        if (messageCenterItem != null) {
            messageCenterItem.setActionView(messageCenterLayout);
            messageCenterLayout.setOnClickListener(this::onMessageCenterClick);
            redDot = messageCenterLayout.findViewById(R.id.red_dot_number_small);
            redDot.setPointMode(2);
            if (NewDBHandlerHelper.checkHasAccount()) {
                redDot.setPointNumber(redDotCount);
            } else {
                redDot.setPointNumber(0);
            }
        }
    }

    private void onMessageCenterClick(View v) {
        //跳转到消息中心
        if (NewDBHandlerHelper.checkHasAccount()) {
            ARouter.getInstance().build("/MsgCenter/message_center").navigation();
        } else {
            WebViewLauncher.startLogin(mainActivity, "");
        }
        //埋点
        if (redDotCount > 0) {
            // The event reports whether unread messages were shown when the button was tapped: "1"
            // when the count is above zero, otherwise "0".
            new AnalyticsEvent.AnalyticsEventBuilder()
                    .pageId("index")
                    .eventId("msgbox_btn")
                    .addParam(new Pair<>("red_point", "1"))
                    .build()
                    .report();
        } else {
            new AnalyticsEvent.AnalyticsEventBuilder()
                    .pageId("index")
                    .eventId("msgbox_btn")
                    .addParam(new Pair<>("red_point", "0"))
                    .build()
                    .report();
        }
    }

    @Override
    protected String currentPageId() {
        return StatHelper.PAGE_HOME;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //扫一扫
            case R.id.scanner:
                PermissionManager.getInstance().requestPermissions(mainActivity,
                        new String[]{Manifest.permission.CAMERA},
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                BenefitTracker.trackScanClick();
                                ARouter.getInstance().build("/scanner/scan_code").navigation(mainActivity, 1);
                                NewDBHandlerHelper.getDefaultAccount();
                            }

                            @Override
                            public void onDenied(String permission) {
                                // A denial leads to a non-cancelable dialog whose positive button
                                // opens the app's permission settings.
                                showCameraPermissionDialog();
                            }

                        });

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showCameraPermissionDialog() {
        AlertDialog.Builder customizeBuilder = new AlertDialog.Builder(mainActivity);
        customizeBuilder.setTitle(getString(R.string.scan_qr_code));
        customizeBuilder.setMessage(getString(R.string.msg_camera_permmison_delay));
        customizeBuilder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        customizeBuilder.setPositiveButton(R.string.color_runtime_warning_dialog_ok, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            SettingsJumpCompat.jumpToSettings(mainActivity, -1);
        });
        customizeBuilder.setCancelable(false);
        customizeBuilder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbarMenu();
        refreshData();

        BenefitTracker.trackHomeVisit(System.currentTimeMillis() + "", "");

        // Set only after refreshData, so the first resume never reloads through refreshData.
        // initViewModels has already loaded everything and set lastRefreshTime.
        resumed = true;
        //重设toolbar颜色
        TranslucentBarUtil.toStatusbarDark(mainActivity.getWindow(), getContext());
        pageStatTracker.report();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setupToolbarMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the shared countdown to stop while the page is not in the foreground. onStop posts
        // the same value.
        CountDownManager.getInstance().getTimerLiveData().postValue("onStopTimer");
        pageStatTracker.report();
    }

    @Override
    public void onStop() {
        super.onStop();
        CountDownManager.getInstance().getTimerLiveData().postValue("onStopTimer");
    }

    /**
     * 初始化view model
     */
    public void initViewModels() {
        //初始化签到数据
        signInBean = new CreditSignInBean();
        //初始化配置服务
        configViewModel = ViewModelProviders.of(this,
                new AppConfigViewModel.Factory(getActivity().getApplication()))
                .get(AppConfigViewModel.class);
        // Seeds the refresh throttle, so a resume within one second of creation does not reload
        // again.
        lastRefreshTime = System.currentTimeMillis();
        //配置字段信息监听
        observeAppConfig();

        loadHomeServices();

        loadRedDotCount();
    }

    private void observeAppConfig() {
        //配置字段信息监听
        configViewModel.getHomeServices().observe(getViewLifecycleOwner(), this::onHomeServicesChanged);
    }

    private void onHomeServicesChanged(Resource resource) {
        final int status = resource.status;
        UCLogUtil.i("VipHomeFragment", "getHomeServices onChanged " + status);
        if (resource.data == null) {
            return;
        }
        boolean noNetWork = Resource.isError(status) && !NetInfoHelper.isConnectNet(mainActivity);
        // The runnable is built only once and captures the resource and status of the call that
        // created it. Later calls only post or cancel this same instance.
        if (refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    //数据类型为LiveData，退到后台时view model中对应的liveData数据不会回调到此方法中，
                    //所以执行runnable时才去判断生命周期，避免页面已销毁，还有数据回调到页面中
                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        return;
                    }
                    UCLogUtil.i("VipHomeFragment", "executed runnable " + status);
                    showServices((List<HomeServiceResult>) resource.data);
                    mainActivity.getHandler().removeCallbacks(refreshRunnable);
                }
            };
        }
        // While loading, cached data is shown after a one-second delay. A success cancels the
        // pending post and shows at once. An error shows data only when there is no network; an
        // error with a network does nothing.
        if (Resource.isLoading(status)) {
            mainActivity.getHandler().postDelayed(refreshRunnable, 1000);
        } else if (Resource.isSuccess(status) || noNetWork) {
            mainActivity.getHandler().removeCallbacks(refreshRunnable);
            showServices((List<HomeServiceResult>) resource.data);
        }
    }

    /**
     * 查询是否有未读消息
     */
    private void loadRedDotCount() {
        String secondToken = NewDBHandlerHelper.getSecondaryToken(getActivity());
        if (!StringUtil.isEmptyOrNull((secondToken))) {
            try {
                ComponentManager.getInstance()
                        .getProviderManager()
                        .getProvider(IOldVipProvider.class)
                        .loadOldVipCallback(secondToken, new Callback<Integer, Integer>() {
                            @Override
                            public void onFail(String errorMsg, Integer errorCode) {
                                updateRedDot(errorCode);
                            }

                            @Override
                            public void onSuccess(String s, Integer integer) {
                                updateRedDot(integer);
                            }

                            private void updateRedDot(Integer number) {
                                // Callbacks can arrive after the page stopped or before the menu
                                // was built. In those cases the count is dropped and neither the
                                // dot nor the app badge changes.
                                if (null == redDot || mainActivity == null || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    return;
                                }

                                redDotCount = number;
                                redDot.setPointNumber(redDotCount);
                                if (mainActivity != null) {
                                    RedDotUtil.update(mainActivity, redDotCount);
                                }
                            }
                        });
            } catch (ProviderException e) {
                UCLogUtil.e(e);
            }
        }
    }

    private void refreshData() {
        if (resumed && shouldRefreshNow()) {
            observeAppConfig();
            loadHomeServices();
            loadRedDotCount();
        }
        // Runs on every refreshData call, outside the one-second throttle and the resumed check.
        observeBenefitCenter();
    }

    private void observeBenefitCenter() {
        //initViewModel
        BenefitCenterViewModel benefitCenterViewModel = ViewModelProviders.of(this,
                new BenefitCenterViewModel.Factory(getActivity().getApplication()))
                .get(BenefitCenterViewModel.class);
        String token = NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext);
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        BenefitParam benefitParam = new BenefitParam(token);
        //query benefit result
        LiveData<Resource<CoreResponse<HomeServiceResult>>> benefitResult = benefitCenterViewModel.getBenefitCenter(benefitParam);
        if (benefitResult != null) {
            //observe benefit result
            benefitResult.observe(this, VipHomeFragment::onBenefitResult);
        }
    }

    /**
     * Static, so the observer keeps no reference to the fragment. Only a successful result with a
     * non-null body pushes the remaining time to the shared countdown.
     */
    private static void onBenefitResult(Resource<CoreResponse<HomeServiceResult>> resource) {
        if (resource == null || !Resource.isSuccess(resource.status)) {
            return;
        }
        CoreResponse<HomeServiceResult> data = resource.data;
        if (data == null || data.data == null) {
            return;
        }
        HomeServiceResult result = data.data;
        CountDownManager.getInstance().getTimerLiveData().postValue(result.getLeftTime());
    }

    /**
     * Throttles reloads to one per second. The timestamp is updated even when the check fails, so
     * calls at 0, 800 and 1600 ms all return false, because each is measured from the call before
     * it.
     */
    private boolean shouldRefreshNow() {
        long now = System.currentTimeMillis();
        boolean expired = (now - lastRefreshTime) > 1000;
        lastRefreshTime = now;
        return expired;
    }

    /**
     * Rebuilds the whole list in a fixed order: top tip, sign-in card, services, bottom tip.
     * Clearing first means updateSignInCard always takes its insert branch here. With no services,
     * the bottom tip has no text.
     */
    private void showServices(List<HomeServiceResult> serviceResults) {
        int size = serviceResults.size();
        UCLogUtil.i("VipHomeFragment", "notifyServiceList " + size);
        dataList.clear();
        //更新签到卡片
        updateSignInCard(signInBean);

        //服务主控开关
        removeQuickServiceIfNeeded(serviceResults);

        //替换为服务列表
        dataList.addAll(serviceResults);

        //设置加载更多信息
        LoadingTipResult tipResult = new LoadingTipResult();
        tipResult.setType(LoadingTipResult.LoadingTipPosition.BOTTOM);
        if (size != 0) {
            tipResult.setTip(getString(R.string.load_more_footer_has_none));
        }
        dataList.add(tipResult);
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes the list passed in, which is the LiveData's own data list. When the preference
     * flips, the list is scrolled back to the top. The preference defaults to true, which keeps
     * quick services.
     */
    private void removeQuickServiceIfNeeded(List<HomeServiceResult> serviceResults) {
        boolean servicesInControlRapid1 = SharedPrefsHelper.getBoolean(BaseApp.mContext, "services_in_control_rapid", true);
        if (servicesInControlRapid != servicesInControlRapid1) {
            layoutManager.scrollToPosition(0);
        }
        servicesInControlRapid = servicesInControlRapid1;
        if (!servicesInControlRapid) {
            for (HomeServiceResult item : serviceResults) {
                if ("QUICK_SERVICE".equals(item.getResourceType())) {
                    // Only the first quick-service entry is removed. The break right after remove
                    // is required, because continuing the for-each loop after a removal throws
                    // ConcurrentModificationException.
                    serviceResults.remove(item);
                    break;
                }
            }
        }
    }

    /**
     * Index 1 holds the sign-in card only after the top tip was inserted at 0. Then the card is
     * replaced in place. Otherwise the tip and card pair is inserted at the head.
     */
    private void updateSignInCard(CreditSignInBean signInBean) {
        if (dataList.size() > 1 && dataList.get(1) instanceof CreditSignInBean) {
            dataList.set(1, signInBean);
            adapter.notifyItemChanged(1);
        } else {
            LoadingTipResult loadingTopTip = new LoadingTipResult();
            loadingTopTip.setTip(getString(R.string.app_name_space));
            loadingTopTip.setType(LoadingTipResult.LoadingTipPosition.TOP);
            dataList.add(0, loadingTopTip);
            dataList.add(1, signInBean);
            adapter.notifyItemRangeInserted(0, 2);
        }
    }

    /**
     * 获取签到信息
     */
    private void loadHomeServices() {
        // Nothing is requested unless both the ssoid and the secondary token are present. The card
        // then keeps the empty bean created in initViewModels.
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(getActivity());
        if (secondaryTokenEntity == null ||
                TextUtils.isEmpty(secondaryTokenEntity.ssoid) || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            return;
        }
        MarketActionManager.getInstance().getCreditService().querySignInInfo(getContext(), secondaryTokenEntity.secondaryToken,
                ApkInfoHelper.getPackageName(mainActivity), DeviceContext.getInstance(getContext()).getOsImei(), new PrivacyAuthCallback() {
                    @Override
                    public void onSuccess(int code, String data) {
                        // Only code 10000 with a non-empty body is treated as sign-in data. Any
                        // other code is ignored without feedback.
                        if (10000 != code || TextUtils.isEmpty(data)) {
                            return;
                        }
                        // The callback may arrive after the fragment is detached, and getString in
                        // updateSignInCard needs a context.
                        if (getContext() == null) {
                            return;
                        }
                        // Parsing errors are caught so that a malformed body leaves the previous
                        // card in place.
                        try {
                            signInBean = new Gson().fromJson(data, CreditSignInBean.class);
                            updateSignInCard(signInBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String extraInfo) {
                        UCLogUtil.e("error status : " + extraInfo);
                        // Only 10202 leads to the re-login page. Other failure codes are just
                        // logged.
                        if (10202 == code) {
                            //登陆失败需要重新登陆了，调用L页面处理登陆
                            if (getContext() == null) {
                                return;
                            }
                            openLoginPage();
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //对于扫一扫情况
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String url = data.getStringExtra("scan_result_string");
                // URLs that fail the check are not opened directly. The user first sees them in a
                // confirmation dialog.
                if (QrCodeHandler.getInstance().isTrustedUrl(url)) {
                    ARouter.getInstance().build("/webloading/innerbrowser").withString("extra_url", url)
                            .navigation();
                } else {
                    showScanSafetyDialog(url);
                }
            }
        }
    }

    private void showScanSafetyDialog(String url) {
        NearAlertDialog.Builder customizeBuilder = new NearAlertDialog.Builder(mainActivity);
        customizeBuilder.setTitle(R.string.scan_safe_tips);
        customizeBuilder.setMessage(getString(R.string.scan_safe_detail) + url);
        customizeBuilder.setPositiveButton(R.string.dialog_scan_open,
                (dialogInterface, i) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(url));
                    // Checked so that a URI no app can handle is skipped instead of throwing
                    // ActivityNotFoundException. The dialog is dismissed either way.
                    if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
                        mainActivity.startActivity(intent);
                    }
                    dialogInterface.dismiss();
                });
        customizeBuilder.setNegativeButton(R.string.dialog_scan_close, (dialogInterface, i) -> dialogInterface.dismiss());
        customizeBuilder.create().show();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fragment_toolbar_home;
    }

    protected boolean hasDivider() {
        return false;
    }

    protected int getNavigationIconRes() {
        return 0;
    }

    protected boolean isImmersive() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCaptureActivity(JSFinishEvent event) {
        // Reopens the scanner with the same request code 1, so the result is handled in
        // onActivityResult.
        if (event != null && event.operate != null && "needReScan".equals(event.operate.operateType)) {
            ARouter.getInstance().build("/scanner/scan_code").navigation(mainActivity, 1);
        }
    }

    /**
     * Clears both the toolbar dot and the app badge count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReddotEvent(MessageReddotEvent event) {
        //清除红点数量
        if (event != null && redDot != null) {
            redDotCount = 0;
            redDot.setPointNumber(redDotCount);
            RedDotUtil.update(getContext(), redDotCount);
        }
    }

    /**
     * When no token is stored, re-login starts with an empty string.
     */
    private void openLoginPage() {
        //查询JS打开L页面需要回调的参数
        String secondaryToken = "";
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(getActivity());
        if (secondaryTokenEntity != null && !TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            secondaryToken = secondaryTokenEntity.secondaryToken;
        }
        WebViewLauncher.startReLogin(getActivity(), secondaryToken);
    }

    @Override
    public void onDestroy() {
        // Cancels a pending one-second refresh so it cannot run after the fragment is destroyed.
        if (refreshRunnable != null && mainActivity != null && mainActivity.getHandler() != null) {
            mainActivity.getHandler().removeCallbacks(refreshRunnable);
        }
        // Pairs with the register call in onCreate; both must stay in these two callbacks.
        EventBus.getDefault().unregister(this);
        loadRedDotCount();
        super.onDestroy();
    }

}
