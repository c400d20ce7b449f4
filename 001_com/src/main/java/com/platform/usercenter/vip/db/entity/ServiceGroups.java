/*
 * Holds the service-list response: an id, a leading group, a list of groups and a trailing group.
 * The three group fields are public, so code can read them directly or through the accessors. Any
 * of them can be null when the response omits it.
 */
package com.platform.usercenter.vip.db.entity;

import com.platform.usercenter.components.proxy.entity.FirstServiceGroupsBean;
import com.platform.usercenter.components.proxy.entity.ServiceGroupsBean;

import java.util.List;

public class ServiceGroups {

    private int id;
    public FirstServiceGroupsBean firstServiceGroup;
    public List<ServiceGroupsBean> serviceGroups;
    /**
     * Public field with no getter or setter, so code reads and writes it directly. It has the same
     * type as firstServiceGroup.
     */
    public FirstServiceGroupsBean lastServiceGroup;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ServiceGroupsBean> getServiceGroups() {
        return serviceGroups;
    }

    public void setServiceGroups(List<ServiceGroupsBean> serviceGroups) {
        this.serviceGroups = serviceGroups;
    }

    public FirstServiceGroupsBean getFirstServiceGroup() {
        return firstServiceGroup;
    }

    public void setFirstServiceGroup(FirstServiceGroupsBean firstServiceGroup) {
        this.firstServiceGroup = firstServiceGroup;
    }

}
