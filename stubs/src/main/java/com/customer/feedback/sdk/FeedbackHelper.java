// Stand-in for the customer-feedback SDK's entry point (vendor SDK, not served): keeps the settings the app hands it; opens no feedback page.
package com.customer.feedback.sdk;

import android.app.Activity;
import android.content.Context;

import com.customer.feedback.sdk.util.H5Callback;

public class FeedbackHelper {

    public enum FbAreaCode {
        CN, IN, VN, SG
    }

    public interface UploadListener {
        void onUploaded(boolean isSuccess);
    }

    private static FeedbackHelper sInstance;

    public static String id;
    public static String accountToken;
    public static boolean networkUserAgree;
    public static Object dataSavedCountry;
    public static H5Callback h5Callback;
    public static UploadListener uploadListener;

    public int largeScreenOrientation;
    public int commonOrientationType;

    public static synchronized FeedbackHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FeedbackHelper();
        }
        return sInstance;
    }

    public static void setId(String value) {
        id = value;
    }

    public static void setAccountToken(String token) {
        accountToken = token;
    }

    public static void setNetworkUserAgree(boolean agree) {
        networkUserAgree = agree;
    }

    public static void setDataSavedCountry(int areaCode) {
        dataSavedCountry = areaCode;
    }

    public static void setDataSavedCountry(FbAreaCode areaCode) {
        dataSavedCountry = areaCode;
    }

    public static void setH5Callback(H5Callback callback) {
        h5Callback = callback;
    }

    public static void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    public void setLargeScreenOrientation(int orientation) {
        largeScreenOrientation = orientation;
    }

    public void setCommonOrientationType(int orientation) {
        commonOrientationType = orientation;
    }

    public void openFeedback(Activity activity) {
    }
}
