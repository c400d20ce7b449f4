/*
 * Binds a home-key listener to a fragment's lifecycle, registering it on resume and unregistering
 * it on pause, so it is held only while the fragment is resumed. When home is pressed, the
 * listener hides the soft keyboard. Depending on mIsHandleHome, it then either posts a
 * "home_result" fragment result to the parent fragment manager, or sends a login-fail broadcast
 * with "cancel" and finishes the activity.
 */
package com.platform.account.recovery.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import app.common.ui.KeyboardUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;

public class HomeDispatchObserver implements DefaultLifecycleObserver {
    private final Fragment mTargetFragment;
    private boolean mIsHandleHome = false;
    private AcHomeKeyDispacherHelper mHomeKeyDispatcherHelper;
    private static final String HOME_RESULT = "home_result";

    public HomeDispatchObserver(Fragment fragment, AcSourceInfo sourceInfo) {
        mTargetFragment = fragment;
        // The lambda reads mIsHandleHome when it runs, not when it is built. Because of this, the
        // second constructor can set the flag after calling this() and the flag still takes
        // effect.
        mHomeKeyDispatcherHelper = new AcHomeKeyDispacherHelper(() -> {
            KeyboardUtils.hideSoftInput(fragment.requireActivity());
            if (mIsHandleHome) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(HOME_RESULT, true);
                // The result key and the bundle key are the same string. A parent listening for
                // "home_result" reads the boolean true from the bundle.
                fragment.getParentFragmentManager().setFragmentResult(HOME_RESULT, bundle);
            } else {
                // sourceInfo is captured by the lambda, and getPackageName is read only at the
                // moment home is pressed.
                SendBroadCastHelper.sendLoginFailBroadcast(fragment.requireContext(), sourceInfo.getPackageName(), 30001004, "cancel");
                fragment.requireActivity().finish();
            }
        });
    }

    /**
     * Passing isHandleHome false behaves the same as the two-argument constructor, since the field
     * defaults to false.
     */
    public HomeDispatchObserver(Fragment fragment, boolean isHandleHome, AcSourceInfo sourceInfo) {
        this(fragment, sourceInfo);
        mIsHandleHome = isHandleHome;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Dropping the helper releases the lambda, which holds the fragment and sourceInfo. The
        // lifecycle sends no pause or resume after destroy, so the other callbacks never see null.
        mHomeKeyDispatcherHelper = null;
    }


    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // requireContext throws if the fragment is no longer attached when pause arrives.
        mHomeKeyDispatcherHelper.unRegisterHomeKeyPress(mTargetFragment.requireContext());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Each resume registers the listener again, pairing with the unregister in onPause.
        mHomeKeyDispatcherHelper.registerHomeKeyPress(mTargetFragment.requireContext());
    }
}
