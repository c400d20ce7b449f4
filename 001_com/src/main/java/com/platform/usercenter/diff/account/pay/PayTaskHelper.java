package com.platform.usercenter.diff.account.pay;

import android.content.Context;

import com.platform.usercenter.support.js.JsSupport;
import app.env.PackageUtils;
import app.install.CloudPackages;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

/**
 * Starts a payment that a page asked for, through the app's payment entry (JsSupport.nativePay),
 * and logs its outcome or hands it to the page; tells the version of the installed payment app.
 */
public final class PayTaskHelper {

    private static final String TAG = "PayTaskHelper";

    private PayTaskHelper() {
    }

    public static void requestPay(Context context, JSONObject json) {
        JsSupport.nativePay(context, json, new JsSupport.PayCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                UCLogUtil.i(TAG, "requestPay success");
            }

            @Override
            public void onFailure(Exception e) {
                UCLogUtil.e(TAG, "requestPay fail " + e.getMessage());
            }
        });
    }

    /** Pays and hands the outcome to the callback under the method name "nativePay". */
    public static void pay(Context context, JSONObject json, PayTaskCallback callback) {
        JsSupport.nativePay(context, json, new JsSupport.PayCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onPayTaskReusult(true, result, "nativePay");
            }

            @Override
            public void onFailure(Exception e) {
                callback.onPayTaskReusult(false, new JSONObject(), "nativePay");
            }
        });
    }

    /** The version code of the first installed payment app, 0 when none is installed. */
    public static int getPayApkVersionCode(Context context) {
        for (String packageName : CloudPackages.packages) {
            if (PackageUtils.isPackageInstalled(context, packageName)) {
                return PackageUtils.getVersionCode(context, packageName);
            }
        }
        return 0;
    }
}
