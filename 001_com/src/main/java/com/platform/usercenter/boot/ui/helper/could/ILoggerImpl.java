/*
 * Forwards SDK log calls to UCLogUtil at matching levels, keeping the caller's tag and text;
 * verbose messages have no separate level here and are written at info level.
 */
package com.platform.usercenter.boot.ui.helper.could;

import com.heytap.cloudsdk.apis.ILogger;
import com.platform.usercenter.tools.log.UCLogUtil;

public class ILoggerImpl implements ILogger {

    @Override
    public void d(String tag, String text) {
        UCLogUtil.d(tag, text);
    }

    @Override
    public void e(String tag, String text) {
        UCLogUtil.e(tag, text);
    }

    @Override
    public void i(String tag, String text) {
        UCLogUtil.i(tag, text);
    }

    @Override
    public void v(String tag, String text) {
        UCLogUtil.i(tag, text);
    }

    @Override
    public void w(String tag, String text) {
        UCLogUtil.w(tag, text);
    }

}
