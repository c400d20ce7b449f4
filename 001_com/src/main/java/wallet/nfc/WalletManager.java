/*
 * Holds the shared NFC helper and a cached answer to whether the wallet supports card removal.
 * queryNfcCardSupportState returns the cached answer when one exists. Otherwise it runs a
 * background task that reads the answer and reports it through a countdown. That countdown also
 * turns an expiry into a false answer.
 */
package wallet.nfc;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.platform.account.base.data.DefaultResultData;

import app.callback2.ValueCallback2;
import app.common.CollectionUtils;
import app.countdown.OneShotCountdown;
import app.executor.AppExecutors;
import app.util4.JsonUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class WalletManager {
    public WltRemoveNfcHelper helper;
    /**
     * -1: not queried yet, 0: not supported, 1: supported.
     */
    public final AtomicInteger supportState = new AtomicInteger(-1);

    public WltRemoveNfcHelper getHelper() {
        // The helper is created on first use and then reused, so the wallet operations here all
        // share its activity, callback and runnable fields.
        if (helper == null) {
            helper = new WltRemoveNfcHelper(new CollectionUtils());
        }
        return helper;
    }

    /**
     * queryNfcCardSupportState
     *
     * @param activity appCompatActivity
     * @param timeout  倒计时时间
     * @param callBack callback
     */
    public void queryNfcCardSupportState(final AppCompatActivity activity, long timeout, final ValueCallback2 callBack) {
        // Both 0 and 1 count as cached. A cached answer is delivered synchronously on the caller's
        // thread, with no countdown.
        if (supportState.get() > -1) {
            callBack.onValue(DefaultResultData.create(-322060, "Query support from cache", JsonUtils.toJson(supportState.get() == 1)));
            return;
        }
        final OneShotCountdown<DefaultResultData> countdown = new OneShotCountdown<DefaultResultData>() {

            @Override
            public void onSuccess(DefaultResultData data) {
                callBack.onValue(data);
            }

            @Override
            public void onTimeout() {
                callBack.onValue(DefaultResultData.create(-322059, "Query support timeout", JsonUtils.toJson(Boolean.FALSE)));
            }
        };
        if (timeout > 0) {
            countdown.startCountdown(timeout);
        }
        AppExecutors.Holder.instance.executor.execute(new WalletBackgroundTask(this, activity, countdown, 0));
    }

}
