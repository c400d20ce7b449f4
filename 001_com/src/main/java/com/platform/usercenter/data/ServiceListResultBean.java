/*
 * Holds the service list of the account home page as the server sends it: an outer list of
 * ServiceGroup entries, each holding a list of Server items. Each item carries its texts, a label,
 * an image url, a link and a node id. Fields are private, with getters and no setters, so callers
 * can only read them.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.List;

/** The service list of the account home page: groups of services, each with its title, icon and link. */
@Keep
public class ServiceListResultBean {
    private List<ServiceGroup> serviceGroups;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object. The list is null until it is filled.
     */
    public List<ServiceGroup> getServiceGroups() {
        return serviceGroups;
    }

    /**
     * This nested ServiceGroup is a separate type from com.platform.usercenter.data.ServiceGroup.
     * Inside this class, the short name refers to the nested type.
     */
    @Keep
    public static class ServiceGroup {
        private List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }
    }

    @Keep
    public static class Server {
        private String serviceMark;
        private String serviceName;
        private String serviceDetail;
        private String labelContent;
        private String imgUrl;
        private LinkDataAccount linkInfo;
        /**
         * nodeId is passed through untouched and only read back through getNodeId.
         */
        private String nodeId;

        public String getServiceMark() {
            return serviceMark;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceDetail() {
            return serviceDetail;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public LinkDataAccount getLinkInfo() {
            return linkInfo;
        }

        public String getNodeId() {
            return nodeId;
        }
    }
}
