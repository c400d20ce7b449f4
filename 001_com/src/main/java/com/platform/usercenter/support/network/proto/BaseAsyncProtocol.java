package com.platform.usercenter.support.network.proto;

/**
 * A BaseProtocol whose parseData fills response; that is the result given to the callback.
 */
public abstract class BaseAsyncProtocol<T> extends BaseProtocol {

    protected T response;

    @Override
    protected Object getParserResult() {
        return response;
    }
}
