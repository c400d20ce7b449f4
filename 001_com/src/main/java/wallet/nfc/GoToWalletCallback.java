/*
 * Handles two separate callbacks for the wallet flow, and which one runs depends on how the object
 * was built. The first is a dialog button click: it records a trace event and then passes the
 * click to the dialog agent. The second is the wallet support answer. When that answer is true, it
 * stores the activity and an open callback on the shared helper. It then opens the wallet right
 * away if a link is already known. Otherwise it asks the helper's service binding or background
 * runnable to do the work with handle type 3. An unsupported answer or a failure to start is
 * reported through the dialog callback or the helper's open callback.
 */
package wallet.nfc;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import app.callback2.ValueCallback2;
import app.countdown.WalletDialogCallback;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;
import app.util4.JsonUtils;
import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import operate.dialog.OperateDialogAgent;
import wallet.card.WalletCardDialogCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * 跳转到卡包页面
 *
 */
public final class GoToWalletCallback implements ValueCallback2, OperateDialogAgent.ButtonClickCallback {
    /**
     * The fields are typed Object because this class serves two roles. For button clicks they hold
     * OperateDialogAgent, FragmentActivity and AcSourceInfo. For onValue they hold WalletManager,
     * WalletDialogCallback and AppCompatActivity. Building it with the wrong set causes a
     * ClassCastException.
     */
    public final Object manager;
    public final Object holder;
    public final Object source;

    public GoToWalletCallback(Object manager, Object holder, Object source) {
        this.manager = manager;
        this.holder = holder;
        this.source = source;
    }

    @Override
    public void onButtonClick(DialogInterface dialogInterface, int btnIndex, AcUserCenterDialogResponse.BtnContent btnContent) {
        final OperateDialogAgent operateDialogAgent = (OperateDialogAgent) this.manager;
        final FragmentActivity fragmentActivity = (FragmentActivity) this.holder;
        final AcSourceInfo sourceInfo = (AcSourceInfo) this.source;
        Objects.requireNonNull(operateDialogAgent);
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        // The trace stores the button's order number as btn_text, not its label. For example, a
        // button with order 2 produces an event whose btn_text is "2".
        String order = String.valueOf(btnContent.getOrder());
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "self_page", "event_id", "second_dialog_clk");
        map.put("type", "click");
        map.put("btn_text", order);
        // The map is wrapped read-only before recording, so the trace manager receives a view of
        // these entries that it cannot modify.
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        // Tracing happens before the click is handled, so the event is recorded no matter what
        // handling the button does next.
        operateDialogAgent.handleButtonClick(true, fragmentActivity, sourceInfo, btnContent);
    }

    /**
     * 打开卡包的回调
     *
     */
    @Override
    public void onValue(Object o) {
        WalletManager walletManager = (WalletManager) this.manager;
        WalletDialogCallback walletDialogCallback = (WalletDialogCallback) this.holder;
        AppCompatActivity appCompatActivity = (AppCompatActivity) this.source;
        DefaultResultData defaultResultData = (DefaultResultData) o;
        Objects.requireNonNull(walletManager);
        // The support answer arrives as JSON text in resultData. Anything that does not parse to
        // Boolean.TRUE ends here with the wallet-not-supported close result, including the false
        // answer sent when the support query times out.
        if (!Boolean.TRUE.equals(JsonUtils.stringToClass(defaultResultData.getResultData(), Boolean.class))) {
            ((WalletCardDialogCallback) walletDialogCallback).callback.onCloseResult(true, -322065, "Wallet not supported. method:goToWalletHandler.");
            return;
        }
        LogUtil2.logInfoTagged("AcWalletManager", "Start wallet for result.");
        WltRemoveNfcHelper helper = walletManager.getHelper();
        // 打开卡包的回调
        androidx.core.app.b_2 cb = new androidx.core.app.b_2(walletDialogCallback, 7);
        CommonUtils.logWarning(helper.logContext, "WltRemoveNfcHelper", "--goToWalletHandler-- ");
        // The activity and open callback are written onto the shared helper before any dispatch,
        // so the later helper paths can reach them. They overwrite whatever an earlier wallet
        // operation left in those fields.
        helper.activity = appCompatActivity;
        helper.openCallback = cb;
        // 如果直连获取钱包直链为空，AC服务中转获取
        if (TextUtils.isEmpty(helper.walletLink)) {
            try {
                // 第一次到这里时为空
                if (helper.cardService == null) {
                    // 绑定Service
                    helper.bindWalletService(appCompatActivity.getPackageName(), "", 3);
                } else if (helper.backgroundTask == null) {
                    // Handle type 3 selects the open-wallet work. The sibling callbacks use type 1
                    // for the query and type 2 for remove-all.
                    helper.backgroundTask = helper.new WltBackgroundRunnable(3);
                    new Thread(helper.backgroundTask, "goToWalletHandler").start();
                } else {
                    WltRemoveNfcHelper.WltBackgroundRunnable wltBackgroundRunnable = helper.backgroundTask;
                    // The existing runnable is reused, so its handleType must be reset to 3 before
                    // it starts again. Without the reset it would repeat whatever operation last
                    // ran on it.
                    wltBackgroundRunnable.handleType = 3;
                    new Thread(wltBackgroundRunnable, "goToWalletHandler").start();
                }
            } catch (Exception e) {
                CommonUtils.logError(helper.logContext, "WltRemoveNfcHelper", "goToWalletHandler error:" + e);
                // openCallback was set just above, so the error result goes to the callback
                // created for this call.
                if (helper.openCallback != null) {
                    WltOpenResult wltOpenResult = AccountUtils.wltOpenErrorResult();
                    helper.openCallback.onOpenResult(wltOpenResult);
                }
            }
        } else {
            // 组装钱包直链，直接打开
            WltOpenResult wltOpenResult2 = new WltOpenResult();
            wltOpenResult2.setWalletLink(helper.walletLink);
            // With a known link, the service binding and the background thread are skipped
            // entirely.
            helper.openWalletApp(wltOpenResult2);
        }
    }
}
