// Stand-in for the statistics SDK's log switch (set by reflection).
package com.heytap.statistics.util;

public final class LogUtil {
    private static boolean isDebug;
}
