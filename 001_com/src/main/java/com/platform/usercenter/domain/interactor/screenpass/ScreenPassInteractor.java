package com.platform.usercenter.domain.interactor.screenpass;

/**
 * Holds the screen-lock check that the application installs at start, for the pages that ask
 * whether the account bound it.
 */
public final class ScreenPassInteractor {

    private static final ScreenPassInteractor INSTANCE = new ScreenPassInteractor();

    private ScreenPassCallback mCallback;

    private ScreenPassInteractor() {
    }

    public static ScreenPassInteractor getInstance() {
        return INSTANCE;
    }

    public void setCallback(ScreenPassCallback callback) {
        mCallback = callback;
    }

    public ScreenPassCallback getCallback() {
        return mCallback;
    }
}
