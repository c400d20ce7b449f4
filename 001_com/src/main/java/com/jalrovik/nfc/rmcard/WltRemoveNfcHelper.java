/*
 * Lists the NFC cards held by a wallet service, removes all of them, or opens the wallet at a deep
 * link, over a bound AIDL interface. Callers set activity and the needed callback fields, then
 * call bindWalletService with request code 1, 2 or 3. onServiceConnected stores cardService and
 * starts a thread whose WltBackgroundRunnable passes the matching listener to the service. Removal
 * progress also updates the delete dialog's title and card rows through WalletCardRemoveCallback.
 * On ON_DESTROY the observer unbinds and clears the activity, so later replies stop at
 * isActivityAlive.
 */
package com.jalrovik.nfc.rmcard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.nfc.rmcard.bean.WltRemoveBean;
import com.jalrovik.nfc.rmcard.bean.WltRemoveProgress;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.nearme.wallet.remove.aidl.IGetDpLinklistener;
import com.nearme.wallet.remove.aidl.IQueryNfcCardistener;
import com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface;
import com.nearme.wallet.remove.aidl.IRemoveNfcCardistener;
import com.nearme.wallet.remove.bean.RemoveNfcCardBean;
import com.ixlalor.account.R;

import app.countdown.OneShotCountdown;
import app.util3.CommonUtils;


import app.common.CollectionUtils;

import app.packages.PackageUtils;

import app.resolver.WalletPackageResolver;

import account.nearlog.LogUtil2;
import account.nearlog.AccountUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import wallet.card.list.WalletCardDeleteAdapter;

import wallet.card.WalletCardRemoveCallback;



/**
 * Binds to the wallet's "com.jalrovik.nfc.RM_CARD" service and runs one request per connection: 1
 * queries cards, 2 removes all cards, 3 fetches a wallet link and opens it. Listener replies
 * arrive on binder threads, and results are posted to the UI thread. Each result callback is
 * nulled after its first result, so it is delivered at most once.
 */
public class WltRemoveNfcHelper {

    private static final String TAG = "WltRemoveNfcHelper";

    /**
     * Must be set before bindWalletService: it binds the service, receives the lifecycle observer,
     * starts the wallet activity and runs replies on its UI thread.
     */
    public AppCompatActivity activity;
    /**
     * Passed to the CommonUtils log calls; set by the constructor and cleared on ON_DESTROY.
     */
    public CollectionUtils logContext;
    /**
     * Receives removal progress and the final removal result; it is cast to
     * WalletCardRemoveCallback, so it must be an instance of that type.
     */
    public WltRemoveCallback callback;
    /**
     * Completed by deliverQueryResult from a query reply, from a failed query call, or from a bind
     * failure for request 1.
     */
    public OneShotCountdown<WltQueryResult> queryCallback;
    public final WalletPackageResolver walletResolver;
    /**
     * Gets onOpenResult calls for request 3 and is nulled after a success, fail or bind-error
     * report.
     */
    public androidx.core.app.b_2 openCallback;
    /**
     * Rebuilt from scratch by the query reply and by removeCallbackList, replacing any earlier
     * list.
     */
    public List<WltCardBean> cardList;
    /**
     * Written by the query and link listeners on binder threads; volatile makes the newest value
     * visible to other threads.
     */
    public volatile String walletLink;
    // package used to open the wallet
    public String targetPackage;
    /**
     * Set in onServiceConnected and nulled in onServiceDisconnected, so the listeners check it
     * before unregistering.
     */
    public IRemoveNfcCardInterface cardService;
    /**
     * Reused across connections: onServiceConnected only updates its handleType, and run() resets
     * that to 0 when done.
     */
    public WltBackgroundRunnable backgroundTask;
    /**
     * The same instance is used for binding and unbinding, so unbindService matches the bind; its
     * handleType carries the request into onServiceConnected.
     */
    public final WltServiceConnection serviceConnection = new WltServiceConnection();

