/*
 * Abstract DialogFragment base that injects itself through AccountUiInject in onAttach, logs each
 * lifecycle step with the concrete subclass's name, and forwards activity results to its child
 * fragments. It caches one PlatformNavController that wraps the NavController of its navigation
 * host, and gives subclasses toast and statistics helpers.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.PlatformNavController;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

import java.util.List;
import java.util.Map;

/**
 * Description : 支持依赖注入的 DialogFragment
 */
@IgnoreTrace
public abstract class BaseInjectDialogFragment extends DialogFragment {
    private static final String TAG = "BaseInjectDialogFragment";

    private PlatformNavController mPlatformNavController;

    /**
     * The wrapper is created on the first call and reused afterwards, even if a later lookup would
     * return a different NavController; NavHostFragment.findNavController throws when the fragment
     * is not inside a navigation host.
     */
    public final PlatformNavController findNavController() {
        NavController navController = NavHostFragment.findNavController(this);
        if (mPlatformNavController == null) {
            mPlatformNavController = new PlatformNavController(navController);
        }
        return mPlatformNavController;
    }

    /**
     * Success if it has been added
     *
     * @return The navigation controller or null if it can't find
     */
    public final PlatformNavController findNavControllerSafe() {
        // Returns null instead of looking up the controller while the fragment is not added, so
        // callers must check the result.
        if (isAdded()) {
            NavController navController = NavHostFragment.findNavController(this);
            if (mPlatformNavController == null) {
                mPlatformNavController = new PlatformNavController(navController);
            }
            return mPlatformNavController;
        }
        return null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to every child fragment, including those that did not start the
        // request.
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        for (Fragment childFragment : childFragments) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection runs after super.onAttach, so injected fields are ready before onCreate.
        AccountUiInject.getInstance().inject(this);
        UCLogUtil.i(TAG, getClass().getCanonicalName() + " -----> onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UCLogUtil.i(TAG, getClass().getCanonicalName() + " -----> onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UCLogUtil.i(TAG, getClass().getCanonicalName() + " -----> onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UCLogUtil.i(TAG, getClass().getCanonicalName() + " -----> onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        UCLogUtil.i(TAG, getClass().getCanonicalName() + " -----> onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        UCLogUtil.i(TAG, getClass().getCanonicalName() + " -----> onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        UCLogUtil.i(TAG, getClass().getCanonicalName() + " -----> onStop");
    }

    /**
     * 弹出吐司
     */
    public void toast(String msg) {
        // Null or empty messages are skipped; requireContext throws if the fragment is not
        // attached.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(requireContext(), msg);
        }
    }

    /**
     * 上报统计
     */
    public void uploadStatistics(Map<String, String> map) {
        AccountTrace.INSTANCE.upload(map);
    }

    /**
     * 弹出吐司
     */
    public void toast(@StringRes int resid) {
        // Unlike the String overload there is no emptiness check, and requireContext still needs
        // the fragment to be attached.
        CustomToast.showToast(requireContext(), resid);
    }

}
