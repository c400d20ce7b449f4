/*
 * Binds one banner image and its status label according to the banner's activity status. Only an
 * in-progress banner is clickable: a tap opens its link and records a module click, using the hot
 * space from the params map. An ended banner shows the status label and every other status hides
 * it. The banner image is loaded whatever the status.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;

import java.util.HashMap;

public class ActivitiesVH extends BaseVH {

    public static String notStartedStatus = "ACTIVITY_NOT_STARTE";
    public static String processingStatus = "ACTIVITY_PROCESSING";
    public static String endedStatus = "ACTIVITY_END";

    private ImageView bannerImage;
    private TextView statusText;

    public ActivitiesVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        bannerImage = Views.findViewById(itemView, R.id.img);
        statusText = Views.findViewById(itemView, R.id.status);
    }

    @Override
    public void bind(final HashMap params, final Object data) {
        // Null data, or data of any other type, leaves the views as they were.
        if (data != null && data instanceof SignPageInfoProtocol.Banner) {
            final SignPageInfoProtocol.Banner banner = (SignPageInfoProtocol.Banner) data;
            // Statuses are compared with TextUtils.equals, so a null activityStatus matches
            // neither the processing nor the ended value and ends up in the hidden, non-clickable
            // branch.
            if (TextUtils.equals(banner.activityStatus, processingStatus)) {
                statusText.setVisibility(View.GONE);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickInfo is read when the tap happens. A null clickInfo skips opening
                        // the link, but the click is still tracked below.
                        if (((SignPageInfoProtocol.Banner) data).clickInfo != null) {
                            ((SignPageInfoProtocol.Banner) data).clickInfo.open(context);
                        }
                        // Stays empty when there is no params map. A map without the hot-space key
                        // yields null instead.
                        String hotSpace = "";
                        if (params != null) {
                            hotSpace = (String) params.get(CreditTracker.KEY_HOT_SPACE);
                        }
                        CreditTracker.trackModuleClick(context, "activity_module", banner.imgDesc, hotSpace);
                    }
                });
            } else {
                if (TextUtils.equals(banner.activityStatus, endedStatus)) {
                    statusText.setVisibility(View.VISIBLE);
                } else {
                    statusText.setVisibility(View.GONE);
                }
                // Cleared because this holder may be reused after showing a clickable in-progress
                // banner.
                bannerImage.setOnClickListener(null);

            }
            ImageLoadHelper.load(context, bannerImage, banner.imgUrl);
        }
    }
}
