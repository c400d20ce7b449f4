/*
 * Shows a non-cancellable privacy agreement dialog whose message contains tappable links to term
 * pages. onCreateDialog formats the message into a PrivacyAgreementView, which marks each label as
 * a clickable span numbered 1 to 3. A tap reaches handleSimpleResult or handleFullResult, which
 * either hands it to the host or opens the matching page. Agree stores two preference flags and
 * reports onAgreed; disagree reports onDenied with denialKey. The host activity must implement
 * NestedPermissionListener, which onAttach enforces.
 */
package com.platform.usercenter.support.widget.dialog;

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

import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.ui.ModeMenuContainerActivity;
import com.platform.usercenter.utils.PrivacyInfoUtil;

/**
 * 显示协议dialog
 */
public class VerifyPrivacyFragment extends DialogFragment {

    public static final String TAG = VerifyPrivacyFragment.class.getSimpleName();
    private static String denialKey = "KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED";

    private NestedPermissionListener permissionListener;

    public static VerifyPrivacyFragment newInstance() {
        return new VerifyPrivacyFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NestedPermissionListener) {
            permissionListener = (NestedPermissionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement NestedPermissionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // onAttach runs first and already throws for a host without the interface; this check
        // throws a NullPointerException with the given message if the field is still null.
        Preconditions.checkNotNull(permissionListener, "please setPermissionListener listener");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The four strings feed the message format in this order: app name, then the labels for
        // links 1, 2 and 3. Each label must appear verbatim in the formatted message for its span
        // to be placed.
        String appName = getString(R.string.app_name_space);
        String label1 = getString(R.string.activity_registration_title);
        String label2 = getString(R.string.uc_guide_privacy_policy_title);
        String label3 = getString(R.string.credit_market_agreement_link2);
        PrivacyAgreementView confirmDSMsg = new PrivacyAgreementView(requireActivity());
        // setCancelable(false), together with the outside-touch and back-key settings below,
        // leaves the two buttons as the way to close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.privacy_agreement_title)
                .setView(confirmDSMsg)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agreement_agreen, this::onAgreeClicked)
                .setNegativeButton(R.string.dialog_logout_title, this::onDisagreeClicked);
        // The message resource id comes from PrivacyInfoUtil. The links and the statement line are
        // written to two different TextViews of the same content view.
        showFullAgreement(appName, label1, label2, label3, confirmDSMsg, PrivacyInfoUtil.getPrivacyAgreementMessage());
        // false selects the statement TextView rather than the message TextView, so the formatted
        // links are not overwritten.
        confirmDSMsg.setStatementText(false, R.string.privacy_agreement_statement3);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(VerifyPrivacyFragment::isBackKeyEvent);
        return dialog;
    }

    /**
     * Writes both preference flags before notifying the host and only then dismisses, so the host
     * sees the acceptance already stored.
     */
    private void onAgreeClicked(DialogInterface dialogInterface, int i) {
        //本地保存
        SharedPrefsHelper.setBoolean(requireActivity(), "privacy_startup_tip_nomore2", true);
        SharedPrefsHelper.setAgreementAccepted(requireActivity(), true);
        permissionListener.onAgreed("privacy_protocol");
        dismiss();
    }

    /**
     * Disagreeing writes no preference; it only reports denialKey to the host and closes the
     * dialog.
     */
    private void onDisagreeClicked(DialogInterface dialog, int position) {
        permissionListener.onDenied(denialKey);
        dismiss();
    }


    /**
     * Only debug builds consult the region check. A supported region, or any non-debug build, gets
     * three links; an unsupported region in a debug build gets two links and label3 is not used.
     */
    private void showFullAgreement(String appName, String label1, String label2, String label3, PrivacyAgreementView confirmDSMsg, int resId) {
        if (AppConfig.debugMode) {
            if (PrivacyInfoUtil.checkSupportRegion()) {
                showFullAgreementView(appName, label1, label2, label3, confirmDSMsg, resId);
            } else {
                showSimpleAgreement(appName, label1, label2, confirmDSMsg, resId);
            }
        } else {
            showFullAgreementView(appName, label1, label2, label3, confirmDSMsg, resId);
        }
    }

    /**
     * 普通版
     */
    private void showSimpleAgreement(String appName, String label1, String label2, PrivacyAgreementView confirmDSMsg, int resId) {
        confirmDSMsg.applyTwoLinks(resId, appName, label1, label2, this::handleSimpleResult);
    }

    /**
     * When the stored preference asks for it, the host handles the tap through onLinkClick and no
     * page is opened here; otherwise the tapped index picks the page.
     */
    private void handleSimpleResult(int index) {
        if (SharedPrefsHelper.shouldNotifyLinkClick(requireActivity())) {
            permissionListener.onLinkClick();
        } else {
            openModeMenu(index);
        }
    }

