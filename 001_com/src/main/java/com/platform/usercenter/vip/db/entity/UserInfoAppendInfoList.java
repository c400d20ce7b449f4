/*
 * Carries the user-extra-info response: an id plus two lists, one of identity entries and one of
 * property entries, exposed through plain getters and setters. Either list stays null when the
 * response leaves it out, so readers should check before iterating. The class holds the data only
 * and checks nothing.
 */
package com.platform.usercenter.vip.db.entity;

import com.platform.usercenter.vip.ui.mine.UserInfoAppendIdentityInfoEntity;
import com.platform.usercenter.vip.ui.mine.UserInfoAppendPropertyInfoEntity;

import java.util.List;

public class UserInfoAppendInfoList {
    private int id;
    private List<UserInfoAppendIdentityInfoEntity> identityInfo;
    private List<UserInfoAppendPropertyInfoEntity> propertyInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<UserInfoAppendIdentityInfoEntity> getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(List<UserInfoAppendIdentityInfoEntity> identityInfo) {
        this.identityInfo = identityInfo;
    }

    public List<UserInfoAppendPropertyInfoEntity> getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(List<UserInfoAppendPropertyInfoEntity> propertyInfo) {
        this.propertyInfo = propertyInfo;
    }


}
