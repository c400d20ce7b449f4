package com.platform.usercenter.vip.common.banner;

import android.content.Context;
import android.widget.ImageView;

import com.platform.usercenter.newcommon.widget.banner.loader.BaseBannerImageLoader;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

/**
 * Draws a service of the member home's banner from its image url.
 */
public class BannerImageLoader extends BaseBannerImageLoader<ServiceItemResult> {

    @Override
    public void displayImage(Context context, ServiceItemResult item, ImageView imageView) {
        ImageLoader.getInstance().loadImage(context, item.getImgUrl(), 0, imageView);
    }
}
