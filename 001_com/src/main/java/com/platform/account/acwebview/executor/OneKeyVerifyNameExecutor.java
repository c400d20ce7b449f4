/*
 * Handles WalletRealName: type wallet_support reports whether one-key real-name verification is
 * available through the wallet provider, and wallet_real_name_start launches the wallet's
 * real-name activity and waits for its result broadcast. The executor keeps one receiver and one
 * lifecycle observer across calls, and each start points the receiver at the newest callback. The
 * observer registers the receiver on the host's ON_CREATE and unregisters it on ON_DESTROY. The
 * receiver turns the WALLET_EXTRA_JSON extra into the page's success or failure.
 */
package com.platform.account.acwebview.executor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.IWalletProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import app.common.io.DeviceInfo2;
import app.executor2.SourceInfoHelper;
import account.nearlog.LogUtil2;
import router.core.Router;
import app.util4.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "WalletRealName", product = "account")
public class OneKeyVerifyNameExecutor extends BaseJsApiExecutor {

    private static final String TAG = "OneKeyVerifyNameExecutor";
    private static final String TYPE_VERIFY_START = "wallet_real_name_start";
    private static final String TYPE_VERIFY_SUPPORT = "wallet_support";

    private WalletRealNameReceiver receiver;
    private LifecycleObserver lifecycleObserver;

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback callback) {
        try {
            // Matching ignores case; a missing or other type returns without calling the callback.
            String type = args.params.optString("type");
            LogUtil2.logVerbose(TAG + "  type=" + type);
            if (TYPE_VERIFY_START.equalsIgnoreCase(type)) {
                LogUtil2.logInfoTagged(TAG, "********************wallet_real_name_start");
                startWalletSDK(fragment, callback);
            } else if (TYPE_VERIFY_SUPPORT.equalsIgnoreCase(type)) {
                LogUtil2.logInfoTagged(TAG, "********************wallet_support");
                isWalletSupport(fragment, callback);
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            invokeFailed(callback, "exception");
        }
    }

    /**
     * When isOverseas is true the answer is false without touching the provider; otherwise a
     * provider the router cannot find fails, and a found provider's isWalletAvailable result is
     * sent under isSupportOneKeyRealName.
     */
    private void isWalletSupport(JsApiHost host, ApiCallback callback) {
        try {
            if (DeviceInfo2.isOverseas()) {
                invokeSuccess(callback, new JSONObject().put("isSupportOneKeyRealName", false));
                return;
            }
            IWalletProvider walletApi = (IWalletProvider) Router.getInstance().buildPostcard("/wallet/provider").navigation();
            if (walletApi == null) {
                invokeFailed(callback, "not verify_name_api");
                LogUtil2.logVerboseTagged(TAG, "not verify_name_api");
                return;
            }

            boolean isWalletAvailable = walletApi.isWalletAvailable(host.getActivity());
            invokeSuccess(callback, new JSONObject().put("isSupportOneKeyRealName", isWalletAvailable));
        } catch (JSONException e) {
            invokeFailed(callback, "json error");
        }
    }

    private void startWalletSDK(JsApiHost host, ApiCallback callback) throws ComponentException {
        // Overseas devices fail at once, before any activity is started or receiver set up.
        if (DeviceInfo2.isOverseas()) {
            invokeFailed(callback, "Device.isExp");
            return;
        }

        AcSourceInfo acSourceInfo = SourceInfoHelper.getSourceInfo(host);

        // The result comes back only as a RESULT_FOR_START_WALLET_REAL_NAME broadcast; the extras
        // pass verify_name_need_face as true, the source info serialized by JsonUtils and the host
        // package name.
        Intent intent = new Intent("com.veldatia.action.activity.START_WALLET_REAL_NAME");
        intent.putExtra("verify_name_need_face", true);
        intent.putExtra("verify_name_source", JsonUtils.toJson(acSourceInfo));
        intent.putExtra("verify_name_package", host.getActivity().getPackageName());
        host.getActivity().startActivity(intent);

        IntentFilter filter = new IntentFilter();
        filter.addAction("RESULT_FOR_START_WALLET_REAL_NAME");
        // Reusing the receiver and only swapping its callback means a later start's result goes to
        // the newest page callback, not an earlier one.
        if (receiver == null) {
            LogUtil2.logInfoTagged(TAG, "new");
            receiver = new WalletRealNameReceiver(callback);
        } else {
            LogUtil2.logInfoTagged(TAG, "update");
            receiver.callback = callback;
        }

        // Created once and reused, so it keeps the host and filter captured by the first start
        // call.
        if (lifecycleObserver == null) {
            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                public void onCreate() {
                    LogUtil2.logInfoTagged(TAG, "+++");
                    // From API level TIRAMISU the receiver is registered as not exported; below
                    // it, registration is guarded by a permission named after the host package
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        host.getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        host.getActivity().registerReceiver(receiver, filter,
                                host.getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    LogUtil2.logInfoTagged(TAG, "---");
                    host.getActivity().unregisterReceiver(receiver);
                }
            };
        }
        host.addLifecycleObserver(lifecycleObserver);
    }

    /**
     * Inner class so it can call the executor's invokeSuccess and invokeFailed; callback is public
     * so startWalletSDK can point it at the latest call.
     */
    public class WalletRealNameReceiver extends BroadcastReceiver {
        public ApiCallback callback;
        public WalletRealNameReceiver(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil2.logInfoTagged(TAG, "RealNameBroadCastReceiver =====");
            String json = intent.getStringExtra("WALLET_EXTRA_JSON");
            LogUtil2.logVerboseTagged(TAG, "result json=" + json);
            // A missing extra and text that is not a JSON object both fail with json error;
            // otherwise the parsed object goes to the page unchanged.
            if (json == null) {
                invokeFailed(callback, "json error");
                return;
            }
            try {
                invokeSuccess(callback, new JSONObject(json));
            } catch (JSONException e) {
                invokeFailed(callback, "json error");
            }
        }
    }

}
