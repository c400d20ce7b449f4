/*
 * Drives an auto-playing image banner on the sign page. The ON_RESUME and ON_PAUSE annotations
 * start and stop autoplay once this holder is registered as a lifecycle observer. bind installs
 * the image loader and hands the result's list to bindBanners, which stores the result so
 * onBannerClick can map a clicked position back to its entry and open its link. BannerImageLoader
 * loads each entry's image URL into the banner's image views.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.widget.banner.Banner;
import com.platform.usercenter.newcommon.widget.banner.listener.BannerClickListener;
import com.platform.usercenter.newcommon.widget.banner.loader.BaseBannerImageLoader;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageSourceProtocol;

import java.util.HashMap;

public class SignPageCreditBannerHolder extends BaseVH<SignPageSourceProtocol.BannerResult> implements BannerClickListener {
    private Banner banner;
    public SignPageCreditBannerHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        banner = Views.findViewById(itemView, R.id.vp_banner);
    }

    /**
     * The null check covers lifecycle events that arrive before initViews has found the banner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void startAutoPlay() {
        UCLogUtil.i("SignPageCreditBannerHolder", "ON_RESUME startAutoPlay");
        if (banner != null) {
            banner.startPlay();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void stopAutoPlay() {
        UCLogUtil.i("SignPageCreditBannerHolder", "ON_PAUSE stopAutoPlay");
        if (banner != null) {
            banner.stopPlay();
        }
    }

    @Override
    public void bind(HashMap<String, String> deptMap, final SignPageSourceProtocol.BannerResult objData) {
        if (objData == null) {
            return;
        }
        banner.setImageLoader(new BannerImageLoader());
        bindBanners(objData.mSignPageSourceResult);
    }

    /**
     * Kept for click lookups and replaced only when bindBanners gets a valid result.
     */
    private SignPageSourceProtocol.SignPageSourceResult sourceResult;

    public void bindBanners(SignPageSourceProtocol.SignPageSourceResult signPageSourceResult) {
        // A null result or null list leaves the previous banner data; an empty list is accepted.
        if (isValid(signPageSourceResult)) {
            sourceResult = signPageSourceResult;
            banner.setData(signPageSourceResult.list);
            banner.setInterval(5000);
            banner.setOnBannerClickListener(this);
            banner.refresh();
        }
    }

    private boolean isValid(SignPageSourceProtocol.SignPageSourceResult signPageSourceResult) {
        if (signPageSourceResult == null || signPageSourceResult.list == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onBannerClick(int position) {
        // A position beyond the stored list throws IndexOutOfBoundsException, which is caught and
        // printed, and the tracking call is then skipped.
        try {
            if (isValid(sourceResult)) {
                // The local shadows the field; this.sourceResult is the stored result.
                SignPageSourceProtocol.SourceResult sourceResult = this.sourceResult.list.get(position);
                if (sourceResult != null && sourceResult.clickInfo != null) {
                    sourceResult.clickInfo.open(context);
                }
            }
            // Tracking runs even when no valid result is stored, recording only the position.
            CreditTracker.track(context, "sign_page_banner", null, position + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class BannerImageLoader extends BaseBannerImageLoader<SignPageSourceProtocol.SourceResult> {
        @Override
        public void displayImage(Context context, SignPageSourceProtocol.SourceResult path, ImageView imageView) {
            // Loads the entry's image URL into the view, passing the transparent placeholder and
            // the view's current drawable along.
            ImageLoader.getInstance().load(context, path.imgUrl, R.drawable.transparent_holder_30dp, imageView.getDrawable(), imageView);
        }
    }
}
