package com.platform.usercenter.account.support.net.toolbox;

import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.network.proto.BaseEncryProtocol;
import com.platform.usercenter.account.support.network.proto.INetParam;

/** An encrypted JSON protocol that keeps the param of its last request in mParam for parseData. */
public abstract class SecurityProtocol<T> extends BaseEncryProtocol<T> {

    protected INetParam mParam;

    @Override
    public void sendRequestByJson(int tag, INetParam param, INetResult<T> listener) {
        mParam = param;
        super.sendRequestByJson(tag, param, listener);
    }
}
