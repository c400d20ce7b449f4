package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.List;

/**
 * The server's groups of service rows of the profile and security screens.
 */
@Keep
public class ServiceGroup {
    public List<ServiceGroupsBean> serviceGroups;

    @Keep
    public static class ServiceGroupsBean {
        public String groupName;
        public List<ServiceListBean> serviceList;
    }

    /** One row: what it shows and where it leads. */
    @Keep
    public static class ServiceListBean {
        public int serviceId;
        public String serviceName;
        public String serviceDetail;
        public int serviceDetailCol;
        public String serviceDescription;
        public boolean showArrow = true;
        public boolean showLine;
        public String nodeId;
        public String labelStatus;
        public LinkDataAccount linkInfo;
        public boolean conflict;
        public String conflictUrl;
        public String conflictMsg;
        public String conflictConfirm;
    }
}
