/*
 * Base request parameter whose URL comes from the base-URL builder keyed by the subclass's
 * operation id.
 */
package com.platform.usercenter.support.network.proto;

import com.platform.usercenter.support.network.UrlBuilder;

public abstract class BaseServerParam extends ProtoParam {

	@Override
	public String getUrl() {
		return UrlBuilder.buildBaseUrl(getOpID());
	}

}
