package com.ixlalor.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixlalor.account.R;

/**
 * Dialogs and title bars of the account screens.
 */
public class DialogUtils {

    /**
     * The invitation to membership shown to non-members on the launcher; the listener gets the
     * button pressed.
     */
    public static AlertDialog createEnterDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.account_vip_enter_title)
                .setMessage(R.string.account_vip_enter_message)
                .setPositiveButton(R.string.account_vip_enter_join, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
    }

    /**
     * Asks a signed-out user to sign in first; the listener gets the button pressed.
     */
    public static AlertDialog createLoginPromptDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.account_login_prompt_title)
                .setMessage(R.string.account_login_prompt_message)
                .setPositiveButton(R.string.account_login_prompt_login, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
    }

    /**
     * Tells that an app is switched off, with a button to its system settings page where it can be
     * switched on.
     */
    public static void showAppDisabledDialog(final Activity activity, final String packageName, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.account_app_enable, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void setActionBarTitle(AppCompatActivity activity, int titleId) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    /**
     * Makes the layout's toolbar the screen's action bar, with a back arrow and the given title.
     */
    public static void initToolbarWithTitle(AppCompatActivity activity, String title) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    public static void initToolbar(AppCompatActivity activity, int titleId) {
        initToolbarWithTitle(activity, activity.getString(titleId));
    }

    public static void setToolbarTitle(AppCompatActivity activity, String title) {
        initToolbarWithTitle(activity, title);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
