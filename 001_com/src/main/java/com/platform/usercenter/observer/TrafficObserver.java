/*
 * One step in a chain of half-login handlers: doHandle decides whether the traffic login can be
 * tried here. If the checks pass, it starts the pre-token request. The success path stores the
 * TrafficBean in the activity-scoped OneKeyViewModel and posts "traffic_login_register". An error
 * is traced and handed to the next handler through nextProcess().
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.IHalfLoginHandler;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

public class TrafficObserver extends AbstractHalfLoginHandler {

	private static final String TAG = "TrafficObserver";

	@NonNull
	private Fragment mTargetFragment;
	private final boolean mIsExp;
	private final int mSimStatus;
	/**
	 * Both view models come from the activity, so state written here, such as mTrafficLiveData or
	 * mFullLogin, reaches other fragments of that activity.
	 */
	private OneKeyViewModel mOneKeyViewModel;
	private ComponentConfigViewModel mComponentConfigViewModel;

	public TrafficObserver(Fragment targetFragment, @NonNull ViewModelProvider.Factory factory,
						   boolean isExp, @NonNull IHalfLoginHandler nextHandler, int simStatus) {
		super(nextHandler);
		this.mTargetFragment = targetFragment;
		this.mIsExp = isExp;
		mSimStatus = simStatus;

		mOneKeyViewModel = ViewModelProviders.of(targetFragment.requireActivity(), factory)
				.get(OneKeyViewModel.class);
		mComponentConfigViewModel = ViewModelProviders.of(targetFragment.requireActivity(), factory)
				.get(ComponentConfigViewModel.class);
	}

	/**
	 * The trace records only whether accessCode and accessToken are non-empty, plus the start time
	 * and expiry. The bean is set on mTrafficLiveData before the result is posted, so the listener
	 * can read it.
	 */
	private final Observer<Resource<TrafficBean>> mObserver = resource -> {
		if (Resource.isSuccessed(resource.status) && resource.data != null) {
			String trafficInfo = "successct accessCode " + !TextUtils.isEmpty(resource.data.accessCode) +
					"cu accessToken " + !TextUtils.isEmpty(resource.data.accessToken) +
					"tokenStartTime " + resource.data.tokenStartTime +
					"expired " + resource.data.expired;
			AccountTrace.INSTANCE.upload(TechnologyUiTrace.traffic(trafficInfo, TAG));
			mOneKeyViewModel.mTrafficLiveData.setValue(resource.data);
			mTargetFragment.getParentFragmentManager().setFragmentResult("traffic_login_register", Bundle.EMPTY);
		} else if (Resource.isError(resource.status)) {
			nextProcessFail(resource.message);
		}
	};

	/**
	 * Traces the failure message, which may be null, before passing control to the next handler.
	 */
	private void nextProcessFail(@Nullable String message) {
		AccountTrace.INSTANCE.upload(TechnologyUiTrace.traffic(message, TAG));
		nextProcess();
	}

	@Override
	protected boolean doHandle() {
		if (!mComponentConfigViewModel.getHalfEnabled()) {
			UCLogUtil.w(TAG, "component config is false");
			mOneKeyViewModel.mFullLogin.setValue(true);
			return true;
		}
		if (mIsExp) {
			UCLogUtil.w(TAG, "isexp is true");
			return false;
		}
		// 4: no SIM card available
		if (mSimStatus == 4) {
			UCLogUtil.w(TAG, "not sim");
			return false;
		}
		if (!mOneKeyViewModel.hasTrafficLogin()) {
			UCLogUtil.w(TAG, "hasTraffic is false");
			return false;
		}
		mOneKeyViewModel.startTrafficPreToken().observe(mTargetFragment, mObserver);
		return true;
	}
}
