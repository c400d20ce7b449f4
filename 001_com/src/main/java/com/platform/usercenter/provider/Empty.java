package com.platform.usercenter.provider;

import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * The "no result" of a component that is not in this build: an error with code -1, message "empty" and no data (as
 * SettingGuildViewModel answers for a missing component), held by an AbsentLiveData.
 */
public final class Empty {
    @SuppressWarnings("rawtypes")
    public static final Resource EMPTY = Resource.error(-1, "empty", null);

    private Empty() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T emptyData() {
        return (T) EMPTY;
    }
}
