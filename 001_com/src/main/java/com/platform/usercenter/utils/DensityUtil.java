package com.platform.usercenter.utils;

public class DensityUtil extends com.platform.usercenter.common.util.DensityUtil {
}
