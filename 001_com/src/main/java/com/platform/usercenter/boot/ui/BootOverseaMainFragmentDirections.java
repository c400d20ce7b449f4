/*
 * Builds the navigation request for the single action: the static factory returns a fresh action
 * object, the caller may set the keyboard flag, and the navigation component reads its action id
 * and argument bundle. Without a setIsShowKeyboard call the flag is false.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

/**
 * Navigation actions from BootOverseaMainFragment: to the verify-main login, with the "is_show_keyboard" flag.
 */
public class BootOverseaMainFragmentDirections {

    /**
     * No instances; only the static factory is used.
     */
    private BootOverseaMainFragmentDirections() {
    }

    @NonNull
    public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
        return new ActionToFragmentBootVerifyMainLogin();
    }

    public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
        private boolean isShowKeyboard;

        private ActionToFragmentBootVerifyMainLogin() {
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setIsShowKeyboard(boolean isShowKeyboard) {
            this.isShowKeyboard = isShowKeyboard;
            return this;
        }

        @Override
        public int getActionId() {
            return R.id.action_to_fragment_boot_verify_main_login;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Built anew on each call; the key is the argument name the destination reads.
            bundle.putBoolean("is_show_keyboard", isShowKeyboard);
            return bundle;
        }
    }
}
