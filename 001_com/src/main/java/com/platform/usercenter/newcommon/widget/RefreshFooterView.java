/*
 * A footer for a refreshing list that shows a status message with optional decorative images on
 * both sides and a divider. setFooterText(int) turns a numeric status into one of a few fixed
 * messages, and showFooterText shows any given text. Every path hides the progress bar and sets
 * whether the side hint images appear. For the network error case it checks connectivity to pick
 * between two messages.
 */
package com.platform.usercenter.newcommon.widget;

import com.platform.usercenter.common.lib.BaseApp;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.data.R;

/**
 * Function: 下拉刷新的底部
 */
public class RefreshFooterView extends RelativeLayout {

    private TextView moreText;
    private NearCircleProgressBar progressBar;
    private ImageView leftHintImage;
    private ImageView rightHintImage;
    private View divider;
    /**
     * Kept from initView and used to read string resources in setFooterText.
     */
    private Context context;

    public RefreshFooterView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate( R.layout.refresh_footer, this);
        this.context = context;
        moreText = (TextView) findViewById(R.id.ref_more);
        progressBar = (NearCircleProgressBar) findViewById(R.id.ref_bar);
        leftHintImage = (ImageView) findViewById(R.id.ref_hint_left);
        rightHintImage = (ImageView) findViewById(R.id.ref_hint_right);
        divider = findViewById(R.id.footer_divider);

        // Centers the inflated content inside this layout.
        setGravity(Gravity.CENTER);
    }

    public void setFooterText(int stat) {
        // Codes 16 and 19 show the load-more text, 17 shows a network message and 18 shows the
        // no-more text with hint images. Any other code leaves the footer unchanged.
        switch (stat) {
            case 16:
            case 19:
                progressBar.setVisibility(View.GONE);
                moreText.setText(R.string.load_more_footer_more);
                setHintVisible(false);
                break;

            case 17:
                progressBar.setVisibility(View.GONE);
                // Connectivity is checked with BaseApp.mContext rather than the view's context.
                // When connected, the connection-failed string is shown; otherwise the no-network
                // string is shown.
                boolean isConnected = NetInfoHelper.isConnectNet(BaseApp.mContext);
                int strID = isConnected ? R.string.net_error_view_conncet_failed : R.string.net_error_view_none;
                String errorHint = context.getString(strID);
                // Html.fromHtml parses the string, so markup in the string resource is rendered as
                // styling rather than shown as text.
                moreText.setText(Html.fromHtml(errorHint));
                setHintVisible(false);
                break;

            case 18:
                progressBar.setVisibility(View.GONE);
                moreText.setText(R.string.load_more_footer_has_none);
                setHintVisible(true);
                break;

        }
    }

    public void setFooterText(String tip) {
        // Plain text footers never show the hint images.
        showFooterText(tip, false);
    }

    public void showFooterText(String tip, boolean hasHint) {
        progressBar.setVisibility(View.GONE);
        moreText.setText(tip);
        setHintVisible(hasHint);
    }

    /**
     * Both side images are always shown or hidden together.
     */
    private void setHintVisible(boolean visible) {
        if (visible) {
            leftHintImage.setVisibility(View.VISIBLE);
            rightHintImage.setVisibility(View.VISIBLE);
        } else {
            leftHintImage.setVisibility(View.GONE);
            rightHintImage.setVisibility(View.GONE);
        }
    }

    public void setFooterDividerEnable(boolean enable) {
        // The divider uses GONE when disabled, so it takes up no space.
        divider.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
