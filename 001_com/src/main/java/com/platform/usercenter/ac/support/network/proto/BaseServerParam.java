/*
 * Base for request parameters whose URL is built from the operation ID by ServerUrls.
 */
package com.platform.usercenter.ac.support.network.proto;

import server.ServerUrls;

public abstract class BaseServerParam extends ProtocolParam {

    @Override
    public String getUrl() {
        return ServerUrls.buildUrl(getOpID());
    }

}
