// Stand-in for the customer-feedback SDK's FeedbackActivity (vendor SDK, not served): an activity holding the fields and hooks that the app's feedback helpers reach; it loads no feedback page.
package com.customer.feedback.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.customer.feedback.sdk.widget.ContainerView;

public class FeedbackActivity extends Activity {
    /** The feedback page. */
    public WebView webView;
    /** The notice page. */
    public WebView E0;
    /** The notice container. */
    public NoticeContainer D0;
    /** Whether the notice page failed to load for want of a network. */
    public boolean C0;
    /** The notice page's load states. */
    public boolean[] B0 = new boolean[3];
    /** The file chooser's pending answer. */
    public ValueCallback<Uri[]> h0;
    public Context q = this;
    public ContainerView containerView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean permissionRequested;
    public boolean waitingForToken;
    public boolean isDirect;

    /** Whether the activity is still showing. */
    public boolean g() {
        return !isFinishing();
    }

    public void refresh() {
    }

    public void onPermissionsGranted() {
    }

    /** The notice container: a layout with a title and a load state. */
    public static class NoticeContainer extends RelativeLayout {
        public View i0;

        public NoticeContainer(Context context) {
            super(context);
            i0 = this;
        }

        /** Shows the given load state. */
        public void b(int state) {
        }

        public void setTitle(CharSequence title) {
        }
    }

    /** The permission answer, handed back to the activity. */
    public static class PermissionResultCallback {
        public final FeedbackActivity outer;

        public PermissionResultCallback(FeedbackActivity outer) {
            this.outer = outer;
        }
    }

    /** The sign-in token's change, handed back to the activity. */
    public static class TokenChangeListener {
        public final FeedbackActivity outer;

        public TokenChangeListener(FeedbackActivity outer) {
            this.outer = outer;
        }
    }
}
