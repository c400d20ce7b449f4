/*
 * Renders an earn-credits card with a title, an optional "more" link and at most three task rows
 * inflated into a container. bind casts the untyped data and hands it to bindModule, which
 * rebuilds the rows on every call and uses bindTaskItem to fill each row and wire its clicks. Each
 * row is tagged with its 1-based position, and the click handler reports that tag to CreditTracker
 * around opening the task's link. bindModule relies on the views looked up in initViews.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageInfoProtocol;

import java.util.HashMap;

public class EarnCreditVH extends BaseVH {
    private TextView titleView;
    private TextView moreView;
    private LinearLayout tipsContainer;

    public EarnCreditVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        titleView = Views.findViewById(itemView, R.id.title);
        moreView = Views.findViewById(itemView, R.id.more);
        tipsContainer =  Views.findViewById(itemView, R.id.tips);
    }

    /**
     * Casts the untyped data to EarnCreditsModule, so data of any other type throws
     * ClassCastException here.
     */
    @Override
    public void bind(HashMap deptMap, Object objData) {
        this.bindModule(deptMap, (SignPageInfoProtocol.EarnCreditsModule) objData);
    }

    public void bindModule(HashMap<String, String> deptMap, final SignPageInfoProtocol.EarnCreditsModule module){
        titleView.setText(module.moduleTitle);
        // With a null or empty task list only the title is set, and the more link and rows keep
        // whatever a previous bind left.
        if (Utilities.isNullOrEmpty(module.list)) {
            return;
        }
        int size = module.list.size();
        // The more link shows only when there are more than three tasks and the module has a
        // non-empty link URL: five tasks with a link show it, while three tasks hide it whatever
        // the link.
        if (size > 3) {
            if (module.clickInfo == null || TextUtils.isEmpty(module.clickInfo.linkUrl)) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setVisibility(View.VISIBLE);
                moreView.setText(module.moduleSubtitle);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs later, so clickInfo is checked again before opening;
                        // the tracking calls run either way.
                        if (module.clickInfo != null) {
                            module.clickInfo.open(context);
                        }
                        final HashMap<String, String> map = new HashMap<>();
                        map.put(CreditTracker.KEY_ELEMENT, "more");
                        CreditTracker.track(context, CreditTracker.EVENT_CLICK, CreditTracker.SCENE_CREDITS, map);
                        CreditTracker.trackPage(context, "EARN_CREDITS");
                    }
                });
            }
        } else {
            moreView.setVisibility(View.GONE);
        }
        // Clearing first keeps a rebound holder from stacking new rows under the old ones.
        tipsContainer.removeAllViews();
        // Caps the rows at three: a list of 5 gives 3 rows, a list of 2 gives 2.
        final int min = Math.min(3, size);
        for (int i=0; i<min; i++) {
            final SignPageInfoProtocol.TaskInfo taskInfo = module.list.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_earn_credit_tips_item, null);
            // Each row fills the width at a fixed 58dp height, centred vertically.
            RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(context, 58));
            parentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            view.setLayoutParams(parentLayoutParams);
            // The 1-based tag is what bindTaskItem's click handler sends as the element value, so
            // the first row reports "1".
            view.setTag(i + 1);
            bindTaskItem(view, taskInfo);
            tipsContainer.addView(view);
        }
    }

    private void bindTaskItem(View taskView, final SignPageInfoProtocol.TaskInfo info) {
        TextView namwView = Views.findViewById(taskView, R.id.name);
        TextView descView = Views.findViewById(taskView, R.id.desc);
        ImageView iconView = Views.findViewById(taskView, R.id.logo);
        Button stepView = Views.findViewById(taskView, R.id.step);
        namwView.setText(info.title);
        descView.setText(info.subtitle);
        ImageLoadHelper.load(context, iconView, info.imgUrl);
        stepView.setText(info.buttonText);
        // One listener serves both the row and its button, so a tap on either opens and tracks the
        // same task; with no clickInfo a tap does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.clickInfo != null) {
                    // Instant-type links are given the credits scene before they are opened.
                    if (info.clickInfo.isTypeInstant()) {
                        info.clickInfo.setInstantScence(CreditTracker.SCENE_CREDITS);
                    }
                    // The click is tracked before opening, and a second call after opening records
                    // the subtitle and row position.
                    final HashMap<String, String> map = new HashMap<>();
                    map.put(CreditTracker.KEY_ELEMENT, String.valueOf(taskView.getTag()));
                    CreditTracker.track(context, CreditTracker.EVENT_CLICK, CreditTracker.SCENE_CREDITS, map);

                    info.clickInfo.open(context);

                    CreditTracker.track(context, "EARN_CREDITS", info.subtitle, String.valueOf(taskView.getTag()));
                }
            }
        };
        taskView.setOnClickListener(clickListener);
        stepView.setOnClickListener(clickListener);
    }
}
