/*
 * Debounces clicks per tag by keeping the time of the last accepted click in a static concurrent
 * map shared by all callers.
 */
package com.platform.usercenter.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * function: 点击事件工具类
 * <p>
 */

public class ClickUtil {

    private static Map<String, Long> tagHashMap = new ConcurrentHashMap<String, Long>();

    /**
     * 判断点击事件是否在规定时间内
     *
     * @return true 快速点击事件，false 非快速点击事件
     */
    public static boolean isFastDoubleClick(int interval,String tag) {
        long time = System.currentTimeMillis();
        if (tagHashMap.containsKey(tag)) {
            long timeD = time - tagHashMap.get(tag);
            // A rejected click does not update the stored time, so the window counts from the last
            // accepted click. With interval 500 and clicks at 0, 300 and 600 ms, the click at 300
            // is rejected and the click at 600 is accepted. A difference of zero or less counts as
            // accepted.
            if (timeD < interval && timeD > 0) {
                return true;
            }
        }
        tagHashMap.put(tag, time);
        return false;
    }

}
