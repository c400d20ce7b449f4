/*
 * Binds an activity module card: its title, an optional "more" link to the full activity list, the
 * first banner's image scaled to the view width, and a remaining-days tag. During binding the
 * holder keeps the module and stores click data in view tags. A single onClick serves both the
 * link and the image, opening the target and sending tracking events.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.image.ImageLoadListener;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;
import com.platform.usercenter.vip.credits.ui.ActivityListActivity;

import java.util.HashMap;
import java.util.List;

public class CreditActivityVH extends BaseVH implements View.OnClickListener {

    private TextView titleView;
    private TextView moreView;
    private ImageView activityImage;
    /**
     * Set only once a non-empty list arrives. onClick passes its list to the activity list screen.
     */
    private SignPageInfoProtocol.ActivityModule module;
    private TextView remainDaysView;

    public CreditActivityVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        titleView = Views.findViewById(itemView, R.id.title);
        moreView = Views.findViewById(itemView, R.id.more);
        activityImage = Views.findViewById(itemView, R.id.activity_img);
        remainDaysView = Views.findViewById(itemView, R.id.remain_day_tag);
    }

    @Override
    public void bind(HashMap params, Object data) {
        bindModule(params, (SignPageInfoProtocol.ActivityModule) data);
    }

    public void bindModule(HashMap<String, String> params, SignPageInfoProtocol.ActivityModule activityModule) {
        // A null or empty list returns before anything is set, so a recycled holder keeps whatever
        // it showed before.
        if (Utilities.isNullOrEmpty(activityModule.list)) {
            return;
        }
        module = activityModule;
        List<SignPageInfoProtocol.Banner> list = activityModule.list;
        // The link appears only with two or more banners. The params map travels in its tag so
        // onClick can forward it.
        if (list.size() > 1) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(activityModule.moduleSubtitle);
            moreView.setOnClickListener(this);
            moreView.setTag(params);
        } else {
            moreView.setVisibility(View.GONE);
        }
        titleView.setText(activityModule.moduleTitle);

        // Only the first banner is drawn on the card. The rest are reachable through the "more"
        // link.
        final SignPageInfoProtocol.Banner banner = list.get(0);

        ImageLoader.getInstance().loadBitmap(context, banner.imgUrl, new ImageLoadListener() {
            @Override
            public boolean onResourceReady(Bitmap resource) {
                // Posted to the view so that the resize and the image change run on the UI thread.
                activityImage.post(new Runnable() {
                    @Override
                    public void run() {
                        int inW = resource.getWidth();
                        int inH = resource.getHeight();

                        // keep the bitmap's aspect ratio at the view's width
                        int finalW = activityImage.getWidth();
                        // Integer math, with the multiplication done first. A 1080x540 bitmap in a
                        // 720-pixel-wide view gives 720*540/1080 = 360.
                        int finalH = finalW * inH / inW;
                        ViewGroup.LayoutParams lp = activityImage.getLayoutParams();
                        lp.height = finalH;
                        activityImage.setLayoutParams(lp);
                        activityImage.setImageBitmap(resource);
                    }
                });
                return true;
            }

            @Override
            public boolean onLoadFailed() {
                return false;
            }
        });
        activityImage.setOnClickListener(this);
        // The LinkInfo is stored under the activity_img id as a key, so onClick can read it back
        // from the clicked view.
        activityImage.setTag(R.id.activity_img, banner.clickInfo);

        // The label is shown only for a positive count. With zero or less, it is hidden.
        if (activityModule.remainingDays > 0) {
            remainDaysView.setVisibility(View.VISIBLE);
            remainDaysView.setText(context.getResources().getString(R.string.remain_days,String.valueOf(activityModule.remainingDays)));
        } else {
            remainDaysView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts the list with the stored params, the whole banner list and the title text
        // currently shown. It then sends the activity click event with hot space "more" and also
        // records a more-click for activity_module.
        if (id == R.id.more) {
            String title = titleView.getText().toString();
            ActivityListActivity.start(context, (HashMap<String, String>) moreView.getTag(), module.list, title);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(CreditTracker.KEY_HOT_SPACE, "more");
            CreditTracker.onEvent(context, CreditTracker.CATEGORY_CREDITS, CreditTracker.EVENT_ACTIVITY_CLICK, params);
            CreditTracker.trackMoreClick(context, "activity_module");
        }

        // An image tap does nothing without a LinkInfo. Instant links get the credits scene set
        // before opening, and the tap is tracked with hot space "banner".
        if (id == R.id.activity_img) {
            LinkInfo clickInfo = (LinkInfo) v.getTag(R.id.activity_img);
            if (clickInfo != null) {
                if(clickInfo.isTypeInstant()){
                    clickInfo.setInstantScence(CreditTracker.INSTANT_SCENE);
                }
                clickInfo.open(context);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(CreditTracker.KEY_HOT_SPACE, "banner");
                CreditTracker.onEvent(context, CreditTracker.CATEGORY_CREDITS, CreditTracker.EVENT_ACTIVITY_CLICK, params);
            }
        }
    }
}
