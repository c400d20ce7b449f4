package com.platform.usercenter.common.lib.utils;

public class Lists extends com.platform.usercenter.tools.datastructure.Lists {
}
