/*
 * Refreshes the account's secondary token through two chained LiveData steps observed on the
 * target fragment. launch first loads a package-name map from the view model, then queryToken
 * sends the account's refresh ticket, primary token, ssoid and user name together with that map.
 * Loading states are ignored. Success uploads a trace and posts "re_secondary_success" under
 * result key "second_token_result" on the parent FragmentManager. On error, a close-find-my-phone
 * flag hands off to KickOutObserver and token-invalid codes hand off to TokenInvalidationObserver.
 * Any other code is posted as "re_secondary_error" with the code under "second_token_code".
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.utils.NetErrorUtil;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.util.TreeMap;

public class RefreshSecondaryTokenObserver {
    public static final String SECOND_TOKEN_RESULT = "second_token_result";
    public static final String SECOND_TOKEN_CODE = "second_token_code";
    public static final String RE_SECONDARY_SUCCESS = "re_secondary_success";
    public static final String RE_SECONDARY_ERROR = "re_secondary_error";
    public static final int RESULT_ERROR_SERVER_BUSY = 1120110;
    private static final String TAG = "RefreshSecondaryTokenObserver";
    private final Fragment mTargetFragment;

    public RefreshSecondaryTokenObserver(@NonNull Fragment targetFragment) {
        this.mTargetFragment = targetFragment;
    }

    private void queryToken(@NonNull RefreshTokenViewModel viewModel,
                            @NonNull String appkey,
                            @NonNull AccountInfo accountInfo,
                            @NonNull TokenInvalidationObserver tokenInvalidationObserver,
                            @NonNull TreeMap<String, String> partnerMap) {
        String refreshTicket = accountInfo.getRefreshTicket();
        String primaryToken = accountInfo.getPrimaryToken();
        String ssoid = accountInfo.getSsoid();
        String userName = accountInfo.getUserName();
        UCLogUtil.i(TAG, "queryToken refreshSecondaryToken start");
        // Observed with the fragment as lifecycle owner, so LiveData delivers only while the
        // fragment is at least started and drops the observer when the fragment is destroyed.
        // Every emission re-enters this lambda.
        viewModel.refreshSecondaryToken(refreshTicket, primaryToken, ssoid, userName, partnerMap)
                .observe(mTargetFragment, response -> {
                    UCLogUtil.i(TAG, "queryToken refreshSecondaryToken " + response.status);
                    if (Resource.isLoading(response.status)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    if (Resource.isSuccessed(response.status)) {
                        AccountTrace.INSTANCE.upload(TechnologyTrace.refreshSecondaryToken("success"));
                        bundle.putString(SECOND_TOKEN_RESULT, RE_SECONDARY_SUCCESS);
                        // Listeners on the parent FragmentManager for "second_token_result" read
                        // the outcome from the same key inside the bundle.
                        mTargetFragment.getParentFragmentManager().setFragmentResult(SECOND_TOKEN_RESULT, bundle);
                    } else if (Resource.isError(response.status)) {
                        refreshSecondaryTokenError(
                                viewModel,
                                appkey,
                                tokenInvalidationObserver,
                                response,
                                bundle);
                    }
                });
    }

    private void refreshSecondaryTokenError(
            @NonNull RefreshTokenViewModel viewModel,
            @NonNull String appkey,
            @NonNull TokenInvalidationObserver tokenInvalidationObserver,
            Resource<RefreshSecondaryTokenBean.Response> response,
            Bundle bundle) {
        // The trace label concatenates code and message, so code 3018 with message "x" uploads
        // "3018x".
        AccountTrace.INSTANCE.upload(TechnologyTrace.refreshSecondaryToken(response.code + response.message));
        // The close-find-my-phone flag takes precedence over every code check, and no fragment
        // result is posted in that case.
        if (response.data != null
                && response.data.errorData != null
                && response.data.errorData.closeFindMyPhone) {
            new KickOutObserver(mTargetFragment).launch(viewModel);
            return;
        }
        // Codes 4010000 and 3018, plus any code NetErrorUtil.isTokenInvalidate accepts, go to
        // tokenInvalidationObserver without a fragment result. Any code none of these accept, say
        // 42, posts {second_token_result: re_secondary_error, second_token_code: 42}.
        if (NetErrorUtil.isTokenInvalidate(response.code)
                || 4010000 == response.code
                || 3018 == response.code) {
            tokenInvalidationObserver.launch();
        } else {
            UCLogUtil.w(TAG, "token refresh fail =" + response.code);
            bundle.putString(SECOND_TOKEN_RESULT, RE_SECONDARY_ERROR);
            bundle.putInt(SECOND_TOKEN_CODE, response.code);
            mTargetFragment.getParentFragmentManager().setFragmentResult(SECOND_TOKEN_RESULT, bundle);
        }
    }

    public void launch(@NonNull RefreshTokenViewModel viewModel,
                       @NonNull String appkey,
                       @NonNull AccountInfo accountInfo,
                       @NonNull TokenInvalidationObserver tokenInvalidationObserver) {
        UCLogUtil.i("rf_dispatch", "RefreshSecondaryTokenObserver start");
        // Each emission of the package list calls queryToken, which issues another
        // refreshSecondaryToken call and attaches another observer.
        viewModel.queryPkgList()
                .observe(mTargetFragment, packageNames ->
                        queryToken(viewModel, appkey, accountInfo, tokenInvalidationObserver, packageNames));
    }
}
