/*
 * Runs one of several logout and login-record tasks, chosen by kind, against a single untyped
 * target. The branches invoke a lambda, subscribe an auth process to an event-bus channel, clear
 * all login records, decide and log whether wallet NFC cards should be queried during logout,
 * dismiss a verify fragment and hand a web view fragment its posted task. Each branch casts
 * target, so kind and target type must match.
 */
package tasks

import account.auth.flow.PlusAuthResultObserver
import account.auth.flow.PlusLoginAuthProcess
import account.logout.ui.AcLogoutViewModel
import account.logout2.LogoutRemindCache
import account.nearlog.LogUtil2
import account.ui.AcLoginRecordViewModel
import app.velnevex.VelneVexCallback
import app.livedata.EventBus
import app.trace.AcTraceManager
import com.platform.account.db.record.AcLoginRecordDbManager
import com.platform.account.verify.verifysystembasic.ui.VerifySysCheckEnvFragment
import com.platform.account.webview.fragment.BaseWebViewFragment
import java.util.Collections
import java.util.HashMap
import wallet.card.WalletCardResult

class LogoutTaskRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    // kind selects which posted task runs against target
    override fun run() {
        // Any kind other than 0..4 is treated as a web view fragment task.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as () -> Unit
                action()
                return
            }
            1 -> {
                val process = target as PlusLoginAuthProcess
                val localBus = EventBus
                    .Holder
                    .instance
                    .with<Boolean>("EVENT_TYPE_OP_AUTH")
                // Each run registers one more observer on the channel for this event name.
                localBus.observeForever(PlusAuthResultObserver(process))
                return
            }
            2 -> {
                val viewModel = target as AcLoginRecordViewModel
                // Every stored record is deleted, and then an empty list is posted so observers
                // show no records without a reload.
                AcLoginRecordDbManager.deleteAll()
                val records = viewModel.loginRecords
                records.postValue(ArrayList())
                return
            }
            3 -> {
                val viewModel = target as AcLogoutViewModel
                val walletCardHelper = viewModel.callback
                val walletActivity = viewModel.logoutActivity
                val sourceInfo = viewModel.sourceInfo
                val nfcStartEntryEnabled =
                    LogoutRemindCache.shouldQueryWallet(sourceInfo)
                val tag = "AcWalletCardHelper"
                // The log line and the trace event both carry this text, for example "Current
                // version of server is not allowed".
                val reason = "Current version of server is ${
                    if (nfcStartEntryEnabled) "allowed" else "not allowed"
                }"
                LogUtil2.logInfoTagged(tag, reason)
                val sourceInfo2 = walletCardHelper.sourceInfo
                val analyticsTracer = AcTraceManager.InstanceHolder.INSTANCE
                val cardInfo = nfcStartEntryEnabled.toString()
                val logoutLogMap = HashMap<String, String>(5)
                logoutLogMap.put("log_tag", "account_exist")
                logoutLogMap.put("event_id", "exit_account_nfc_start")
                logoutLogMap.put("type", "background")
                logoutLogMap.put("need", cardInfo)
                logoutLogMap.put("reason", reason)
                // The five entries are wrapped as read-only before being recorded.
                val finalLogoutLogMap = Collections.unmodifiableMap(logoutLogMap)
                analyticsTracer.recordEvent(sourceInfo2, null, finalLogoutLogMap)
                // There are three outcomes: a cached result is kept as is; a server that is not
                // allowed stores a negative result at once; otherwise the wallet is queried
                // asynchronously through walletCallback.
                if (walletCardHelper.preQueryResult != null) {
                    LogUtil2.logInfoTagged(tag, "preQuery wallet card from cache")
                } else if (!nfcStartEntryEnabled) {
                    LogUtil2.logInfoTagged(tag, "server not allowed")
                    // The result is stored so later steps find it without a query, and it carries
                    // -322026 and the reason text.
                    walletCardHelper.preQueryResult = WalletCardResult(
                        false,
                        null,
                        true,
                        -322026,
                        reason
                    )
                } else {
                    LogUtil2.logInfoTagged(tag, "start query support from wallet")
                    val walletCallback = VelneVexCallback(
                        walletCardHelper,
                        walletActivity,
                        3,
                    )
                    val client = walletCardHelper.walletManager
                    client.queryNfcCardSupportState(walletActivity, -1L, walletCallback)
                }
                return
            }
            4 -> {
                val fragment = target as VerifySysCheckEnvFragment
                // The fragment is dismissed only while it is still attached. Allowing state loss
                // means the dismissal does not fail after the host has saved its state.
                if (fragment.isAdded()) {
                    fragment.dismissAllowingStateLoss()
                }
                return
            }
            else -> {
                val fragment = target as BaseWebViewFragment
                BaseWebViewFragment.handlePostedTask(fragment)
                return
            }
        }
    }
}
