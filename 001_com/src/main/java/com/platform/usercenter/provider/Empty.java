package com.platform.usercenter.provider;

import com.platform.usercenter.basic.core.mvvm.Resource;

/** The "no result" of a component that is not in this build: absent data, held by an AbsentLiveData. */
public final class Empty {
    @SuppressWarnings("rawtypes")
    public static final Resource EMPTY = null;

    private Empty() {
    }

    public static <T> T emptyData() {
        return null;
    }
}
