/*
 * A dialog fragment base that injects user-info dependencies before the superclass attach runs. It
 * lazily wraps the navigation controller in a cached PlatformNavController and forwards activity
 * results to every child fragment. It also logs the concrete class name on each resume and offers
 * toast helpers that need an attached context.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.support.ui.PlatformNavController;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

@IgnoreTrace
public abstract class BaseUserInfoInjectDialogFragment extends DialogFragment {

    private final static String TAG = "BaseUserInfoInjectDialogFragment";

    private PlatformNavController mPlatformNavController;

    /**
     * The lookup runs on every call and throws if no NavController is found. Only the first
     * controller found is wrapped, and every later call returns that same wrapper.
     */
    public final PlatformNavController findNavController() {
        NavController navController = NavHostFragment.findNavController(this);
        if (mPlatformNavController == null) {
            mPlatformNavController = new PlatformNavController(navController);
        }
        return mPlatformNavController;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child fragments that started activities through this dialog only receive their results
        // because of this loop.
        for (Fragment fragment: getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        UserInfoInject.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        UCLogUtil.i(TAG, getClass().getName());
    }


    /**
     * A null or empty text shows no toast. requireContext throws if the fragment is detached.
     */
    public void toast(String text) {
        if (!TextUtils.isEmpty(text)) {
            CustomToast.showToast(requireContext(), text);
        }
    }

    public void toast(@StringRes int resId) {
        CustomToast.showToast(requireContext(), resId);
    }
}
