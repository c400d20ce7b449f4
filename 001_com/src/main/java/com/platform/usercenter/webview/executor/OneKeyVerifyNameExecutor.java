/*
 * Handles the "WalletRealName" web call with two request types, chosen by the "type" field and
 * compared without regard to case. "wallet_support" asks a routed provider whether one-key
 * real-name is supported and replies at once. "wallet_real_name_start" starts the external
 * real-name screen and waits for its answer as a broadcast. The receiver and the lifecycle
 * observer are kept in fields and reused across calls; the receiver is registered when the
 * fragment reaches ON_CREATE and unregistered at ON_DESTROY. Any other type, and any exception
 * during dispatch, leaves the page without a reply.
 */
package com.platform.usercenter.webview.executor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.api.IVerifyNameProvider;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "WalletRealName", product = "account")
@SecurityExecutor(
        permissionType = 3,
        score = 60)
@IgnoreTrace
public class OneKeyVerifyNameExecutor extends BaseJsApiExecutor {
    private static final String TAG = "OneKeyVerifyNameExecutor";
    private static final String TYPE_VERIFY_SUPPORT = "wallet_support";
    private static final String TYPE_VERIFY_START = "wallet_real_name_start";
    private WalletBroadcastReceiver receiver;
    private LifecycleObserver lifecycleObserver;

    @Override
    protected void handleJsApi(final IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback callback)
        throws Throwable {
        try {
            JSONObject jsonObject = jsApiObject.asObject();
            // optString returns an empty string for a missing type, and that matches neither
            // branch.
            final String type = jsonObject.optString("type");
            UCLogUtil.d(TAG + "  type=" + type);
            if (TYPE_VERIFY_START.equalsIgnoreCase(type)) {
                UCLogUtil.i(TAG, "********************" + TYPE_VERIFY_START);
                startWalletSDK(fragment, callback);
            } else if (TYPE_VERIFY_SUPPORT.equalsIgnoreCase(type)) {
                UCLogUtil.i(TAG, "********************" + TYPE_VERIFY_SUPPORT);
                isWalletSupport(fragment, callback);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * Receives the result broadcast and replies through whichever callback it currently holds;
     * update swaps that callback so one instance can serve repeated start calls.
     */
    @IgnoreTrace
    private class WalletBroadcastReceiver extends BroadcastReceiver {
        private IJsApiCallback iJsApiCallback;

        public WalletBroadcastReceiver(IJsApiCallback iJsApiCallback) {
            this.iJsApiCallback = iJsApiCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the received intent to the tracker injector with fixed labels before
            // handling it.
            BroadcastInjector.INSTANCE
                .injectOnReceive("Account", "Info", "OneKeyVerifyNameExecutor$WalletBroadcastReceiver",
                    intent);
            UCLogUtil.i(TAG, "RealNameBroadCastReceiver =====");
            String param = intent.getStringExtra("WALLET_EXTRA_JSON");
            UCLogUtil.d(TAG, "result json=" + param);
            // A missing extra and text that is not valid JSON both reply "json error"; otherwise
            // the parsed object is sent unchanged as the success payload.
            if (param == null) {
                invokeFailed(iJsApiCallback, "json error");
                return;
            }
            try {
                invokeSuccess(iJsApiCallback, new JSONObject(param));
            } catch (JSONException e) {
                invokeFailed(iJsApiCallback, "json error");
            }
        }

        /**
         * A later result answers the newest start request, and an earlier caller still waiting
         * gets no reply.
         */
        public void update(IJsApiCallback iJsApiCallback) {
            this.iJsApiCallback = iJsApiCallback;
        }
    }

    /**
     * If no provider is found at "/verify/verify_name_provider", it fails with "not
     * verify_name_api"; otherwise it replies {"isSupportOneKeyRealName": true or false}.
     * Exceptions other than JSONException are caught by handleJsApi.
     */
    private void isWalletSupport(final IJsApiFragment fragment, IJsApiCallback iJsApiCallback) {
        try {
            Postcard postcard = ARouter.getInstance().build("/verify/verify_name_provider");
            Object service = postcard.navigation();
            // Records the navigation with the tracker injector; the same is done for the
            // isWalletSupport result below.
            ARouterProviderInjector
                .injectNavigationInvoke(postcard, "Account", "Info", "OneKeyVerifyNameExecutor", false);
            IVerifyNameProvider verifyNameProvider = (IVerifyNameProvider) service;
            if (verifyNameProvider == null) {
                invokeFailed(iJsApiCallback, "not verify_name_api");
                UCLogUtil.d(TAG, "not verify_name_api");
                return;
            }
            boolean walletSupport = verifyNameProvider.isWalletSupport(fragment.getActivity());
            ARouterProviderInjector
                .injectApiInvoke(walletSupport, "Account", "Info", "OneKeyVerifyNameExecutor", "IVerifyNameProvider",
                    "isWalletSupport", false);
            invokeSuccess(iJsApiCallback, new JSONObject().put("isSupportOneKeyRealName", walletSupport));
        } catch (JSONException e) {
            invokeFailed(iJsApiCallback, "json error");
        }
    }

    /**
     * Launches the screen by its action string, asking for face recognition and passing this app's
     * package name, then prepares to receive the answer on the "RESULT_FOR_START_WALLET_REAL_NAME"
     * action.
     */
    private void startWalletSDK(final IJsApiFragment fragment, IJsApiCallback iJsApiCallback)
        throws ComponentException {
        Intent intent = new Intent("com.veldatia.action.activity.START_WALLET_REAL_NAME");
        //是否需要人脸识别
        intent.putExtra("verify_name_need_face", true);
        intent.putExtra("verify_name_package", fragment.getActivity().getPackageName());
        IPCInjector.injectStartActivity(fragment.getActivity(), intent, "Account", "Info", "OneKeyVerifyNameExecutor", "startActivity", false);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RESULT_FOR_START_WALLET_REAL_NAME");
        // The first call creates the receiver; later calls keep the same instance and only point
        // it at the new callback, so the object that onCreate registers is the one onDestroy
        // unregisters.
        if (receiver == null) {
            UCLogUtil.i(TAG, "new");
            receiver = new WalletBroadcastReceiver(iJsApiCallback);
        } else {
            UCLogUtil.i(TAG, "update");
            receiver.update(iJsApiCallback);

        }
        // The observer is built once and captures the fragment and intentFilter of that first
        // call; later calls reuse it.
        if (lifecycleObserver == null) {
            lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                void onCreate() {
                    UCLogUtil.i(TAG, "+++");

                    // On Android 13 and above the receiver is registered as not exported, below it
                    // with the app's own signature permission, so only this app's own broadcasts
                    // reach it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        fragment.getActivity().registerReceiver(receiver, intentFilter,
                            Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        fragment.getActivity().registerReceiver(receiver, intentFilter,
                            fragment.getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    UCLogUtil.i(TAG, "---");
                    // Pairs with the registration in onCreate, removing the shared receiver when
                    // the fragment's lifecycle is destroyed.
                    fragment.getActivity().unregisterReceiver(receiver);
                }
            };
        }
        // Added on every start call, including calls that reuse the existing observer.
        fragment.addLifecycleObserver(lifecycleObserver);
    }
}
