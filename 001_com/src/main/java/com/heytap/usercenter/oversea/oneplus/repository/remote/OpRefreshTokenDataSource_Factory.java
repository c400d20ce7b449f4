/*
 * Supplies OpRefreshTokenDataSource to dependency injection. create wraps a provider of
 * OpRefreshTokenApi, and each get asks that provider for an API and builds a new data source
 * through newInstance. newInstance can also be called directly with an API already in hand.
 */
package com.heytap.usercenter.oversea.oneplus.repository.remote;

import javax.inject.Provider;
import com.heytap.usercenter.oversea.oneplus.api.OpRefreshTokenApi;

public final class OpRefreshTokenDataSource_Factory implements Provider<OpRefreshTokenDataSource> {

	private final Provider<OpRefreshTokenApi> apiProvider;

	public OpRefreshTokenDataSource_Factory(Provider<OpRefreshTokenApi> apiProvider) {
		this.apiProvider = apiProvider;
	}

	public static OpRefreshTokenDataSource_Factory create(Provider<OpRefreshTokenApi> apiProvider) {
		return new OpRefreshTokenDataSource_Factory(apiProvider);
	}

	public static OpRefreshTokenDataSource newInstance(OpRefreshTokenApi api) {
		return new OpRefreshTokenDataSource(api);
	}

	@Override
	public OpRefreshTokenDataSource get() {
		return newInstance(apiProvider.get());
	}
}
