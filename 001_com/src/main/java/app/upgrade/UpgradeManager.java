/*
 * Sets up the feedback SDK for the current account. It applies screen orientation, the account
 * token, a user id, network consent, a data-country index derived from the region, and an H5
 * callback. The id comes from the logged-in user's ssoid, or else a device guid or duid. The
 * callback re-sends the account token when the SDK reports code 1. One shared instance is reached
 * through the nested holder, and its region and callback fields keep their first values across
 * calls.
 */
package app.upgrade;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.RouteLogOutlines;
import android.support.v4.media.ResponseLogOutlines;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;

import app.dispatch.CallbackHandler;
import app.common.io.AccountStdIdUtil;
import app.common.io.DeviceInfo2;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.util.H5Callback;

public class UpgradeManager {
    public H5Callback callback;
    /**
     * Looked up by route path and may be null; every use checks for null before calling it.
     */
    public ICoreProvider coreProvider = (ICoreProvider) RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
    public String region;
    public String tag = UpgradeManager.class.getSimpleName();

    public static class Holder {
        /**
         * Created when the holder class is first initialised, so the instance is built on first
         * access.
         */
        public static UpgradeManager INSTANCE = new UpgradeManager();
    }

    /**
     * Returns the logged-in user's ssoid. When nobody is logged in or the provider is missing, it
     * falls back to the guid, and to the duid if the guid is empty. Returns null when all of these
     * are empty.
     */
    public final String getSsoId(Context context) {
        String result = null;
        String ssoId = (this.coreProvider == null || !this.coreProvider.isLogin()) ? null : this.coreProvider.getDbUserInfo().ssoid;
        if (ssoId == null) {
            ssoId = !TextUtils.isEmpty(AccountStdIdUtil.getGuid(context)) ? AccountStdIdUtil.getGuid(context) : AccountStdIdUtil.getDuid(context);
        }
        if (TextUtils.isEmpty(ssoId)) {
            String unusedId = DeviceInfo2.ssid;
        } else {
            result = ssoId;
        }
        return result;
    }

    /**
     * Pushes account and device settings into the static feedback SDK configuration. The token, id
     * and country index are set each time, while the callback instance is reused.
     */
    public final void initUpgrade(Activity activity, String ssoId) {
        Context applicationContext = activity.getApplicationContext();
        FeedbackHelper manager = FeedbackHelper.getInstance(activity);
        int i = 3;
        if (manager != null) {
            manager.setCommonOrientationType(3);
        }
        if (manager != null) {
            manager.setLargeScreenOrientation(3);
        }
        ICoreProvider provider = this.coreProvider;
        // A missing provider or token becomes an empty string, so the SDK never receives null
        // here.
        String oldSecondaryToken = provider != null ? provider.getOldSecondaryToken(applicationContext) : null;
        if (oldSecondaryToken == null) {
            oldSecondaryToken = "";
        }
        FeedbackHelper.setAccountToken(oldSecondaryToken);
        // A caller-supplied id takes precedence. The fallback can still yield null, which is
        // passed on as is.
        if (ssoId == null || ssoId.isEmpty()) {
            ssoId = getSsoId(activity);
        }
        FeedbackHelper.setId(ssoId);
        FeedbackHelper.setNetworkUserAgree(true);
        // The region is filled only once and then cached in the field. For example, a later region
        // of "vn" still maps to index 2 because the match ignores case.
        if (TextUtils.isEmpty(this.region)) {
            this.region = DeviceInfo2.getRomVersion();
        }
        // Region index: CN = 0, IN = 1, VN = 2, anything else stays 3
        if ("CN".equalsIgnoreCase(this.region)) {
            i = 0;
        } else if ("IN".equalsIgnoreCase(this.region)) {
            i = 1;
        } else if ("VN".equalsIgnoreCase(this.region)) {
            i = 2;
        }
        FeedbackHelper.setDataSavedCountry(i);
        // Created only on the first call, so it keeps the application context captured from that
        // first activity.
        if (this.callback == null) {
            this.callback = new H5Callback() {
                @Override
                public void onH5Callback(int code, String msg, String detail) {
                    ResponseLogOutlines.logErrorWithTwoValues("callback code=", code, " msg=", msg, UpgradeManager.this.tag);
                    // Code 1 makes the SDK receive a freshly read token, using the same
                    // null-to-empty rule as initialisation.
                    if (code == 1) {
                        UpgradeManager upgradeManager = UpgradeManager.this;
                        Context context = applicationContext;
                        ICoreProvider coreProvider = upgradeManager.coreProvider;
                        String oldSecondaryToken = coreProvider != null ? coreProvider.getOldSecondaryToken(context) : null;
                        if (oldSecondaryToken == null) {
                            oldSecondaryToken = "";
                        }
                        FeedbackHelper.setAccountToken(oldSecondaryToken);
                    }
                }
            };
        }
        H5Callback resultCallback = this.callback;
        CallbackHandler callbackHandler = new CallbackHandler(resultCallback, 0);
        FeedbackHelper.setH5Callback(callbackHandler);
    }

}
