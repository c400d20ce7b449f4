package com.platform.usercenter.common.helper;

public class HmacHelper extends com.platform.usercenter.tools.algorithm.HmacHelper {
}
