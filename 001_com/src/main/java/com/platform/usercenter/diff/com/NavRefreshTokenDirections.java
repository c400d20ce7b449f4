/*
 * Builds NavDirections objects for two actions of a navigation graph; each object holds its
 * arguments, checks the non-null ones when built, and writes them into a fresh Bundle under the
 * keys the destinations read.
 */
package com.platform.usercenter.diff.com;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

/**
 * Global actions of the refresh-token navigation graph: to the verify-code login screen and to
 * the password login screen, with the arguments their Args classes read.
 */
public class NavRefreshTokenDirections {
    private NavRefreshTokenDirections() {
    }

    @NonNull
    public static ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(boolean fromOneKey,
            @NonNull String accountType) {
        return new ActionFragmentLoginWithVerifyCode(fromOneKey, accountType);
    }

    @NonNull
    public static ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(@NonNull String fromLogTag) {
        return new ActionFragmentLoginWithPassword(fromLogTag);
    }

    public static class ActionFragmentLoginWithVerifyCode implements NavDirections {
        private final boolean fromOneKey;
        private final String accountType;

        private ActionFragmentLoginWithVerifyCode(boolean fromOneKey, @NonNull String accountType) {
            // The @NonNull annotation does not stop a null at runtime, so this check throws
            // IllegalArgumentException before any navigation happens.
            if (accountType == null) {
                throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
            }
            this.fromOneKey = fromOneKey;
            this.accountType = accountType;
        }

        @Override
        public int getActionId() {
            // NavController.navigate resolves this action id to its destination; the id has to
            // exist in the current graph, or navigate throws.
            return R.id.action_fragment_login_with_verify_code;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle on each call, so a caller changing the returned arguments does not
            // affect this object or later calls.
            Bundle result = new Bundle();
            // Keys have to match what the destination's Args class reads; for example fromOneKey
            // true and accountType "x" give from_one_key=true and account_type="x".
            result.putBoolean("from_one_key", fromOneKey);
            result.putString("account_type", accountType);
            return result;
        }
    }

    public static class ActionFragmentLoginWithPassword implements NavDirections {
        private final String fromLogTag;

        private ActionFragmentLoginWithPassword(@NonNull String fromLogTag) {
            // Same runtime null guard as the verify-code action, with this argument's key in the
            // message.
            if (fromLogTag == null) {
                throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
            }
            this.fromLogTag = fromLogTag;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_login_with_password;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle result = new Bundle();
            result.putString("from_log_tag", fromLogTag);
            return result;
        }
    }
}
