package deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import app.util4.JsonUtils;
import router.core.Router;

/**
 * Opens the page that a deep link names: the link's path is the route path, its query parameters
 * go along as string extras, together with the caller's source info.
 */
public class DeepLinkViewModel extends ViewModel {

    private static final String TAG = "DeepLinkViewModel";

    public void handleDeepLink(Activity activity, Uri uri, String path, AcSourceInfo acSourceInfo) {
        Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        bundle.putString("extra_source_info", JsonUtils.toJson(acSourceInfo));
        LogUtil2.logVerboseTagged(TAG, "handleDeepLink path = " + path);
        Router.getInstance().build(path).with(bundle).navigation(activity);
    }
}
