package com.platform.usercenter;

public class BaseApp extends com.platform.usercenter.common.lib.BaseApp {
}
