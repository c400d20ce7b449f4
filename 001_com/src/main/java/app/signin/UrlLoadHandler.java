/*
 * Observes the fetched auth URL for an OpHeyTapAuthContainerActivity and opens it in the account
 * web view with a WebViewCallback. When the URL is null or empty, it fails with code 1000 instead.
 * Before opening, it appends the business, packageName and explicit query parameters.
 */
package app.signin;

import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.oversea.oneplus.ui.OpHeyTapAuthContainerActivity;

import java.util.Objects;

public final class UrlLoadHandler implements Observer {
    public final OpHeyTapAuthContainerActivity activity;
    public final boolean explicitLogin;

    public UrlLoadHandler(OpHeyTapAuthContainerActivity activity, boolean explicitLogin) {
        this.activity = activity;
        this.explicitLogin = explicitLogin;
    }

    @Override
    public final void onChanged(Object value) {
        OpHeyTapAuthContainerActivity activity = this.activity;
        boolean isExplicitLogin = this.explicitLogin;
        String url = (String) value;
        Objects.requireNonNull(activity);
        if (!TextUtils.isEmpty(url)) {
            String appName = "";
            try {
                // If encoding the app name throws, the exception is swallowed and the business
                // parameter is sent empty.
                appName = Uri.encode(activity.appInfo.appName, "UTF-8");
            } catch (Exception e) {
            }
            StringBuilder sb = new StringBuilder(url);
            sb.append(url.contains("?") ? "&" : "?");
            sb.append("business=");
            sb.append(appName);
            sb.append("&packageName=");
            sb.append(activity.appInfo.getPackageName());
            sb.append("&explicit=");
            sb.append(isExplicitLogin);
            AccountWebViewManager.openWebViewWithCallback(activity, sb.toString(), null, true, new WebViewCallback(activity));
            return;
        }
        activity.sendError(1000, "get url is null");
        activity.abortExit(1000);
    }
}
