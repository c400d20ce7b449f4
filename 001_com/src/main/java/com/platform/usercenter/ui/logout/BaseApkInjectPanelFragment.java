/*
 * Base panel fragment that gives subclasses toast helpers, statistics upload, one cached
 * navigation wrapper and forwarding of activity results to child fragments. Dependency injection
 * runs in onAttach before the superclass attach.
 */
package com.platform.usercenter.ui.logout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.platform.usercenter.ApkInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.PlatformNavController;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

import java.util.List;
import java.util.Map;

@IgnoreTrace
class BaseApkInjectPanelFragment extends COUIPanelFragment {

    public final static String SUCCESS = "success";
    public final static String LOADING = "loading";
    private PlatformNavController mPlatformNavController;

    public void toast(@StringRes int message) {
        CustomToast.showToast(requireContext(), message);
    }

    /**
     * A null or empty message shows nothing, unlike the resource-id overload, which always shows a
     * toast.
     */
    public void toast(String message) {
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showToast(requireContext(), message);
        }
    }

    protected void uploadStatistics(Map<String, String> params) {
        AccountTrace.INSTANCE.upload(params);
    }

    /**
     * The NavController is looked up on every call, but the wrapper is built only once. Later
     * calls return the wrapper around the first controller found.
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
        // 把 onActivityResult 透传给子 Fragment
        List<Fragment> list = getChildFragmentManager().getFragments();
        // Every current child fragment receives the same result, so a child that started an
        // activity for result inside this panel still gets its callback.
        for (Fragment fragment : list) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection is finished before super.onAttach, so the superclass attach logic already sees
        // the injected members.
        ApkInject.init();
        ApkInject.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
