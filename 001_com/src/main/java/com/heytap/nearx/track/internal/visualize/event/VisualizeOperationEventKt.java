/*
 * Holds the limit of 15 on idle operation events kept for reuse.
 */
package com.heytap.nearx.track.internal.visualize.event;

/**
 * 操作事件相关常量
 */

public final class VisualizeOperationEventKt {

    private static final int MAX_SIZE = 15;

}
