/*
 * Holds the account home page's service list reply: a first group, a last group and a list of
 * regular groups, each holding Server items that describe one service entry with its texts, icon,
 * corner label, link info and node id. The classes only store values through getters and setters,
 * with no checks, so any field or list may be null when the source lacks it. @Keep on every class
 * keeps the classes and their members from being stripped or renamed by code shrinking.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.List;

/**
 * 账号首页服务接口获取到的实体
 */
@Keep
public class AcServiceListResponse {
    /**
     * The first and last groups are single objects rather than list entries, and unlike
     * ServiceGroup they carry no group name.
     */
    private FirstServiceGroup firstServiceGroup;
    private LastServiceGroup lastServiceGroup;
    //常规服务组
    public List<ServiceGroup> serviceGroups;

    public FirstServiceGroup getFirstServiceGroup() {
        return firstServiceGroup;
    }

    public LastServiceGroup getLastServiceGroup() {
        return lastServiceGroup;
    }

    public List<ServiceGroup> getServiceGroups() {
        return serviceGroups;
    }

    public void setFirstServiceGroup(FirstServiceGroup firstServiceGroup) {
        this.firstServiceGroup = firstServiceGroup;
    }

    public void setLastServiceGroup(LastServiceGroup lastServiceGroup) {
        this.lastServiceGroup = lastServiceGroup;
    }

    public void setServiceGroups(List<ServiceGroup> serviceGroups) {
        this.serviceGroups = serviceGroups;
    }

    /*服务组*/
    @Keep
    public static class ServiceGroup {
        //服务组名
        private String groupName;
        //服务code等
        private List<Server> serviceList;

        public String getGroupName() {
            return groupName;
        }

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }

    /*服务项*/
    @Keep
    public static class Server {
        //副标题
        private String subSummary;
        //一句话描述
        private String summary;
        //服务code
        private String serviceMark;
        //服务标题
        private String serviceName;
        //服务详情描述
        private String serviceDetail;
        //服务角标内容
        private String labelContent;
        //服务icon
        private String imgUrl;
        //服务跳转信息
        public LinkDataAccount linkInfo;
        private String nodeId;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public LinkDataAccount getLinkInfo() {
            return linkInfo;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getServiceDetail() {
            return serviceDetail;
        }

        public String getServiceMark() {
            return serviceMark;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getSubSummary() {
            return subSummary;
        }

        public String getSummary() {
            return summary;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public void setLinkInfo(LinkDataAccount linkInfo) {
            this.linkInfo = linkInfo;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setServiceDetail(String serviceDetail) {
            this.serviceDetail = serviceDetail;
        }

        public void setServiceMark(String serviceMark) {
            this.serviceMark = serviceMark;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setSubSummary(String subSummary) {
            this.subSummary = subSummary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * FirstServiceGroup and LastServiceGroup have the same shape but are distinct types, so one
     * cannot be assigned to the other's slot.
     */
    @Keep
    public static class FirstServiceGroup {

        //服务列表
        public List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }

    @Keep
    public static class LastServiceGroup {

        //服务列表
        public List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }
}
