/*
 * WebChromeClient for the feedback activity's notice WebView. It leaves progress unhandled and
 * shows page titles through activity.D0. It serves a page's file input by launching a document
 * picker, keeping the WebView's callback in activity.h0 while the picker is open.
 */
package app.feedback.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.feedback.PackageUtils;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import logging.Logger2;

public class NoticeWebChromeClient extends WebChromeClient {

    public final FeedbackActivity activity;

    public NoticeWebChromeClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (activity.g() && !title.startsWith("http://") && !title.startsWith("https://")) {
            activity.D0.i0.setVisibility(View.VISIBLE);
            activity.D0.setTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        Logger2.debug("FeedbackActivity", " onShowFileChooser");
        // Stored before launching, so the callback stays reachable through activity.h0 while the
        // picker, started with request code 3, is open.
        activity.h0 = valueCallback;
        String docPackageName = PackageUtils.getDocPackageName(activity.q);
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.setPackage(docPackageName);
        fileIntent.addCategory("android.intent.category.OPENABLE");
        fileIntent.setType("*/*");
        Intent chooserIntent = Intent.createChooser(fileIntent, "");
        try {
            Logger2.debug("FeedbackActivity", "onShowFileChooser ->noticeWebView DocPackageName:" + docPackageName);
            activity.startActivityForResult(chooserIntent, 3);
        } catch (SecurityException e) {
            Logger2.error("FeedbackActivity", "onShowFileChooser ->noticeWebView startActivity error:" + e);
            activity.h0 = null;
            // If the launch is refused, the field is cleared and the WebView gets null at once, so
            // the page's file input does not stay pending.
            valueCallback.onReceiveValue(null);
        }
        // True even when starting fails; the callback has then already been answered.
        return true;
    }
}
