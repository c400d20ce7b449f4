/*
 * Router target that shows an error screen in a full-size COUIEmptyStateView, choosing its content
 * from the errorCase intent extra. Certificate-expired, not-yet-valid or SSL-handshake errors show
 * a clock animation with a network error tip and a settings button; any other value, including a
 * missing extra, shows only a no-network animation. The action bar uses a close icon and is shown
 * only in split-activity mode, checked again on each configuration change.
 */
package com.platform.account.userinfo.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import account.lifecycle.WindowInsetsUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.ixlalor.account.R;
import com.platform.account.base.ui.AcBaseActivity;

import javax.net.ssl.SSLHandshakeException;

import app.ui.popup.AccountClickListener;
import theme.ThemeUtils;
import app.verify.util.VerifyUtils;

@Route(name = "错误提示", path = "/user_info/bind_error_tips")
public class ErrorTipsActivity extends AcBaseActivity {

    public COUIEmptyStateView emptyStateView;
    /**
     * onCreate overwrites this default with the extra, which may be null; showEmptyState's caller
     * handles null through TextUtils.isEmpty.
     */
    public String errorCase = "CertificateExpiredException";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isSplit;
        // If the split check throws, the activity is treated as not split and the action bar is
        // hidden.
        try {
            isSplit = WindowInsetsUtils.isSplitActivity(this);
        } catch (Exception e) {
            isSplit = false;
        }
        setActionBarVisible(isSplit);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorCase = getIntent().getStringExtra("errorCase");
        this.emptyStateView = new COUIEmptyStateView(this);
        setContentView(emptyStateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty title leaves the action bar with only the close icon.
        setTitle("");
        ActionBar actionBar = this.getSupportActionBar();
        boolean isSplit;
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.bottom_close);
            isSplit = false;
            try {
                isSplit = WindowInsetsUtils.isSplitActivity(this);
            } catch (Exception e) {
                isSplit = false;
            }
            setActionBarVisible(isSplit);
        }
        // Matching uses contains, so a full exception string such as
        // "javax.net.ssl.SSLHandshakeException: ..." still selects code 4.
        if (TextUtils.isEmpty(errorCase)) {
            showEmptyState(3);
        } else if (errorCase.contains("CertificateExpiredException")
                || errorCase.contains("CertificateNotYetValidException")
                || errorCase.contains(SSLHandshakeException.class.getName())) {
            showEmptyState(4);
        } else {
            showEmptyState(3);
        }
    }

    public static final int defaultIntValue = 0;

    /**
     * 控制actionBar的显示与隐藏
     */
    public final void setActionBarVisible(boolean isShowActionBar) {
        if (this.getSupportActionBar() == null) {
            return;
        }
        if (isShowActionBar) {
            this.getSupportActionBar().show();
        } else {
            this.getSupportActionBar().hide();
        }
    }

    /**
     * Returns when the view has not been created yet; otherwise calls b() first, sizes the
     * animation, fills in content by code and calls e() last.
     */
    public final void showEmptyState(int errorCode) {
        COUIEmptyStateView stateView = this.emptyStateView;
        if (stateView == null) {
            return;
        }
        stateView.b();
        this.emptyStateView.setAnimWidth(this.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_width_normal));
        this.emptyStateView.setAnimHeight(this.getResources().getDimensionPixelSize(R.dimen.coui_component_empty_anim_view_height_normal));
        // Only code 4 gets a title, an action button and a click listener; code 4 is also passed
        // to VerifyUtils to choose the tip text.
        if (4 == errorCode) {
            if (ThemeUtils.isDarkTheme(this)) {
                this.emptyStateView.setAnimFileName("ac_assets_common_anima_world_clocks_dark.json");
            } else {
                this.emptyStateView.setAnimFileName("ac_assets_common_anima_world_clocks_light.json");
            }
            this.emptyStateView.setTitleText(VerifyUtils.getNetworkErrorTip(this, errorCode));
            this.emptyStateView.setActionText(this.getString(R.string.ac_string_userinfo_mba_setting));
            // The button click goes to AccountClickListener with code 5.
            this.emptyStateView.setOnButtonClickListener(new AccountClickListener(this, 5));
        } else if (ThemeUtils.isDarkTheme(this)) {
            this.emptyStateView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
        } else {
            this.emptyStateView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
        }
        this.emptyStateView.e();
    }

    @Override
    public boolean isSupportToolbar() {
        return true;
    }
}