    /**
     * 完全版
     */
    private void showFullAgreementView(String appName, String label1, String label2, String label3, PrivacyAgreementView confirmDSMsg, int resId) {
        confirmDSMsg.applyThreeLinks(resId, appName, label1, label2, label3, this::handleFullResult);

    }

    /**
     * 结果回调
     */
    private void handleFullResult(int index) {
        // Same routing as handleSimpleResult; here index can also be 3, because the full view adds
        // a third link.
        if (SharedPrefsHelper.shouldNotifyLinkClick(requireActivity())) {
            permissionListener.onLinkClick();
        } else {
            openModeMenu(index);
        }
    }

    /**
     * 按点击的链接打开对应页面
     */
    private void openModeMenu(int index) {
        // The index follows the label order used in applyThreeLinks. 1 opens the user term page, 2
        // the privacy term page, and 3 the custom term page with argument 1; any other value opens
        // nothing. Each transition override follows its start call, so it applies to that launch.
        if (index == 2) {
            ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        } else if (index == 1) {
            ModeMenuContainerActivity.startUserTermPage(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        } else if (index == 3) {
            ModeMenuContainerActivity.startCustomTermPage(requireActivity(), 1);
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the host activity once the fragment is destroyed.
        permissionListener = null;
    }

    /**
     * Returning true consumes the back key so it cannot close the dialog.
     */
    private static boolean isBackKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * Custom content view for the dialog. It inflates the agreement layout into itself and offers
     * helpers that fill its message and statement TextViews.
     */
    private static class PrivacyAgreementView extends LinearLayout {

        public PrivacyAgreementView(Context context) {
            super(context);
            initLayout();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initLayout();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initLayout();
        }

        private void initLayout() {
            View.inflate(getContext(), R.layout.widget_dialog_view_privacy_agreement, this);
        }

        /**
         * Formats the resource with three arguments and marks label1 and label2 as links numbered
         * 1 and 2. LinkMovementMethod is what routes taps to the spans, and the transparent
         * highlight keeps a tapped link from getting a coloured background.
         */
        private void applyTwoLinks(int resourceId, String appName, String label1, String label2,
                                   AgreementClickListener listener) {
            String message = getResources().getString(resourceId, appName, label1, label2);
            TextView msgView = findViewById(R.id.color_security_alertdailog_message);
            SpannableStringBuilder textMessage = new SpannableStringBuilder(message);
            setClickSpan(textMessage, message, label1, 1, listener);
            setClickSpan(textMessage, message, label2, 2, listener);
            msgView.setText(textMessage);
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
            msgView.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        /**
         * Same as applyTwoLinks, with a fourth format argument and a third link numbered 3.
         */
        private void applyThreeLinks(int resourceId, String appName, String label1, String label2,
                                     String label3, AgreementClickListener listener) {
            String message = getResources().getString(resourceId, appName, label1, label2, label3);
            TextView msgView = findViewById(R.id.color_security_alertdailog_message);
            SpannableStringBuilder textMessage = new SpannableStringBuilder(message);
            setClickSpan(textMessage, message, label1, 1, listener);
            setClickSpan(textMessage, message, label2, 2, listener);
            setClickSpan(textMessage, message, label3, 3, listener);
            msgView.setText(textMessage);
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
            msgView.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }

        /**
         * Spans the first occurrence of label in message. For the message "Read A and B" and the
         * label "B", index is 11 and the span covers 11 to 12. If the label also occurs earlier,
         * for example inside the app name, that earlier occurrence is the one linked. The
         * exclusive-exclusive flags keep text inserted at either edge out of the span.
         */
        private void setClickSpan(SpannableStringBuilder textMessage, String message, String label, int position, AgreementClickListener listener) {
            int index = message.indexOf(label);
            int length = label.length();
            // Draws the link in the color_007AFF resource colour, with no underline and no shadow,
            // on top of the base span styling.
            NearClickableSpan clickSpan = new NearClickableSpan(getContext()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(PrivacyAgreementView.this.getContext(), R.color.color_007AFF));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // The click arrives through setStatusBarClickListener and carries the fixed position
            // chosen for this label.
            clickSpan.setStatusBarClickListener(() -> dispatchClick(listener, position));
            textMessage.setSpan(clickSpan, index, index + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * A null listener makes the tap do nothing.
         */
        private static void dispatchClick(AgreementClickListener listener, int position) {
            if (listener != null) {
                listener.onClick(position);
            }
        }

        /**
         * true targets the message TextView and replaces any linked text there; false targets the
         * statement TextView.
         */
        public void setStatementText(boolean isMessage, int resourceId) {
            String stat = getResources().getString(resourceId);
            TextView statText;
            if (isMessage) {
                statText = findViewById(R.id.color_security_alertdailog_message);
            } else {
                statText = findViewById(R.id.color_security_alertdialog_statement);
            }
            statText.setText(stat);
        }
    }

    /**
     * index is the 1-based position of the tapped label, as passed to setClickSpan.
     */
    private interface AgreementClickListener {
        void onClick(int index);
    }
}
