/*
 * Runs an account authorization flow for a calling app and reports the outcome through a Messenger
 * passed in the launching intent. onCreate reads the caller's app info and Messenger, then waits
 * for a CTA result from the diff provider. Only on a pass does ctaPass either open the half-login
 * page (when no account exists) or go straight to the authorization web page. The launchLoginView
 * and listenLoginState flags carry the login step across onPause and onResume and survive
 * recreation through the saved state. A LiveEventBus observer of DefaultResultData turns the web
 * page's result into a ticket or a failure code, and every outcome ends in finish().
 */
package com.heytap.usercenter.oversea.oneplus.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AppInfoExt;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.account.oversea.oneplus.data.WebTicketNoResult;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.Map;

@VisitPage(ignore = true)
public class OpHeyTapAuthContainerActivity extends BaseAccountActivity {

    private static final String TAG = "OpHeyTapAuthContainerActivity";

    /**
     * App info parsed from the intent's JSON; used for the half-login route extra and the business
     * and packageName query parameters.
     */
    private AppInfoExt info;

    /**
     * Reply channel to the caller, read from the intent; while it is null, failure results are
     * only logged.
     */
    private Messenger mMessenger;

    /**
     * Bundle key of a two-entry boolean array holding launchLoginView then listenLoginState.
     */
    private static final String KEY_LOGIN_STATE_SAVED = "KEY_LOGIN_STATE_SAVED";

    /**
     * Set once the half-login page is started; the next onPause turns it into listenLoginState.
     */
    private boolean launchLoginView = false;
    /**
     * Set by the pause that follows starting login, so the following onResume checks whether an
     * account now exists.
     */
    private boolean listenLoginState = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed provider lookup leaves diffProvider null, which is reported below as failure
        // 1001.
        IDiffProvider diffProvider = null;
        try {
            diffProvider =
                    HtClient.get().getComponentService().getProvider(IDiffProvider.class);
        } catch (ComponentException ignore) {}

