/*
 * Works out how to recover when an account's token can no longer be refreshed. launch() queries
 * the server with the stored ssoid and refresh token, and mQueryTokenObserver turns the answer
 * into a PAGE_TYPE fragment result naming the recovery page. The constructor adds the instance to
 * the fragment's lifecycle, so onCreate subscribes to mExistLiveData and mSuccess of the
 * activity-scoped RefreshTokenViewModel. Those emissions post TOKEN_INVALID_RESULT results or
 * start the find-phone bind, whose outcome doBindResult turns into a launcher call or a result.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.PasskeyCallback;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.TokenInvalidBean;
import com.platform.usercenter.data.request.QueryUserinfoTokenBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.util.List;

@IgnoreTrace
public class TokenInvalidationObserver implements DefaultLifecycleObserver {

	private static final String TAG = "TokenInvalidationObserver";

	/**
	 * Launched with true only for a frozen-account logout that binds with data 3; every other
	 * launch passes false.
	 */
	private final ActivityResultLauncher<Boolean> mLauncher;
	private Fragment mTargetFragment;
	private RefreshTokenViewModel mRefreshTokenViewModel;
	/**
	 * Read once in the constructor; in onCreate it chooses between posting a result directly and
	 * the find-phone bind.
	 */
	private final boolean mIsOpen;

	@NonNull
	private final IDiffProvider mDiffProvider;

	@Nullable
	private final AccountInfo mAccountInfo;
	/**
	 * Preferred source of ssoid and refresh token in launch(); mAccountInfo is used only when this
	 * is null.
	 */
	@Nullable
	private AccountToken mAccountToken;

	/**
	 * Created lazily on the first mExistLiveData emission and reused after that.
	 */
	private IFindPhone mFindPhone;

	public static final String MOBILE_TYPE = "MOBILE";

	/**
	 * Used both as the fragment result key and as the key of the TokenInvalidBean inside the
	 * bundle.
	 */
	public static final String TOKEN_INVALID_RESULT = "token_invalid_result";
	/**
	 * Used both as the fragment result key and as the bundle key holding the chosen page.
	 */
	public static final String PAGE_TYPE = "page_type";
	public static final String RESET_PASSWORD_REFRESH_TOKEN = "reset_password_refresh_token";
	public static final String UNFREEZE_TOKEN = "unfreeze_token";
	public static final String ONE_KEY_TOKEN = "one_key_token";
	/**
	 * Compared with the server's expiredCauseCode before any bound-contact check.
	 */
	private static final String VIA_RESET_PASSWORD_REFRESH_TOKEN = "VIA_RESET_PASSWORD_REFRESH_TOKEN";
	private static final String VIA_SELF_FREEZE = "VIA_SELF_FREEZE";
	/**
	 * On success the response is stored in the shared view model before any result is posted, so
	 * the page that opens can read it. The two cause-code branches return early, so each emission
	 * posts exactly one PAGE_TYPE result.
	 */
	private final Observer<Resource<QueryUserinfoTokenBean.Response>> mQueryTokenObserver = resource -> {
		if (Resource.isSuccessed(resource.status) && resource.data != null) {
			mRefreshTokenViewModel.mQueryTokenResponse.setValue(resource.data);
			Bundle bundle = new Bundle();
			//重置密码成功，token失效需要重新获取token
			if (TextUtils.equals(VIA_RESET_PASSWORD_REFRESH_TOKEN, resource.data.expiredCauseCode)) {
				bundle.putString(PAGE_TYPE, RESET_PASSWORD_REFRESH_TOKEN);
				mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, bundle);
				return;
			}
			//账户冻结期，token失效需要取消冻结
			if (TextUtils.equals(VIA_SELF_FREEZE, resource.data.expiredCauseCode)) {
				bundle.putString(PAGE_TYPE, UNFREEZE_TOKEN);
				mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, bundle);
				return;
			}
			// A bound mobile is matched against the device's SIM numbers by suffix. For example, a
			// SIM number "+8613800001234" ends with "13800001234", which gives ONE_KEY_TOKEN; with
			// no match the result is MOBILE_TYPE.
			if (!TextUtils.isEmpty(resource.data.boundMobile)) {
				String boundMobile = resource.data.boundMobile;
				boolean isOneKeyToken = false;
				List<LocalSimCardBean> simInfoList = PhoneNumberUtil.getSimInfo(mTargetFragment.requireContext());
				for (LocalSimCardBean item : simInfoList) {
					if (item.mPhone.endsWith(boundMobile)) {
						isOneKeyToken = true;
						break;
					}
				}
				if (isOneKeyToken) {
					bundle.putString(PAGE_TYPE, ONE_KEY_TOKEN);
				} else {
					bundle.putString(PAGE_TYPE, MOBILE_TYPE);
				}
				mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, bundle);
			} else {
				// With no bound mobile, the page depends only on whether an email is bound.
				bundle.putString(PAGE_TYPE, !TextUtils.isEmpty(resource.data.boundEmail) ? "only_bind_mail" : "not_bind");
				mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, bundle);
			}
		} else if (Resource.isError(resource.status)) {
			UCLogUtil.i(TAG, "error " + resource.code + resource.message);
			CustomToast.showToast(mTargetFragment.requireContext(), resource.message);
			mTargetFragment.getParentFragmentManager().setFragmentResult(PAGE_TYPE, Bundle.EMPTY);
		}
	};

	/**
	 * requireActivity() throws if the fragment is not attached, so build this only after
	 * attachment. The view model is scoped to the activity, so the activity's other fragments
	 * share its LiveData.
	 */
	public TokenInvalidationObserver(@NonNull ViewModelProvider.Factory factory,
									 @NonNull AccountInfo accountInfo, AccountToken accountToken, @NonNull Fragment fragment, @NonNull IDiffProvider diffProvider,
									 @NonNull ActivityResultLauncher<Boolean> launcher) {
		this.mAccountInfo = accountInfo;
		this.mAccountToken = accountToken;
		this.mTargetFragment = fragment;
		this.mDiffProvider = diffProvider;
		this.mIsOpen = mDiffProvider.isOpenSdk();
		mRefreshTokenViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory)
				.get(RefreshTokenViewModel.class);
		this.mLauncher = launcher;
		this.mTargetFragment.getLifecycle().addObserver(this);
	}

	/**
	 * Success with data 3 either opens the launcher with true (frozen-account logout) or posts
	 * TokenInvalidBean(false, true, false, false); any other success value opens it with false. On
	 * error the code comes from data, or -1 if data is null; code 2 opens the launcher with false,
	 * and any other code posts the same TokenInvalidBean.
	 */
	private void doBindResult(Resource<Integer> resource) {
		if (Resource.isSuccessed(resource.status) && resource.data != null) {
			UCLogUtil.i(TAG, "bindResult.data " + resource.data + ",isFrozenAccountLogout:" +
					mRefreshTokenViewModel.isFrozenAccountLogout);
			if (resource.data == 3 && mRefreshTokenViewModel.isFrozenAccountLogout) {
				//进入冻结账户
				mLauncher.launch(true);
			} else if (resource.data == 3) {
				Bundle bundle = new Bundle();
				bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(false, true, false, false));
				mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
			} else {
				mLauncher.launch(false);
			}
		} else if (Resource.isError(resource.status)) {
			int code = resource.data != null ? resource.data : -1;
			UCLogUtil.w(TAG, "fp is connect fail, not install fp = " + code);
			if (code == 2) {
				//手机上无“查找手机”服务
				mLauncher.launch(false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(false, true, false, false));
				mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
			}
		}
	}

	/**
	 * token失效重新登录成功后，进行passkey注册引导
	 */
	private void passkeyRegistration() {
		// The provider is looked up through ARouter. A failed lookup or cast is logged, and
		// registration is skipped without affecting the result posted by the caller.
		IPasskeyProvider passkeyProvider;
		try {
			Postcard postcard = ARouter.getInstance().build("/passkey/passkey");
			Object provider = postcard.navigation();
			ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Refresh", "TokenInvalidationObserver", false);
			passkeyProvider = (IPasskeyProvider) provider;
		} catch (Exception e) {
			UCLogUtil.e(TAG, "Get IPasskeyProvider failed:" + e.getMessage());
			passkeyProvider = null;
		}

		if (passkeyProvider != null) {
			// Both callbacks only log, so the registration outcome never changes the flow.
			passkeyProvider.passkeyRegistration(new PasskeyCallback<String>() {
				@Override
				public void onSuccess(String result) {
					UCLogUtil.i(TAG, "passkeyRegistration onSuccess");
				}

				@Override
				public void onFailure(String errorMessage) {
					UCLogUtil.i(TAG, "passkeyRegistration onFailure:" + errorMessage);
				}
			});

			ARouterProviderInjector.injectApiInvoke(null, "Account", "Refresh", "TokenInvalidationObserver", "IPasskeyProvider", "passkeyRegistration", false);
		}
	}

	/**
	 * When both sources are null, empty strings are sent. From mAccountInfo, the primary token is
	 * used, or the refresh ticket if the primary token is empty.
	 */
	public void launch() {
		UCLogUtil.i(TAG, "start launch");
		String ssoid = "";
		String refreshToken = "";
		if (mAccountToken != null) {
			ssoid = mAccountToken.getSsoid();
			refreshToken = mAccountToken.getRefreshToken();
		} else if (mAccountInfo != null) {
			ssoid = mAccountInfo.getSsoid();
			refreshToken = mAccountInfo.getPrimaryToken();
			if (TextUtils.isEmpty(refreshToken)) {
				refreshToken = mAccountInfo.getRefreshTicket();
			}
		}
		SPreferenceCommonHelper.setLong(mTargetFragment.requireContext(),
				"key_last_refresh_secondarytoken_date", 0L);
		// Marks the login status "-1" before the query; a later mSuccess emission sets "1".
		mRefreshTokenViewModel.updateLoginStatus(new UpdateLoginStatus(ssoid, "-1"));
		// Each call observes a new LiveData with the fragment as owner, so repeated launches add
		// more observers.
		mRefreshTokenViewModel.queryUserInfoByOvertimeToken(ssoid, refreshToken).observe(mTargetFragment,
				mQueryTokenObserver);
	}

	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {
		mRefreshTokenViewModel.mExistLiveData.observe(owner, exist -> {
			UCLogUtil.i(TAG, "is_open " + mIsOpen);
			if (mIsOpen) {
				Bundle bundle = new Bundle();
				bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(false, false, true, false));
				mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
			} else {
				if (mFindPhone == null) {
					mFindPhone = mDiffProvider.getFindPhone(mTargetFragment.getLifecycle());
				}
				// Every emission calls bind() again and observes the LiveData it returns.
				mFindPhone.bind().observe(owner, resource -> doBindResult(resource));
			}
		});
		// The status update and passkey registration run before the success result is posted.
		mRefreshTokenViewModel.mSuccess.observe(owner, success -> {
			mRefreshTokenViewModel.updateLoginStatus(new UpdateLoginStatus(mAccountInfo.getSsoid(), "1"));
			passkeyRegistration();
			Bundle bundle = new Bundle();
			bundle.putParcelable(TOKEN_INVALID_RESULT, new TokenInvalidBean(true, false, false, false));
			mTargetFragment.getParentFragmentManager().setFragmentResult(TOKEN_INVALID_RESULT, bundle);
		});

	}

	public @interface PageType {
	}
}
