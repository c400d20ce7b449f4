/*
 * Activity with a transparent list container that shows a captcha web page inside a DialogFragment
 * and reports the outcome to whatever started it. onCreate reads the launch extras; if the html is
 * empty it finishes at once with a PARAM_ERROR result, and otherwise showCaptchaDialog copies the
 * extras into fragment arguments. The back key, the toolbar home item, the Home key when enabled,
 * a dialog cancel and onCaptchaCancelled all go through cancelCaptcha and then finishWithResult.
 * finishWithResult sends a Message to a launch-supplied Messenger if one is present, or sets an
 * activity result otherwise, and then finishes. onDestroy clears UCVerifyCaptcha.instance.
 */
package com.platform.account.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.media.ArithmeticLogOutlines;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixlalor.account.R;
import com.platform.account.base.ui.AcBaseActivity;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;

import account.lifecycle.StatusBarUtils;
import account.nearlog.LogUtil2;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import dialog2.DialogClickListener;
import display.DisplayUtils;
import init.AcInitHelper;

public class UCCaptchaDialogActivity3 extends AcBaseActivity implements
        UCVerifyCaptcha.CaptchaCallback, AcHomeKeyDispacherHelper.HomeKeyListener {

    /**
     * Created only when EXTRA_CAPTCHA_HOMEKEY_2_FINISH is true. It stays null otherwise, and
     * onStart and onStop then skip registration.
     */
    public AcHomeKeyDispacherHelper homeKeyHelper;

    /**
     * When present, it takes priority over setResult as the way the result is delivered.
     */
    @Deprecated
    public Messenger callbackMessenger;

    /**
     * Uses one of two delivery paths. A Message with what 111 carries the result in obj; if
     * sending fails, the error is only logged and the activity still finishes. Otherwise the
     * result goes out under extra_result_data with RESULT_OK, even for failures, so callers must
     * read result.success.
     */
    public void finishWithResult(UCVerifyCaptcha.UCCaptchaVerifyResult result) {
        if (callbackMessenger != null) {
            Message message = Message.obtain();
            message.what = 111;
            message.obj = result;
            try {
                callbackMessenger.send(message);
            } catch (Exception e) {
                ArithmeticLogOutlines.logErrorWithMessage("catch exception:", e, "UCCaptchaDialogActivity");
            }
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra_result_data", result);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    /**
     * Part of UCVerifyCaptcha.CaptchaCallback; this activity is handed to createContentView as the
     * callback, and a cancel from the page is treated like a user cancel.
     */
    public void onCaptchaCancelled() {
        cancelCaptcha();

    }

    @Override
    public void onBackPressed() {
        // Runs before the default back handling, so the caller still receives a cancel result.
        cancelCaptcha();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        StatusBarUtils.updateScreenOrientation(this);
        AcInitHelper.Holder.INSTANCE.applyTheme(this);

        View decorView = getWindow().getDecorView();
        final Window window = getWindow();
        // The light navigation bar flag is OR-ed into the current visibility bits so that existing
        // flags are kept.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(visibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        try {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", false)) {
                homeKeyHelper = new AcHomeKeyDispacherHelper(this);
            }

            // The messenger is read before the html check, so even the PARAM_ERROR result below
            // goes through it when one was supplied.
            callbackMessenger = intent.getParcelableExtra("EXTRA_CALLBACK_MESSENGER");
            String captchaHtml = intent.getStringExtra("EXTRA_CAPTCHA_HTML");
            int dialogType = intent.getIntExtra("dialog_type", 0);
            // Missing or empty html ends the activity without showing any dialog, and the caller
            // receives success false.
            if (TextUtils.isEmpty(captchaHtml)) {
                UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
                result.success = false;
                result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_PARAM_ERROR";
                finishWithResult(result);
                return;
            }

            showCaptchaDialog(captchaHtml, dialogType);
        } catch (Exception e) {
            LogUtil2.logWarningTagged("UCCaptchaDialogActivity", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        UCVerifyCaptcha.instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home item cancels the captcha and still passes through to the default handling.
        if (itemId == android.R.id.home) {
            cancelCaptcha();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Home key listener is registered only between onStart and onStop.
        if (homeKeyHelper != null) {
            homeKeyHelper.registerHomeKeyPress(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeKeyHelper != null) {
            homeKeyHelper.unRegisterHomeKeyPress(this);
        }
    }

    @Override
    public void onHomeKeyPressed() {
        // Home while the captcha shows ends it with a cancel result (EXTRA_CAPTCHA_HOMEKEY_2_FINISH).
        cancelCaptcha();
    }

    /**
     * 滑块验证弹框
     */
    public static class CaptchaDialog extends androidx.fragment.app.DialogFragment {

        /**
         * Assigned in onAttach and used both as the captcha callback and to cancel.
         */
        public UCCaptchaDialogActivity3 activity;

        /**
         * 滑块弹框弹窗的尺寸
         */
        public CaptchaPageResponse.DialogSize dialogSize;
        public String captchaHtml;
        public boolean needHideNavigationBar;

        public CaptchaDialog() {
            LogUtil2.logInfoTagged("UCCaptchaDialogActivity", "CaptchaDialog");
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // A host that is not a CaptchaCallback makes attach fail with IllegalAccessError.
            if (context instanceof UCVerifyCaptcha.CaptchaCallback) {
                activity = (UCCaptchaDialogActivity3) context;
            } else {
                throw new IllegalAccessError(
                        "activity must implements UCVerifyCaptcha.UCCaptchaVerifyListenter");
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (activity != null) {
                activity.cancelCaptcha();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            captchaHtml = requireArguments()
                    .getString("EXTRA_CAPTCHA_HTML");
            CaptchaPageResponse.DialogSize
                    dialogSize = requireArguments()
                    .getParcelable("EXTRA_CAPTCHA_DIALOG_SIZE");
            needHideNavigationBar = requireArguments()
                    .getBoolean("key_need_hide_navigation_bar", false);
            // Works on a fresh copy, so the Parcelable in the arguments is never rescaled. A
            // missing size falls back to the defaults. Example: a height of 300 at density 2.75
            // becomes (int) 825.0 = 825 px, a height of 0 uses ac_captcha_dialog_height_default,
            // and a width of 0 uses the full screen width in pixels.
            this.dialogSize = new CaptchaPageResponse.DialogSize();
            if (dialogSize != null) {
                this.dialogSize.dialogHeight = dialogSize.dialogHeight;
                this.dialogSize.dialogWidth = dialogSize.dialogWidth;
            }
            if (this.dialogSize.dialogHeight <= 0) {
                this.dialogSize.dialogHeight = getResources()
                        .getDimensionPixelOffset(R.dimen.ac_captcha_dialog_height_default);
            } else {
                this.dialogSize.dialogHeight =
                        (int) (this.dialogSize.dialogHeight * getResources().getDisplayMetrics()
                                .density);
            }
            if (this.dialogSize.dialogWidth <= 0) {
                this.dialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
            } else {
                this.dialogSize.dialogWidth =
                        (int) (this.dialogSize.dialogWidth * getResources().getDisplayMetrics()
                                .density);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    ViewGroup contentLayout =
                            (ViewGroup) window.findViewById(android.R.id.content);
                    if (contentLayout != null) {
                        contentLayout.setOnClickListener(null);
                    }

                    // 按需隐藏底部导航栏
                    if (needHideNavigationBar) {
                        View decorView = window.getDecorView();
                        int systemUiVisibility = decorView.getSystemUiVisibility();
                        // Adds the stable layout, hide-navigation and sticky immersive bits to the
                        // current ones. setSystemUiVisibility is called only when at least one bit
                        // was missing.
                        int flags = systemUiVisibility
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        if (systemUiVisibility != flags) {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }

                }
            }

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Bundle args = getArguments();
            // With no arguments, type 2 is used. Type 0 keeps the initial centered theme, and type
            // 1 uses AcAlertDialogWebView. Any other value is centered only when DisplayUtils
            // reports display type 2 or 3. Example: the activity's default of 0 gives the centered
            // theme.
            int dialogType = 2;
            String actionName = "";
            boolean defaultToDeviceProtectedStorage = false;
            if (args != null) {
                dialogType = requireArguments()
                        .getInt("dialog_type", 2);
                actionName = requireArguments()
                        .getString("action_name", "");
                defaultToDeviceProtectedStorage = requireArguments().getBoolean(
                        "key_defaultToDeviceProtectedStorage", false);
            }

            View dialogView = requireActivity().getLayoutInflater()
                    .inflate(R.layout.ac_layout_dialog_captcha_content, null, false);
            final RelativeLayout container =
                    dialogView.findViewById(R.id.web_container);
            // The web content is built with the scaled pixel height and the host activity as its
            // callback.
            View view =
                    UCVerifyCaptcha.getInstance()
                            .createContentView(getActivity(), captchaHtml,
                                    dialogSize.dialogHeight, activity,
                                    defaultToDeviceProtectedStorage);
            container.addView(view);
            // 页面销毁时移除网页视图
            getActivity().getLifecycle()
                    .addObserver(new LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner source,
                                                              Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                container.removeAllViews();
                            }
                        }
                    });
            int dialogTheme = R.style.AcAlertDialogWebViewCenter;

            switch (dialogType) {
                case 1:
                    dialogTheme = R.style.AcAlertDialogWebView;
                    break;
                case 0:
                    break;
                default:
                    switch (DisplayUtils.getDisplayType(activity)) {
                        case 2:
                        case 3:
                            dialogTheme = R.style.AcAlertDialogWebViewCenter;
                            break;
                        default:
                            dialogTheme = R.style.AcAlertDialogWebView;
                            break;
                    }
                    break;
            }

            String cancel = getString(R.string.ac_string_ui_cancel);
            final COUIAlertDialogBuilder dialogBuilder = new COUIAlertDialogBuilder(activity,
                    dialogTheme);
            // The button shows action_name when one was given, and the cancel string when it is
            // empty.
            dialogBuilder.setNegativeButton(TextUtils.isEmpty(actionName) ? cancel : actionName,
                    new DialogClickListener(this, 1));
            dialogBuilder.setTitle(R.string.ac_string_diff_uc_validate_dialog_title);
            // Back presses and outside touches cannot close the dialog, so it ends only through
            // its button or through the activity's cancel paths.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setView(dialogView);
            final Dialog dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }

    /**
     * Same value as the dialog_type fallback that onCreate uses when the extra is absent.
     */
    public static final int defaultDialogType = 0;

    /**
     * Copies the launch extras into fragment arguments, which the fragment reads back in onCreate
     * and onCreateDialog. Fragment arguments also survive the fragment being recreated.
     */
    public void showCaptchaDialog(String captchaHtml, int dialogType) {
        // 弹框的名字
        String actionName = getIntent().getStringExtra("action_name");
        boolean defaultToDeviceProtectedStorage = getIntent().getBooleanExtra(
                "key_defaultToDeviceProtectedStorage", false);

        // 弹框的尺寸：高度和宽度
        CaptchaPageResponse.DialogSize
                mDialogSize = getIntent().getParcelableExtra("EXTRA_CAPTCHA_DIALOG_SIZE");
        boolean needHideNavigationBar = getIntent().getBooleanExtra(
                "key_need_hide_navigation_bar", false);

        CaptchaDialog dialogFragment = new CaptchaDialog();
        Bundle args = new Bundle();
        args.putString("EXTRA_CAPTCHA_HTML", captchaHtml);
        args.putInt("dialog_type", dialogType);
        args.putParcelable("EXTRA_CAPTCHA_DIALOG_SIZE", mDialogSize);
        args.putString("action_name", actionName);
        args.putBoolean("key_defaultToDeviceProtectedStorage",
                defaultToDeviceProtectedStorage);
        args.putBoolean("key_need_hide_navigation_bar", needHideNavigationBar);
        dialogFragment.setArguments(args);
        // Nothing is shown once the activity is finishing or a restored dialog already exists.
        if (!isFinishing() && getSupportFragmentManager().findFragmentByTag("captcha") == null) {
            dialogFragment.show(getSupportFragmentManager(), "captcha");
        }
    }

    /**
     * The single cancel path: it reports success false with the reason
     * CAPTCHA_VERIFY_FAIL_REASON_CANCLE and finishes.
     */
    public void cancelCaptcha() {
        UCVerifyCaptcha.UCCaptchaVerifyResult result = new UCVerifyCaptcha.UCCaptchaVerifyResult();
        result.success = false;
        result.failReson = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";
        finishWithResult(result);
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }


}
