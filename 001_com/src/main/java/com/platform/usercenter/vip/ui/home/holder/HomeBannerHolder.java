/*
 * Drives the home banner carousel. bind installs an image loader and passes the section's item
 * list to the Banner, and start runs it with a 5-second delay. The holder is its own click
 * listener: it maps the clicked position back to the stored result, opens that item's link and
 * tracks the click. As a lifecycle observer, it starts autoplay on resume and stops it on pause.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.newcommon.widget.banner.Banner;
import com.platform.usercenter.newcommon.widget.banner.listener.BannerClickListener;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.common.banner.BannerImageLoader;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

public class HomeBannerHolder extends BaseVH<HomeServiceResult> implements LifecycleObserver, BannerClickListener {

    private Banner banner;

    /**
     * Holds the result last accepted by loadBanners; onBannerClick indexes into its list.
     */
    private HomeServiceResult serviceResult;

    private RecyclerView recyclerView;

    public HomeBannerHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        banner = Views.findViewById(itemView, R.id.vp_banner);
    }

    public HomeBannerHolder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * This runs on ON_RESUME only if the holder has been added as an observer to a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startAutoPlay() {
        UCLogUtil.i("HomeBannerHolder", "ON_RESUME startAutoPlay");
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopAutoPlay() {
        UCLogUtil.i("HomeBannerHolder", "ON_PAUSE stopAutoPlay");
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void bind(HomeServiceResult data) {
        // A new loader is created on every bind.
        BannerImageLoader loader = new BannerImageLoader();
        banner.setImageLoader(loader);
        loadBanners(data);
    }

    /**
     * banner数据回显
     */
    public void loadBanners(HomeServiceResult result) {
        // An invalid result leaves both the banner and serviceResult as they were, so the previous
        // images and click targets remain.
        if (isValid(result)) {
            serviceResult = result;
            // 轮播数据的绑定
            banner.setImages(result.getList());
            // The delay is in milliseconds, so 5000 shows each page for 5 seconds before
            // advancing.
            banner.setDelayTime(5000);
            // 轮播点击事件
            banner.setOnBannerListener(this);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    private boolean isValid(HomeServiceResult result) {
        return result != null && result.getList() != null;
    }

    /**
     * banner item点击事件，埋点和跳转
     *
     * @param position 点击的位置
     */
    @Override
    public void onBannerClick(int position) {
        // Any exception, such as a position outside the list, is printed and swallowed, so a bad
        // click does nothing.
        try {
            if (isValid(serviceResult)) {
                ServiceItemResult itemResult = serviceResult.getList().get(position);
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, itemResult.getLinkInfo());
                if (linkInfo != null) {
                    linkInfo.open(context);
                }
                // Tracking runs after the link attempt, and it runs even when no link resolves.
                BenefitTracker.trackBannerClick(itemResult.getResourceName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