    // listener the lifecycle of activity, release resources when ON_DESTROY event is received
    public final LifecycleObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // unbind service when activity lifecycle state is ON_DESTROY
                if (activity != null) {
                    activity.unbindService(serviceConnection);
                }
                // release resources
                logContext = null;
                backgroundTask = null;
                // With activity null, the listeners that check isActivityAlive return early
                // instead of touching the destroyed activity.
                activity = null;
                queryCallback = null;
                callback = null;
                openCallback = null;
            }
        }
    };

    /**
     * Handles the reply to request 3: builds a WltOpenResult from the Bundle, falls back to the
     * card list page when no link came, and opens the wallet on the UI thread.
     */
    public final IGetDpLinklistener dpLinkListener = new IGetDpLinklistener.Stub() {
        @Override
        public void queryDpLinkCallback(Bundle bundle) throws RemoteException {
            CommonUtils.logWarning(logContext, TAG, "--queryDpLinkCallback-- ");
            WltOpenResult result = new WltOpenResult();
            // With a null Bundle the result keeps no link, so the fallback below applies.
            if (bundle != null) {
                String walletLink = bundle.getString("walletLink");
                String status = bundle.getString("status");
                int code = bundle.getInt("code");
                String msg = bundle.getString("msg");
                result.setMsg(msg);
                result.setCode(code);
                result.setStatus(status);
                result.setWalletLink(walletLink);
            }
            String walletLink = result.getWalletLink();
            result.getCode();
            // The literal string "null" counts as missing too; either case sends the user to
            // /main/cardPackageList.
            if (TextUtils.isEmpty(walletLink) || TextUtils.equals(walletLink, "null")) {
                walletLink = "/main/cardPackageList";
                result.setWalletLink(walletLink);
            }
            WltRemoveNfcHelper.this.walletLink = walletLink;
            // Read once into a local so a concurrent ON_DESTROY cannot null it between the check
            // and runOnUiThread.
            Activity currentActivity = activity;
            if (!isActivityAlive(currentActivity)) {
                CommonUtils.logError(logContext, TAG, "queryNfcCardCallback: mActivity is invalid");
                return;
            }
            // run on UI Thread
            currentActivity.runOnUiThread(() -> openWalletApp(result));
            // unregister listener
            if (cardService != null) {
                try {
                    cardService.unRegisterDpLinkListener(dpLinkListener);
                } catch (RemoteException remoteException) {
                    CommonUtils.logError(logContext, TAG,
                            "unRegisterWltOpenListener error:" + remoteException.getMessage());
                }
            }
        }
    };

    /**
     * Handles the reply to request 1: reads deal bounds, status and link from extras, converts the
     * cards when status is "success", and completes queryCallback on the UI thread.
     */
    public final IQueryNfcCardistener queryListener = new IQueryNfcCardistener.Stub() {
        @Override
        public void queryNfcCardCallback(Bundle extras, List<RemoveNfcCardBean> cardBeans)
            throws RemoteException {
            final Bundle popValue = extras;
            List<RemoveNfcCardBean> removeCardList = cardBeans;
            CommonUtils.logWarning(logContext, TAG,
                "--queryNfcCardCallback-- size = " + (removeCardList == null ? 0
                    : removeCardList.size()));
            Activity currentActivity = activity;
            if (!isActivityAlive(currentActivity)) {
                CommonUtils.logError(logContext, TAG, "queryNfcCardCallback: mActivity is invalid");
                return;
            }

            // With no extras nothing is built or delivered from this reply.
            if (popValue == null) {
                return;
            }

            // Bundle.getInt yields 0 for a missing key, so absent bounds give a config of 0 to 0
            // seconds.
            int minDealSeconds = popValue.getInt("minDealSeconds");
            int maxDealSeconds = popValue.getInt("maxDealSeconds");
            String status = popValue.getString("status");
            int code = popValue.getInt("code");
            String walletLink = popValue.getString("walletLink");
            String msg = popValue.getString("msg");
            WltQueryResult result = new WltQueryResult();
            result.setCode(code);
            result.setMsg(msg);
            result.setStatus(status);
            WltDealConfig dealConfig = new WltDealConfig();
            result.setConfig(dealConfig);

            dealConfig.setMinDealSeconds(minDealSeconds);
            dealConfig.setMaxDealSeconds(maxDealSeconds);
            dealConfig.setWalletLink(walletLink);
            WltRemoveNfcHelper.this.walletLink = result.getConfig().getWalletLink();
            // An absent link is stored as an empty string rather than null.
            if (TextUtils.isEmpty(WltRemoveNfcHelper.this.walletLink)) {
                WltRemoveNfcHelper.this.walletLink = "";
            }
            // A null card list is treated as empty so the loop below runs zero times.
            if (removeCardList == null) {
                removeCardList = new ArrayList<>();
            }
            status = popValue.getString("status");
            msg = popValue.getString("msg");
            cardList = new ArrayList<>();
            code = popValue.getInt("code");

            // Cards are copied only for status "success"; for any other status, e.g. "fail" with
            // three cards sent, the result carries the new empty list.
            if (TextUtils.equals(status, "success")) {
                for (int index = 0; index < removeCardList.size(); index++) {
                    WltCardBean card = toCardBean(removeCardList, index);
                    cardList.add(card);
                }
            }
            result.setCode(code);
            result.setMsg(msg);
            result.setList(cardList);
            // deliver query result
            final WltQueryResult queryResult = result;
            // unregister listener
            if (cardService != null) {
                try {
                    cardService.unRegisterQueryListener(queryListener);
                } catch (RemoteException remoteException) {
                    CommonUtils.logError(logContext, TAG,
                            "unRegisterQueryListener error:" + remoteException.getMessage());
                }
            }
            // Delivery runs on the UI thread, after this listener has been unregistered from the
            // service.
            currentActivity.runOnUiThread(() -> {
                deliverQueryResult(queryResult);
            });
        }
    };

    /**
     * Handles request 2: removeCallbackList replaces cardList, removeNfcCardProgress updates the
     * delete UI per card, and removeNfcCardResult reports the final result.
     */
    public final IRemoveNfcCardistener removeListener = new IRemoveNfcCardistener.Stub() {
        @Override
        public void removeNfcCardResult(Bundle bundle) throws RemoteException {
            final Bundle resultBundle = bundle;
            // A null Bundle logs an empty status; the full parse happens later on the UI thread.
            String status = resultBundle == null ? "" : resultBundle.getString("status", "");
            CommonUtils.logWarning(logContext, TAG, "--removeNfcCardResult-status = " + status);
            // release remove listener
            if (cardService != null) {
                try {
                    cardService.unRegisterRemoveListener(removeListener);
                } catch (RemoteException remoteException) {
                    CommonUtils.logError(logContext, TAG,
                            "unRegisterRemoveListener error:" + remoteException.getMessage());
                }
            }
            Activity act = activity;
            if (!isActivityAlive(act)) {
                CommonUtils.logError(logContext, TAG, "removeNfcCardResult: mActivity is invalid");
                // When the activity is gone, the caller still gets an error result, delivered
                // directly on this binder thread rather than posted.
                WltRemoveResult result = AccountUtils.wltRemoveErrorResult();
                if (callback != null) {
                    ((WalletCardRemoveCallback) callback).onRemoveResult(result);
                    callback = null;
                }
                return;
            }

            // remove card result is received, parse result and then deliver result
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = resultBundle;
                    WltRemoveResult result;
                    if (bundle == null) {
                        // A null Bundle yields a result built from three empty strings.
                        result = new WltRemoveResult("", "", "");
                    } else {
                        String handleType = bundle.getString("handleType");
                        String status = bundle.getString("status");
                        String msg = bundle.getString("msg");
                        int code = bundle.getInt("code");
                        result = new WltRemoveResult(handleType, status, msg);
                        result.setCode(code);
                    }
                    // The cast is needed because callback is declared as the empty
                    // WltRemoveCallback type.
                    if (callback != null) {
                        ((WalletCardRemoveCallback) callback).onRemoveResult(result);
                        callback = null;
                    }
                }
            });
        }

        @Override
        public void removeCallbackList(List<RemoveNfcCardBean> cardBeans) throws RemoteException {
            final List<RemoveNfcCardBean> removeCardList = cardBeans;
            // A null list leaves the previous cardList untouched; otherwise the list is rebuilt
            // from the service's beans.
            if (removeCardList == null) {
                return;
            }

            cardList = new ArrayList<>();

            for (int index = 0; index < removeCardList.size(); index++) {
                WltCardBean card = toCardBean(removeCardList, index);
                cardList.add(card);
            }
        }

        @Override
        public void removeNfcCardProgress(Bundle bundle) throws RemoteException {
            // Reads the Bundle twice: once with empty-string defaults for the log, then again on
            // the UI thread, where missing keys stay null.
            final Bundle progressBundle = bundle;
            Activity currentActivity = activity;
            if (!isActivityAlive(currentActivity)) {
                CommonUtils.logError(logContext, TAG,
                        "removeNfcCardProgress: mActivity is invalid");
                return;
            }
            String handleType = progressBundle == null ? "" : progressBundle.getString("handleType", "");
            String status = progressBundle == null ? "" : progressBundle.getString("status", "");
            String msg = progressBundle == null ? "" : progressBundle.getString("msg", "");
            String logStr = String.format(Locale.getDefault(),
                    "HandleType = %s, status is %s, msg = %s", handleType, status, msg);
            CommonUtils.logWarning(logContext, TAG, logStr);
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = progressBundle;
                    WltRemoveProgress removeProgress = new WltRemoveProgress();
                    if (bundle != null) {
                        String handleType = bundle.getString("handleType");
                        String status = bundle.getString("status");
                        String msg = bundle.getString("msg");
                        WltRemoveBean removeBean = new WltRemoveBean();
                        removeBean.setHandleType(handleType);
                        removeBean.setStatus(status);
                        // msg carries the card identifier: it becomes the bean's instance AID and
                        // the progress card id, and is matched below against adapter card ids.
                        removeBean.setInstanceAid(msg);

                        removeProgress.setHandleType(handleType);
                        removeProgress.setStatus(status);
                        removeProgress.setCardId(msg);
                        removeProgress.setRemoveBean(removeBean);
                    }
                    if (callback != null) {
                        WalletCardRemoveCallback removeCallback = (WalletCardRemoveCallback) callback;
                        LogUtil2.logInfoTagged("AcWalletManager", "onRemoveProgress, progress:" + removeProgress);
                        WalletCardRemoveCallback cardHelper = removeCallback;
                        LogUtil2.logInfoTagged("AcWalletCardHelper", "onRemove, progress:" + removeProgress);
                        LogUtil2.logInfoTagged("AcWalletCardHelper",
                                "onRemove, deleting dialog is showing:" + cardHelper.dialog.isShowing());
                        // update the deleting dialog title and the matching card item
                        if (cardHelper.dialog.isShowing()) {
                            // Each "start" status counts one more card under removal, so with five
                            // cards the third start sets the title to the plural string for 3 of
                            // 5.
                            if ("start".equals(removeProgress.getStatus())) {
                                cardHelper.helper.removedCount++;
                                String quantityString = cardHelper.activity.getResources()
                                        .getQuantityString(R.plurals.ac_string_delete_wallet_card_deleting_title,
                                        cardHelper.cards.size(),
                                        Integer.valueOf(cardHelper.helper.removedCount),
                                        Integer.valueOf(cardHelper.cards.size()));
                                cardHelper.titleView.setText(quantityString);
                            }
                            WalletCardDeleteAdapter adapter = cardHelper.adapter;
                            String cardId = removeProgress.getCardId();
                            // Linear search for the card whose id equals msg; a null id or no
                            // match returns from run() without touching any row.
                            int index = 0;
                            int position;
                            while (true) {
                                if (cardId == null || index >= adapter.cards.size()) {
                                    return;
                                }
                                if (cardId.equals(adapter.cards.get(index).getCardId())) {
                                    // Adapter positions include the header rows, so with
                                    // headerCount 1 and a match at index 2 the row is at position
                                    // 3.
                                    position = adapter.headerCount + index;
                                    break;
                                }
                                index++;
                            }
                            WalletCardDeleteAdapter currentAdapter = cardHelper.adapter;
                            String newStatus = removeProgress.getStatus();
                            String nextAction = removeProgress.getHandleType();
                            // Subtracting headerCount gives back the list index, 3 - 1 = 2 in that
                            // example.
                            int itemIndex = position - currentAdapter.headerCount;
                            WltCardBean card = currentAdapter.cards.get(itemIndex);
                            LogUtil2.logVerboseTagged("AcWalletCardHelper",
                                    "setStatus, newStatus:" + newStatus + ", new nextAction:" + nextAction
                                    + "\nbean:" + card);
                            card.setCardStatus(newStatus);
                            card.setNextAction(nextAction);
                            // RecyclerView hands Integer 0 as a payload to the bind of that single
                            // row.
                            currentAdapter.notifyItemChanged(position, Integer.valueOf(0));
                            // Scroll state 0 is RecyclerView.SCROLL_STATE_IDLE, so the list
                            // auto-scrolls to a starting card only while the user is not scrolling
                            // it.
                            if ("start".equals(removeProgress.getStatus())
                                    && cardHelper.recyclerView.getScrollState() == 0) {
                                android.support.v4.media.LogOutlines.logInfoWithValue("List scroll to ", position, "AcWalletCardHelper");
                                cardHelper.recyclerView.smoothScrollToPosition(position);
                            }
                        }
                    }
                }
            });
        }

    };

    /**
     * Only logContext and the resolver are set here; activity and the callbacks must be assigned
     * before bindWalletService.
     */
    public WltRemoveNfcHelper(CollectionUtils logContext) {
        this.logContext = logContext;
        walletResolver = new WalletPackageResolver();
    }

    /**
     * Copies six fields of the bean at index into a new WltCardBean; the raw List is cast per
     * element, so any other element type throws ClassCastException.
     */
    public static WltCardBean toCardBean(List removeCardList, int index) {
        RemoveNfcCardBean removeCardBean = (RemoveNfcCardBean) removeCardList.get(index);
        WltCardBean cardBean = new WltCardBean();
        cardBean.setCardType(removeCardBean.getCardType());
        cardBean.setCardName(removeCardBean.getCardName());
        cardBean.setCardId(removeCardBean.getCardId());
        cardBean.setCardStatus(removeCardBean.getCardStatus());
        cardBean.setNextAction(removeCardBean.getNextAction());
        cardBean.setCardImgUrl(removeCardBean.getCardImgUrl());
        return cardBean;
    }

    /**
     * Requires a non-null activity. handleType is stored on the connection before binding so
     * onServiceConnected knows which request to run.
     */
    public final void bindWalletService(String pkgName, String versionName, final int handleType) {
        CommonUtils.logWarning(logContext, TAG, "--bindService--");

        // The caller's pkgName and versionName travel as extras, with versionName under the key
        // "versionCode".
        Intent intent = new Intent();
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("versionCode", versionName);
        intent.setAction("com.jalrovik.nfc.RM_CARD");
        // The service is looked up only in the resolved wallet package, which is also kept in
        // targetPackage for openWalletApp.
        intent.setPackage(
                targetPackage = resolveWalletPackage(activity.getApplicationContext()));
        serviceConnection.handleType = handleType;
        // A false return means no connection will come, so the error result is reported at once
        // through handleBindFailure.
        boolean bindResult = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        CommonUtils.logWarning(logContext, TAG, "bindServiceResult:" + bindResult);
        if (!bindResult) {
            handleBindFailure(handleType);
        }
    }

    /**
     * Maps the request code to its error result: 1 completes the query countdown, 2 and 3 call the
     * remove or open callback and null it, and any other code only logs.
     */
    public final void handleBindFailure(int handleType) {
        CommonUtils.logError(logContext, TAG, "bindServiceError. handleType = " + handleType);
        switch (handleType) {
            case 1:
                deliverQueryResult(AccountUtils.wltQueryErrorResult());
                break;
            case 2:
                WltRemoveResult result = AccountUtils.wltRemoveErrorResult();
                if (callback != null) {
                    ((WalletCardRemoveCallback) callback).onRemoveResult(result);
                    callback = null;
                }
                break;
            case 3:
                WltOpenResult result1 = AccountUtils.wltOpenErrorResult();
                if (openCallback != null) {
                    openCallback.onOpenResult(result1);
                    openCallback = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns com.jalrovik.wallet when installed and the other package otherwise.
     */
    public final String resolveWalletPackage(Context appContext) {
        String packageName = "com.jalrovik.wallet";
        if (!PackageUtils.isInstalled(appContext, "com.jalrovik.wallet")) {
            packageName = "com.heytap.tas";
        }
        return packageName;
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed.
     */
    public final boolean isActivityAlive(Activity act) {
        return act != null && !act.isFinishing() && !act.isDestroyed();
    }

    /**
     * Reports status start with code 20004 first, then launches the wallet link and reports
     * success with 20005; any exception reports fail with 50004 instead.
     */
    public final void openWalletApp(WltOpenResult result) {
        CommonUtils.logWarning(logContext, TAG, "--openWalletApp-- ");
        result.setStatus("start");
        result.setCode(20004);
        try {
            // notify the result to user
            if (openCallback != null) {
                openCallback.onOpenResult(result);
            }
            // open wallet
            if (isActivityAlive(activity)) {
                // targetPackage is refreshed while the activity is alive; otherwise the package
                // chosen at bind time is used.
                targetPackage = resolveWalletPackage(activity.getApplicationContext());
            }
            String packageName = targetPackage;
            String link = result.getWalletLink();
            String action = "wallet://fintech".concat(link);
            Uri.Builder builder = Uri.parse(action).buildUpon();
            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            intent.setPackage(packageName);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_NEW_TASK starts the wallet in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            // open wallet success
            if (openCallback != null) {
                // The same result object is reused, so one passed earlier with status start now
                // reads success.
                result.setCode(20005);
                result.setStatus("success");
                if (openCallback != null) {
                    openCallback.onOpenResult(result);
                    openCallback = null;
                }
            }
        } catch (Exception e) {
            CommonUtils.logError(logContext, TAG, "Open Wlt error " + e);
            if (openCallback != null) {
                result.setCode(50004);
                result.setStatus("fail");
                if (openCallback != null) {
                    openCallback.onOpenResult(result);
                    openCallback = null;
                }
            }
        }
    }

    /**
     * queryCallback is the query's countdown, completed with the result. Nulling queryCallback makes this
     * deliver at most once.
     */
    public final void deliverQueryResult(WltQueryResult result) {
        // Copied to a local so a concurrent ON_DESTROY nulling the field cannot take effect
        // between the check and complete().
        OneShotCountdown<WltQueryResult> pending = queryCallback;
        if (pending != null) {
            LogUtil2.logInfoTagged("AcWalletManager", "Query wallet card, result:" + result);
            pending.complete(result);
            queryCallback = null;
        }
    }

    /**
     * Carries the pending request code from bindWalletService to onServiceConnected and resets it
     * to 0 when the service disconnects.
     */
    public class WltServiceConnection implements ServiceConnection {

        public int handleType = 0;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CommonUtils.logWarning(logContext, TAG, " ---onServiceConnected--");
            // asInterface returns the local object for an in-process binder and a proxy otherwise.
            cardService = IRemoveNfcCardInterface.Stub.asInterface(service);
            // run the requested task on a background thread
            if (isActivityAlive(activity)) {
                // The observer is added only for a live activity, so ON_DESTROY can later unbind
                // this connection.
                activity.getLifecycle().addObserver(lifecycleObserver);
                if (backgroundTask == null) {
                    backgroundTask = new WltBackgroundRunnable(handleType);
                } else {
                    backgroundTask.handleType = handleType;
                }
                // execute in background thread
                new Thread(backgroundTask, "WltHandleType_" + handleType).start();
            } else {
                CommonUtils.logError(logContext, TAG, "fail to register");
                // Unbinding here leaves no connection behind when the activity is finishing or
                // destroyed.
                if (activity != null) {
                    // An observer left from an earlier connection would unbind a second time.
                    activity.getLifecycle().removeObserver(lifecycleObserver);
                    activity.unbindService(serviceConnection);
                }
                // The caller then receives the same error result as when bindService returns
                // false.
                handleBindFailure(handleType);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CommonUtils.logWarning(logContext, TAG, " ---onServiceDisconnected--");
            handleType = 0;
            // With cardService null, the listeners skip unregistering from a service that is gone.
            cardService = null;
        }
    }

    /**
     * Runs one request on a worker thread; any exception from the calls, including a null
     * cardService, becomes the error result for that request.
     */
    public class WltBackgroundRunnable implements Runnable {

        public int handleType = 0;

        public WltBackgroundRunnable(int handleType) {
            this.handleType = handleType;
        }

        @Override
        public void run() {
            CommonUtils.logWarning(logContext, TAG,
                "--WltBackgroundRunnable--run--handleType- " + handleType);
            switch (handleType) {
                case 1:
                    try {
                        // The listener is registered before the query is sent, so the reply has a
                        // receiver.
                        cardService.registerQueryListener(queryListener);
                        cardService.queryNfcCard();
                    } catch (Exception e) {
                        WltQueryResult result = AccountUtils.wltQueryErrorResult();
                        deliverQueryResult(result);
                        CommonUtils.logError(logContext, TAG, "query error " + e);
                    }
                    break;
                case 2:
                    try {
                        cardService.registerRemoveListener(removeListener);
                        // As with the query, the listener is in place before removal starts, so no
                        // progress reply is missed.
                        cardService.removeAllCardFromDevice();
                    } catch (Exception e) {
                        WltRemoveResult result = AccountUtils.wltRemoveErrorResult();
                        if (callback != null) {
                            ((WalletCardRemoveCallback) callback).onRemoveResult(result);
                            callback = null;
                        }
                        CommonUtils.logError(logContext, TAG, "remove error " + e);
                    }
                    break;
                case 3:
                    CommonUtils.logWarning(logContext, TAG, "--getWltOpen---");
                    try {
                        // Request 3 passes its listener with the call itself instead of
                        // registering it first.
                        cardService.getOpenWalletDpLink(dpLinkListener);
                    } catch (Exception e) {
                        WltOpenResult result = AccountUtils.wltOpenErrorResult();
                        if (openCallback != null) {
                            openCallback.onOpenResult(result);
                        }
                        CommonUtils.logError(logContext, TAG, "getWltOpen error " + e);
                    }
                    break;
                default:
                    break;
            }
            // Reset to 0 so a reused runnable does nothing until onServiceConnected sets a new
            // code.
            handleType = 0;
        }
    }
}
