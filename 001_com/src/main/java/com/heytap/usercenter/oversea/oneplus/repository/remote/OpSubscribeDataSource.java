/*
 * Wraps the subscription change and query calls as LiveData of CoreResponse through
 * BaseApiResponse. Each method builds its request from its arguments inside createCall and passes
 * it to the matching method of the injected OpSubscribeApi.
 */
package com.heytap.usercenter.oversea.oneplus.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.oversea.oneplus.api.OpSubscribeApi;
import com.heytap.usercenter.oversea.oneplus.data.OpSubscribeChange;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public class OpSubscribeDataSource {

	private final OpSubscribeApi mApi;

	public OpSubscribeDataSource(OpSubscribeApi api) {
		mApi = api;
	}

	public LiveData<CoreResponse<String>> opSubscribeChange(String token, boolean status) {
		return new BaseApiResponse<String>() {
			@Override
			@NonNull
			protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
				// The Request constructor takes status first and token second, the reverse of this
				// method's parameter order.
				return mApi.opSubscribeChange(new OpSubscribeChange.Request(status, token));
			}
		}.asLiveData();
	}

	public LiveData<CoreResponse<OpSubscribeQuery.Response>> opSubscribeQuery(String token) {
		return new BaseApiResponse<OpSubscribeQuery.Response>() {
			@Override
			@NonNull
			protected LiveData<ApiResponse<CoreResponse<OpSubscribeQuery.Response>>> createCall() {
				// The query needs only the token; the result type is the Response of the query
				// data class.
				return mApi.opSubscribeQuery(new OpSubscribeQuery.Request(token));
			}
		}.asLiveData();
	}
}
