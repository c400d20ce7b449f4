package com.platform.usercenter.support.launcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;

/**
 * Opens the web page of an account business (for example "freeLogout"): asks the server for the
 * page's address with the secondary token, then opens it in the loading web page.
 */
public final class WebLauncher {

    /** The logout pages' extra that tells whether the account's local data is cleared too. */
    public static final String EXTRA_CLEAN_DATA = "activity_extra_key_flag_clean_data";

    public interface WebLaunchCallback {
        /** The page was opened. */
        void onSuccess();

        /** The page was opened for a result, which comes back under this request code. */
        void onResult(int requestCode);

        /** The server gave no page: its error code and message. */
        void onFail(String errorCode, String errorMessage);

        void onCancel();
    }

    private WebLauncher() {
    }

    /** The steps of a launch as the older sign-out screens follow them. */
    public interface LaunchCallback {
        /** No answer came from the server: the network failure type. */
        void onClientFail(int type);

        /** The server gave no page: its error code and message. */
        void onServerFail(String code, String message);

        /** The page's address is being asked for. */
        void onStart();

        /** The answer came and the page, if any, was opened. */
        void onFinish();
    }

    /**
     * As launch with a WebLaunchCallback, for the LaunchCallback: it is told when the request starts
     * and when its answer came, and a failure without an answer comes as onClientFail.
     */
    public static void launch(final Activity activity, final boolean newTask, final LaunchCallback callback,
            String secondaryToken, String businessType, final boolean forResult, final int requestCode,
            final boolean cleanData) {
        callback.onStart();
        GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(secondaryToken, businessType);
        new GetBusinessUrlProtocol().sendRequestByJson(activity.hashCode(), param,
                new NetworkCallback<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                    @Override
                    public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> response) {
                        callback.onFinish();
                        if (response == null) {
                            callback.onClientFail(3);
                            return;
                        }
                        if (!response.isSuccess() || response.data == null || TextUtils.isEmpty(response.data.requestUrl)) {
                            callback.onServerFail(String.valueOf(response.getCode()), response.getMessage());
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        openPage(activity, response.data.requestUrl, newTask, forResult, requestCode, cleanData);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        callback.onFinish();
                        callback.onClientFail(errorCode);
                    }
                });
    }

    /**
     * @param newTask      start the page in a new task
     * @param forResult    open the page with startActivityForResult under requestCode
     * @param cleanData    passed to the page as EXTRA_CLEAN_DATA
     */
    public static void launch(final Activity activity, final boolean newTask, final WebLaunchCallback callback,
            String secondaryToken, String businessType, final boolean forResult, final int requestCode,
            final boolean cleanData) {
        if (activity == null || TextUtils.isEmpty(secondaryToken)) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(secondaryToken, businessType);
        new GetBusinessUrlProtocol().sendRequestByJson(activity.hashCode(), param,
                new NetworkCallback<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                    @Override
                    public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> response) {
                        if (response == null) {
                            onFail(3);
                            return;
                        }
                        if (!response.isSuccess() || response.data == null || TextUtils.isEmpty(response.data.requestUrl)) {
                            if (callback != null) {
                                callback.onFail(String.valueOf(response.getCode()), response.getMessage());
                            }
                            return;
                        }
                        if (activity.isFinishing()) {
                            if (callback != null) {
                                callback.onCancel();
                            }
                            return;
                        }
                        openPage(activity, response.data.requestUrl, newTask, forResult, requestCode, cleanData);
                        if (callback != null) {
                            if (forResult) {
                                callback.onResult(requestCode);
                            } else {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errorCode) {
                        if (callback != null) {
                            callback.onFail(String.valueOf(errorCode), null);
                        }
                    }
                });
    }

    /** Opens the business page at url in UcLoadingWebActivity, for a result under requestCode when forResult. */
    private static void openPage(Activity activity, String url, boolean newTask, boolean forResult, int requestCode,
            boolean cleanData) {
        Intent intent = new Intent(activity, UcLoadingWebActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra(EXTRA_CLEAN_DATA, cleanData);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
