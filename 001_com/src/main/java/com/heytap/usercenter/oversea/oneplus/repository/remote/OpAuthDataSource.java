/*
 * Wraps the authorise-info call in the shared response pipeline. authoriseInfo builds a request
 * from the token and passes it to the injected API. BaseApiResponse then turns the call into
 * LiveData of a CoreResponse that holds the list of authorisation records. The token is captured
 * by the anonymous class, so each call gets its own request.
 */
package com.heytap.usercenter.oversea.oneplus.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.oversea.oneplus.api.OpAuthApi;
import com.heytap.usercenter.oversea.oneplus.data.BusinessAuthoriseInfo;
import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.util.List;

public class OpAuthDataSource {

	private final OpAuthApi mApi;

	public OpAuthDataSource(OpAuthApi api) {
		mApi = api;
	}

	public LiveData<CoreResponse<List<OpAuthInfo>>> authoriseInfo(String token) {
		return new BaseApiResponse<List<OpAuthInfo>>() {
			@Override
			@NonNull
			protected LiveData<ApiResponse<CoreResponse<List<OpAuthInfo>>>> createCall() {
				BusinessAuthoriseInfo.Request request = new BusinessAuthoriseInfo.Request(token);
				return mApi.authoriseInfo(request);
			}
		}.asLiveData();
	}
}
