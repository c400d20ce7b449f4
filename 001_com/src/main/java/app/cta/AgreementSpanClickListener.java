/*
 * Opens the CTA dialog when an agreement link span is clicked. It passes the stored activity,
 * title and url to CtaManager.showCtaDialog, with a MultiCallbackHandler built from the avatar
 * callback and the integer 5.
 */
package app.cta;

import android.app.Activity;
import android.util.Log;

import account.prefs.SpanClickListener;
import app.avatar2.AvatarFragmentCallback;
import ui.click.MultiCallbackHandler;

public final class AgreementSpanClickListener implements SpanClickListener {
    public final CtaManager manager;
    public final Activity activity;
    public final String title;
    public final String url;
    public final AvatarFragmentCallback listener;

    public AgreementSpanClickListener(CtaManager ctaManager, Activity activity, String title, String url, AvatarFragmentCallback avatarFragmentCallback) {
        this.manager = ctaManager;
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.listener = avatarFragmentCallback;
    }

    @Override
    public final void onSpanClick() {
        Log.w("AcCtaUiManager", "onSpanClick 2 1003");
        // showCtaDialog confirms at once if the startup tip flag is already saved. Otherwise title
        // and url become the dialog's positive and negative button labels.
        this.manager.showCtaDialog(this.activity, this.title, this.url, new MultiCallbackHandler(this.listener, 5));
    }
}
