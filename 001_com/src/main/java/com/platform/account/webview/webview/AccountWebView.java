/*
 * A WebView that remembers the last http or https URL it was asked to load. While a scroll
 * listener is set, it fades a title bar according to the vertical scroll offset. The listener is
 * used only as a path to a ClientTitleObserver, whose header view and title container are updated
 * on every scroll. destroy drops the listener and the URL before the native destroy.
 */
package com.platform.account.webview.webview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

import androidx.core.app.b_2;

import com.platform.account.webview.observer.ClientTitleObserver;

@SuppressWarnings("unused")
public class AccountWebView extends WebView {
    public String curShowUrl = "";
    public ScrollListener mScrollInterface;

    public AccountWebView(Context context) {
        super(context);
    }

    public AccountWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 清除webView监听器及当前参数
     */
    @Override
    public void destroy() {
        mScrollInterface = null;
        curShowUrl = "";
        super.destroy();
    }

    public String getCurShowUrl() {
        return curShowUrl;
    }

    @Override
    public void loadUrl(String curShowUrl) {
        // Only network URLs are recorded. Other schemes still load, but curShowUrl keeps its
        // previous value.
        if (URLUtil.isNetworkUrl(curShowUrl)) {
            this.curShowUrl = curShowUrl;
        }
        super.loadUrl(curShowUrl);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollListener listener = mScrollInterface;
        if (listener != null) {
            // The casts require the listener to wrap a ClientTitleObserver; any other listener
            // throws ClassCastException.
            ClientTitleObserver observer = (ClientTitleObserver) ((b_2) listener).d;
            // 以滚动距离的20%作为标题透明度百分比
            int alphaPercent = (int) (t * 0.2);
            // For example, t = 250 gives 50 and an alpha of 0.5. Past t = 500 the value exceeds
            // 100, so the header keeps its last alpha.
            if (alphaPercent >= 0 && alphaPercent <= 100) {
                observer.headerView.setAlpha(alphaPercent / 100.0F);
            }
            if (observer.titleMode == 3) {
                // 标题栏背景透明度随滚动距离变化，最大为标题栏高度
                int measuredHeight = observer.titleContainer.getMeasuredHeight();
                // The offset is clamped to the range 0 to the container height. With a 200px
                // container, t = 100 gives an alpha of 127, and any t of 200 or more gives 255.
                // The background must be a ColorDrawable, and only its alpha is replaced.
                observer.backgroundAlpha = (int) ((float) Math.min(Math.max(t, 0), measuredHeight)
                        / measuredHeight * 255.0F);
                int color = ((ColorDrawable) observer.titleContainer.getBackground()).getColor();
                observer.titleContainer.setBackgroundColor(Color.argb(observer.backgroundAlpha,
                        Color.red(color), Color.green(color), Color.blue(color)));
            }
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        mScrollInterface = listener;
    }

    public interface ScrollListener {
    }
}
