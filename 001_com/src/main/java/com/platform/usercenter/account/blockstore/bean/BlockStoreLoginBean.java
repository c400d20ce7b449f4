/*
 * Signed login request that sends a Block Store ticket together with the device environment JSON.
 */
package com.platform.usercenter.account.blockstore.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;

@Keep
public class BlockStoreLoginBean extends BaseBizkPackageRequest<BlockStoreLoginBean> {
    public String ticket;
    private String envInfo;
    public BlockStoreLoginBean(String ticket, String envInfo){
        this.ticket = ticket;
        this.envInfo = envInfo;
        // sign(this) runs after both fields are assigned, so it sees their final values.
        sign(this);
    }
}
