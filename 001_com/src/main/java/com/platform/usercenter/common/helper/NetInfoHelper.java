package com.platform.usercenter.common.helper;

public class NetInfoHelper extends com.platform.usercenter.tools.net.NetInfoHelper {
}
