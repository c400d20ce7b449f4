/*
 * Shows a privacy agreement dialog whose message embeds clickable agreement titles, and reports
 * the user's answer to a host activity that implements NestedPermissionListener. onCreateDialog
 * builds a PrivacyAgreementView, fills its message with two or three linked titles, and wraps it
 * in a non-cancelable alert. The nested view formats the string, finds each title in it and
 * attaches a span that reports a click type. Agreeing writes two preference flags and calls
 * onAgreed, while declining calls onPermissionDenied. A link click calls onPrivacyAgreed if
 * privacy is already accepted in preferences, and otherwise opens the page for that click type.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.config.AppConfig;
import account.prefs2.SharedPrefsHelper;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.utils.PrivacyInfoUtil;

public class VerifyPrivacyFragment extends DialogFragment {

    public static final String TAG = VerifyPrivacyFragment.class.getSimpleName();

    /**
     * Set in onAttach from the host context and cleared in onDestroy. Every button and link
     * handler calls it, so those handlers rely on the fragment still being alive.
     */
    private NestedPermissionListener nestedPermissionListener;

    /**
     * Passed to the host as the reason when the user declines.
     */
    private static String PERMISSION_DENIED_KEY = "KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED";

    public static VerifyPrivacyFragment newInstance() {
        return new VerifyPrivacyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof NestedPermissionListener)) {
            throw new RuntimeException(context.toString() + " must implement NestedPermissionListener");
        }
        nestedPermissionListener = (NestedPermissionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast, before any dialog is built, if no listener was captured in onAttach.
        Preconditions.checkNotNull(nestedPermissionListener, "please setPermissionListener listener");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String appName = getString(R.string.app_name_space);
        String userAgreementTitle = getString(R.string.activity_registration_title);
        String privacyPolicyTitle = getString(R.string.uc_guide_privacy_policy_title);
        String creditAgreementTitle = getString(R.string.credit_market_agreement_link2);

        /**
         * 隐私协议提示
         */
        PrivacyAgreementView agreementView = new PrivacyAgreementView(requireActivity());
        // The view is handed to the builder before its text is filled in. The builder holds the
        // same object, so the later setup calls still show in the created dialog.
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.privacy_agreement_title)
                .setView(agreementView)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agreement_agreen,
                        (dialog, whichButton) ->  onAgreeClicked(dialog, whichButton))
                .setNegativeButton(R.string.dialog_logout_title,
                        (dialog, whichButton) -> onDisagreeClicked(dialog, whichButton));
        //多国家条款设置
        int privacyMessageRes = PrivacyInfoUtil.getPrivacyAgreementMessage();
        // The message resource comes from PrivacyInfoUtil. It has to be a format string taking the
        // app name followed by two or three titles, matching the branch that setupAgreementText
        // picks.
        setupAgreementText(appName, userAgreementTitle, privacyPolicyTitle, creditAgreementTitle, agreementView, privacyMessageRes);
        // Passing false routes the statement to the separate statement TextView and leaves the
        // linked message untouched.
        agreementView.setStatementText(false, R.string.privacy_agreement_statement3);
        Dialog alertDialog = adBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Back presses are consumed, and both cancel and outside touches are off, so only the two
        // buttons close this dialog.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        return alertDialog;
    }

    private void onAgreeClicked(DialogInterface dialog, int whichButton) {
        // Both flags are written before the host is notified, so the stored agreement is already
        // in place when onAgreed runs.
        SharedPrefsHelper.setBoolean(requireActivity(), "privacy_startup_tip_nomore2", true);
        SharedPrefsHelper.setAgreed(requireActivity(), true);
        nestedPermissionListener.onAgreed("privacy_protocol");
        dismiss();
    }

    private void onDisagreeClicked(DialogInterface dialog, int whichButton) {
        // Nothing is written to preferences on decline; only the host is told, with
        // PERMISSION_DENIED_KEY.
        nestedPermissionListener.onPermissionDenied(PERMISSION_DENIED_KEY);
        dismiss();
    }

    private void setupAgreementText(String appName, String userAgreementTitle, String privacyPolicyTitle, String creditAgreementTitle, PrivacyAgreementView agreementView, int privacyMessageRes) {
        // In debug mode the link count follows the region check: three links when
        // checkSupportRegion is true, and otherwise two links without the credit title. Outside
        // debug mode three links are always used.
        if (AppConfig.debugMode) {
            if (PrivacyInfoUtil.checkSupportRegion()) {
                setupThreeLinkText(appName, userAgreementTitle, privacyPolicyTitle, creditAgreementTitle, agreementView, privacyMessageRes);
            } else {
                setupTwoLinkText(appName, userAgreementTitle, privacyPolicyTitle, agreementView, privacyMessageRes);
            }
        } else {
            setupThreeLinkText(appName, userAgreementTitle, privacyPolicyTitle, creditAgreementTitle, agreementView, privacyMessageRes);
        }
    }

    private void setupTwoLinkText(String appName, String userAgreementTitle, String privacyPolicyTitle, PrivacyAgreementView agreementView, int privacyMessageId) {
        agreementView.setTwoLinkMessage(privacyMessageId, appName, userAgreementTitle, privacyPolicyTitle,
                (linkClickType) -> onTwoLinkResult(linkClickType));
    }

    private void onTwoLinkResult(int linkClickType) {
        // If privacy was already accepted, a link tap does not open any page; the host gets
        // onPrivacyAgreed instead.
        if (SharedPrefsHelper.isPrivacyAccepted(requireActivity())) {
            nestedPermissionListener.onPrivacyAgreed();
        } else {
            openLinkTarget(linkClickType);
        }
    }

    private void setupThreeLinkText(String appName, String userAgreementTitle, String privacyPolicyTitle, String creditAgreementTitle, PrivacyAgreementView agreementView, int privacyMessageId) {
        agreementView.setThreeLinkMessage(privacyMessageId, appName, userAgreementTitle, privacyPolicyTitle, creditAgreementTitle,
                (linkClickType) -> onThreeLinkResult(linkClickType));
    }

    /**
     * Makes the same decision as onTwoLinkResult, for the three-link message, where click type 3
     * can also arrive.
     */
    private void onThreeLinkResult(int linkClickType) {
        if (SharedPrefsHelper.isPrivacyAccepted(requireActivity())) {
            nestedPermissionListener.onPrivacyAgreed();
        } else {
            openLinkTarget(linkClickType);
        }
    }


    /**
     * 打开对应的条款界面
     *
     * @param linkType 1-用户协议,2-隐私政策,3-第三个条款链接
     */
    private void openLinkTarget(int linkType) {
        // Each known type calls ModeMenuContainerActivity and then sets the enter and exit
        // animation. Type 2 uses b, type 1 uses a, and type 3 uses a with 1. Any other value does
        // nothing.
        if (linkType == 2) {
            ModeMenuContainerActivity.b(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                    R.anim.heytap_zoom_fade_exit);
        } else if (linkType == 1) {
            ModeMenuContainerActivity.a(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                    R.anim.heytap_zoom_fade_exit);
        } else if (linkType == 3) {
            ModeMenuContainerActivity.a(requireActivity(), 1);
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                    R.anim.heytap_zoom_fade_exit);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the host reference so the fragment does not keep the activity alive after
        // destruction.
        nestedPermissionListener = null;
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes both the down and up events of the back key; every other key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }


    /**
     * 隐私协议提示框
     */
    private static class PrivacyAgreementView extends LinearLayout {

        /**
         * All three constructors inflate the same layout into this view, so the message and
         * statement TextViews exist before any setter runs.
         */
        public PrivacyAgreementView(final Context context) {
            super(context);
            inflateLayout();
        }

        public PrivacyAgreementView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
            inflateLayout();
        }

        public PrivacyAgreementView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            inflateLayout();
        }

        private void inflateLayout() {
            // Passing this as the root attaches the inflated children to this LinearLayout, which
            // is where findViewById in the setters searches.
            inflate(getContext(), R.layout.widget_dialog_view_privacy_agreement, this);
        }

        /**
         * 设置提示信息，含两个链接
         * */
        private void setTwoLinkMessage(@StringRes int messageResId, String appName, String arg1, String arg2, LinkClickListener linkClickListener) {
            // Format arguments fill in this order: app name, then the two titles. Click type 1 is
            // bound to arg1 and type 2 to arg2.
            String message = getResources().getString(messageResId, appName, arg1, arg2);
            TextView messageTextView = (TextView) this.findViewById(R.id.color_security_alertdailog_message);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            applyClickableSpan(spannableStringBuilder, message, arg1, 1, linkClickListener);
            applyClickableSpan(spannableStringBuilder, message, arg2, 2, linkClickListener);
            messageTextView.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView does not pass taps to the spans. The
            // transparent highlight hides the press background drawn over a link.
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            messageTextView.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        /**
         * 设置提示信息，含三个链接
         * */
        private void setThreeLinkMessage(@StringRes int messageResId, String appName, String arg1, String arg2, String arg3, LinkClickListener linkClickListener) {
            // Same as setTwoLinkMessage, but with a third title bound to click type 3, so the
            // resource has to take four format arguments.
            String message = getResources().getString(messageResId, appName, arg1, arg2, arg3);
            TextView messageTextView = (TextView) this.findViewById(R.id.color_security_alertdailog_message);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
            applyClickableSpan(spannableStringBuilder, message, arg1, 1, linkClickListener);
            applyClickableSpan(spannableStringBuilder, message, arg2, 2, linkClickListener);
            applyClickableSpan(spannableStringBuilder, message, arg3, 3, linkClickListener);
            messageTextView.setText(spannableStringBuilder);
            messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
            messageTextView.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        private void applyClickableSpan(SpannableStringBuilder spannableStringBuilder, String message,
                                        String arg, int clickType, LinkClickListener linkClickListener) {
            // Only the first occurrence of arg in the formatted message becomes a link. For
            // example, message "Read User Agreement and Privacy Policy" with arg "User Agreement"
            // gives start 5 and end 19.
            int startIndex1 = message.indexOf(arg);
            int endIndex1 = startIndex1 + arg.length();
            NearClickableSpan span1 = new NearClickableSpan(getContext()) {
                @Override
                public void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(ContextCompat.getColor(PrivacyAgreementView.this.getContext(), R.color.color_007AFF));
                    textPaint.setUnderlineText(false);
                    textPaint.clearShadowLayer();
                }
            };
            // The click callback carries the clickType fixed here, which the fragment later maps
            // to a page.
            span1.setStatusBarClickListener(() -> dispatchClick(linkClickListener, clickType));
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title out of the link.
            spannableStringBuilder.setSpan(span1, startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private static void dispatchClick(LinkClickListener listener, int clickType) {
            // A null listener makes link taps do nothing instead of throwing.
            if (listener != null) {
                listener.onClick(clickType);
            }
        }

        /**
         * 添加声明栏
         *
         * @param isMessage    是否是Message
         * @param statementId 声明栏资源贴
         */
        public void setStatementText(boolean isMessage, @StringRes int statementId) {
            String content = getResources().getString(statementId);
            // true writes into the message view and replaces any linked message set earlier; false
            // writes into the separate statement view.
            TextView textView = isMessage ? (TextView) findViewById(R.id.color_security_alertdailog_message)
                    : (TextView) findViewById(R.id.color_security_alertdialog_statement);
            textView.setText(content);
        }

    }

    /**
     * 展示点击事件
     * */
    private interface LinkClickListener{
        /**
         * 点击类型
         * */
        void onClick(int linkClickType);
    }
}
