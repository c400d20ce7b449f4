/*
 * Sets up shimmer placeholder animations for a fragment's layout. The constructor registers this
 * observer on the fragment's lifecycle. On the create event, initView walks the fragment's view
 * tree, collects the ShimmerFrameLayouts it reaches, gives them all one shared Shimmer from
 * buildCommonShimmer and starts each of them.
 */
package com.platform.usercenter.support.frame;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.ui.McBaseObserver;
import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.platform.usercenter.tools.ui.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 占位页面代码抽象
 */
public class McFrameCommonObserver extends McBaseObserver {
    Fragment mFragment;
    List<ShimmerFrameLayout> mLayoutList;

    public McFrameCommonObserver(Fragment fragment) {
        super();
        mFragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * 统一模式
     *
     * @return Shimmer
     */
    public static Shimmer buildCommonShimmer() {
        // All times are in ms: each sweep lasts 1100 with 1000 between sweeps, there is no start
        // delay, and the tilt is 30 degrees.
        Shimmer.ColorHighlightBuilder builder = new Shimmer.ColorHighlightBuilder();
        builder.setDuration(1100L)
                .setStartDelay(0L)
                .setAutoStart(true)
                .setTilt(30f)
                .setRepeatDelay(1000L);
        // When getDarkLightStatus is true, the base is a light gray at 0.7 alpha with a faint
        // black highlight at 0.1. Otherwise the builder's default base is kept, with a white
        // highlight at 0.35 alpha.
        if (DisplayUtil.getDarkLightStatus(BaseApp.mContext)) {
            builder.setBaseColor(Color.parseColor("#e0e0e0"))
                    .setBaseAlpha(0.7f)
                    .setHighlightColor(Color.parseColor("#000000"))
                    .setHighlightAlpha(0.1f);
        } else {
            builder.setHighlightColor(Color.WHITE)
                    .setHighlightAlpha(0.35f);
        }
        return builder.build();
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // The list is created only here, so initView must not run before onCreate, and a second
        // initView call would add the same layouts again.
        mLayoutList = new ArrayList<>();
        initView();
    }

    private void initShimmerView(ViewGroup parentLayout) {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View child = parentLayout.getChildAt(i);
            // A ShimmerFrameLayout is collected without searching inside it, so nested ones are
            // not collected.
            if (child instanceof ShimmerFrameLayout) {
                mLayoutList.add((ShimmerFrameLayout) child);
            } else if (child instanceof ViewGroup) {
                initShimmerView((ViewGroup) child);
            }
        }
    }

    public void initView() {
        // Requires the fragment's view to exist and to be a ViewGroup at this point.
        ViewGroup container = (ViewGroup) mFragment.getView();
        initShimmerView(container);
        // A single Shimmer instance is shared by every collected layout.
        Shimmer commonShimmer = buildCommonShimmer();
        for (ShimmerFrameLayout layout : mLayoutList) {
            layout.setShimmer(commonShimmer);
            layout.startShimmer();
        }
    }
}
