/*
 * Holds one second-level service group: its name, its id and its services.
 */
package com.platform.usercenter.components.proxy.entity;

import java.util.List;

/**
 * @Description: 二级服务列表
 */
public class ServiceGroupsBean {

    public String groupName;
    public String groupId;
    public List<ServiceInfo> serviceList;
}
