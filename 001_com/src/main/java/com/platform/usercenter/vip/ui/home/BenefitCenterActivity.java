/*
 * Shows the benefit center: a three-column grid of service items loaded through
 * BenefitCenterViewModel, plus a line that counts down to the next refresh. onCreate reads the
 * resource type from the intent, builds the grid, then requests data. Each request checks
 * connectivity, builds a BenefitParam from a cached secondary token and the resource type, shows a
 * loading dialog and observes the returned LiveData. Results fill the adapter and may start one
 * CountDownTimer, whose remaining time is posted to CountDownManager on stop and which is
 * cancelled on destroy.
 */
package com.platform.usercenter.vip.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.ResourceStatus;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.ICreditProvider;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.timer.CountDownManager;
import com.platform.usercenter.vip.timer.TimeFormatter;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;
import com.platform.usercenter.vip.net.api.vo.params.BenefitParam;
import com.platform.usercenter.vip.repository.BenefitCenterViewModel;
import com.platform.usercenter.vip.ui.home.adapter.BenefitCenterAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.GridSpaceItemDecoration;

public class BenefitCenterActivity extends BaseToolbarActivity {

    private TextView refreshTextView;
    private BenefitCenterAdapter adapter;
    private CountDownTimer countDownTimer;
    /**
     * Last remaining time seen by onTick, in milliseconds; it stays 0 until the countdown ticks,
     * and onStop reports it.
     */
    private long leftTimeMillis;
    private String resourceType;
    /**
     * Cached after the first request so refreshes reuse it instead of reading the database again;
     * it holds an empty string rather than null when none is stored.
     */
    private String secondaryToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.vip_activity_benefit_center);

        // Must run before loadBenefits, since requestBenefits copies resourceType into the request
        // parameter.
        initResourceType();
        initViews();

        loadBenefits();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面启动打点
        BenefitTracker.onBenefitCenterShow();
    }

    @Override
    protected String getWindowTitle() {
        return getString(R.string.vip_benefits_center);
    }

    private void initResourceType() {
        Intent intent = getIntent();
        if (intent != null) {
            String resourceType = intent.getStringExtra("resourceType");
            // A missing or empty extra falls back to BENEFIT_CENTER; if the activity has no
            // intent, the field stays null.
            this.resourceType = TextUtils.isEmpty(resourceType) ? "BENEFIT_CENTER" : resourceType;
        }
    }

    private void initViews() {
        refreshTextView = findViewById(R.id.tv_benefit_center_refresh);
        NearRecyclerView recyclerView = findViewById(R.id.rv_benefit_center);

        // Three items per row; the gaps between them come from the decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration.Builder(mContext)
            .setHorizontalSpacing(R.dimen.uc_6_dp)
            .setVerticalSpacing(R.dimen.uc_17_dp)
            .build();
        recyclerView.addItemDecoration(spaceItemDecoration);
        adapter = new BenefitCenterAdapter(this);
        recyclerView.setAdapter(adapter);

        // 点击设置
        adapter.setClickListener(item -> onServiceItemClick(item));

    }


    private void onServiceItemClick(ServiceItemResult item) {
        if (item == null) {
            return;
        }
        // Items without link info, or whose link cannot be resolved, open nothing but are still
        // tracked below.
        if (item.getLinkInfo() != null) {
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(mContext, item.getLinkInfo());
            if (linkInfo != null) {
                try {
                    // Failures in provider lookup or page opening are caught and only printed, so
                    // the click does not crash the screen.
                    ComponentManager.getInstance().getProviders().getProvider(ICreditProvider.class).openCreditPageWithFlag(mContext, linkInfo.getLinkUrl(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        BenefitTracker.onBenefitItemClick(item.getCommodityId());

    }

    private void loadBenefits() {
        requestBenefits();
        // The first request goes out before refreshBenefits is handed to setNetworkError as the
        // retry action.
        setNetworkError(() -> refreshBenefits());
    }

    private void refreshBenefits() {
        requestBenefits();
    }

    private void requestBenefits() {
        // When offline, the error view is shown and nothing is sent, so no loading dialog is
        // opened.
        if (!NoNetworkUtil.isConnectNet(getApplicationContext())) {
            showNetworkError();
            return;
        }

        BenefitCenterViewModel viewModel = ViewModelProviders
            .of(this,
                new BenefitCenterViewModel.Factory(
                    getApplication()))
            .get(BenefitCenterViewModel.class);
        // 获取二级token
        if (secondaryToken == null) {
            secondaryToken = NewDBHandlerHelper.getSecondaryToken(BaseApp.mContext);
            // TextUtils.isEmpty treats null as empty, so a missing token becomes an empty string
            // and the null check above skips the database on later requests.
            secondaryToken = TextUtils.isEmpty(secondaryToken) ? "" : secondaryToken;
        }
        BenefitParam param = new BenefitParam(secondaryToken);
        // 设置resourceType
        param.setResourceType(resourceType);

        showLoadingDialog(false);
        LiveData<Resource<CoreResponse<HomeServiceResult>>> centerResult = viewModel
            .getBenefitCenter(param);
        if (centerResult != null) {
            // Observed with this activity as lifecycle owner, so results are delivered only while
            // it is started.
            centerResult.observe(this, this::onBenefitResult);
        }

    }

    private void onBenefitResult(Resource resource) {
        // 关闭加载框
        hideLoadingDialog();
        // Both the loading and error views are hidden on every result, including failures.
        hideNetworkError();
        handleHomeResult(resource);
    }

    private void handleHomeResult(Resource<CoreResponse<HomeServiceResult>> result) {
        // A non-success status or a null at any level leaves the grid as it was.
        if (result != null && (result.status == Resource.STATUS_SUCCESS)) {
            CoreResponse<HomeServiceResult> response = result.data;
            if (response != null) {
                HomeServiceResult serviceResult = response.data;
                if (serviceResult != null) {
                    adapter.setItems(serviceResult.getList());
                    adapter.notifyDataSetChanged();
                    // Only the first result with a positive left time starts the timer; later
                    // refreshes do not restart it while countDownTimer is set.
                    if (serviceResult.getLeftTime() > 0 && countDownTimer == null) {
                        // 启动倒计时
                        startCountDown(serviceResult);
                    }
                }
            }
        }
    }

    private void startCountDown(HomeServiceResult result) {
        // getLeftTime is in seconds: 90 becomes 90000 ms, counted down in 1000 ms steps, so onTick
        // fires about once a second.
        countDownTimer = new CountDownTimer(result.getLeftTime() * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                leftTimeMillis = millisUntilFinished;
                String leftTimeStr =
                    TimeFormatter.formatTime(millisUntilFinished);
                String headerTimeStr =
                    mContext.getResources().getString(R.string.vip_benefits_refresh_later);
                // The resource string takes the formatted time as its format argument and is
                // parsed as HTML.
                Spanned refreshTxt = Html.fromHtml(String.format(headerTimeStr, leftTimeStr));
                // 更改如下文言
                refreshTextView.setText(refreshTxt);
                refreshTextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // Hides the countdown line once the time runs out.
                refreshTextView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports whole seconds by integer division, so 45300 ms posts 45; it posts 0 if no tick
        // has happened yet.
        CountDownManager.getInstance().getTimerLiveData().postValue(leftTimeMillis / 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further onTick calls from updating refreshTextView after the
            // activity is destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
