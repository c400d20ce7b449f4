package com.platform.usercenter.common.util;

public class UCSignHelper extends com.platform.usercenter.tools.algorithm.UCSignHelper {
}
