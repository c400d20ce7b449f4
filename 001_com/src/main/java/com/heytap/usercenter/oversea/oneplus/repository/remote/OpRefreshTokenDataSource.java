/*
 * Exposes four remote token calls, each returned as LiveData built by a base response class around
 * one API method. The first three build their request inside createCall and use the standard
 * handling of BaseApiResponse. refreshToken uses a base class that also carries typed error data.
 * It overrides parseCoreResponse to reduce that combined response to a plain CoreResponse.
 */
package com.heytap.usercenter.oversea.oneplus.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.heytap.usercenter.oversea.oneplus.api.OpRefreshTokenApi;
import com.heytap.usercenter.oversea.oneplus.data.OpDiffLoginResult;
import com.heytap.usercenter.oversea.oneplus.data.OpHeyTapAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpRefreshTokenBean;
import com.heytap.usercenter.oversea.oneplus.data.OpShortTokenAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

public class OpRefreshTokenDataSource {

	private final OpRefreshTokenApi mApi;

	public OpRefreshTokenDataSource(OpRefreshTokenApi api) {
		mApi = api;
	}

	public LiveData<CoreResponse<OpHeyTapAuthBean.Response>> opHeyTapAuth(String token, String countryCode) {
		return new BaseApiResponse<OpHeyTapAuthBean.Response>() {
			@Override
			@NonNull
			protected LiveData<ApiResponse<CoreResponse<OpHeyTapAuthBean.Response>>> createCall() {
				OpHeyTapAuthBean.Request request = new OpHeyTapAuthBean.Request(token, countryCode);
				return mApi.opHeyTapAuth(request);
			}
		}.asLiveData();
	}

	public LiveData<CoreResponse<OpShortTokenAuthBean.Response>> opShortTokenAuth(String token) {
		return new BaseApiResponse<OpShortTokenAuthBean.Response>() {
			@Override
			@NonNull
			protected LiveData<ApiResponse<CoreResponse<OpShortTokenAuthBean.Response>>> createCall() {
				OpShortTokenAuthBean.Request request = new OpShortTokenAuthBean.Request(token);
				return mApi.opShortTokenAuth(request);
			}
		}.asLiveData();
	}

	public LiveData<CoreResponse<OpTeltaTraBean.Response>> opTeltaTra(String token, String fromPackage) {
		return new BaseApiResponse<OpTeltaTraBean.Response>() {
			@Override
			@NonNull
			protected LiveData<ApiResponse<CoreResponse<OpTeltaTraBean.Response>>> createCall() {
				OpTeltaTraBean.Request request = new OpTeltaTraBean.Request(token, fromPackage);
				return mApi.opTeltaTra(request);
			}
		}.asLiveData();
	}

	public LiveData<CoreResponse<OpDiffLoginResult>> refreshToken(String token, String packageName) {
		// Unlike the other methods, this request is built once when refreshToken is called, and
		// createCall reuses it.
		final OpRefreshTokenBean.Request request = new OpRefreshTokenBean.Request(token, packageName);
		return new BaseApiResponseAndErrorData<OpDiffLoginResult, OpRefreshTokenBean.ErrorData>() {
			@Override
			@NonNull
			protected LiveData<ApiResponse<CoreResponseAndError<OpDiffLoginResult, OpRefreshTokenBean.ErrorData>>> createCall() {
				return mApi.refreshOPToken(request);
			}

			@Override
			protected CoreResponse<OpDiffLoginResult> parseCoreResponse(CoreResponseAndError<OpDiffLoginResult, OpRefreshTokenBean.ErrorData> coreErrorResponse) {
				// A response counts as usable when the server flags success or, even without the
				// flag, returns data. For example, isSuccess false with non-null data still takes
				// this branch.
				boolean responseSuccess = coreErrorResponse != null && (coreErrorResponse.isSuccess() || coreErrorResponse.getData() != null);
				if (responseSuccess) {
					CoreResponse<OpDiffLoginResult> successResp = CoreResponse.success(coreErrorResponse.getData());
					// The server's own flag is written back over the state CoreResponse.success
					// set. Callers can then tell data returned with a false flag apart from a full
					// success.
					successResp.setSuccess(coreErrorResponse.isSuccess());
					return successResp;
				}
				// With no data and no success flag, the typed error block supplies the code and
				// message for the error response.
				if (coreErrorResponse != null && coreErrorResponse.error != null) {
					return CoreResponse.error(coreErrorResponse.error.code, coreErrorResponse.error.message);
				}
				// A null response, or one with neither data nor an error block, yields null rather
				// than a CoreResponse.
				return null;
			}
		}.asLiveData();
	}
}
