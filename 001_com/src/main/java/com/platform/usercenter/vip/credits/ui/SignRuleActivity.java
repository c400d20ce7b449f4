/*
 * Downloads the sign-in rules and shows them as HTML text in a scrollable view. A
 * NetStatusErrorView shows the loading, failure and retry states. loadRule runs once from onCreate
 * and again each time the error view is tapped. Both callbacks skip UI work if the activity is
 * finishing.
 */
package com.platform.usercenter.vip.credits.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.net.CreditCommonResponse;
import com.platform.usercenter.vip.credits.net.GetSignRuleProtocol;

public class SignRuleActivity extends BaseToolbarActivity {

    private TextView ruleView;
    private NetStatusErrorView errorView;

    /**
     * Opens the rules screen with no extras. The content is always fetched from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentResource(R.layout.layout_sign_rule);
        View scrollview = Views.findViewById(this, R.id.scrollview);
        // Turns on nested scrolling for the layout's scroll container.
        ViewCompat.setNestedScrollingEnabled(scrollview, true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
        mToolbar.setTitle(getString(R.string.sign_rules));
        ruleView = (TextView) Views.findViewById(this, R.id.rule);
        errorView = (NetStatusErrorView) Views.findViewById(this, R.id.error_view);
        // Tapping the error view after a failure sends the request again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRule();
            }
        });
        loadRule();
    }

    private void loadRule() {
        // Every call restarts the loading indicator before the request goes out.
        errorView.startLoading();
        String statisticId = MarketActionManager.getInstance().getStatisticId();
        GetSignRuleProtocol.GetSignRuleParam param = new GetSignRuleProtocol.GetSignRuleParam(
                null
                , statisticId
                , DeviceContext.getInstance(this).getOsImei());
        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onSuccess(Object result) {
                handleResponse((CreditCommonResponse) result);
            }

            public void handleResponse(CreditCommonResponse<String> response) {
                // A reply can arrive after the user has left, so views are not touched once the
                // activity is finishing.
                if (isFinishing()) {
                    return;
                }
                errorView.endLoading();
                //数据加载成功
                if (response != null && !TextUtils.isEmpty(response.data)) {
                    errorView.setVisibility(View.GONE);
                    ruleView.setText(Html.fromHtml(response.data));
                } else if (response != null) {
                    CustomToast.showToast(getSelfContext(), response.getMessage());
                    clientFailStatus(response.getCode(), errorView);
                } else {
                    // No response object at all. The error view is set with the fixed code 3.
                    clientFailStatus(3, errorView);
                }
            }

            @Override
            public void onFail(int errCode) {
                if (isFinishing()) {
                    return;
                }
                errorView.endLoading();
                // Network failures pass their error code straight to the error view.
                clientFailStatus(errCode, errorView);
            }
        };
        new GetSignRuleProtocol().sendRequestByJson(hashCode(), param, callback);
    }
}
