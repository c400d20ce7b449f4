/*
 * Refreshes all tokens of an account and reports the outcome to the parent fragment manager under
 * TOKEN_REFRESH_RESULT. launch() loads the package list first; queryToken then waits for
 * environment info, builds a TokenRefresh.Request and observes the refresh. A failed refresh goes
 * one of three ways: KickOutObserver, TokenInvalidationObserver.launch(), or a TOKEN_REFRESH_ERROR
 * result carrying the code. Every LiveData is observed with the target fragment as owner, and each
 * emission of an outer LiveData starts a new inner request.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.TokenRefresh;
import com.platform.usercenter.diff.com.AllRefreshTokenTrace;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.util.TreeMap;

public class TokenRefreshObserver {

	private static final String TAG = "TokenRefreshObserver";
	private static final String TRACE_TAG = "Account_Refresh_TokenRefreshObserver";

	private final Fragment mTargetFragment;
	/**
	 * Both the fragment result key and the bundle key for the outcome string.
	 */
	public static final String TOKEN_REFRESH_RESULT = "token_refresh_result";
	public static final String TOKEN_CONVERT_SUCCESS = "token_convert_success";
	public static final String TOKEN_REFRESH_SUCCESS = "token_refresh_success";
	public static final String TOKEN_REFRESH_ERROR = "token_refresh_error";
	public static final String TOKEN_REFRESH_CODE = "token_refresh_code";

	public TokenRefreshObserver(@NonNull Fragment targetFragment) {
		this.mTargetFragment = targetFragment;
	}

	/**
	 * accountInfo has its getters called directly, so it must be non-null. accountToken may be
	 * null, and null selects the convert path.
	 */
	private void queryToken(@NonNull RefreshTokenViewModel refreshTokenViewModel,
							@NonNull String pageDescribe,
							AccountToken accountToken,
							AccountInfo accountInfo,
							@NonNull TokenInvalidationObserver tokenInvalidationObserver,
							@NonNull TreeMap<String, String> pkgMap,
							ReportSessionContext reportSessionContext) {
		// Each environment emission builds a fresh EnvInfo and starts another refresh request.
		EnvInfoHelper.gatherInfo().getLiveData().observe(mTargetFragment, envParam -> {
			EnvInfo info = new EnvInfo(mTargetFragment.getContext(), true);
			info.setEnvParam(envParam);
			String refreshTicket = accountInfo.getRefreshTicket();
			String primaryToken = accountInfo.getPrimaryToken();
			String ssoid = accountInfo.getSsoid();
			// With no account token, the secondary and access tokens are sent empty, and success
			// is reported as TOKEN_CONVERT_SUCCESS instead of TOKEN_REFRESH_SUCCESS.
			boolean isConvert = accountToken == null;
			String secondaryToken = isConvert ? "" : accountToken.getRefreshToken();
			String accessToken = isConvert ? "" : accountToken.getAccessToken();
			UCLogUtil.i(TAG, "queryToken isConvert: " + isConvert);
			refreshTokenViewModel
					.refreshAllToken(new TokenRefresh.Request(secondaryToken, ssoid, primaryToken,
													pkgMap, refreshTicket,
													info.toString(), accessToken),
											accountInfo, reportSessionContext, "token_invalid")
					.observe(mTargetFragment, resource -> {
						if (Resource.isSuccessed(resource.status)) {
									/*trace*/
							AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.tokenRefreshResponse(
									TRACE_TAG, "", "success"),
									reportSessionContext);
							AccountTrace.INSTANCE.upload(TechnologyTrace.tokenRefresh("success"));
							Bundle bundle = new Bundle();
							bundle.putString(TOKEN_REFRESH_RESULT, isConvert ? TOKEN_CONVERT_SUCCESS : TOKEN_REFRESH_SUCCESS);
							mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_REFRESH_RESULT, bundle);
						} else if (Resource.isError(resource.status)) {
									/*trace*/
							AccountTrace.INSTANCE.uploadSession(AllRefreshTokenTrace.tokenRefreshResponse(
									TRACE_TAG, String.valueOf(resource.code),
									"fail"),
									reportSessionContext);
							AccountTrace.INSTANCE.upload(TechnologyTrace.tokenRefresh(resource.code + resource.message));
							// Because && binds tighter than ||, kick-out happens when
							// errorData.closeFindMyPhone is true (data and errorData non-null), or
							// when the code is 1117001 or 4040, whatever the data.
							if (resource.data != null && resource.data.errorData != null
									&& resource.data.errorData.closeFindMyPhone
									|| 1117001 == resource.code
									|| 4040 == resource.code) {
								new KickOutObserver(mTargetFragment).launch(refreshTokenViewModel);
							} else {
								// A failed convert always moves to the invalidation flow, as do
								// codes NetErrorUtil treats as invalid tokens and the codes
								// 4010000 and 3018.
								if (isConvert || NetErrorUtil.isTokenInvalidate(resource.code) ||
										4010000 == resource.code ||
										3018 == resource.code) {
									tokenInvalidationObserver.launch();
								} else {
									/*刷新失败跳错误页面*/
									UCLogUtil.w(TAG, "token refresh fail =" + resource.code);
									// Any other code is reported with the code. For example, code
									// 500 gives TOKEN_REFRESH_RESULT = TOKEN_REFRESH_ERROR and
									// TOKEN_REFRESH_CODE = 500.
									Bundle bundle = new Bundle();
									bundle.putString(TOKEN_REFRESH_RESULT, TOKEN_REFRESH_ERROR);
									bundle.putInt(TOKEN_REFRESH_CODE, resource.code);
									mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_REFRESH_RESULT, bundle);
								}
							}
						} else if (Resource.isLoading(resource.status)) {
							AccountTrace.INSTANCE.upload(TechnologyTrace.tokenRefresh("loading"));
						}
					});
		});
	}

	/**
	 * The package list must arrive before the refresh can start, because it goes into the request
	 * as pkgMap.
	 */
	public void launch(@NonNull RefreshTokenViewModel refreshTokenViewModel,
					   @NonNull String pageDescribe,
					   AccountToken accountToken,
					   AccountInfo accountInfo,
					   @NonNull TokenInvalidationObserver tokenInvalidationObserver,
					   ReportSessionContext reportSessionContext) {
		UCLogUtil.i(TAG, "start");
		refreshTokenViewModel.queryPkgList().observe(mTargetFragment, pkgList -> {
			queryToken(refreshTokenViewModel, pageDescribe, accountToken, accountInfo, tokenInvalidationObserver, pkgList, reportSessionContext);
		});
	}
}
