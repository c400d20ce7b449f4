/*
 * A RelativeLayout that inflates the home-page service row layout into itself and keeps references
 * to its icon, name, description and spacer views. Both shorter constructors pass null attributes
 * and style 0 down to the three-argument constructor, which does the inflation.
 */
package com.platform.usercenter.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.platform.usercenter.R;

/**
 *   功能描述 :首页功能列表
 */
public class HomepageServiceItem extends RelativeLayout {
    private ImageView iconView;
    private TextView nameView;
    private TextView desView;
    private View spaceView;

    public HomepageServiceItem(Context context) {
        this(context, null);
    }

    public HomepageServiceItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageServiceItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The lookups must come after inflate: before the layout is attached, these ids have no
     * matching children and findViewById would return null.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_homepage_service, this, true);
        iconView = findViewById(R.id.niv_icon);
        nameView = findViewById(R.id.tv_service_name);
        desView = findViewById(R.id.tv_service_des);
        spaceView = findViewById(R.id.space);
    }
}
