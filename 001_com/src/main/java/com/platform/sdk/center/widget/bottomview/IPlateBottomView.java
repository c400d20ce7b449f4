package com.platform.sdk.center.widget.bottomview;

/**
 * The bottom strip of an account-centre plate card: built for a card style, drawn in the light or
 * dark mode style, and filled with the card's data for a user.
 */
public interface IPlateBottomView<T> {
    void initView(int style);

    void setModeStyle(int modeStyle);

    void setData(T data, String userId);
}
