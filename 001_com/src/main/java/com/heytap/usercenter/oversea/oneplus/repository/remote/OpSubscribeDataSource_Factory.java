/*
 * Builds OpSubscribeDataSource for dependency injection. The static create stores a provider of
 * OpSubscribeApi, and get draws an API from it on every call and passes it to newInstance,
 * yielding a new data source each time.
 */
package com.heytap.usercenter.oversea.oneplus.repository.remote;

import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.api.OpSubscribeApi;

public final class OpSubscribeDataSource_Factory implements Provider<OpSubscribeDataSource> {

	private final Provider<OpSubscribeApi> apiProvider;

	public OpSubscribeDataSource_Factory(Provider<OpSubscribeApi> apiProvider) {
		this.apiProvider = apiProvider;
	}

	public static OpSubscribeDataSource_Factory create(Provider<OpSubscribeApi> apiProvider) {
		return new OpSubscribeDataSource_Factory(apiProvider);
	}

	public static OpSubscribeDataSource newInstance(OpSubscribeApi api) {
		return new OpSubscribeDataSource(api);
	}

	@Override
	public OpSubscribeDataSource get() {
		return newInstance(apiProvider.get());
	}
}
