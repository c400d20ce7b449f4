/*
 * Answers the vip "getClientLocation" call with the device location, trimmed to what the page's
 * permission score allows. If location permission is granted, the executor reads the URL's
 * permission score, registers a LocListener and starts the shared UcLocationManager. On a usable
 * fix, the listener groups the fields by score into scoreMap and returns the map that
 * ScoreMap.getMapByScore picks for that score; otherwise it reports a failure code.
 */
package com.platform.usercenter.webview.executor;

import android.util.ArrayMap;
import android.webkit.WebView;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.heytap.webpro.score.WebProScoreManager;
import com.heytap.webpro.utils.ScoreMap;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.location.LocationCompletedListener;
import com.platform.usercenter.support.location.LocationInfoEntity;
import com.platform.usercenter.support.location.UcLocationManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.webview.util.CheckPermissionUtils;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(
        method = "getClientLocation",
        product = "vip"
)
@SecurityExecutor(score = 1, permissionType = 2)
@Keep
public class GetLocationExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GetLocationExecutor";

    private static final int FAIL_CODE = 4040;

    /**
     * Shared by every request on this executor instance; it is cleared and refilled on each
     * successful fix.
     */
    private ScoreMap<Object> scoreMap = new ScoreMap<>();

    /**
     * Puts the fields into three groups under the scores 90, 70 and 50, with precise position and
     * address in the top group, city details in the middle and province/country in the lowest.
     */
    private void handleLocScoreMap(LocationInfoEntity location) {
        scoreMap.clear();
        Map<String, Object> map30 = new ArrayMap<>();
        map30.put("latitude", location.getLatitude());
        map30.put("longitude", location.getLongitude());
        map30.put("direction", location.getDirection());
        map30.put("address", location.getAddress());
        map30.put("radius", location.getRadius());
        map30.put("coorType", location.getCoorType());
        map30.put("adCode", location.getAdCode());
        Map<String, Object> map20 = new ArrayMap<>();
        map20.put("city", location.getCity());
        map20.put("cityCode", location.getCityCode());
        map20.put("district", location.getDistrict());
        Map<String, Object> map10 = new ArrayMap<>();
        map10.put("provice", location.getProvice());
        map10.put("country", location.getCountry());
        map10.put("countryCode", location.getCountryCode());

        scoreMap.put(90, map30);
        scoreMap.put(70, map20);
        scoreMap.put(50, map10);
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data,
                               IJsApiCallback callback) throws JSONException,
            IllegalArgumentException {
        boolean granted = CheckPermissionUtils.checkLocationPermission(fragment.getActivity());
        if (granted) {
            // Permission type 2 matches the permissionType declared in the SecurityExecutor
            // annotation.
            int urlLocScore = WebProScoreManager.getInstance().getPermissionScore(fragment.getWebView(WebView.class).getUrl(), 2);
            UCLogUtil.d(TAG, "GetLocationExecutor start urlLocScore = " + urlLocScore);
            // The listener is set before init and startLocationIfNeed so that the completed fix is
            // delivered to this request's callback.
            UcLocationManager.getInstance().setLocationCompleteListener(new LocListener(this, callback, urlLocScore));
            UcLocationManager.getInstance().init(BaseApp.mContext);
            UcLocationManager.getInstance().startLocationIfNeed(BaseApp.mContext);
        } else {
            // Without location permission, the call fails at once with code 4040 and no location
            // request is started.
            invokeFailed(callback, FAIL_CODE, "location permission not granted");
        }
    }

    /**
     * Holds the executor and the callback through soft references. If either has been cleared by
     * the time the fix arrives, the result is dropped without answering.
     */
    private static class LocListener implements LocationCompletedListener {
        SoftReference<GetLocationExecutor> executorReference;
        SoftReference<IJsApiCallback> callbackReference;
        int urlLocScore;

        public LocListener(GetLocationExecutor executor, IJsApiCallback callback, int urlLocScore) {
            this.executorReference = new SoftReference<>(executor);
            this.callbackReference = new SoftReference<>(callback);
            this.urlLocScore = urlLocScore;
        }

        @Override
        public void onCompleted(LocationInfoEntity location) {
            if (executorReference == null || executorReference.get() == null) {
                return;
            }
            if (callbackReference == null || callbackReference.get() == null) {
                return;
            }
            // A null location or one that is not available is answered with code 5000.
            boolean success = location != null && location.isAvailable();
            if (success) {
                UCLogUtil.d("GetLocationExecutor success");
                //给webview 回传定位信息
                executorReference.get().handleLocScoreMap(location);
                Map map = executorReference.get().scoreMap.getMapByScore(urlLocScore);

                // JSONObject is built straight from the selected map, so the keys become the JSON
                // field names as written, for example "provice".
                executorReference.get().invokeSuccess(callbackReference.get(), new JSONObject(map));
            } else {

                executorReference.get().invokeFailed(callbackReference.get(), 5000, "get location fail, location is unavailable");
            }
        }
    }
}
