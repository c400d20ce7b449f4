package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;

/**
 * A clickable list item with a title, a second title, a content text and an arrow.
 */
public class ClickItemView extends RelativeLayout {
    private TextView contentView;
    private TextView secondTitleView;
    private TextView titleView;
    private ImageView arrowView;
    private ImageView bottomLineView;
    /**
     * This stays false while the content view shows only the XML hint, so getContent returns ""
     * instead of the hint.
     */
    private boolean contentSet = false;

    public ClickItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public ClickItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.widget_click_item, this);
        setBackgroundResource(R.drawable.list_middle_selector);
        setClickable(true);
        titleView = Views.findViewById(this, R.id.setting_title);
        contentView = (TextView) Views.findViewById(this, R.id.setting_content);
        secondTitleView = Views.findViewById(this, R.id.second_setting_title);
        arrowView = Views.findViewById(this, R.id.item_arrow);
        bottomLineView = Views.findViewById(this, R.id.bottom_line);


        // Each attribute is applied only when it is present and non-empty; otherwise the layout's
        // defaults stay.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.clickItemView);
        if (a != null) {
            final String title = a.getString(R.styleable.clickItemView_title_text);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            final String text = a.getString(R.styleable.clickItemView_second_title_text);
            if (!TextUtils.isEmpty(text)) {
                secondTitleView.setText(text);
            }

            // The hint shows in the light color. setContent switches to the dark color and marks
            // the text as real content.
            final String contentHint = a.getString(R.styleable.clickItemView_content_hint);
            if (!TextUtils.isEmpty(contentHint)) {
                contentView.setTextColor(getResources().getColor(R.color.usercenter_light_text_color));
                contentView.setText(contentHint);
            }

            final Drawable background = a.getDrawable(R.styleable.clickItemView_background);
            if (background != null) {
                setBackgroundDrawable(background);
            }

            // 0 means visible, 1 means invisible, and any other value means gone. The default is
            // View.VISIBLE (0), so a missing attribute leaves the arrow shown.
            int arrowState = a.getInteger(R.styleable.clickItemView_arrow_visibility , View.VISIBLE);
            if (arrowState == 0){
                arrowView.setVisibility(View.VISIBLE);
            } else if (arrowState == 1) {
                arrowView.setVisibility(View.INVISIBLE);
            } else {
                arrowView.setVisibility(View.GONE);
            }

            a.recycle();
        }
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLineView.setVisibility(visibility);
    }

    /**
     * size is a dimension resource id, not a size. It is resolved to pixels and applied in px.
     */
    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(size));
    }

    public void setSecondTitleVisibility(int visibility) {
        secondTitleView.setVisibility(visibility);
    }

    public void setNextTagVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    public void setTitle(int res) {
        titleView.setText(res);
    }

    public void setSecondTitle(int res) {
        secondTitleView.setText(res);
    }

    public void setContent(int res) {
        contentSet = true;
        contentView.setTextColor(getResources().getColor(R.color.usercenter_dark_text_color));
        contentView.setText(res);
    }

    public void setTitle(String msg) {
        titleView.setText(msg);
    }

    public void setSecondTitle(String msg) {
        secondTitleView.setText(msg);
    }

    public void setContent(String msg) {
        contentSet = true;
        contentView.setTextColor(getResources().getColor(R.color.usercenter_dark_text_color));
        contentView.setText(msg);
    }

    /**
     * Returns "" until setContent is called, even while a hint is on screen.
     */
    public String getContent() {
        if (contentSet) {
            return contentView.getText().toString();
        }
        return "";
    }
}
