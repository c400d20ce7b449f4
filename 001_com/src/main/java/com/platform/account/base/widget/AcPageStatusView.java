/*
 * Switches one frame between a loading indicator and an empty-state view, both inflated from one
 * layout in the constructor. Each show method decides which of the two is visible. showEmpty and
 * showNoNetwork also choose a dark or light animation file from the current theme and set the
 * title text. The views are looked up once, so the layout must contain loading_view and
 * empty_view.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.ixlalor.account.R;

import app.util4.StringUtils;
import theme.ThemeUtils;

public class AcPageStatusView extends FrameLayout {

    public View loadingView;
    public COUIEmptyStateView emptyView;

    public AcPageStatusView(Context context) {
        this(context, null);
    }

    public AcPageStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AcPageStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout's children to this frame, and the
        // returned view is this frame, so the lookups below search those children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.ac_layout_widget_page_status, this);
        loadingView = inflate.findViewById(R.id.loading_view);
        emptyView = inflate.findViewById(R.id.empty_view);
    }

    /**
     * 显示空页
     * @param title   空页标题
     * @param subtitle    空页子标题
     */
    public void showEmpty(String title, String subtitle) {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        // The animation file follows the theme at call time, so a theme change is picked up only
        // on the next show call.
        if (ThemeUtils.isDarkMode(getContext())) {
            emptyView.setAnimFileName("ac_assets_common_anima_no_content_dark.json");
        } else {
            emptyView.setAnimFileName("ac_assets_common_anima_no_content_light.json");
        }
        emptyView.setTitleText(title);
        // A null or empty subtitle leaves the previous subtitle in place, so showEmpty("A", "")
        // after showEmpty("B", "C") still shows subtitle C.
        if(!StringUtils.isNullOrEmpty(subtitle)) {
            emptyView.setSubtitleText(subtitle);
        }
        emptyView.e();
    }

    /**
     * 当无网时的访问显示的内容
     * @param noNetworkText 当无网络可用时要显示的内容
     */
    public void showNoNetwork(String noNetworkText) {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        if (ThemeUtils.isDarkMode(getContext())) {
            emptyView.setAnimFileName("ac_assets_common_anima_no_network_dark.json");
        } else {
            emptyView.setAnimFileName("ac_assets_common_anima_no_network_light.json");
        }
        // Only the title is set here; a subtitle left by an earlier showEmpty stays on the empty
        // view.
        emptyView.setTitleText(noNetworkText);
        emptyView.e();
    }

    /**
     * 显示[加载界面]的情况
     */
    public void showLoading() {
        // Only visibility changes; the empty view keeps its last animation and texts for the next
        // time it is shown.
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }
}
