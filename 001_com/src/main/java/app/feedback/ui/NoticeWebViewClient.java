/*
 * WebViewClient that tracks load state for the WebView held in activity.E0. onPageStarted clears
 * activity.C0 and resets activity.B0, and onReceivedError sets C0. onPageFinished then reads C0
 * and the progress to choose between D0.b(2) and a delayed follow-up task. A crashed renderer
 * makes it detach and destroy E0, and links outside http and https leave the WebView as view
 * intents.
 */
package app.feedback.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.emoji2.text.l_2;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import logging.Logger2;

import java.util.Arrays;

public class NoticeWebViewClient extends WebViewClient {

    public final FeedbackActivity activity;

    public NoticeWebViewClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger2.debug("FeedbackActivity", "Notice onPageFinished,loadFailForNoNetwork=" + activity.C0 + ",progress=" + webView.getProgress());
        super.onPageFinished(webView, url);
        // C0 stays true from onReceivedError until the next onPageStarted, so a failed load also
        // ends in b(2) here.
        if (activity.C0) {
            Logger2.error("FeedbackActivity", "Notice onPageFinished, loadFailForNoNetwork is true");
            activity.D0.b(2);
        } else if (webView.getProgress() == 100) {
            RelativeLayout relativeLayout = activity.D0;
            if (relativeLayout == null) {
                Logger2.error("FeedbackActivity", "Notice onPageFinished, mNoticeContainerView is null");
                return;
            }
            relativeLayout.postDelayed(new l_2(this, 2), 100L);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Logger2.debug("FeedbackActivity", "Notice onPageStarted=" + url);
        super.onPageStarted(webView, url, bitmap);
        // Each new load starts clean: no failure flag, and every B0 entry false except index 0.
        activity.C0 = false;
        Arrays.fill(activity.B0, false);
        activity.B0[0] = true;
        activity.D0.b(0);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Logger2.debug("FeedbackActivity", "Notice onReceivedError,errorCode:" + errorCode + " ;description:" + description + ";failingData=" + failingUrl);
        // Locked on the activity and guarded by C0, so when one load hits several errors only the
        // first one calls b(2).
        synchronized (activity) {
            if (!activity.C0) {
                activity.C0 = true;
                activity.D0.b(2);
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        // Returning true tells WebView the lost renderer was handled; with no E0 left to drop,
        // false is returned instead.
        if (activity.E0 == null) {
            return false;
        }
        ((ViewGroup) activity.E0.getParent()).removeView(activity.E0);
        activity.E0.destroy();
        activity.E0 = null;
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger2.debug("FeedbackActivity", "Notice shouldOverrideUrlLoading=" + url);
        // http and https links load inside the WebView. Any other scheme is handed to an
        // ACTION_VIEW intent and consumed, even when starting it throws.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        } else {
            try {
                Uri parse = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                if (url.startsWith("fat://fb/main")) {
                    intent.setPackage(activity.getPackageName());
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                }
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger2.error("FeedbackActivity", "shouldOverrideUrlLoading: " + e.getMessage());
            }
            return true;
        }
    }

}
