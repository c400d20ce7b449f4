/*
 * Request parameter base. Subclasses supply an operation id that UCURLProvider maps to the
 * endpoint URL, and the request body is the JSON of the object's own fields.
 */
package com.platform.usercenter.account.support.network.proto;

import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.account.util.JsonUtils;

public abstract class INetParam {
	protected abstract int getOpID();
	
	public String getUrl() {
		return UCURLProvider.getServerUrl(getOpID());
	}
	
	/**
	 * 获取参数
	 */
	public String toJSONString() {
	    return JsonUtils.toJson(this);
	}
}
