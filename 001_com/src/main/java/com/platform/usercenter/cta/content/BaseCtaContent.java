/*
 * Supplies the body text of a consent dialog and turns chosen phrases in it into tappable links.
 * Subclasses build the text in outputContent and call linkString for each phrase. A tap on a
 * phrase calls clickType with that phrase's linkType. If network permission has not been granted,
 * the tap first shows VerifyPermissionFragment in the host fragment's child manager, and clickType
 * runs only after that dialog reports a grant. Being Parcelable lets the statement fragments carry
 * an instance in their arguments.
 */
package com.platform.usercenter.cta.content;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.platform.usercenter.cta.R;
import com.platform.usercenter.cta.fragment.VerifyPermissionFragment;

import f9.CtaAgreement;

import java.lang.ref.WeakReference;

public abstract class BaseCtaContent implements Parcelable {
    private void showCtaPermission(Fragment fragment, int linkType) {
        // The dialog is looked up by tag so that repeated taps reuse one instance instead of
        // stacking copies.
        VerifyPermissionFragment verifyPermissionFragment = (VerifyPermissionFragment) fragment.getChildFragmentManager().findFragmentByTag(VerifyPermissionFragment.TAG);
        if (verifyPermissionFragment == null) {
            verifyPermissionFragment = VerifyPermissionFragment.newInstance();
        }
        // If the dialog is already showing, nothing is shown or registered again, so the pending
        // linkType stays the one from the first tap.
        if (!verifyPermissionFragment.isAdded()) {
            verifyPermissionFragment.show(fragment.getChildFragmentManager(), VerifyPermissionFragment.TAG);
            // VerifyPermissionFragment posts under this key to its parent manager, which is this
            // child manager. A false result leaves the tap with no effect. The listener is tied to
            // the fragment's lifecycle.
            fragment.getChildFragmentManager().setFragmentResultListener("verify_permission_request_key", fragment, (str, bundle) -> {
                if (bundle.getBoolean("verify_permission_net_result_key")) {
                    clickType(fragment, linkType);
                }
            });
        }
    }

    protected void linkString(Fragment fragment, SpannableStringBuilder spannableStringBuilder, String text, String linkText, int linkType) {
        WeakReference weakReference = new WeakReference(fragment.getActivity());
        // If the activity is already gone, the builder is left without this link.
        if (((Activity) weakReference.get()) == null) {
            return;
        }
        // linkText must occur in text, and text must match the builder's text so the offsets
        // line up. Only the first occurrence is linked.
        int indexOf = text.indexOf(linkText);
        int length = linkText.length();
        NearClickableSpan nearClickableSpan = new NearClickableSpan((Context) weakReference.get()) {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Once the activity has been collected, the span keeps only the styling that super
                // applied.
                Activity activity = (Activity) weakReference.get();
                if (activity == null) {
                    return;
                }
                textPaint.setColor(ContextCompat.getColor(activity, R.color.cta_color_2660F5));
                textPaint.setUnderlineText(false);
                textPaint.clearShadowLayer();
            }
        };
        nearClickableSpan.setStatusBarClickListener(() -> {
            // Without network permission, the tap is routed through the permission dialog. With
            // it, clickType runs at once.
            if (!CtaAgreement.hasNetPermission()) {
                showCtaPermission(fragment, linkType);
            } else {
                clickType(fragment, linkType);
            }
        });
        // Example: with text "Read the Privacy Policy" and
        // linkText "Privacy Policy", the span covers 9..23.
        spannableStringBuilder.setSpan(nearClickableSpan, indexOf, indexOf + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public abstract CharSequence outputContent(Fragment fragment);
    /**
     * Does nothing by default. linkType is the value that linkString was given for the tapped link.
     */
    public void clickType(Fragment fragment, int linkType) {
    }
}
