package com.platform.usercenter.common.util;

public class MultiUserUtil extends com.platform.usercenter.tools.os.MultiUserUtil {
}
