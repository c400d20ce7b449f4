/*
 * A ConstraintLayout that fills itself with the home-page service divider layout; the two shorter
 * constructors chain to the three-argument one, so inflation happens exactly once per instance.
 */
package com.platform.usercenter.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.R;

/**
 *   功能描述 :首页功能列表分割线
 */
public class HomepageServiceDividerItem extends ConstraintLayout {

    public HomepageServiceDividerItem(Context context) {
        this(context, null);
    }

    public HomepageServiceDividerItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageServiceDividerItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // attachToRoot is true, so the layout's views become children of this view itself.
        LayoutInflater.from(getContext()).inflate(R.layout.area_homepage_service_divider, this, true);
    }
}
