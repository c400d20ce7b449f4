/*
 * Fills a game card with a module title, an optional "more" link and up to three images placed by
 * each entry's displayOrder: "1" goes in the big view, "2" top right and "3" bottom right. bind
 * keeps the module result in a field that the click handlers read later. An image click maps its
 * view id back to the same order string and opens the matching entries. The more link opens the
 * module-wide link instead. Views and listeners come from initViews, so it has to run before bind
 * or any click.
 */
package com.platform.usercenter.vip.credits.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.crypto.DimenUtils;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.statistics.CreditTracker;
import com.platform.usercenter.vip.credits.net.SignPageSourceProtocol;

import java.util.HashMap;

public class SignPageCreditGameVH extends BaseVH<SignPageSourceProtocol.GameResult> implements View.OnClickListener {

    private TextView title;
    private TextView moreButton;

    private ImageView bigImage;
    private ImageView rightUpImage;
    private ImageView rightBottomImage;

    /**
     * Set by bind from any non-null item, even when its list then turns out empty. openItem and
     * onClick read it, so clicks act on the last bound module.
     */
    private SignPageSourceProtocol.SignPageSourceResult signPageResult;

    public SignPageCreditGameVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        title = Views.findViewById(itemView, R.id.title);
        moreButton = Views.findViewById(itemView, R.id.more);
        moreButton.setOnClickListener(this);
        // The label is fixed once here; bind only switches the button between visible and gone.
        moreButton.setText(R.string.check_more);

        bigImage = Views.findViewById(itemView, R.id.iv_big_image);
        rightUpImage = Views.findViewById(itemView, R.id.iv_right_up_image);
        rightBottomImage = Views.findViewById(itemView, R.id.iv_right_bottom_image);

        bigImage.setOnClickListener(this);
        rightUpImage.setOnClickListener(this);
        rightBottomImage.setOnClickListener(this);
    }

    @Override
    public void bind(HashMap container, SignPageSourceProtocol.GameResult item) {
        if (item == null) return;

        signPageResult = item.mSignPageSourceResult;
        // On a null result or empty list, the title and images keep whatever the previous bind
        // left in them.
        if (signPageResult == null || Utilities.isNullOrEmpty(signPageResult.list)) return;
        if (signPageResult.clickMoreInfo == null) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
        title.setText(signPageResult.moduleTitle);

        int radius = DimenUtils.dp2px(title.getContext(), 8);
        // All three views are reset to the placeholder first. If only orders "1" and "3" are sent,
        // the top-right view then stays empty instead of showing a recycled picture.
        bigImage.setImageResource(R.drawable.img_empty);
        rightUpImage.setImageResource(R.drawable.img_empty);
        rightBottomImage.setImageResource(R.drawable.img_empty);
        for (int i = 0; i < signPageResult.list.size(); i++) {
            SignPageSourceProtocol.SourceResult sourceResult = signPageResult.list.get(i);
            if (sourceResult == null) continue;
            // Orders other than "1" to "3" are ignored. A second entry with the same order issues
            // another load into the same view.
            if ("1".equals(sourceResult.displayOrder)) {
                ImageLoader.getInstance().load(bigImage, sourceResult.imgUrl, true, radius, R.drawable.img_empty,false);
            } else if ("2".equals(sourceResult.displayOrder)) {
                ImageLoader.getInstance().load(rightUpImage, sourceResult.imgUrl, true, radius, R.drawable.img_empty,false);
            } else if ("3".equals(sourceResult.displayOrder)) {
                ImageLoader.getInstance().load(rightBottomImage, sourceResult.imgUrl, true, radius, R.drawable.img_empty, false);
            }
        }
    }

    /**
     * Opens every entry whose order matches and has a clickInfo, not only the first. It then
     * tracks the click whether or not anything opened; an empty order returns without tracking.
     */
    private void openItem(Context context, String displayOrder) {
        if (TextUtils.isEmpty(displayOrder)) {
            return;
        }
        // 跳转详情页
        if (signPageResult != null && signPageResult.list != null) {
            for (int i = 0; i < signPageResult.list.size(); i++) {
                SignPageSourceProtocol.SourceResult sourceResult = signPageResult.list.get(i);
                if (sourceResult == null) continue;
                if (displayOrder.equals(sourceResult.displayOrder) && sourceResult.clickInfo != null) {
                    sourceResult.clickInfo.open(context);
                }
            }
        }
        CreditTracker.track(context, "credit_game", null, displayOrder);
    }

    @Override
    public void onClick(View v) {
        //展开的页面，埋点
        if (v.getId() == R.id.more) {
            // The more link opens only when clickMoreInfo exists, but the tracking call runs on
            // every tap.
            if (signPageResult != null && signPageResult.clickMoreInfo != null) {
                signPageResult.clickMoreInfo.open(v.getContext());
            }
            CreditTracker.trackMore(v.getContext(), "credit_game");
        } else if (v.getId() == R.id.iv_big_image) {
            openItem(v.getContext(), "1");
        } else if (v.getId() == R.id.iv_right_up_image) {
            openItem(v.getContext(), "2");
        } else if (v.getId() == R.id.iv_right_bottom_image) {
            openItem(v.getContext(), "3");
        }
    }
}
