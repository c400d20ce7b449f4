/*
 * Immutable holder for a recorded previous page name, which may be null.
 */
package com.heytap.nearx.track.internal.visualize.event;

/**
 * 页面信息
 */
public final class ActivityInfo {
    private final String name;

    public ActivityInfo(String str) {
        name = str;
    }


    public final String getName() {
        return name;
    }

}
