package com.platform.usercenter.common.lib.utils;

public class BackgroundExecutor extends com.platform.usercenter.tools.thread.BackgroundExecutor {
}
