package com.platform.usercenter.ui.register;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.account.base.widget.PasswordInputViewV3;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;

/**
 * Password step shown after login or registration, or after a third-party bind. Submitting and
 * skipping both end by setting mLoginRegisterProcessComplete on the activity-scoped
 * SessionViewModel.
 */
@IgnoreTrace
@VisitPage(pageType = "native_dialog", pid = "AccountLoginSetPwdFragment")
public class AccountLoginSetPwdFragment extends BaseInjectFragment {

	private static final String TAG = AccountLoginSetPwdFragment.class.getSimpleName();

	public static final String HALF_LOGIN_THIRD_BIND = "half_login_third_bind";
	private static final String HALF_LOGIN_GOOGLE_EMAIL_BIND = "half_login_google_email_bind";
	private static final String HOME_RESULT = "home_result";

	private PasswordInputViewV3 vPassword;
	private COUIButton vSubmit;
	private AccountLoginHeadView mAccountLoginHeadView;

	ViewModelProvider.Factory mFactory;
	private SessionViewModel mSessionViewModel;
	private RegisterViewModel mRegisterViewModel;
	private String mFrom;

	/**
	 * Handles the setPwd result. Success completes the flow, error allows a retry and shows the
	 * message, and any other status shows the progress indicator. Each branch uploads a trace,
	 * half or full screen depending on mShowType.
	 */
	private final Observer<Resource<Boolean>> mSetPwdObserver = resource -> {
		if (Resource.isSuccessed(resource.status)) {
			mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
			mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false, true));
			AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
					LoginHalfTrace.setPasswordNextBtn("success", getScene()) :
					LoginFullTrace.setPasswordNextBtn("success", getScene()));
		} else if (Resource.isError(resource.status)) {
			// Reopens the click guard closed on submit; without it the button stays dead after a
			// failed request.
			vSubmit.setTag(true); // 允许btn点击
			toast(resource.message);
			mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, false, true));
			AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
					LoginHalfTrace.setPasswordNextBtn(resource.code + resource.message, getScene()) :
					LoginFullTrace.setPasswordNextBtn(resource.code + resource.message, getScene()));
		} else {
			mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.loading, true, true));
			AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
					LoginHalfTrace.setPasswordNextBtn("loading", getScene()) :
					LoginFullTrace.setPasswordNextBtn("loading", getScene()));
		}
	};

	/**
	 * Skip completes the flow on both success and error, so a failed skip request never leaves the
	 * user stuck here. Loading does nothing.
	 */
	private final Observer<Resource<Boolean>> mSkipObserver = resource -> {
		if (Resource.isLoading(resource.status)) {

		} else if (Resource.isSuccessed(resource.status)) {
			mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
		} else if (Resource.isError(resource.status)) {
			mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
		}
	};

	@Override
	public void onAttach(@NonNull Context context) {
		FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginSetPwdFragment");
		super.onAttach(context);
		// Back is treated as skip via close(). The callback is bound to this fragment's lifecycle,
		// so it is removed along with the fragment.
		OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
		onBackPressedDispatcher.addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				close();
			}
		});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginSetPwdFragment", getArguments());
		UCLogUtil.i(TAG, "onCreate");
		if (!(requireActivity() instanceof AccountLoginActivity)) {
			TranslucentBarUtil.generateTintBar(requireActivity(), R.color.ac_bg_white);
			requireActivity().getWindow().setSoftInputMode(245);
		}
		super.onCreate(savedInstanceState);
		// 必须使用activity的实例，否则，生命周期不一致
		mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
		mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
		getLifecycle().addObserver(new HomeDispatchObserver(this, true));
		getParentFragmentManager().setFragmentResultListener(HOME_RESULT, this, (requestKey, result) -> {
			if (result.getBoolean(HOME_RESULT)) {
				close();
			}
		});
		// fromBundle throws when from is missing or null, so mFrom is non-null and getScene can
		// call equals on it directly.
		mFrom = AccountLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getFrom();

		if (mSessionViewModel.mLoginRegisterBean == null || mSessionViewModel.mLoginRegisterBean.mUserInfo == null) {
			AccountTrace.INSTANCE.upload(TechnologyUiTrace.openNoticeExp("mUserInfo is null, but user data" +
					" is not null = " + HALF_LOGIN_GOOGLE_EMAIL_BIND, TAG));
			requireActivity().finish();
		} else {
			AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
					LoginHalfTrace.setPassword(getScene()) :
					LoginFullTrace.setPassword(getScene()));
		}
	}

	/**
	 * Maps the entry point to a trace scene. For example, "half_login_third_bind" gives "bind",
	 * and any other value gives "register".
	 */
	private String getScene() {
		boolean isBind = mFrom.equals(HALF_LOGIN_THIRD_BIND) || mFrom.equals(HALF_LOGIN_GOOGLE_EMAIL_BIND);
		return isBind ? "bind" : "register";
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginSetPwdFragment");
		return inflater.inflate(R.layout.fragment_account_login_set_pwd, container, false);
	}

	@Override
	public void onResume() {
		FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginSetPwdFragment");
		super.onResume();
		// Screenshots are blocked only while the page is resumed and allowed again in onPause.
		ScreenUtils.setDisableScreenShot(requireActivity());
	}

	@Override
	public void onPause() {
		FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginSetPwdFragment");
		super.onPause();
		ScreenUtils.setAllowScreenShot(requireActivity());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginSetPwdFragment");
		super.onViewCreated(view, savedInstanceState);
		boolean showSkip = AccountLoginSetPwdFragmentArgs.fromBundle(requireArguments()).getShowSkip();
        TextView vBtnClose = view.findViewById(R.id.iBtnClose);

		ConstraintLayout vHeadLayout = view.findViewById(R.id.v_head_parent);
		CircleNetworkImageView mUserAvatarImageView = view.findViewById(R.id.user_avatar_img);
        TextView mEmailTextView = view.findViewById(R.id.tv_email);

        vSubmit = view.findViewById(R.id.fu_btn_bind);
		mAccountLoginHeadView = view.findViewById(R.id.account_login_head_view);
		vPassword = view.findViewById(R.id.input_password_layout_1);
		// setImportantForAutofill exists only from API 26, so older devices skip this opt-out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vPassword.getInputText().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
		}

		// This literal equals HALF_LOGIN_GOOGLE_EMAIL_BIND. Only that entry shows the header with
		// account name and avatar taken from mUserInfo.
		if ("half_login_google_email_bind".equals(mFrom)) {
			vHeadLayout.setVisibility(View.VISIBLE);
			mEmailTextView.setText(mSessionViewModel.mLoginRegisterBean.mUserInfo.accountName);
			GlideManager.getInstance().loadView(requireActivity(), mSessionViewModel.mLoginRegisterBean.mUserInfo.avatarUrl,
					R.drawable.bg_user_avatar, mUserAvatarImageView);
		} else {
			vHeadLayout.setVisibility(View.GONE);
		}

		// When shown, the right head button runs close(), the same as back.
		if (showSkip) {
			mAccountLoginHeadView.setRightVisible(true);
			mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
				@Override
				public void onLeftClickListener() {
				}

				@Override
				public void onRightClickListener() {
					close();
				}
			});
		} else {
			mAccountLoginHeadView.setRightVisible(false);
		}

		vPassword.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty, so submit stays disabled.
				String password = vPassword.getInputContent().trim();
				vSubmit.setEnabled(!TextUtils.isEmpty(password));
			}
		});

		vPassword.postDelayed(this::showSoftInput, 400);

		vSubmit.setOnClickListener(v -> {
			// The button tag is a one-shot click guard. Null (never clicked) or true lets the
			// click through. It is set false before the request, so repeat taps are dropped until
			// the error branch of mSetPwdObserver sets it back to true.
			boolean isAllowClick = vSubmit.getTag() == null || (boolean) vSubmit.getTag();
			if (!isAllowClick) { // 不允许点击按钮
				return;
			}
			vSubmit.setTag(false);
			String password = vPassword.getInputContent().trim();
			if (TextUtils.isEmpty(password)) {
				return;
			}
			// Observing with the view lifecycle owner drops the observer when the view is
			// destroyed. Each click attaches mSetPwdObserver to the LiveData returned by that
			// setPwd call.
			mRegisterViewModel.setPwd(password).observe(getViewLifecycleOwner(), mSetPwdObserver);
		});
	}

	private void showSoftInput() {
		vPassword.getInputText().requestFocus();
		KeyboardUtils.showSoftInput(vPassword.getInputText());
	}

	private void close() {
		// Starts the skip request and uploads the skip trace; mSkipObserver then completes the
		// flow.
		mRegisterViewModel.skipSetPwd().observe(getViewLifecycleOwner(), mSkipObserver);
		AccountTrace.INSTANCE.upload(TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN") ?
				LoginHalfTrace.setPasswordSkipBtn(getScene()) :
				LoginFullTrace.setPasswordSkipBtn(getScene()));
	}

	@Override
	public void onDestroy() {
		FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginSetPwdFragment");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginSetPwdFragment");
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginSetPwdFragment");
		super.onStart();
	}

	@Override
	public void onStop() {
		FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginSetPwdFragment");
		super.onStop();
	}
}
