/*
 * Adapts an ISimpleLog to the ILog interface by forwarding every call to the wrapped logger
 * unchanged. Numeric messages are turned into text with String.valueOf, and the one-argument
 * overloads log under the fixed tag held in TAG.
 */
package com.platform.usercenter.newcommon.log_collect;

import com.oplus.log.ISimpleLog;

import com.platform.usercenter.tools.log.ILog;

/**
 * 日志工具类，包装了 {@link ISimpleLog} 类
 *
 */
public class UcXLogUtil implements ILog {

    private static boolean ISDEVMODE = false;
    private static String TAG = "###UserCenter";

    private ISimpleLog mSimpleLog;

    /**
     * The logger is held as given; if it is null, every later logging call fails with a
     * NullPointerException.
     */
    public UcXLogUtil(ISimpleLog simpleLog) {
        mSimpleLog = simpleLog;
    }

    public ISimpleLog getLogDelegate() {
        return mSimpleLog;
    }

    public void d(String tag, int msg) {
        mSimpleLog.d(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        mSimpleLog.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        mSimpleLog.e(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        mSimpleLog.i(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        mSimpleLog.d(tag, msg);
    }

    public void e(String msg) {
        mSimpleLog.e(TAG, msg);
    }

    public void i(String tag, int msg) {
        mSimpleLog.i(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        mSimpleLog.d(TAG, msg);
    }

    public void i(String msg) {
        mSimpleLog.i(TAG, msg);
    }

    /**
     * String.valueOf gives Java's default text for the number, so 0.5 logs as "0.5" and 1 logs as
     * "1.0".
     */
    public void i(String tag, double msg) {
        mSimpleLog.i(tag, String.valueOf(msg));
    }

    public void i(String tag, long msg) {
        mSimpleLog.i(tag, String.valueOf(msg));
    }

    public void i(String tag, float msg) {
        mSimpleLog.i(tag, String.valueOf(msg));
    }

}
