/*
 * Base fragment that wraps the navigation controller in a PlatformNavController it creates once
 * and keeps, passes every activity result on to its child fragments, logs the concrete class name
 * when created and shows toasts through CustomToast.
 */
package com.platform.usercenter.support.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

import java.util.List;

@IgnoreTrace
public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    private PlatformNavController mPlatformNavController;

    /**
     * 查找子fragment
     */
    public final <T extends Fragment> T childFragment(String tag) {
        // Unchecked cast where the caller picks T: a tag bound to another fragment type fails with
        // ClassCastException where the result is used, and an unknown tag gives null.
        return (T) getChildFragmentManager().findFragmentByTag(tag);
    }

    public final PlatformNavController findNavController() {
        // The nav host lookup runs on every call and throws if the fragment is not inside a
        // NavHostFragment; only the wrapper from the first call is kept and returned afterwards.
        NavController navController = NavHostFragment.findNavController(this);
        if (mPlatformNavController == null) {
            mPlatformNavController = new PlatformNavController(navController);
        }
        return mPlatformNavController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child gets the same result whatever its requestCode, so each child must check that
        // the code is its own.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged at error level on every creation.
        Log.e(TAG, this.getClass().getCanonicalName());
    }

    public void toast(String msg) {
        // Null or empty messages show nothing; requireContext throws if the fragment is not
        // attached.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(requireContext(), msg);
        }
    }

    public void toast(@StringRes int stringRes) {
        CustomToast.showToast(requireContext(), stringRes);
    }
}
