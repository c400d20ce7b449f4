/*
 * Holds the first-level service list; serviceList is null until assigned.
 */
package com.platform.usercenter.components.proxy.entity;

import java.util.List;

/**
 * @Description: 一级服务列表
 */
public class FirstServiceGroupsBean {
    public List<ServiceInfo> serviceList;
}
