package com.platform.usercenter.common.lib.utils;

public abstract class NoDoubleClickListener extends com.platform.usercenter.tools.ui.NoDoubleClickListener {
}
