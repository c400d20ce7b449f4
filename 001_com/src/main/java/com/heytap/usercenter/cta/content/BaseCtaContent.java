/*
 * Base for parcelable builders of consent text: a subclass renders its statement through
 * outputContent and can make parts of it clickable with linkString. A link click goes straight to
 * clickType when the stored cta_startup_tip_nomore flag is true. Otherwise it first opens a
 * permission-check dialog as a child of the fragment. In that case clickType runs only if the
 * dialog reports success through the fragment result API. clickType does nothing here, so
 * subclasses override it to act on the link index i.
 */
package com.heytap.usercenter.cta.content;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.clickablespan.COUIClickableSpan;
import com.heytap.usercenter.cta.common.R;
import com.heytap.usercenter.cta.fragment.VerifyPermissionFragment;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.common.lib.BaseApp;

import java.lang.ref.WeakReference;

public abstract class BaseCtaContent implements Parcelable {
    /**
     * Reuses a dialog already registered under the same tag and returns if it is added, so rapid
     * repeated clicks do not stack copies.
     */
    private void showCtaPermission(final Fragment fragment, final int i) {
        VerifyPermissionFragment verifyPermissionFragment = (VerifyPermissionFragment) fragment.getChildFragmentManager().findFragmentByTag(VerifyPermissionFragment.TAG);
        if (verifyPermissionFragment == null) {
            verifyPermissionFragment = VerifyPermissionFragment.newInstance();
        }
        if (verifyPermissionFragment.isAdded()) {
            return;
        }
        verifyPermissionFragment.show(fragment.getChildFragmentManager(), VerifyPermissionFragment.TAG);
        // The listener is bound to the fragment's lifecycle and replaces any earlier one for this
        // key, so only the most recent link index i is acted on.
        fragment.getChildFragmentManager().setFragmentResultListener("verify_permission_request_key", fragment, (str, bundle) -> {
            if (bundle.getBoolean("verify_permission_net_result_key")) {
                clickType(fragment, i);
            }
        });
    }

    /**
     * The span uses offsets found in text, so linkText must occur in text, and the builder must hold the
     * same text at those offsets.
     */
    protected void linkString(final Fragment fragment, SpannableStringBuilder spannableStringBuilder, String text, String linkText, final int i) {
        // The span holds the activity only weakly, so a long-lived span does not keep it alive.
        // The span recolours itself only while the activity still exists.
        final WeakReference weakReference = new WeakReference(fragment.getActivity());
        if (((Activity) weakReference.get()) == null) {
            return;
        }
        int indexOf = text.indexOf(linkText);
        COUIClickableSpan clickableSpan = new COUIClickableSpan((Context) weakReference.get()) {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                Activity activity = (Activity) weakReference.get();
                if (activity == null) {
                    return;
                }
                textPaint.setColor(ContextCompat.getColor(activity, R.color.cta_color_2660F5));
                textPaint.setUnderlineText(false);
                textPaint.clearShadowLayer();
            }
        };
        // Until the startup tip has been accepted, ask for permission before handling the click
        clickableSpan.setStatusBarClickListener(() -> {
            if (!((Boolean) BsSpHelper.getSpValue(BaseApp.mContext, "cta_startup_tip_nomore", Boolean.FALSE, Boolean.TYPE)).booleanValue()) {
                showCtaPermission(fragment, i);
            } else {
                clickType(fragment, i);
            }
        });
        // Text typed at either edge is not linked.
        spannableStringBuilder.setSpan(clickableSpan, indexOf, linkText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void clickType(Fragment fragment, int i) {
    }

    public abstract CharSequence outputContent(Fragment fragment);
}
