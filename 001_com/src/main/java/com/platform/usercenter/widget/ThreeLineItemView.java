/*
 * Builds a settings row entirely in code as one horizontal, vertically centred line. It holds an
 * icon, then a column of title and two summaries, then a right-hand label, a red dot and an arrow.
 * The setters only change text or visibility. The summaries and the label hide themselves when
 * given empty text. The title keeps its space even when empty.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row: icon, title with up to two summary lines, a right-hand label, a red dot and an arrow. */
public class ThreeLineItemView extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mSummary;
    private final TextView mSubSummary;
    private final TextView mRightSubscript;
    private final View mRedDot;
    private final ImageView mArrow;

    /**
     * Both shorter constructors chain to the three-argument one, which builds all the child views.
     */
    public ThreeLineItemView(Context context) {
        this(context, null);
    }

    public ThreeLineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new ImageView(context);
        addView(mIcon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mSummary = new TextView(context);
        mSubSummary = new TextView(context);
        texts.addView(mTitle);
        texts.addView(mSummary);
        texts.addView(mSubSummary);
        // Width 0 with weight 1 makes the text column take whatever width the other views leave,
        // which pushes the label, dot and arrow to the right edge.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightSubscript = new TextView(context);
        addView(mRightSubscript);
        mRedDot = new View(context);
        // The dot starts hidden, so a row shows it only after showOrHideReddot(true).
        mRedDot.setVisibility(GONE);
        addView(mRedDot);
        mArrow = new ImageView(context);
        addView(mArrow);
    }

    /**
     * The icon view is handed out because the row has no setter for the image.
     */
    public ImageView getIcon() {
        return mIcon;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSummary(String summary) {
        setTextOrHide(mSummary, summary);
    }

    public void setSubSummary(String subSummary) {
        setTextOrHide(mSubSummary, subSummary);
    }

    public void setRightSubscript(String subscript) {
        setTextOrHide(mRightSubscript, subscript);
    }

    public void showOrHideReddot(boolean show) {
        mRedDot.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The arrow is visible from the start; this and setArrowIconVisibility just switch it between
     * GONE and VISIBLE.
     */
    public void setArrowIconGone() {
        mArrow.setVisibility(GONE);
    }

    public void setArrowIconVisibility() {
        mArrow.setVisibility(VISIBLE);
    }

    /**
     * A null or empty text makes the view GONE, so it takes no space. For example,
     * setSummary(null) lets the sub-summary sit directly under the title.
     */
    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
