/*
 * Builds the privacy agreement dialog for the login/register chain. createDialog first reports a
 * view event. It then creates three listeners that share the same start parameter, type strings
 * and chain callback: agree finishes with success, while disagree and cancel finish with their own
 * error codes. The message embeds two link labels that SpanUtils turns into clickable spans, and
 * the label list and callback list are passed in matching order. The dialog is cancelable, so
 * dismissing it routes through the cancel listener.
 */
package app.agreement;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.webview.extension.fragment.JsDialogCancelListener;
import com.ixlalor.account.R;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import account.nearlog.AccountUtils;
import app.common.ui.DialogManager;
import app.dialog.ConfirmDialogBuilder;
import app.login.handler.ChainCallback;
import app.login.report.LoginRegisterTrace;
import account.dialog.LoginNavigationCallback;
import account.dialog.ThawNavigationCallback;
import account.lifecycle.SpanUtils;
import app.text.FrictionMovementMethod;

public final class AgreementDialogFactory implements DialogManager.DialogFactory {

    public final ILoginRegisterStartParam param;
    public final String mainType;
    public final String verifyType;
    public final FragmentActivity activity;
    public final LifecycleOwner fragment;
    public final ChainCallback presenter;


    @Override
    public final AlertDialog createDialog(Bundle bundle) {
        AccountUtils.logDebugWithParam("AccountAgreementPresenter", param, "privacyDialogExposure");
        // Capacity 5 matches the five keys put below. The map is wrapped as unmodifiable before it
        // is reported.
        HashMap<String, String> hashMap = new HashMap<>(5);
        hashMap.put("log_tag", "account_login_register");
        hashMap.put("event_id", "privacy_dialog");
        hashMap.put("type", "view");
        hashMap.put("main_type", mainType);
        hashMap.put("verify_type", verifyType);
        LoginRegisterTrace.traceChainEvent(param, Collections.unmodifiableMap(hashMap));
        AgreeClickListener agreeClickListener = new AgreeClickListener(param, mainType, verifyType, presenter);
        // Kind 0 selects the agreement branch in both DisagreeClickListener and
        // CancelClickListener. Any other kind runs their frozen-account or biometric-guide branch
        // instead.
        DisagreeClickListener disagreeClickListener = new DisagreeClickListener(param, mainType, verifyType, presenter, 0);
        CancelClickListener cancelClickListener = new CancelClickListener(param, mainType, verifyType, presenter, 0);
        String registrationTitle = activity.getString(R.string.ac_string_ui_activity_registration_title);
        String privacyTip = activity.getString(R.string.ac_string_ui_privacy_tip2);
        // Both labels are substituted into the tip text and are also collected separately. The
        // collected labels stay in the same order as the two navigation callbacks built below.
        String string = activity.getString(R.string.ac_string_ui_agreement_tip2, registrationTitle, privacyTip);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(registrationTitle);
        arrayList.add(privacyTip);
        ThawNavigationCallback thawNavigationCallback = new ThawNavigationCallback(activity, fragment);
        LoginNavigationCallback loginNavigationCallback = new LoginNavigationCallback(activity, fragment);
        ArrayList<SpanUtils.SpanClickListener> arrayList2 = new ArrayList<>();
        arrayList2.add(thawNavigationCallback);
        arrayList2.add(loginNavigationCallback);
        SpannableStringBuilder createClickableSpans = SpanUtils.createClickableSpans(activity, string, arrayList, arrayList2);
        ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(activity);
        confirmDialogBuilder.setTitle(R.string.ac_string_ui_agreement_title);
        confirmDialogBuilder.setMessage(createClickableSpans);
        confirmDialogBuilder.setPositiveButton(R.string.ac_string_common_need_perssion_dialog_allow, agreeClickListener);
        confirmDialogBuilder.setNegativeButton(R.string.ac_string_ui_disagree, disagreeClickListener);
        // Without setCancelable(true), a back press could not cancel the dialog, and the cancel
        // path would be unreachable that way.
        confirmDialogBuilder.setCancelable(true);
        // setOnCancelListener takes an OnCancelListener, so the click-style CancelClickListener is
        // passed in wrapped inside JsDialogCancelListener.
        confirmDialogBuilder.setOnCancelListener(new JsDialogCancelListener(cancelClickListener, 2));
        AlertDialog create = confirmDialogBuilder.create();
        // make the clickable spans in the message react to taps
        create.setOnShowListener(dialogInterface -> {
            // The message view is looked up only after the dialog is shown, which is why this runs
            // in the show listener. The null check covers a layout that has no
            // android.R.id.message view.
            TextView textView = (TextView) create.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setMovementMethod(FrictionMovementMethod.INSTANCE);
            }
        });
        return create;
    }

    public AgreementDialogFactory(ILoginRegisterStartParam param, String mainType, String verifyType, FragmentActivity activity, LifecycleOwner fragment, ChainCallback chainCallback) {
        this.param = param;
        this.mainType = mainType;
        this.verifyType = verifyType;
        this.activity = activity;
        this.fragment = fragment;
        this.presenter = chainCallback;
    }
}
