/*
 * Each loading-dialog state is immutable and built only through the create overloads. The shorter
 * overloads fill in defaults (not cancellable, empty loading type) and pass everything down to the
 * four-argument form, which calls the private constructor.
 */
package com.platform.usercenter.data;

/**
 * What a screen's loading dialog shows: the text, whether it is shown, whether it can be cancelled.
 */
public class ProgressBean {
    /**
     * The tip is kept as an int and handed back unchanged by getTip; nothing here resolves it to
     * text.
     */
    private final int mTip;
    private final boolean mIsShow;
    private final boolean mIsCancel;
    private final String mLoadingType;

    private ProgressBean(int tip, boolean show, boolean cancel, String loadingType) {
        mTip = tip;
        mIsShow = show;
        mIsCancel = cancel;
        mLoadingType = loadingType;
    }

    /**
     * Example: create(t, true) gives the same state as create(t, true, false, "").
     */
    public static ProgressBean create(int tip, boolean show) {
        return create(tip, show, false);
    }

    public static ProgressBean create(int tip, boolean show, boolean cancel) {
        return create(tip, show, cancel, "");
    }

    public static ProgressBean create(int tip, boolean show, boolean cancel, String loadingType) {
        return new ProgressBean(tip, show, cancel, loadingType);
    }

    public int getTip() {
        return mTip;
    }

    public boolean isShow() {
        return mIsShow;
    }

    public boolean isCancel() {
        return mIsCancel;
    }

    public String getLoadingType() {
        return mLoadingType;
    }
}
