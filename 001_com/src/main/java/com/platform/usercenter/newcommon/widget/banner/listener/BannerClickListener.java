package com.platform.usercenter.newcommon.widget.banner.listener;

/**
 * Told which page of a Banner was tapped.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
