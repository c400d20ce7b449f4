/*
 * Extends the user center list row with the header's account data: avatar and background URLs,
 * user and account names, login state, ssoid and the two Dranoro visibility flags. copyWith builds
 * a new header, lets the base copyParams copy the shared row fields, then copies each header
 * field. equals requires the base fields to match before comparing these. Objects.equals on the
 * boolean fields boxes them, which gives the same result as ==.
 */
package com.platform.account.userinfo.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class AcUserCenterHeaderItemBean extends AcUserCenterListItemBean {

    /**
     * 头像地址
     */
    public String avatarUrl;
    public String dranoroBgUrl;
    public String userName;
    public String accountName;

    /**
     * The Dranoro background is shown by default and the Dranoro item is hidden.
     */
    public boolean isShowDranoroBg = true;
    public boolean isShowDranoroItem = false;
    public boolean isLogin;
    public String ssoid;


    public AcUserCenterHeaderItemBean(int id) {
        super(id);
    }

    public AcUserCenterHeaderItemBean(int id, int groupId) {
        super(id, groupId);
    }

    public AcUserCenterHeaderItemBean(int id, int groupId, String nodeId) {
        super(id, groupId, nodeId);
    }


    @Override
    public AcUserCenterListItemBean copyWith() {
        // Only itemId goes to the constructor; copyParams then sets groupId, nodeId and the rest,
        // so using the one-argument constructor loses nothing.
        AcUserCenterHeaderItemBean newItem = new AcUserCenterHeaderItemBean(itemId);
        copyParams(newItem);
        newItem.ssoid = ssoid;
        newItem.dranoroBgUrl = dranoroBgUrl;
        newItem.userName = userName;
        newItem.accountName = accountName;
        newItem.avatarUrl = avatarUrl;
        newItem.isShowDranoroBg = isShowDranoroBg;
        newItem.isShowDranoroItem = isShowDranoroItem;
        newItem.isLogin = isLogin;
        return newItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        AcUserCenterHeaderItemBean that = (AcUserCenterHeaderItemBean) o;
        // Names and URLs compare through TextUtils.equals, so two null strings count as equal; the
        // fields checked here are exactly the header fields that copyWith copies.
        return TextUtils.equals(ssoid, that.ssoid) &&
                TextUtils.equals(dranoroBgUrl, that.dranoroBgUrl) &&
                TextUtils.equals(userName, that.userName) &&
                TextUtils.equals(accountName, that.accountName) &&
                TextUtils.equals(avatarUrl, that.avatarUrl) &&
                Objects.equals(isShowDranoroBg, that.isShowDranoroBg) &&
                Objects.equals(isShowDranoroItem, that.isShowDranoroItem) &&
                Objects.equals(isLogin, that.isLogin);
    }

}
