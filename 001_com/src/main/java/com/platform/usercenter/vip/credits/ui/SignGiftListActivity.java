/*
 * Pages the user's sign-in gift records from the server into a RecyclerView, 10 records per
 * request, and loads the next page when scrolling stops at the end of the list. The scroll
 * listener, the error-view retry and the initial call all go through loadPage. loadPage reads the
 * secondary token from the local database and sends the request. The callback appends results and
 * updates the shared fields pageIndex, hasMore and loading, which together decide whether another
 * load may start. An invalid-token response asks for a new token. The reply reaches
 * handlerServerMessage, which either reloads or closes the screen.
 */
package com.platform.usercenter.vip.credits.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.newcommon.BaseListActivity;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.support.webview.WebViewLauncher;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.adapter.CreditRecycleViewAdapter;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.CreditCommonResponse;
import com.platform.usercenter.vip.credits.net.ReqSignGiftsListProtocol;

import java.util.HashMap;
import java.util.List;

/**
 * 签到礼包列表
 */
public class SignGiftListActivity extends BaseListActivity {
    /**
     * Number of pages already handled. A request asks for pageIndex + 1, so the first request is
     * for page 1 and a successful response moves it on by one.
     */
    private int pageIndex = 0;
    /**
     * Cleared when a page returns fewer than 10 records, or when the list is still empty after an
     * empty or failed response. Once it is false, loadPage returns at once, and so does a tap on
     * the error view.
     */
    private boolean hasMore = true;
    /**
     * Blocks overlapping requests. It is set just before sending, and each callback clears it
     * first.
     */
    private boolean loading = false;
    private CreditRecycleViewAdapter adapter;
    private HashMap<String, String> pageParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBar(false, recyclerView);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
        mToolbar.setTitle(R.string.my_sign_gifts);

        CreditTracker.onEvent(mContext
                , CreditTracker.CATEGORY_SIGN_GIFT_LIST
                , CreditTracker.EVENT_SIGN_GIFT_LIST_SHOW
                , null);

        initViews();
    }

    private void initViews() {
        // Extra map handed unchanged to the adapter. It is null when the intent carries no
        // "KEY_PAGE_PARAM" extra.
        pageParams = (HashMap<String, String>) getIntent().getSerializableExtra("KEY_PAGE_PARAM");
        adapter = new CreditRecycleViewAdapter(this, pageParams);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests pause while the list is dragged or flinging and resume once it
                // settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoadHelper.resumeRequests(getSelfContext());
                    // Loads only at rest and at the end. For example, with 10 items and last
                    // visible position 9, 9 + 1 >= 10 triggers the next page.
                    if (hasMore && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 >= adapter.getItemCount()) {
                        loadPage();
                    }
                } else {
                    ImageLoadHelper.pauseRequests(getSelfContext());
                }
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });

        loadPage();
    }

    /**
     * 加载分页
     */
    private void loadPage() {
        // Both the scroll listener and the error view can call this, so this guard is what stops
        // duplicate or pointless requests.
        if (!hasMore || loading) {
            return;
        }
        String statisticId = MarketActionManager.getInstance().getStatisticId();
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        // A request needs both a non-empty token and a non-empty account name. Otherwise the else
        // branch below runs.
        if (secondaryTokenEntity != null && !TextUtils.isEmpty(secondaryTokenEntity.secondaryToken) && !TextUtils.isEmpty(secondaryTokenEntity.accountName)) {
            errorView.startLoading();
            // The page size of 10 here must match the size check in the response handler. After
            // two pages, this asks for page 3.
            ReqSignGiftsListProtocol.ReqSignParams params = new ReqSignGiftsListProtocol.ReqSignParams(secondaryTokenEntity.secondaryToken
                    , statisticId
                    , DeviceContext.getInstance(this).getOsImei()
                    , pageIndex + 1, 10);
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResponse((CreditCommonResponse) result);
                }

                public void handleResponse(CreditCommonResponse<List<ReqSignGiftsListProtocol.SignGiftRecord>> response) {
                    // Reset before any other branch so that a later scroll can start the next
                    // load.
                    loading = false;
                    errorView.endLoading();
                    if (response.isSuccess()) {
                        // An empty result shows the empty state only while nothing is listed. An
                        // empty later page goes to the else branch, adds nothing and sets hasMore
                        // to false.
                        if (Utilities.isNullOrEmpty(response.data)
                                && adapter.getItemCount() == 0) {
                            errorView.endLoadingWithShowEmpty(R.string.no_sign_gift);
                            hasMore = false;
                        } else {
                            errorView.setVisibility(View.GONE);
                            pageIndex++;
                            // Only a full page of exactly 10 implies more may follow. For example,
                            // 7 records gives false.
                            hasMore = response.data != null && response.data.size() == 10;
                            if (response.data != null) {
                                adapter.addItems(response.data);
                            }
                        }
                    } else {
                        // The new token comes back as a message to handlerServerMessage. Returning
                        // here skips the footer update below.
                        if (NetErrorUtil.isTokenInvalidate(response.getCode())) {
                            WebViewLauncher.requestToken(getSelfContext(), null,
                                    getHandler());
                            return;
                        } else if (adapter.getItemCount() == 0) {
                            errorView.endLoading(response.getMessage());
                            hasMore = false;
                        }
                    }
                    // The loading-more footer follows hasMore after every handled response except
                    // the token case.
                    adapter.setShowLoadingMore(hasMore);
                }

                @Override
                public void onFail(int errCode) {
                    loading = false;
                    errorView.endLoading();
                    // 仅在页面确实没有任何数据的时候显示页面状态
                    if (adapter.getItemCount() == 0) {
                        clientFailStatus(errCode, errorView);
                    }
                    // The footer is hidden, but hasMore is unchanged, so the next idle scroll at
                    // the end retries.
                    adapter.setShowLoadingMore(false);
                }
            };
            loading = true;
            new ReqSignGiftsListProtocol().sendRequestByJson(hashCode(), params, callback);
        } else {
            // Without a usable token, an empty screen closes. A screen that already shows records
            // stays open and does not load.
            if (adapter.getItemCount() == 0) {
                finish();
            }
        }
    }

    @Override
    protected void handlerServerMessage(Message message) {
        super.handlerServerMessage(message);
        // Message code 30001001 retries the page load. Every other message closes the activity.
        if (message.what == 30001001) {
            loadPage();
        } else {
            finish();
        }
    }
}
