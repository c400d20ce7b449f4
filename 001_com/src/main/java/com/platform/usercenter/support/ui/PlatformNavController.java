/*
 * Thin wrapper around a NavController: back stack, up and entry lookups pass straight through,
 * while every navigate overload funnels into the four-argument form. That form catches any
 * exception from navigation and logs only its message, so a failed navigate returns normally and
 * the caller cannot tell it failed. The NavDirections overloads unpack the action id and arguments
 * before joining the same chain.
 */
package com.platform.usercenter.support.ui;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import com.platform.usercenter.tools.log.UCLogUtil;

public class PlatformNavController {
    private static final String TAG = "PlatformNavController";

    private final NavController mNavController;

    public PlatformNavController(NavController navController) {
        mNavController = navController;
    }

    public NavBackStackEntry getBackStackEntry(int destId) {
        // Not wrapped in the catch, so the navigation library's exception for a destination
        // missing from the back stack reaches the caller.
        return mNavController.getBackStackEntry(destId);
    }

    public void navigate(@IdRes int resId) {
        navigate(resId, null);
    }

    public boolean navigateUp() {
        return mNavController.navigateUp();
    }

    public boolean popBackStack() {
        return mNavController.popBackStack();
    }

    public void navigate(
            @IdRes int resId,
            @Nullable Bundle args) {
        navigate(resId, args, null);
    }

    public boolean popBackStack(
            @IdRes int destinationId,
            boolean inclusive) {
        return mNavController.popBackStack(destinationId, inclusive);
    }

    public void navigate(
            @IdRes int resId,
            @Nullable Bundle args,
            @Nullable NavOptions navOptions) {
        navigate(resId, args, navOptions, null);
    }

    public void navigate(@NonNull NavDirections directions) {
        // Action id and arguments come from the directions, and the chain continues with null
        // options and extras.
        navigate(directions.getActionId(), directions.getArguments());
    }

    public void navigate(
            @NonNull NavDirections directions,
            @Nullable NavOptions navOptions) {
        navigate(directions.getActionId(),
                directions.getArguments(), navOptions);
    }

    public void navigate(
            @NonNull NavDirections directions,
            @NonNull Navigator.Extras navigatorExtras) {
        navigate(directions.getActionId(), directions.getArguments(),
                null, navigatorExtras);
    }

    public void navigate(
            @IdRes int resId,
            @Nullable Bundle args,
            @Nullable NavOptions navOptions,
            @Nullable Navigator.Extras navigatorExtras) {
        try {
            // Any exception, such as an action unknown from the current destination, is swallowed
            // here and logged with its message only.
            mNavController.navigate(resId, args, navOptions, navigatorExtras);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    public PlatformNavController findNavController() {
        // Returns this same instance.
        return this;
    }
}
