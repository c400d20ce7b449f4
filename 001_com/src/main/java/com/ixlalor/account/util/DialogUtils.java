package com.ixlalor.account.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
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

    private static long lastClickTime;

    /**
     * True for a click that comes less than half a second after the last one.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * Window style of the input screens: 0 lets the window resize for the keyboard, any other style pans it.
     */
    public static void applyWindowStyle(Activity activity, int style) {
        activity.getWindow().setSoftInputMode(style == 0 ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static void setStatusBarColor(int colorId, Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getColor(colorId));
    }

    /**
     * A message with an OK button.
     */
    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.account_ok, null).show();
    }

    /**
     * The hint of an input: the first while the field has no focus, the second while it has.
     */
    public static void showInputHints(Activity activity, TextInputLayout layout, int[] hintIds) {
        EditText edit = layout.getEditText();
        layout.setHint(activity.getString(hintIds[edit != null && edit.hasFocus() && hintIds.length > 1 ? 1 : 0]));
    }

    /**
     * Shows the input error of the given type under the input: 1 a wrong phone number, 2 a wrong mail address,
     * 3 an account that can't be used, 4 an account that is not registered, 5 too many tries, 21 an account of
     * another region.
     */
    public static void showInputError(Activity activity, TextInputLayout layout, int type) {
        int message;
        switch (type) {
            case 1:
                message = R.string.account_input_error_phone;
                break;
            case 2:
                message = R.string.account_input_error_email;
                break;
            case 3:
                message = R.string.account_input_error_unusable;
                break;
            case 4:
                message = R.string.account_input_error_not_registered;
                break;
            case 5:
                message = R.string.account_input_error_too_many;
                break;
            case 21:
                message = R.string.account_input_error_region;
                break;
            default:
                message = R.string.account_input_error;
                break;
        }
        layout.setError(activity.getString(message));
    }

    public static void clearInputError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    /**
     * The title of the verification code screen for its action: binding (7, 8), registration (4, 13),
     * password reset (11), verification otherwise.
     */
    public static String getActionTitle(Activity activity, int actionType) {
        switch (actionType) {
            case 7:
            case 8:
                return activity.getString(R.string.account_action_bind);
            case 4:
            case 13:
                return activity.getString(R.string.account_login_title);
            case 11:
                return activity.getString(R.string.account_action_reset_password);
            default:
                return activity.getString(R.string.account_action_verify);
        }
    }

    public static void setActionTitle(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            activity.setTitle(title);
        }
    }

    public static void showMessage(Activity activity, String message) {
        showMessageDialog(activity, message);
    }

    /**
     * Asks whether to leave the screen and drop what was typed; "leave" finishes it.
     */
    public static AlertDialog createCancelDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.account_cancel_confirm)
                .setPositiveButton(R.string.account_leave, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.account_stay, null)
                .create();
    }

    /**
     * The account is already registered or bound elsewhere: offers to sign in with it (the sign-in screen).
     */
    public static AlertDialog createBindDialog(final Activity activity, int accountType, int actionType, final String account) {
        String message = activity.getString(accountType == 4000 ? R.string.account_phone_bound : R.string.account_email_bound, account);
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.account_login_title, (dialog, which) -> {
                    activity.startActivity(new Intent("com.ixlalor.account.action.login").setPackage(activity.getPackageName()));
                    activity.finish();
                })
                .setNegativeButton(R.string.account_stay, null)
                .create();
    }

    /**
     * Tells that too many codes were asked for today.
     */
    public static AlertDialog createNoticeDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.account_code_limit_notice)
                .setPositiveButton(R.string.account_ok, null)
                .create();
    }

    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.account_ok, listener).show();
    }

    /**
     * The look of the input screens: the window resizes for the keyboard and the title bar has an up button.
     */
    public static void applyStyle(AppCompatActivity activity) {
        applyWindowStyle(activity, 0);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void showTitle(AppCompatActivity activity, int titleId) {
        setActionBarTitle(activity, titleId);
    }

    public static AlertDialog createDialog(Activity activity) {
        return createNoticeDialog(activity);
    }

    public static AlertDialog createAlertDialog(Activity activity) {
        return createNoticeDialog(activity);
    }

    public static void setupToolbar(AppCompatActivity activity, String title) {
        setActionTitle(activity, title);
    }

    public static void showErrorDialog(Activity activity, String message) {
        showMessageDialog(activity, message);
    }

    /**
     * Shows under the password input why the password was refused: 11 too simple, 12 the same as the old
     * one, 13 not accepted, 14 too short or too long, 20 the account was changed meanwhile.
     */
    public static void showTipDialog(Activity activity, TextInputLayout layout, int type) {
        int message;
        switch (type) {
            case 11:
                message = R.string.account_password_too_simple;
                break;
            case 12:
                message = R.string.account_password_same_as_old;
                break;
            case 14:
                message = R.string.account_password_length;
                break;
            case 20:
                message = R.string.account_password_account_changed;
                break;
            default:
                message = R.string.account_password_refused;
                break;
        }
        layout.setError(activity.getString(message));
    }

    public static AlertDialog createExitDialog(Activity activity) {
        return createCancelDialog(activity);
    }

    public static Dialog createTimeoutDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.account_ok, listener).create();
    }

    public static AlertDialog createLoginDialog(Activity activity, int accountType, int actionType, String account) {
        return createBindDialog(activity, accountType, actionType, account);
    }

    public static void setupTitle(AppCompatActivity activity, int titleId) {
        setActionBarTitle(activity, titleId);
    }

    public static Dialog createConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        return createTimeoutDialog(activity, message, listener);
    }

    /**
     * The account is already in use by another account of this app; OK closes the screen when finish is set.
     */
    public static AlertDialog createAccountDialog(final Activity activity, final boolean finish, String account) {
        return new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.account_in_use, account))
                .setPositiveButton(R.string.account_ok, (dialog, which) -> {
                    if (finish) {
                        activity.finish();
                    }
                })
                .create();
    }

    /**
     * The account can't be bound here; OK closes the screen when finish is set.
     */
    public static AlertDialog createDefaultAccountDialog(final Activity activity, final boolean finish) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.account_input_error_unusable)
                .setPositiveButton(R.string.account_ok, (dialog, which) -> {
                    if (finish) {
                        activity.finish();
                    }
                })
                .create();
    }

    /**
     * Makes the layout's toolbar the screen's action bar with an up button; the title stays.
     */
    public static void setupActionBar(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void setActionBarTitle(AppCompatActivity activity, String title) {
        setActionTitle(activity, title);
    }

    public static void setupTitleText(AppCompatActivity activity, String title) {
        setActionTitle(activity, title);
    }

    /**
     * The system bars of the web screens: drawn by the window, the status bar see-through.
     */
    public static void initSystemBars(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Whether the screen's content can be laid out under the status bar (API 21 and up).
     */
    public static boolean isImmersiveMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Lays the screen's content out under the (see-through) status bar.
     */
    public static void enableImmersiveMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * The height of the status bar in pixels, 0 when the platform names none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void initToolbar(AppCompatActivity activity) {
        setupActionBar(activity);
    }

    /**
     * A dimension in pixels (as Resources.getDimension gives it) as a whole pixel offset.
     */
    public static int convertDimension(Context context, float px) {
        return Math.round(px);
    }

    public static void initActionBar(AppCompatActivity activity) {
        setupActionBar(activity);
    }

    /**
     * The request could not be done; OK closes the screen when finish is set.
     */
    public static AlertDialog createErrorDialog(final Context context, final boolean finish) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.account_connect_exception)
                .setPositiveButton(R.string.account_ok, (dialog, which) -> {
                    if (finish && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .create();
    }

    /**
     * The server could not be reached; the listener (if any) gets the button pressed (retry or
     * cancel), and cancel closes the screen when finish is set.
     */
    public static AlertDialog createRetryDialog(final Activity activity, final boolean finish,
                                                final DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.account_connect_exception)
                .setPositiveButton(R.string.account_retry, listener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    if (finish) {
                        activity.finish();
                    }
                })
                .create();
    }
}
