/*
 * Native handlers that a page in a WebView calls through a JS bridge, each answering through
 * JsCallback.invokeCallback. Face detection runs in LoadingActivity and its result comes back as a
 * local broadcast. Device info is gathered at once and, when location is available, completed by
 * an asynchronous location result. Contact picking is handed to PickContactActivity, and the
 * handlers share no state between calls.
 */
package com.platform.usercenter.loanmarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.megvii.livenesslib.LoadingActivity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.webview.jsbridge.JsCallback;
import com.platform.usercenter.loanmarket.util.DeviceInfoHelper;
import com.platform.usercenter.newcommon.PickContactActivity;
import com.platform.usercenter.newcommon.location.LocationHelper;
import com.platform.usercenter.support.location.LocationListener;
import com.platform.usercenter.support.location.LocationInfoEntity;

import org.json.JSONObject;

public class LoanMarketNativeMethod {
    /**
     * The receiver in onFaceDetect listens for this action, so the sender must use this exact
     * string through LocalBroadcastManager.
     */
    public static final String ACTION_RESULT_FACE_DETECT = "action_result_face_detect";

    public static void onFaceDetect(WebView webview, JSONObject data, final JsCallback callback, Handler mHandler) {
        final LocalBroadcastManager bm = LocalBroadcastManager.getInstance(webview.getContext());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver unregisters itself on the first broadcast it gets, so each call
                // answers the page at most once.
                bm.unregisterReceiver(this);
                try {
                    if (ACTION_RESULT_FACE_DETECT.equals(intent.getAction())) {
                        JSONObject result = new JSONObject();
                        result.put("isLive", intent.getBooleanExtra("isLive", false));
                        result.put("frontPhoto", intent.getStringExtra("frontPhoto"));
                        result.put("livePhoto1", intent.getStringExtra("livePhoto1"));
                        result.put("livePhoto2", intent.getStringExtra("livePhoto2"));
                        result.put("delta", intent.getStringExtra("delta"));
                        // Success is reported whether isLive is true or false; the page reads
                        // isLive to learn the outcome. A missing string extra is null, and putting
                        // null removes the key, so that key is absent from the result.
                        JsCallback.invokeCallback(callback, true, result, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESULT_FACE_DETECT);
        // Registering before the activity starts means a result cannot arrive before anyone is
        // listening.
        bm.registerReceiver(receiver, filter);

        Intent intent = new Intent(webview.getContext(), LoadingActivity.class);
        webview.getContext().startActivity(intent);
    }

    public static void getDeviceInfo(WebView webview, JSONObject data, final JsCallback callback, Handler mHandler) {
        Log.d("LoanMarketNativeMethod", "getDeviceInfo called");
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("mac", DeviceInfoHelper.getMac(webview.getContext()));
            jsonObject.put("imei", DeviceInfoHelper.getImei(webview.getContext()));
            jsonObject.put("uuid", DeviceInfoHelper.getImei(webview.getContext()));
            jsonObject.put("ip", DeviceInfoHelper.getIp(webview.getContext()));
            jsonObject.put("operater", DeviceInfoHelper.getOperator(webview.getContext()));
            jsonObject.put("phoneMarker", DeviceInfoHelper.getPhoneMaker(webview.getContext()));
            jsonObject.put("model", DeviceInfoHelper.getModel(webview.getContext()));
            jsonObject.put("internetType", DeviceInfoHelper.getInternetType(webview.getContext()));
            jsonObject.put("appVersion", DeviceInfoHelper.getAppVersion(webview.getContext()));
            jsonObject.put("resolution", DeviceInfoHelper.getResolution(webview.getContext()));
            jsonObject.put("os", DeviceInfoHelper.getOs(webview.getContext()));
            jsonObject.put("androidId", DeviceInfoHelper.getAndroidId(webview.getContext()));
            jsonObject.put("ssid", DeviceInfoHelper.getSsid(webview.getContext()));
            jsonObject.put("appPackage", webview.getContext().getPackageName());
            // Without location, the callback fires at once with only the device fields. With
            // location, the reply waits for the listener.
            if (LocationHelper.isLocationAvailable(webview.getContext())) {
                // The helper is built on the application context rather than on the WebView's
                // context.
                final LocationHelper helper = new LocationHelper(BaseApp.mContext);
                helper.setListener(new LocationListener() {
                    @Override
                    public void onLocationReceived(LocationInfoEntity entity) {
                        try {
                            jsonObject.put("longitude", entity.getLongitude());
                            jsonObject.put("latitude", entity.getLatitude());
                            jsonObject.put("lbsType", entity.getCoorType());
                            // Every path through this listener reports success. If adding
                            // coordinates threw, the page still gets the fields gathered so far.
                            JsCallback.invokeCallback(callback, true, jsonObject, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            JsCallback.invokeCallback(callback, true, jsonObject, "");
                        }
                        // Stopping after the first location result ends updates once the page has
                        // its answer.
                        helper.stop();
                    }
                });
                helper.start();
            } else {
                JsCallback.invokeCallback(callback, true, jsonObject, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker's JSON result goes to the page unchanged and is always reported as success.
     */
    public static final void pickContact(WebView webview, JSONObject data, final JsCallback callback, Handler mHandler) {
        PickContactActivity.launchPicker(webview.getContext(), new PickContactActivity.ResultCallback() {
            @Override
            public void onResult(JSONObject result) {
                JsCallback.invokeCallback(callback, true, result, "");
            }
        });
    }
}
