package com.platform.usercenter.vip.net.api.vo.home;

import java.util.Map;

/**
 * The dynamic UI configuration of the home page, kept locally: its style list.
 */
public class DynamicUIConfigResult {
    private Map<String, String> styleList;

    public Map<String, String> getStyleList() {
        return styleList;
    }

    public void setStyleList(Map<String, String> styleList) {
        this.styleList = styleList;
    }
}
