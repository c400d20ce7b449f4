/*
 * Hosts the login-security pages and picks which one to show from the "dl_name" intent extra: the
 * online device list, a navigation host for login records, the logged-device fetch-code page, or a
 * biometric or lock-screen check; any other value finishes the activity. For login records with a
 * "deviceInfo" extra it also loads that record and navigates straight to its detail. Pages report
 * progress through the shared LoginSecurityViewModel, which updateProgress turns into one lazily
 * built dialog. When the device has no secure screen lock, needsBiometric stays set so that
 * onResume repeats the check.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.jalrovik.component.ComponentBuilderProvider;
import com.jalrovik.component.LoginSecurityComponent;
import com.oplus.anim.EffectiveAnimationView;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectActivity;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserLockScreenFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.ManageLoginInfoModel;
import com.platform.usercenter.account.userinfo.LoginSecurityPageTrace;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.TaskbarObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;

@Route(path = "/login_security/home")
@IgnoreTrace
public class LoginSecurityActivity extends BaseLoginSecurityInjectActivity {
	/**
	 * Read in onCreate to build both view models, so it must be set before then.
	 */
	ViewModelProvider.Factory viewModelFactory;

	private ManageLoginInfoModel manageLoginInfoModel;

	private LoginSecurityViewModel loginSecurityViewModel;

	private AlertDialog progressDialog;

	/**
	 * True while the lock-screen fragment is shown because the device has no secure lock; onResume
	 * re-runs showBiometricOrLockScreen as long as it stays true.
	 */
	private boolean needsBiometric;

	private TaskbarObserver taskbarObserver;

	private LoginSecurityComponent loginSecurityComponent;

	private boolean isDeviceSecure() {
		// The result is true when a PIN, pattern or password is set.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.isKeyguardSecure();
	}

	/**
	 * Each successful emission that carries a record navigates to the detail action with
	 * pushEnterType, through the nav host created in onCreate; loading and error emissions are
	 * ignored. The activity is the lifecycle owner, so the observer lasts as long as the activity.
	 */
	private void observeLoginRecord(NavHostFragment navHostFragment, String deviceInfo) {
		LiveData<Resource<LoginRecordEntity>> data = manageLoginInfoModel.getLoginRecord(deviceInfo);
		data.observe(this, new Observer<Resource<LoginRecordEntity>>() {
			@Override
			public void onChanged(Resource<LoginRecordEntity> resource) {
				if (Resource.isSuccessed(resource.status) && resource.data != null) {
					LoginRecodeListFragmentDirections.ActionFragmentLoginInfoDetail
							directions = LoginRecodeListFragmentDirections.actionFragmentLoginInfoDetail(resource.data, LoginInfoDetailFragment.pushEnterType);
					navHostFragment.getNavController().navigate(directions);
				}
			}
		});
	}

	/**
	 * Returns true only when it finished the activity because the SDK is below 26, telling
	 * onCreate to stop before observing progress. Otherwise it sets a theme by OS version code
	 * (one below 12, another from 12 to 15, none from 16 up), then shows the biometric fragment if
	 * the device is secure, or else the lock-screen fragment. Example: a device without a PIN
	 * first gets the lock screen; once the user sets one and returns, onResume calls this again
	 * and the biometric fragment replaces it.
	 */
	private boolean showBiometricOrLockScreen() {
		if (Build.VERSION.SDK_INT < 26) {
			UCLogUtil.i("UserLockScreenFragment", "Android OS Version < O");
			finish();
			return true;
		}
		// Set before the check and cleared only on the secure path, so the insecure path leaves it
		// true for onResume.
		needsBiometric = true;
		if (UCOSVersionUtil.getOSVersionCode() < 12) {
			setTheme(R.style.Theme_MaterialComponents);
		} else if (UCOSVersionUtil.getOSVersionCode() < 16) {
			setTheme(R.style.AppBaseTheme);
		}
		if (isDeviceSecure()) {
			UserBiometricFragment biometricFragment = UserBiometricFragment.newInstance(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, biometricFragment).commitAllowingStateLoss();
			needsBiometric = false;
		} else {
			UserLockScreenFragment screenFragment =
					(UserLockScreenFragment) getSupportFragmentManager().findFragmentByTag("UserLockScreenFragment");
			// Keeps a second lock-screen fragment from being added when onResume calls this again
			// while one is already added.
			if (screenFragment == null || !screenFragment.isAdded()) {
				screenFragment = UserLockScreenFragment.newInstance(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, screenFragment, "UserLockScreenFragment").commitAllowingStateLoss();
			}
		}
		// Uploaded on each call, so once from onCreate and again on each onResume while the check
		// is still needed.
		AccountTrace.INSTANCE.upload(LoginSecurityPageTrace.securityVerifyTab(getString(R.string.ac_userinfo_user_biometric_verify)));
		return false;
	}

	private void observeProgress() {
		loginSecurityViewModel.progress.observe(this, this::updateProgress);
	}

	/**
	 * The dialog is built on the first value only, with that value's tip and cancel flag; later
	 * values only show or dismiss it. Because the builder's show() runs at creation, a first value
	 * with isShow false shows the dialog and then dismisses it right away.
	 */
	private void updateProgress(ProgressBean progressBean) {
		if (progressDialog == null) {
			progressDialog = new COUIAlertDialogBuilder(LoginSecurityActivity.this, R.style.COUIAlertDialog_Rotating).setTitle(progressBean.getTip()).setCancelable(progressBean.isCancel()).show();
			EffectiveAnimationView animationView = progressDialog.findViewById(com.platform.usercenter.account.R.id.progress);
			if (animationView != null) {
				animationView.playAnimation();
			}

			Window dialogWindow = progressDialog.getWindow();
			if (dialogWindow != null && dialogWindow.getDecorView() != null && dialogWindow.getDecorView().getViewTreeObserver() != null) {
				// Pauses the animation while the dialog window is detached and restarts it when it
				// is attached again.
				dialogWindow.getDecorView().getViewTreeObserver().addOnWindowAttachListener(new ViewTreeObserver.OnWindowAttachListener() {
					@Override
					public void onWindowAttached() {
						if (animationView != null) {
							animationView.playAnimation();
						}
					}

					@Override
					public void onWindowDetached() {
						if (animationView != null) {
							animationView.pauseAnimation();
						}
					}
				});
			}
		}
		if (progressBean.isShow()) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		} else {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each lifecycle callback reports the module, page and activity name to ActivityInjector
		// before calling super.
		ActivityInjector.INSTANCE.injectOnCreate("Account","Security","LoginSecurityActivity",getIntent().getExtras());
		loginSecurityComponent = ComponentBuilderProvider.getInstance().getAppComponent().loginSecurityFactory().create();
		loginSecurityComponent.inject(ComponentBuilderProvider.getInstance());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_security);
		UcNavigationUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView(), findViewById(R.id.fragment_container));
		loginSecurityViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginSecurityViewModel.class);
		manageLoginInfoModel = ViewModelProviders.of(this, viewModelFactory).get(ManageLoginInfoModel.class);
		// A missing extra gives null, which matches no case and finishes the activity.
		String fragmentAction = getIntent().getStringExtra("dl_name");
		taskbarObserver = new TaskbarObserver(this, findViewById(R.id.fragment_container));
		if ("/user_info/device_online".equals(fragmentAction)) {
			UserOnlineDeviceListFragment onlineDeviceListFragment = new UserOnlineDeviceListFragment();
			// commitAllowingStateLoss lets the replace go through even after state has been saved,
			// at the cost of losing it if the activity is later restored.
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, onlineDeviceListFragment).commitAllowingStateLoss();
		} else if ("/user_info/login_record".equals(fragmentAction)) {
			// isNeedSetPwd defaults to false and is kept on the shared view model for the record
			// pages.
			loginSecurityViewModel.screenPassFlag = getIntent().getBooleanExtra("isNeedSetPwd", false);
			NavHostFragment navHostFragment = NavHostFragment.create(R.xml.nav_login_recode);
			String deviceInfo = getIntent().getStringExtra("deviceInfo");
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, navHostFragment).setPrimaryNavigationFragment(navHostFragment).commitAllowingStateLoss();
			AccountTrace.INSTANCE.upload(LoginSecurityPageTrace.securityVerifyTab(getString(R.string.ac_userinfo_user_login_status_manager_label)));
			// An empty or missing deviceInfo opens only the list; otherwise the record's detail is
			// pushed once the record loads.
			if (!TextUtils.isEmpty(deviceInfo)) {
				observeLoginRecord(navHostFragment, deviceInfo);
			}
		} else if ("/user_info/logged_device_fetch_code".equals(fragmentAction)) {
			LoggedDeviceFetchCodeFragment codeFragment = new LoggedDeviceFetchCodeFragment();
			codeFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, codeFragment).commitAllowingStateLoss();
			AccountTrace.INSTANCE.upload(LoginSecurityPageTrace.securityVerifyTab(getString(R.string.ac_userinfo_uc_validate_online_device_verify)));
		} else if ("biometric".equals(fragmentAction)) {
			// True means the activity is already finishing, so progress is never observed.
			if (showBiometricOrLockScreen()) {
				return;
			}
		} else {
			finish();
		}
		// Reached by every other branch, including the one that calls finish.
		observeProgress();
	}

	@Override
	protected void onResume() {
		ActivityInjector.INSTANCE.injectOnResume("Account","Security","LoginSecurityActivity");
		super.onResume();
		// Re-checks after the user returns, for example from setting a screen lock.
		if (needsBiometric) {
			UCLogUtil.i("UserLockScreenFragment", "isBiometricIn");
			showBiometricOrLockScreen();
		}
	}

	@Override
	protected void onDestroy() {
		ActivityInjector.INSTANCE.injectOnDestroy("Account","Security","LoginSecurityActivity");
		super.onDestroy();
		// Dismissed here so the dialog's window does not outlive the activity.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		ActivityInjector.INSTANCE.injectOnPause("Account","Security","LoginSecurityActivity");
		super.onPause();
	}

	@Override
	protected void onStart() {
		ActivityInjector.INSTANCE.injectOnStart("Account","Security","LoginSecurityActivity");
		super.onStart();
	}

	@Override
	protected void onStop() {
		ActivityInjector.INSTANCE.injectOnStop("Account","Security","LoginSecurityActivity");
		super.onStop();
	}
}
