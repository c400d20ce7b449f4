/*
 * Base fragment that adds toast helpers, a cached navigation wrapper, result forwarding to child
 * fragments and debug logging of lifecycle callbacks. Each lifecycle override calls super first
 * and then logs the concrete subclass name under an empty tag. BaseAccountActivity delivers
 * results to the children of a NavHostFragment, and from there results keep moving down through
 * every level of BaseFragment children.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import log.Logger;

import com.platform.usercenter.support.ui.PlatformNavController;

import app.common.ui.ToastUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so call this
     * only while it is attached.
     */
    public void showToast(@StringRes int strId) {
        ToastUtils.show(requireContext(), strId);
    }

    public void showToast(String msg) {
        // Null or empty messages are skipped silently; the resource-id variant has no such check.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(requireContext(), msg);
        }
    }

    /**
     * Created lazily by findNavController and kept for the life of this fragment instance.
     */
    private PlatformNavController navigationHelper;

    public final PlatformNavController findNavController() {
        // The lookup runs on every call, so it still throws outside a navigation host even when a
        // wrapper is cached; the wrapper keeps the controller from the first call.
        NavController navController = NavHostFragment.findNavController(this);
        if (navigationHelper == null) {
            navigationHelper = new PlatformNavController(navController);
        }
        return navigationHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child is called, added or not, unlike the activity's forwarding, which skips
        // fragments that are not added.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.debug("", (getClass().getCanonicalName() + " -----> onAttach"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("", getClass().getCanonicalName() + " -----> onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.debug("", getClass().getCanonicalName() + " -----> onCreateView");
        // Returns whatever the base Fragment builds, so a subclass that needs a view must override
        // this or give a layout to the Fragment constructor.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("", getClass().getCanonicalName() + " -----> onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("", getClass().getCanonicalName() + " -----> onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("", getClass().getCanonicalName() + " -----> onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("", getClass().getCanonicalName() + " -----> onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("", getClass().getCanonicalName() + " -----> onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("", getClass().getCanonicalName() + " -----> onViewCreated");
    }
}
