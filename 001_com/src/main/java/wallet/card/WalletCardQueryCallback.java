/*
 * Receives the outcome of the card pre-query and turns it into a WalletCardResult that the helper
 * keeps for later. A successful query is stored with code -322070 and traced as a background step
 * together with the elapsed time. An unsupported query is stored with code -322029 and its reason,
 * and is not traced.
 */
package wallet.card;

import wallet.WalletCardHelper;

import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.platform.account.base.data.AcSourceInfo;

import account.nearlog.LogUtil2;
import app.countdown.QueryResultCallback;
import app.trace.AcTraceManager;

import java.util.Collections;
import java.util.HashMap;

/**
 * Stores the card pre-query outcome on WalletCardHelper.preQueryResult and traces how long the query took.
 */
public class WalletCardQueryCallback implements QueryResultCallback {
    public final WalletCardHelper helper;
    /**
     * The time the query began, in milliseconds on the System.currentTimeMillis clock, since the
     * elapsed time is computed by subtracting it.
     */
    public final long startTime;

    public WalletCardQueryCallback(WalletCardHelper logConfig, long j) {
        this.helper = logConfig;
        this.startTime = j;
    }

    @Override // app.countdown.QueryResultCallback
    public void onQueryResult(WltQueryResult wltQueryResult) {
        LogUtil2.logInfoTagged("AcWalletCardHelper", "queryCards onQueryResult, is pre query");
        WalletCardHelper logConfig = this.helper;
        logConfig.preQueryResult = new WalletCardResult(true, wltQueryResult, true, -322070, "query card success");
        AcTraceManager acTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = logConfig.sourceInfo;
        String code = String.valueOf(-322070);
        // For a start of 1000 and a current time of 1450, msg becomes "450".
        String elapsed = String.valueOf(System.currentTimeMillis() - this.startTime);
        // A capacity of 8 matches the eight keys the map ends up with.
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(8, "method_id", "step_nfcTime_result", "log_tag", "account_exist");
        map.put("event_id", "exit_account_step_result");
        map.put("type", "background");
        map.put("step", "nfcTime");
        map.put("result", "query");
        map.put("code", code);
        map.put("msg", elapsed);
        acTraceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    @Override // app.countdown.QueryResultCallback
    public void onQueryUnsupported(String reason) {
        LogUtil2.logInfoTagged("AcWalletCardHelper", "queryCards unsupported");
        // No query result is kept, and the reason becomes the message.
        this.helper.preQueryResult = new WalletCardResult(false, null, true, -322029, reason);
    }
}
