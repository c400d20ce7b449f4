package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * The rows of a settings screen: local rows ("local") and rows from the server ("remote").
 */
@Keep
public class ServiceParseInfo {
    public List<ServiceParseItem> serviceItems;

    @Keep
    public static class ServiceParseItem {
        public String groupName;
        public String serviceType;
        public ServiceGroup.ServiceListBean serviceItem;
    }
}
