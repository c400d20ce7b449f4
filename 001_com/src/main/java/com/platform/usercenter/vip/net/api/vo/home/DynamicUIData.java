package com.platform.usercenter.vip.net.api.vo.home;

import java.util.Map;

/**
 * A marketing message of the home page drawn by dynamic UI: the name of the registered native
 * view that draws it and the pop-up's data, handed to that view as JSON.
 */
public class DynamicUIData {
    private String viewName;
    private Map<String, Object> popInfo;

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public Map<String, Object> getPopInfo() {
        return popInfo;
    }

    public void setPopInfo(Map<String, Object> popInfo) {
        this.popInfo = popInfo;
    }
}
