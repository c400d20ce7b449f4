/*
 * Shows the detail of one sign-in gift. The id comes from the launching intent, the detail is
 * fetched with the stored token, and the result fills the title, grant date, image, exchange code
 * and HTML rules. Tapping the error view retries the same id. Copy puts the coupon code on the
 * clipboard, and use opens the gift's link.
 */
package com.platform.usercenter.vip.credits.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.MarketActionManager;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.CreditCommonResponse;
import com.platform.usercenter.vip.credits.net.GetSignGiftDetailProtocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignGiftDetailActivity extends BaseCommonActivity {

    private TextView titleView;
    private TextView descView;
    private TextView exchangeCodeView;
    private TextView useNowView;
    private TextView ruleView;
    private TextView copyView;
    private ImageView couponImageView;
    private NetStatusErrorView errorView;

    /**
     * Puts the gift id under KEY_GIFT_ID, the same key loadFromIntent reads back.
     */
    public static void start(Context context, String giftId) {
        Intent intent = new Intent();
        intent.setClass(context, SignGiftDetailActivity.class);
        intent.putExtra("KEY_GIFT_ID", giftId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sign_gift_detail);
        ScrollView container = (ScrollView) Views.findViewById(this, R.id.container);
        setToolBar(false, container, R.id.toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.color_actionbar_back_normal);
        mToolbar.setTitle(R.string.gift_detail);
        // Views must be bound before loadFromIntent, since the request callbacks and the retry
        // listener use them.
        bindViews();
        loadFromIntent();
    }

    private void bindViews() {
        titleView = (TextView) Views.findViewById(this, R.id.title);
        descView = (TextView) Views.findViewById(this, R.id.desc);
        couponImageView = (ImageView) Views.findViewById(this, R.id.coupon_img);
        exchangeCodeView = (TextView) Views.findViewById(this, R.id.exchange_code);
        copyView = (TextView) Views.findViewById(this, R.id.copy);
        useNowView = (TextView) Views.findViewById(this, R.id.use_now);
        ruleView = (TextView) Views.findViewById(this, R.id.rule);
        errorView = (NetStatusErrorView) Views.findViewById(this, R.id.error_loading_view);
    }

    private void loadFromIntent() {
        final String giftId = getIntent().getStringExtra("KEY_GIFT_ID");
        // Without an id there is nothing to show, so the page closes before any request.
        if (TextUtils.isEmpty(giftId)) {
            finish();
            return;
        }
        requestGiftDetail(giftId);
        // The retry listener captures the same id, so each tap requests that gift again.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGiftDetail(giftId);
            }
        });
    }

    private void requestGiftDetail(String giftId) {
        // Without a stored token the request is skipped silently, and the page stays as it is.
        DBSecondaryTokenEntity secondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(this);
        if (secondaryTokenEntity == null || TextUtils.isEmpty(secondaryTokenEntity.secondaryToken)) {
            return;
        }
        // The request carries the token, the market, the gift id and the device IMEI from
        // DeviceContext.
        GetSignGiftDetailProtocol.GetSignGiftDetailParam param = new GetSignGiftDetailProtocol.GetSignGiftDetailParam(secondaryTokenEntity.secondaryToken,
                MarketActionManager.getInstance().getMarket(), giftId, DeviceContext.getInstance(this).getOsImei());
        NetworkCallback<CreditCommonResponse<GetSignGiftDetailProtocol.GetSignGiftDetailResult>> callback = new NetworkCallback<CreditCommonResponse<GetSignGiftDetailProtocol.GetSignGiftDetailResult>>() {
            @Override
            public void onSuccess(final CreditCommonResponse<GetSignGiftDetailProtocol.GetSignGiftDetailResult> response) {
                // Success needs only isSuccess. Failures put a failure state on the error view and
                // show a toast: the server message when there is a response, a fixed string
                // otherwise. A null response uses code 3.
                if (response != null && response.isSuccess()) {
                    errorView.endLoading();
                    showGiftDetail(response.data);
                } else if (response != null) {
                    clientFailStatus(response.getCode(), errorView);
                    CustomToast.showToast(getSelfContext(), response.getMessage());
                } else {
                    clientFailStatus(3, errorView);
                    CustomToast.showToast(getSelfContext(), R.string.error_get_sign_gift_detail);
                }
            }

            @Override
            public void onFail(int errCode) {
                clientFailStatus(errCode, errorView);
                CustomToast.showToast(getSelfContext(), R.string.error_get_sign_gift_detail);
            }
        };
        GetSignGiftDetailProtocol igetSignGiftDetail = new GetSignGiftDetailProtocol();
        igetSignGiftDetail.sendRequestByJson(hashCode(), param, callback);
    }

    private void showGiftDetail(final GetSignGiftDetailProtocol.GetSignGiftDetailResult result) {
        titleView.setText(result.giftName);
        // grantTime is read as epoch milliseconds and shown as a date in the device time zone; for
        // example, 86400000 becomes 1970-01-02 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(new Date(result.grantTime));
        descView.setText(mContext.getString(R.string.time_get_sign_gift, time));
        ImageLoadHelper.load(getSelfContext(), couponImageView, result.giftImgUrl);
        exchangeCodeView.setText(getString(R.string.exchange_code, result.couponCode));
        // giftDesc is rendered as HTML, so its tags become styled text.
        ruleView.setText(Html.fromHtml(result.giftDesc));
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Honeycomb and later use ClipData with a null label; earlier versions use the
                // older text clipboard. Both copy the raw coupon code.
                if (Version.hasHoneycomb()) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, result.couponCode);
                    clipboardManager.setPrimaryClip(clipData);
                } else {
                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(result.couponCode);
                }
                CustomToast.showToast(getSelfContext(), R.string.copy_success);
            }
        });
        useNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without clickInfo. Instant-type links get the use-gift scene set
                // first, and the click is tracked before the link opens.
                if (result.clickInfo != null) {
                    if (result.clickInfo.isTypeInstant()) {
                        result.clickInfo.setInstantScence(CreditTracker.EVENT_USE_GIFT);
                    }
                    CreditTracker.onEvent(mContext, CreditTracker.TYPE_CLICK, CreditTracker.EVENT_USE_GIFT, null);
                    result.clickInfo.open(getSelfContext());
                }
            }
        });
    }
}
