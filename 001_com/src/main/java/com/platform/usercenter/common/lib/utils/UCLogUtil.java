package com.platform.usercenter.common.lib.utils;

public class UCLogUtil extends com.platform.usercenter.tools.log.UCLogUtil {
}
