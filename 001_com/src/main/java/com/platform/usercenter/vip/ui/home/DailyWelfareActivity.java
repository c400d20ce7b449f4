/*
 * Shows a vertical, divider-separated list of daily welfare items fetched with
 * DailyWelfareProtocol. onCreate sets up the list and adapter before sending the request, so the
 * callback finds the adapter in place; a successful response replaces the adapter's items.
 * Clicking an item records a tracking event with its resource name, then opens the item's resolved
 * link if it has one.
 */
package com.platform.usercenter.vip.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;
import com.platform.usercenter.vip.ui.home.adapter.DailyWelfareAdapter;
import com.platform.usercenter.vip.ui.mine.parser.DailyWelfareProtocol;

public class DailyWelfareActivity extends BaseToolbarActivity {

    private RecyclerView recyclerView;
    private DailyWelfareAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentResource(R.layout.activity_daily_welfare);
        initRecyclerView();
        requestDailyWelfare();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //启动时打点
        BenefitTracker.onDailyWelfareShow();
    }

    private void requestDailyWelfare() {
        String secondaryToken = null;
        // The token stays null when there is no stored entity or its token is empty, and that null
        // is sent in the request as is.
        DBSecondaryTokenEntity secondaryEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        if (secondaryEntity != null && !TextUtils.isEmpty(secondaryEntity.secondaryToken)) {
            secondaryToken = secondaryEntity.secondaryToken;
        }

        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(Object data) {
                // data is cast without a check, so the protocol must deliver a CommonResponse of
                // HomeServiceResult here.
                handleResponse((CommonResponse<HomeServiceResult>) data);
            }

            @Override
            public void onFail(int errorType) {

            }

            public void handleResponse(CommonResponse<HomeServiceResult> response) {
                if (response != null) {
                    // Only a successful response updates the list; a null or failed response
                    // leaves it unchanged.
                    if (response.isSuccess()) {
                        adapter.setItems(response.data.getList());
                    }
                }
            }
        };
        new DailyWelfareProtocol()
            .sendRequestByJson(this.hashCode(), new DailyWelfareProtocol.DailyWelfareParam(secondaryToken), callback);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_act_deily_welfare);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the mileage divider drawable between rows.
        Drawable drawable = getResources().getDrawable(R.drawable.divider_mileage);
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);

        adapter = new DailyWelfareAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DailyWelfareAdapter.OnWelfareClickListener() {
            @Override
            public void onItemClick(ServiceItemResult item) {
                //item点击打点
                BenefitTracker.onDailyWelfareItemClick(item.getResourceName());
                if (item.getLinkInfo() != null) {
                    LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(mContext, item.getLinkInfo());
                    if (linkInfo != null) {
                        // Here the resolved link is opened directly through LinkInfo, not through
                        // the credit provider used by the benefit center.
                        linkInfo.open(mContext);
                    }
                }
            }
        });
    }
    @Override
    protected String getWindowTitle() {
        return getString(R.string.vip_home_daily_welfare);
    }
}
