/*
 * DialogFragment base that injects subclasses through DiffInject on attach. It offers a cached
 * PlatformNavController, passes activity results on to child fragments, and provides toast and
 * statistics-upload helpers. Unlike the ApkInject dialog base, it reports no lifecycle events to a
 * tracker.
 */
package com.platform.usercenter.ui.base;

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

import com.platform.usercenter.DiffInject;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.ui.PlatformNavController;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;

import java.util.Map;

@IgnoreTrace
public class BaseDiffInjectDialogFragment extends DialogFragment {
    private PlatformNavController mPlatformNavController;

    /**
     * Only the controller found on the first call is wrapped, and later calls return that cached
     * wrapper.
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
        // Each child fragment gets the same codes and data and must check the request code itself.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so members are set before any later callback.
        DiffInject.init();
        DiffInject.getInstance().inject(this);
        super.onAttach(context);
    }

    public void toast(String msg) {
        // Null or empty messages show nothing; a detached fragment makes requireContext throw.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(requireContext(), msg);
        }
    }

    protected void uploadStatistics(Map<String, String> eventID) {
        AccountTrace.INSTANCE.upload(eventID);
    }

    public void toast(@StringRes int msgId) {
        CustomToast.showToast(requireContext(), msgId);
    }
}
