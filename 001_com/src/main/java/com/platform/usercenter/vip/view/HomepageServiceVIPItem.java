/*
 * A ConstraintLayout that inflates the vip row of the home-page service list into itself and keeps
 * references to its icon, name, description and detail text views. All constructors end in the
 * three-argument one, which inflates once and then looks up the children.
 */
package com.platform.usercenter.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.R;

/**
 *   功能描述 :首页功能列表
 */
public class HomepageServiceVIPItem extends ConstraintLayout {
    private ImageView iconView;
    private TextView nameView;
    private TextView desView;
    private TextView detailView;

    public HomepageServiceVIPItem(Context context) {
        this(context, null);
    }

    public HomepageServiceVIPItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageServiceVIPItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflated with attachToRoot true, so the children found below are direct descendants of
        // this view and the lookups succeed only after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.area_homepage_service_vip, this, true);
        iconView = findViewById(R.id.niv_icon);
        nameView = findViewById(R.id.tv_service_name);
        desView = findViewById(R.id.tv_service_des);
        detailView = findViewById(R.id.tv_service_detail);
    }
}
