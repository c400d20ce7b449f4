/*
 * Param base that resolves its URL through UCURLProvider from the subclass's op id, the same
 * lookup INetParam already does.
 */
package com.platform.usercenter.account.support.network.proto;

import com.platform.usercenter.account.support.network.UCURLProvider;

public abstract class BaseServerParam extends INetParam {

	@Override
	public String getUrl() {
		return UCURLProvider.getServerUrl(getOpID());
	}
}
