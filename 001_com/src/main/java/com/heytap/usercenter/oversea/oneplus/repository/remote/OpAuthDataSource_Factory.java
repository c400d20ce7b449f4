/*
 * Provides OpAuthDataSource for dependency injection. get pulls an OpAuthApi from the held
 * provider on each call and passes it to newInstance, so every get returns a new data source.
 */
package com.heytap.usercenter.oversea.oneplus.repository.remote;

import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.api.OpAuthApi;

public final class OpAuthDataSource_Factory implements Provider<OpAuthDataSource> {

	private final Provider<OpAuthApi> apiProvider;

	public OpAuthDataSource_Factory(Provider<OpAuthApi> apiProvider) {
		this.apiProvider = apiProvider;
	}

	public static OpAuthDataSource_Factory create(Provider<OpAuthApi> apiProvider) {
		return new OpAuthDataSource_Factory(apiProvider);
	}

	public static OpAuthDataSource newInstance(OpAuthApi api) {
		return new OpAuthDataSource(api);
	}

	@Override
	public OpAuthDataSource get() {
		return newInstance(apiProvider.get());
	}
}
