/*
 * Three-line list row: the constructor inflates a fixed layout, then reads a styled attribute set
 * for icon visibility, title, summary, sub-summary and arrow visibility, applying each to its
 * view. The setters change text or color after construction, and the summary and sub-summary lines
 * hide themselves whenever their text is empty.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * 添加左边的图标，中间头部文字，中间尾部文字,尾部的小箭头...
 */
public class UserCenterItemView extends LinearLayout {

    public TextView titleView;
    public TextView summaryView;
    public TextView subSummaryView;
    public TextView subscriptView;
    public ImageView iconView;
    public ImageView jumpView;
    public View redDotView;

    public UserCenterItemView(Context context) {
        this(context, null);
    }

    public UserCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the ThreeLineItemView styleable, as the reads below
        // use them: 0 icon shown, 1 arrow shown, 2 sub-summary, 3 summary, 4 title. The array is
        // recycled at the end.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThreeLineItemView);
        View view = LayoutInflater.from(context).inflate(R.layout.ac_layout_widget_userinfo_three_line, this, true);
        EffectiveAnimationView loadingView = (EffectiveAnimationView) view.findViewById(R.id.anim_icon);
        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.content_layout);
        //初始化左边的图标
        iconView = (ImageView) view.findViewById(R.id.icon);
        // The icon is hidden unless the attribute says otherwise, while the arrow below defaults
        // to shown.
        boolean isIconVisible = typedArray.getBoolean(0, false);
        iconView.setVisibility(isIconVisible ? VISIBLE : GONE);
        //红点
        redDotView = view.findViewById(R.id.jump_icon_red_dot);
        //中间头部的title
        String titleText = typedArray.getString(4);
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(titleText);
        //中间中部的summary
        String summaryText = typedArray.getString(3);
        summaryView = (TextView) view.findViewById(R.id.summary);
        summaryView.setText(summaryText);
        // An empty or missing summary attribute hides the line so that it takes no space.
        summaryView.setVisibility(TextUtils.isEmpty(summaryText) ? GONE : VISIBLE);
        //中间尾部的sub_summary
        String subSummaryText = typedArray.getString(2);
        subSummaryView = view.findViewById(R.id.sub_summary);
        subSummaryView.setText(subSummaryText);
        subSummaryView.setVisibility(TextUtils.isEmpty(subSummaryText) ? GONE : VISIBLE);
        //尾部的文字,暂时都不显示
        subscriptView = (TextView) view.findViewById(R.id.subscript);
        //最后边的小图片
        jumpView = (ImageView) view.findViewById(R.id.jump);

        boolean isJumpVisible = typedArray.getBoolean(1, true);
        view.findViewById(R.id.jump).setVisibility(isJumpVisible ? VISIBLE : GONE);
        typedArray.recycle();
    }

    /**
     * The text argument is ignored; every call hides the subscript view.
     */
    public void setRightSubscript(String text) {
        subscriptView.setVisibility(GONE);
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    public void setSummary(String text) {
        summaryView.setText(text);
        summaryView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Returns the summary with leading and trailing whitespace trimmed, so it can differ from the
     * text setSummary received.
     */
    public String getSummary() {
        return summaryView.getText().toString().trim();
    }

    public void setSummaryColor(int color){
        summaryView.setTextColor(color);
    }

    public void setSubSummary(String text) {
        subSummaryView.setText(text);
        subSummaryView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Only the title's enabled state changes; the row itself keeps its own enabled state because
     * super.setEnabled is not called.
     */
    @Override
    public void setEnabled(boolean enabled) {
        titleView.setEnabled(enabled);
    }
}
