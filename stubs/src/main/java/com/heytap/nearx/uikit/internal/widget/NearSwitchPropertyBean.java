// Stand-in for the vendor UI library's switch drawing properties (not served anywhere): the setters the dynamic UI parsers call.
package com.heytap.nearx.uikit.internal.widget;

public class NearSwitchPropertyBean {
    private int mBarCheckedColor;
    private int mBarCheckedDisabledColor;
    private int mBarHeight;
    private int mBarUnCheckedColor;
    private int mBarUncheckedDisabledColor;
    private int mBarWidth;
    private int mCirclePadding;
    private int mInnerCircleCheckedDisabledColor;
    private int mInnerCircleColor;
    private int mInnerCircleUncheckedDisabledColor;
    private int mInnerCircleWidth;
    private int mOuterCircleCheckedDisabledColor;
    private int mOuterCircleColor;
    private int mOuterCircleStrokeWidth;
    private int mOuterCircleUncheckedColor;
    private int mOuterCircleUncheckedDisabledColor;
    private int mOuterCircleWidth;

    public void setBarCheckedColor(int value) {
        mBarCheckedColor = value;
    }

    public void setBarCheckedDisabledColor(int value) {
        mBarCheckedDisabledColor = value;
    }

    public void setBarHeight(int value) {
        mBarHeight = value;
    }

    public void setBarUnCheckedColor(int value) {
        mBarUnCheckedColor = value;
    }

    public void setBarUncheckedDisabledColor(int value) {
        mBarUncheckedDisabledColor = value;
    }

    public void setBarWidth(int value) {
        mBarWidth = value;
    }

    public void setCirclePadding(int value) {
        mCirclePadding = value;
    }

    public void setInnerCircleCheckedDisabledColor(int value) {
        mInnerCircleCheckedDisabledColor = value;
    }

    public void setInnerCircleColor(int value) {
        mInnerCircleColor = value;
    }

    public void setInnerCircleUncheckedDisabledColor(int value) {
        mInnerCircleUncheckedDisabledColor = value;
    }

    public void setInnerCircleWidth(int value) {
        mInnerCircleWidth = value;
    }

    public void setOuterCircleCheckedDisabledColor(int value) {
        mOuterCircleCheckedDisabledColor = value;
    }

    public void setOuterCircleColor(int value) {
        mOuterCircleColor = value;
    }

    public void setOuterCircleStrokeWidth(int value) {
        mOuterCircleStrokeWidth = value;
    }

    public void setOuterCircleUncheckedColor(int value) {
        mOuterCircleUncheckedColor = value;
    }

    public void setOuterCircleUncheckedDisabledColor(int value) {
        mOuterCircleUncheckedDisabledColor = value;
    }

    public void setOuterCircleWidth(int value) {
        mOuterCircleWidth = value;
    }
}
