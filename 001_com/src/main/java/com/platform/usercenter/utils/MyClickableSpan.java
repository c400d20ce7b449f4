/*
 * A clickable text span with no underline. For the content keys "private" and "account" it opens
 * the privacy or user terms page; otherwise it runs its callback.
 */
package com.platform.usercenter.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ui.ModeMenuContainerActivity;

public class MyClickableSpan extends ClickableSpan {

    /**
     * Defaults to an empty string, so equals in onClick never meets null when the callback
     * constructor is used.
     */
    private String	content	= "";
    private SpanCallback callback;
    public MyClickableSpan(String content) {
        this.content = content;
    }
    /**
     * Each constructor sets only one of content or callback, so a content span with an unknown key
     * does nothing on click.
     */
    public MyClickableSpan(SpanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (content.equals("private")) {
            ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
        } else if (content.equals("account")) {
            ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
        } else if (null != callback) {
         callback.onClick();
        }

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The base method is not called, so this override only turns underlining off.
        ds.setUnderlineText(false);
    }

    public interface SpanCallback{
        void onClick();
    }
}
