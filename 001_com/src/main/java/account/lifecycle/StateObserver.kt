/*
 * A lifecycle observer whose action depends on `kind`. With kind 0 the target is a `Window`, and
 * the secure flag is set on resume and cleared on pause. With kind 1 the target is
 * `LoginRegisterMainFragment`, and on create it records one page-view trace event built from the
 * fragment's config view model and source info. Any other kind treats the target as a bottom-sheet
 * dialog fragment and sets a field on its dialog at each resume. The target is cast on every event
 * with no check, so a mismatched kind and target throws `ClassCastException` at the first
 * callback.
 */
package account.lifecycle

import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.account.sign.common.bean.AccountLoginScenEnum

import loginregister.LoginRegisterMainFragment

import app.login.report.LoginRegisterTrace
import app.common.ui.MapUtils
import app.trace.AcTraceManager
import account.nearlog.LogUtil2
import account.nearlog.AccountUtils
import activitymgr.ActivityHelper

import java.util.Collections
import java.util.HashMap

/**
 * The target and kind are fixed at construction, and every `onStateChanged` call casts the target
 * according to kind, so both must be chosen as a pair.
 */
class StateObserver(
    private val target: Any?,
    private val kind: Int
) : LifecycleEventObserver {

    /**
     * Runs for each lifecycle event of the owner this observer is registered with. `source` is
     * never read; only `event` and the two constructor fields decide what happens.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // The cast happens before any event check, so even `ON_CREATE` or `ON_DESTROY`
                // throws if the target is not a `Window`.
                val window = target as Window
                when {
                    Lifecycle.Event.ON_RESUME == event -> {
                        // `FLAG_SECURE` keeps the window's content out of screenshots and
                        // non-secure displays while the page is in the foreground.
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                    Lifecycle.Event.ON_PAUSE == event -> {
                        // The flag is cleared on pause, so it only covers the span from resume to
                        // pause; other events such as `ON_STOP` leave it unchanged.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
            }
            1 -> {
                val target = target as LoginRegisterMainFragment
                // The exposure event is built only on `ON_CREATE`, so it is recorded once per
                // creation of the owner, and every other event does nothing.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val mainType =
                        target.loginRegisterConfigViewModel.getMainTypeConfig()
                    val otherTypes =
                        target.loginRegisterConfigViewModel.getSecondTypeConfigs()
                    val userExt =
                        target.loginRegisterConfigViewModel.userInfo.value
                    val loginRegisterSourceInfo =
                        target.sourceInfo
                    val callingActivityName =
                        ActivityHelper.getCallingActivityName(target.requireActivity())
                    // Without a main login type there is nothing to report, so a warning is logged
                    // and no trace event is sent.
                    if (mainType == null) {
                        LogUtil2.logWarningTagged(
                            "AcLoginRegisterCommonTrace",
                            "loginRegisterPageExposure mainType == null"
                        )
                        return
                    }
                    val acSourceInfo =
                        loginRegisterSourceInfo.sourceInfo
                    // A non-null `tokenInvalidExtra` marks this page as opened because the
                    // previous token became invalid.
                    val isTokenInvalid = loginRegisterSourceInfo.loginExtra.tokenInvalidExtra != null
                    // Token-invalid takes precedence. Otherwise, an available user info gives
                    // `TICKET_SPECIFY_ACCOUNT`, and a null or unavailable one gives `COMMON`. For
                    // example, `tokenInvalidExtra` set together with an available `userExt` still
                    // yields `TOKEN_INVALID`.
                    val loginScen = when (isTokenInvalid) {
                        true -> AccountLoginScenEnum.TOKEN_INVALID.loginScen
                        false ->
                            if ((userExt != null) && userExt.isAvailable) {
                                AccountLoginScenEnum.TICKET_SPECIFY_ACCOUNT.loginScen
                            } else {
                                AccountLoginScenEnum.COMMON.loginScen
                            }
                    }
                    val mainLoginRegisterType =
                        mainType.id
                    val mainValidateTypes =
                        LoginRegisterTrace.joinValidTypes(mainType)
                    val otherLoginTypes =
                        LoginRegisterTrace.joinTypeIds(otherTypes)
                    AccountUtils.logDebugWithSource(
                        "AcLoginRegisterCommonTrace", loginRegisterSourceInfo,
                        "loginRegisterPageExposure mainLoginRegisterType:" + mainLoginRegisterType +
                                ", mainValidateTypes:" + mainValidateTypes +
                                ", otherLoginTypes:" + otherLoginTypes +
                                ", acSourceInfo:" + acSourceInfo +
                                ", loginScen:" + loginScen
                    )
                    val loginRegisterParams =
                        HashMap<String, String?>(9)
                    loginRegisterParams.put("log_tag", "account_login_register")
                    loginRegisterParams.put("event_id", "page")
                    loginRegisterParams.put("type", "view")
                    loginRegisterParams.put("main_type", mainLoginRegisterType)
                    loginRegisterParams.put("verify_type", mainValidateTypes)
                    loginRegisterParams.put("other_type", otherLoginTypes)
                    loginRegisterParams.put("login_scen", loginScen)
                    // The Boolean is stored as the string "true" or "false" because the map only
                    // holds strings.
                    loginRegisterParams.put("is_tokeninvalid", isTokenInvalid.toString())
                    loginRegisterParams.put("calling_activity", callingActivityName)
                    // The map is wrapped read-only before `MapUtils.toStringMap`, so it cannot be
                    // changed through the view handed on.
                    val unmodifiableMap =
                        MapUtils.toStringMap(Collections.unmodifiableMap(loginRegisterParams))
                    // The event is recorded with the page's source info, a null second argument
                    // and the nine parameters built above.
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                        loginRegisterSourceInfo.sourceInfo,
                        null,
                        unmodifiableMap
                    )
                }
            }
            else -> {
                // Any kind other than 0 or 1 must pass a COUIBottomSheetDialogFragment target.
                val target = target as COUIBottomSheetDialogFragment
                // This is set on every resume, not just the first, so the value is applied again
                // whenever the sheet returns to the foreground.
                if (Lifecycle.Event.ON_RESUME == event) {
                    target.bottomSheetDialog.h1 = true
                }
            }
        }
    }
}
