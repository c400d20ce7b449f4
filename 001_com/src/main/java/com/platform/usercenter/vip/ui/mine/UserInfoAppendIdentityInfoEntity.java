package com.platform.usercenter.vip.ui.mine;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One identity of the user-extra-info payload; its type ("vip", "new_vip") picks the member badge.
 */
@Keep
public class UserInfoAppendIdentityInfoEntity {
    private String identityType;

    public String getIdentityType() {
        return identityType;
    }
}
