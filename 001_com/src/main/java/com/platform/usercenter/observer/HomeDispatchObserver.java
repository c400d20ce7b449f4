/*
 * Reacts to home-key presses while the fragment is resumed. The helper's listener is registered in
 * onResume and unregistered in onPause. Each press hides the soft keyboard. If the object was
 * built with isHandleHome true, the press is forwarded as a "home_result" fragment result for the
 * parent to act on. Otherwise a login-fail broadcast with code 30001004 and "cancel" is sent for
 * the requesting package, and the activity is finished.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;

/**
 * <p>
 * Description:处理用户点击的home键
 */
public class HomeDispatchObserver implements DefaultLifecycleObserver {

	private static final String HOME_RESULT = "home_result";
	private final Fragment mTargetFragment;
	private HomeKeyDispacherHelper mHomeKeyDispatcherHelper;

	private boolean mIsHandleHome = false;

	public HomeDispatchObserver(Fragment targetFragment) {
		mTargetFragment = targetFragment;
		mHomeKeyDispatcherHelper = new HomeKeyDispacherHelper(() -> {
			//如果用户点击home键，关闭输入法

			KeyboardUtils.hideSoftInput(mTargetFragment.requireActivity());

			if (mIsHandleHome) {
				//处理home键操作
				Bundle result = new Bundle();
				result.putBoolean(HOME_RESULT, true);
				mTargetFragment.getParentFragmentManager().setFragmentResult(HOME_RESULT, result);
			} else {
				SendBroadCastHelper.sendLoginFailBroadcast(mTargetFragment.requireContext(), GlobalReqPackageManager.getInstance().getPackageName(),
						30001004, "cancel");
				mTargetFragment.requireActivity().finish();
			}

		});
	}

	public HomeDispatchObserver(Fragment targetFragment, boolean isHandleHome) {
		this(targetFragment);
		// Assigned after the delegated constructor; the listener reads the field at each press, so
		// this value is the one used.
		mIsHandleHome = isHandleHome;
	}

	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		// Lifecycle order puts onPause before onDestroy, so the listener has already been
		// unregistered when the helper is dropped.
		mHomeKeyDispatcherHelper = null;
	}

	@Override
	public void onPause(@NonNull LifecycleOwner owner) {
		mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(mTargetFragment.requireContext());
	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		mHomeKeyDispatcherHelper.registerHomeKeyPress(mTargetFragment.requireContext());
	}
}