        // initData runs before the CTA check so mMessenger and info are set before any result
        // message or route needs them.
        initData();
        if (diffProvider != null) {
            // The CTA result arrives as LiveData observed with this activity as owner; ctaPass
            // runs only when it is true.
            diffProvider.cta(OpHeyTapAuthContainerActivity.this).observe(OpHeyTapAuthContainerActivity.this, aBoolean -> {
                if (aBoolean) {
                    ctaPass(savedInstanceState);
                } else {
                    UCLogUtil.e(TAG, "cta is false");
                    sendAuthFailedMessage(1001, "");
                    abortExit(1001);
                }
            });
        } else {
            UCLogUtil.e(TAG, "provider is null");
            sendAuthFailedMessage(1001, "");
            abortExit(1001);
        }
    }

    /**
     * On a fresh start, picks login or authorization by whether an account exists; on recreation
     * it restores the two flags instead of launching anything. Both cases then subscribe to
     * DefaultResultData events, which carry the web page's outcome.
     */
    private void ctaPass(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            IAccountCoreProvider accountProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            if (accountProvider.account() == null) {
                ARouter.getInstance()
                        .build("/account/login/half_login")
                        .withString("extra_action_appinfo_key", new Gson().toJson(info))
                        .withBoolean("extra_activity_from_outapp_key", true)
                        .navigation(OpHeyTapAuthContainerActivity.this, 10001);
                // Arms the pause/resume handshake: the pause caused by the login page moves this
                // flag into listenLoginState.
                launchLoginView = true;
            } else {
                launchAuthLoginWeb(false);
            }
        } else {
            boolean[] stateSavedArray = savedInstanceState.getBooleanArray(KEY_LOGIN_STATE_SAVED);
            // Only an array of exactly two entries, as written by onSaveInstanceState, restores
            // the flags; any other length leaves both false.
            if (stateSavedArray.length == 2) {
                launchLoginView = stateSavedArray[0];
                listenLoginState = stateSavedArray[1];
            }
        }
        LiveEventBus.get(DefaultResultData.class).observe(this, s -> {
            UCLogUtil.e(TAG, new Gson().toJson(s));
            // Result code 2 becomes failure 1003 before the payload is examined.
            if (s != null && 2 == s.getCode()) {
                sendAuthFailedMessage(1003, "");
                abortExit(1003);
                return;
            }

            if (s == null || TextUtils.isEmpty(s.getResultData())) {
                sendAuthFailedMessage(1003, "");
                abortExit(1003);
                return;
            }


            // The payload is expected as a JSON object whose "data" object maps strings to
            // strings, e.g. {"data":{"ticket":"abc"}} sends ticket abc with code 1004. A parse
            // error or a missing "data" (the resulting exception is caught) falls through to 1003.
            try {
                Map<String, HashMap<String, String>> stringMap = new Gson().fromJson(s.getResultData(),
                        new TypeToken<HashMap<String, HashMap<String, String>>>() {
                        }.getType());

                HashMap<String, String> data = stringMap.get("data");

                // A non-empty ticket takes precedence over any action in the same data object.
                if (!TextUtils.isEmpty(data.get("ticket"))) {
                    sendAuthCompletedMessage(data.get("ticket"));
                    return;
                } else if ("trigger_other_ways_login".equals(data.get("action"))) {
                    // Action trigger_other_ways_login is reported as 2001 rather than the generic
                    // 1003.
                    sendAuthFailedMessage(2001, "");
                    abortExit(2001);
                    return;
                }
            } catch (Exception ignore) {

            }
            // Reached when data has neither a ticket nor the known action, or when parsing threw.
            sendAuthFailedMessage(1003, "");
            abortExit(1003);
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The first pause after launching login switches to listenLoginState, so onResume acts
        // only on the return from the login page, not on the resume that precedes it.
        if (launchLoginView) {
            launchLoginView = false;
            listenLoginState = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listenLoginState) {
            listenLoginState = false;
            IAccountCoreProvider accountProvider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
            // Coming back without an account means login did not complete; with one, authorization
            // proceeds with forceLogin true, sent as explicit=true.
            if (accountProvider.account() == null) {
                sendAuthFailedMessage(1003, "");
                abortExit(1003);
                return;
            }
            launchAuthLoginWeb(true);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Same order that ctaPass reads back: index 0 launchLoginView, index 1
            // listenLoginState.
            boolean[] stateSavedArray = new boolean[]{launchLoginView, listenLoginState};
            outState.putBooleanArray(KEY_LOGIN_STATE_SAVED, stateSavedArray);
        }
    }

    /**
     * Reads the app-info JSON and the caller's Messenger from the intent; an empty action, a
     * missing Messenger or unparsable info reports 1001 and finishes.
     */
    private void initData() {
        String action = null;
        try {
            action = getIntent().getStringExtra("extra_action_appinfo_key");
            mMessenger = getIntent().getParcelableExtra("KEY_MESSENGER");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(action) || mMessenger == null) {
            sendAuthFailedMessage(1001, "");
            abortExit(1001);
            return;
        }
        info = AppInfoExt.fromJson(action);
        if (info == null) {
            sendAuthFailedMessage(1001, "");
            abortExit(1001);
        }
    }

    /**
     * 授权登录
     */
    private void launchAuthLoginWeb(boolean forceLogin) {

        // Fetches the gamesAuthorise URL through the user-profile provider, then opens it in the
        // web activity with parameters from appendAuthLoginParam. An error status or an empty URL
        // reports 1000 with the resource message, and a failure to reach a provider or open the
        // page reports 1001.
        try {
            IAccountProvider accountProvider = (IAccountProvider) ARouter.getInstance()
                    .build("/account/user_profile")
                    .navigation();
            accountProvider.getUrl("gamesAuthorise").observe(this, stringResource -> {
                // Statuses that are neither success nor error are ignored, so the observer waits
                // for a later emission.
                if (Resource.isSuccessed(stringResource.status)) {
                    // The resource data is JSON of a GetUrlResultBean; its requestUrl is the page
                    // to open.
                    GetUrlResultBean getUrlResultBean = new Gson().fromJson(stringResource.data, GetUrlResultBean.class);
                    if (getUrlResultBean == null || TextUtils.isEmpty(getUrlResultBean.getRequestUrl())) {
                        sendAuthFailedMessage(1000, stringResource.message);
                        abortExit(1000);
                        return;
                    }
                    try {
                        IAccountCoreProvider accountProvider1 = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
                        accountProvider1.startWebExtActivity(this,
                                appendAuthLoginParam(getUrlResultBean.getRequestUrl(), forceLogin));
                    } catch (Exception ignore) {
                        sendAuthFailedMessage(1001, "");
                        abortExit(1001);
                    }
                } else if (Resource.isError(stringResource.status)) {
                    sendAuthFailedMessage(1000, stringResource.message);
                    abortExit(1000);
                }
            });
        } catch (Exception e) {
            sendAuthFailedMessage(1001, e.toString());
            abortExit(1001);
        }

    }

    private String appendAuthLoginParam(String url, boolean forceLogin) {
        String enCodeBusiness = "";
        try {
            // Uri.encode's second argument lists characters to leave unencoded, so the letters and
            // hyphen in "UTF-8" pass through alongside the usual unreserved characters.
            enCodeBusiness = Uri.encode(info.appName, "UTF-8");
        } catch (Exception ignore) {
        }
        String flag = url.contains("?") ? "&" : "?";

        return url + flag + "business=" + enCodeBusiness + "&packageName=" + info.getPackageName() + "&explicit=" + forceLogin;
    }

    /**
     * Sends code 1004 with the ticket, as Gson JSON under KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT,
     * then finishes; a RemoteException is only logged.
     */
    private void sendAuthCompletedMessage(String ticketNo) {
        WebTicketNoResult webTicketNoResult = new WebTicketNoResult();

        webTicketNoResult.setTicketNo(ticketNo);
        webTicketNoResult.setCode(1004);

        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT", new Gson().toJson(webTicketNoResult));
        message.setData(bundle);
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            UCLogUtil.e(TAG, "send auth message failed1");
        }

        finish();
    }

    /**
     * Uses the same JSON envelope and key as the completed message, with code and message in place
     * of a ticket.
     */
    private void sendAuthFailedMessage(int code, String message) {

        if (mMessenger != null) {
            WebTicketNoResult webTicketNoResult = new WebTicketNoResult();

            webTicketNoResult.setCode(code);
            webTicketNoResult.setMessage(message);

            Message messenger = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT", new Gson().toJson(webTicketNoResult));
            messenger.setData(bundle);
            try {
                mMessenger.send(messenger);
            } catch (RemoteException remoteException) {
                UCLogUtil.e(TAG, "sendError::RemoteException");
            }
        } else {
            UCLogUtil.i(TAG, "sendError::mMessenger = null");
        }
    }

    /**
     * Only logs and finishes; the caller is told separately by sendAuthFailedMessage, so each
     * failure path calls both.
     */
    private void abortExit(int code) {
        UCLogUtil.e(TAG, "abortExit::An error occurred:" + code);
        finish();
    }
}
