/*
 * Builds the credits sign-in page as a vertical list. With the stored secondary token it first
 * fetches the page info, then requests one source per configured module, and rebuilds the list
 * each time a result arrives. The page info and module results live in fields, and refreshDataList
 * rebuilds dataList from them: the sign-info item comes first, then the sections in sorted config
 * order. Reloads come from the error view, a handler message and a payment broadcast; a missing
 * token closes the page on every path except the broadcast. A CreditEvent from the bus shows,
 * hides or retargets a floating icon, and tracking calls record views and clicks.
 */
package com.platform.usercenter.vip.credits.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.platform.opensdk.pay.PayResponse;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.proxy.entity.credit.BaseResultDto;
import com.platform.usercenter.newcommon.BaseListActivity;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.adapter.CreditRecycleViewAdapter;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.event.CreditEvent;
import com.platform.usercenter.vip.credits.net.CreditCommonResponse;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;
import com.platform.usercenter.vip.credits.net.SignPageSourceProtocol;
import com.platform.usercenter.webview.AuthenticationContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignActivity extends BaseListActivity {
    /**
     * Rebuilt from scratch on each refreshDataList. It also acts as a gate: module responses are
     * kept only when it already holds items.
     */
    private List<BaseResultDto> dataList;
    private CreditRecycleViewAdapter adapter;

    /**
     * Set from a successful page-info response. refreshDataList dereferences it, so it must be set
     * before that method runs, which holds for both callers.
     */
    private SignPageInfoProtocol.SignPageInfoResult signPageInfoResult;
    /**
     * Module results persist across reloads, and a later reload keeps the old ones until a new
     * response for the same code replaces them.
     */
    private SignPageSourceProtocol.LotteryResult lotteryResult;
    private SignPageSourceProtocol.GameResult gameResult;
    private SignPageSourceProtocol.BizTaskResult bizTaskResult;
    private SignPageSourceProtocol.BannerResult bannerResult;

    /**
     * True only when the preferences key is still unset, that is on the first visit; the key is
     * cleared right after reading.
     */
    private boolean firstEnter = false;
    private ImageView floatIcon;
    /**
     * Holds a copy of the authentication header params, which are handed to the adapter.
     */
    private HashMap<String, String> headerParams;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_credit_rule, menu);
        // 设置action bar 规则的icon
        MenuItem menuItem = menu.findItem(R.id.credit_rule);
        // Returning true makes the menu with the rule icon show.
        menuItem.setIcon(R.drawable.ic_credit_rule);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening the rules page still falls through to super, so the base handling runs for every
        // item.
        if (item.getItemId() == R.id.credit_rule) {
            SignRuleActivity.start(getSelfContext());
            CreditTracker.onRuleClick(mContext);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(false, recyclerView);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
        bindBackButton();
        initView();
        showRegionChangedReminder();
        CreditTracker.onEvent(mContext, CreditTracker.TYPE_VIEW, CreditTracker.EVENT_SIGN_PAGE, null);
        // EventBus throws if the same subscriber registers twice, hence the check. The matching
        // unregister in onDestroy keeps the bus from holding on to a destroyed activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView may call finish(), but onCreate still runs to the end. The receiver is
        // therefore registered in every case, which the unconditional unregister in onDestroy
        // relies on, since Android throws for a receiver that was never registered.
        registerPayReceiver();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterPayReceiver();
        super.onDestroy();
    }

    /**
     * 点击错误页重新加载，未登录时关闭页面
     */
    private void bindBackButton() {
        // The retry reads the token again on each tap instead of reusing one captured earlier, so
        // a token stored after a relogin is picked up.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(SignActivity.this);
                if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
                    finish();
                    return;
                }
                loadSignPageInfo(secondaryTokenEntity.secondaryToken);
                handleSecondaryToken(secondaryTokenEntity.secondaryToken);
            }
        });
    }

    private void initView() {
        headerParams = new HashMap<String, String>();
        HashMap<String, String> parameters = AuthenticationContract.getHeaderParams(this);
        headerParams.putAll(parameters);
        //设置标题
        mToolbar.setTitle(AuthenticationContract.getSignTitle(mContext, MarketActionManager.getInstance().getMarket()));
        dataList = new ArrayList<>();
        // The adapter gets the header params at construction; the list items are pushed later
        // through setItems.
        adapter = new CreditRecycleViewAdapter(getSelfContext(), headerParams);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Posted, so the decoration is added on a later main-thread pass rather than during
        // onCreate.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                        super.getItemOffsets(outRect, itemPosition, parent);
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // Offsets apply only while the first visible position has a view. The last
                        // item then gets a 14dp bottom gap and all others get none; with 5 items,
                        // only position 4 gets the gap.
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        View childAt = layoutManager.findViewByPosition(firstVisibleItemPosition);
                        if (childAt != null) {
                            if (adapter.getItemCount() - 1 == itemPosition) {
                                outRect.top = 0;
                                outRect.bottom = DensityUtil.dip2px(parent.getContext(), 14.0F);
                            } else {
                                outRect.top = 0;
                                outRect.bottom = 0;
                            }
                        }
                    }
                });
            }
        });
        // 首次进入积分首页
        firstEnter = SPreferenceCommonHelper.getBoolean(SignActivity.this, "FIRST_ENTER_SIGN_INDEX", true);
        // The flag is read with default true and then stored as false, so it is true only on the
        // first visit.
        if (firstEnter) {
            SPreferenceCommonHelper.setBoolean(SignActivity.this, "FIRST_ENTER_SIGN_INDEX", false);
        }

        // Without a stored token the page cannot load, so it closes. Otherwise the page-info
        // request starts the load chain.
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(SignActivity.this);
        if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            finish();
            return;
        }
        loadSignPageInfo(secondaryTokenEntity.secondaryToken);
        handleSecondaryToken(secondaryTokenEntity.secondaryToken);
    }

    private void loadSignPageInfo(final String secondaryToken) {
        // Shows the loading state. Each outcome below either hides the error view or gives it a
        // failure state.
        errorView.startLoading();
        final String market = MarketActionManager.getInstance().getMarket();
        SignPageInfoProtocol.SignPageInfoParams params = new SignPageInfoProtocol.SignPageInfoParams(secondaryToken, market);
        SignPageInfoProtocol param = new SignPageInfoProtocol();
        NetworkCallback<CreditCommonResponse<SignPageInfoProtocol.SignPageInfoResult>> callback = new NetworkCallback<CreditCommonResponse<SignPageInfoProtocol.SignPageInfoResult>>() {
            @Override
            public void onSuccess(CreditCommonResponse<SignPageInfoProtocol.SignPageInfoResult> response) {
                // Callbacks may arrive after the page is closing; returning early avoids touching
                // the views of a finishing activity.
                if (isFinishing()) {
                    return;
                }
                errorView.endLoading();
                if (response != null && response.isSuccess() && response.data != null) {
                    errorView.setVisibility(View.GONE);
                    signPageInfoResult = response.data;
                    // Module requests start here, and the list is built right away too, so the
                    // sign-info item shows even if no module answers. reportSignStatus sends only
                    // on the first success.
                    loadModuleSources(secondaryToken, signPageInfoResult.moduleConfig);
                    reportSignStatus();
                    refreshDataList();
                } else if (response != null) {
                    // An invalid-token code starts a relogin instead of showing an error. Any
                    // other code shows the server message and the matching failure state.
                    if (NetErrorUtil.isTokenInvalidate(response.getCode())) {
                        WebViewLauncher.startReLogin(getSelfContext(), null, getHandler());
                    } else {
                        CustomToast.showToast(getSelfContext(), response.getMessage());
                        clientFailStatus(response.getCode(), errorView);
                    }
                } else {
                    // A null response is treated as failure code 3.
                    clientFailStatus(3, errorView);
                }
            }

            @Override
            public void onFail(int errCode) {
                if (isFinishing()) {
                    return;
                }
                clientFailStatus(errCode, errorView);
            }
        };
        param.sendRequestByJson(hashCode(), params, callback);
    }

    /**
     * Sends one request per non-null config entry, all with the same token and market. Results
     * arrive independently and in any order, and each accepted one triggers a full rebuild.
     */
    private void loadModuleSources(String secondaryToken, List<SignPageInfoProtocol.ModuleConfig> moduleConfig) {
        if (moduleConfig == null) {
            return;
        }
        String market = MarketActionManager.getInstance().getMarket();
        for (int i = 0; i < moduleConfig.size(); i++) {
            final SignPageInfoProtocol.ModuleConfig moduleConfigItem = moduleConfig.get(i);
            if (moduleConfigItem == null) {
                continue;
            }
            SignPageSourceProtocol.SignPageSourceParams params = new SignPageSourceProtocol.SignPageSourceParams(secondaryToken, market, moduleConfigItem.code);
            SignPageSourceProtocol param = new SignPageSourceProtocol();
            NetworkCallback<CreditCommonResponse<SignPageSourceProtocol.SignPageSourceResult>> callback = new NetworkCallback<CreditCommonResponse<SignPageSourceProtocol.SignPageSourceResult>>() {
                @Override
                public void onSuccess(CreditCommonResponse<SignPageSourceProtocol.SignPageSourceResult> response) {
                    if (isFinishing()) {
                        return;
                    }
                    // A result is kept only when it carries a non-empty list and dataList already
                    // has items; otherwise it is dropped. Codes other than the four below are
                    // requested, but their results are ignored.
                    if (response != null && response.isSuccess() && response.data != null && !Utilities.isNullOrEmpty(response.data.list) && !Utilities.isNullOrEmpty(dataList)) {
                        if ("LOTTERY".equals(moduleConfigItem.code)) {
                            lotteryResult = new SignPageSourceProtocol.LotteryResult(response.data);
                        } else if ("GAME".equals(moduleConfigItem.code)) {
                            gameResult = new SignPageSourceProtocol.GameResult(response.data);
                        } else if ("BIZ_TASK".equals(moduleConfigItem.code)) {
                            bizTaskResult = new SignPageSourceProtocol.BizTaskResult(response.data);
                        } else if ("BANNER".equals(moduleConfigItem.code)) {
                            bannerResult = new SignPageSourceProtocol.BannerResult(response.data);
                        }
                        refreshDataList();
                    }
                }

                // A module failure is silent, and the page shows without that section.
                @Override
                public void onFail(int errCode) {
                }
            };

            param.sendRequestByJson(hashCode(), params, callback);
        }
    }

    private void refreshDataList() {
        // Rebuilds only from the stored fields, so calling it again with the same state gives the
        // same list.
        dataList.clear();
        if (signPageInfoResult.signInfoModule != null) {
            dataList.add(signPageInfoResult.signInfoModule);
        }
        collectModuleData();
        // An empty list is not pushed, so the adapter keeps whatever items it had before.
        if (!Utilities.isNullOrEmpty(dataList)) {
            adapter.setItems(dataList);
        }
    }

    private void collectModuleData() {
        if (signPageInfoResult == null || signPageInfoResult.moduleConfig == null || signPageInfoResult.moduleConfig.size() <= 0) {
            return;
        }
        // Sorts the config in place by its natural order, which sets the section order. For
        // example, entries sorted as BANNER then LOTTERY put the banner above the lottery, both
        // after the sign-info item. A code listed twice adds its result twice.
        Collections.sort(signPageInfoResult.moduleConfig);
        for (SignPageInfoProtocol.ModuleConfig moduleConfigItem : signPageInfoResult.moduleConfig) {
            // Each entry adds at most one section; an entry whose result has not arrived yet is
            // skipped.
            if ("LOTTERY".equals(moduleConfigItem.code) && lotteryResult != null) {
                dataList.add(lotteryResult);
                continue;
            }
            if ("GAME".equals(moduleConfigItem.code) && gameResult != null) {
                dataList.add(gameResult);
                continue;
            }
            if ("BIZ_TASK".equals(moduleConfigItem.code) && bizTaskResult != null) {
                dataList.add(bizTaskResult);
                continue;
            }

            if ("BANNER".equals(moduleConfigItem.code) && bannerResult != null) {
                dataList.add(bannerResult);
            }
        }
    }

    @Override
    protected void handlerServerMessage(Message msg) {
        super.handlerServerMessage(msg);
        switch (msg.what) {
            // On this message code the page reloads with a freshly read token, or closes if none
            // is stored.
            case 30001001:
                DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(SignActivity.this);
                if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
                    finish();
                    return;
                }
                loadSignPageInfo(secondaryTokenEntity.secondaryToken);
                handleSecondaryToken(secondaryTokenEntity.secondaryToken);
                break;
            default:
                break;
        }
    }

    private void handleSecondaryToken(String secondaryToken) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChanged(final CreditEvent event) {
        // An event with no link or no icon URL hides an existing icon and reports it hidden. If
        // the icon was never built, nothing is reported.
        if (event == null || event.linkInfo == null || TextUtils.isEmpty(event.iconUrl)) {
            if (floatIcon != null) {
                floatIcon.setVisibility(View.GONE);
                CreditTracker.onFloatIconVisible(mContext, false);
            }
            return;
        }
        // The icon view is built once and reused by later events. It is a 54dp square pinned to
        // the bottom end, 16dp from the side and 60dp from the bottom.
        if (floatIcon == null) {
            RelativeLayout container = (RelativeLayout) Views.findViewById(this, R.id.container);
            floatIcon = new ImageView(this);
            container.addView(floatIcon);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatIcon.getLayoutParams();
            layoutParams.height = layoutParams.width = DensityUtil.dip2px(mContext, 54.0F);
            int marginEnd = DensityUtil.dip2px(mContext, 16.0F);
            int bottomMargin = DensityUtil.dip2px(mContext, 60.0F);
            // On API 17 and later, the end rule and end margin follow the layout direction; older
            // versions fall back to right alignment.
            if (Version.hasJellyBeanMR1()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.setMarginEnd(marginEnd);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = marginEnd;
            }
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            floatIcon.setLayoutParams(layoutParams);
            // The image load and the show event happen only when the view is first built; later
            // events only change its visibility and click target.
            ImageLoadHelper.load(mContext, floatIcon, event.iconUrl);
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("id", String.valueOf(event.id));
            CreditTracker.onEvent(mContext, CreditTracker.TYPE_VIEW, CreditTracker.EVENT_FLOAT_ICON_SHOW, eventMap);
        }
        floatIcon.setVisibility(View.VISIBLE);
        CreditTracker.onFloatIconVisible(mContext, true);
        final LinkInfo linkInfo = event.linkInfo;
        final long eventId = event.id;
        // The listener is replaced on each event and captures that event's link and id, so a click
        // opens the link from the latest event.
        floatIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                linkInfo.open(mContext);
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("id", String.valueOf(eventId));
                CreditTracker.onEvent(mContext, CreditTracker.TYPE_CLICK, CreditTracker.EVENT_FLOAT_ICON_CLICK, eventMap);
                CreditTracker.onFloatIconClick(mContext);
            }
        });
    }

    /**
     * Unlike the other reload paths, a missing token leaves the page open instead of finishing it.
     */
    public void reloadSignPage() {
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(SignActivity.this);
        if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            return;
        }
        loadSignPageInfo(secondaryTokenEntity.secondaryToken);
    }

    /**
     * 收到错误码为1001的支付结果时刷新页面
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The response extra is parsed from a string. Only error code 1001 triggers a reload;
            // other codes and a null parse result are ignored.
            PayResponse response = PayResponse.parse(intent.getStringExtra("response"));
            if (response != null && response.mErrorCode == 1001) {
                reloadSignPage();
            }
        }
    };

    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Both actions are handled the same way by the one receiver.
        intentFilter.addAction("nearme.pay.response");
        intentFilter.addAction("nearme.pay.response.order");
        registerReceiver(payReceiver, intentFilter);
    }

    private void unregisterPayReceiver() {
        unregisterReceiver(payReceiver);
    }

    /**
     * Guards reportSignStatus so the status is sent once per activity instance, even though every
     * successful page-info load calls it.
     */
    private boolean signStatusReported = false;

    private void reportSignStatus() {
        if (signStatusReported) {
            return;
        }
        signStatusReported = true;

        // Any missing piece along the chain counts as not signed today.
        boolean todaySignStatus = signPageInfoResult != null && signPageInfoResult.signInfoModule != null && signPageInfoResult.signInfoModule.todaySignStatus;
        String market = MarketActionManager.getInstance().getMarket();
        CreditTracker.onSignStatus(mContext, todaySignStatus, market);
    }
}
