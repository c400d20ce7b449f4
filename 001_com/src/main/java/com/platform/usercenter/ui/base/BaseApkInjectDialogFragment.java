/*
 * DialogFragment base that injects subclasses through ApkInject on attach and reports each
 * overridden lifecycle step to FragmentInjector, always with the same two labels and this class's
 * tag. Each hook calls the tracker before the superclass method. It also passes activity results
 * on to child fragments and caches a PlatformNavController wrapper around the navigation host's
 * controller. For subclasses it offers toast helpers and a statistics upload.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.ApkInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.PlatformNavController;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.Map;

@IgnoreTrace
public class BaseApkInjectDialogFragment extends DialogFragment {
    public static final String SUCCESS = "success";
    public static final String LOADING = "loading";
    /**
     * logtag
     */
    private static final String TAG = "BaseApkInjectDialogFragment";
    private PlatformNavController mPlatformNavController;

    /**
     * Looks up the NavController on every call, which throws if the fragment isn't inside a
     * navigation host. Only the first controller found is wrapped; later calls return the cached
     * wrapper even if the lookup finds a different controller.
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
        // Passes the result unchanged to every child fragment, so each child must check the
        // request code itself to ignore results meant for others.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The order is tracker, then log, then injection. Injection has to come before
        // super.onAttach so that injected members exist for the attach work and for every callback
        // after it.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", TAG);
        // Logs the runtime subclass name at error level on each attach; getCanonicalName returns
        // null for anonymous or local subclasses.
        Log.e(TAG, getClass().getCanonicalName());
        ApkInject.init();
        ApkInject.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", TAG);
        super.onResume();
    }

    public void toast(String msg) {
        // Null or empty messages are dropped without a toast; requireContext throws if the
        // fragment is detached.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(requireContext(), msg);
        }
    }

    protected void uploadStatistics(Map<String, String> eventID) {
        // The event map goes to AccountTrace unchanged.
        AccountTrace.INSTANCE.upload(eventID);
    }

    public void toast(@StringRes int msgId) {
        // Unlike the string overload, the resource id isn't checked before showing.
        CustomToast.showToast(requireContext(), msgId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Of the lifecycle hooks here, only this one also passes the fragment arguments to the
        // tracker.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", TAG, getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", TAG);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", TAG);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", TAG);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", TAG);
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", TAG);
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", TAG);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", TAG);
        super.onViewCreated(view, savedInstanceState);
    }
}
