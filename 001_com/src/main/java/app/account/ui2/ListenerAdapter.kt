/*
 * Routes several unrelated UI and callback events through one adapter. Each interface method casts
 * the constructor's target to the class it expects, and onValue and onActivityResult also pick a
 * branch by the type code. Because target and type are set once at construction, an instance only
 * serves the callbacks whose cast matches its target, and a mismatch throws ClassCastException.
 * onClick alone ignores both and acts on DialogHolder.currentDialog. The longest path, onResult,
 * turns a verification-status response into a token task, a dialog, a new verification screen, a
 * navigation, or a failure result followed by finishing the activity.
 */
package app.account.ui2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.account.bootstrap.ActivityLifecycleTracker
import app.callback2.ValueCallback2
import app.dialog.ConfirmDialogBuilder
import app.family.ui.FamilyMemberFragment
import io.reactivex.rxjava3.core.ObservableEmitter
import com.jalrovik.callback.ResultCallback
import app.verify.callback.TokenResultCallback
import verification.VerificationManager
import app.verify.task.SafeTokenTask
import com.heytap.webview.extension.fragment.PromptResultDialogListener
import com.ixlalor.account.R
import com.platform.account.base.data.Country
import com.platform.account.base.widget.AccountCardSingleInputView
import com.platform.account.country.ui.CountryActivity
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult
import com.platform.usercenter.old.api.bean.CommonResponse
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol
import com.platform.usercenter.safe.SafeVerificationContainerActivity
import com.platform.usercenter.safe.SafeVerificationMainActivity
import com.platform.usercenter.support.observer.SelectCountryH5Observer
import account.nearlog.LogUtil2
import deeplink.SafeNavigator
import java.util.Objects
import app.verify.util.VerifyUtils

/**
 * onValue branches on type 3 and onActivityResult branches on type 1, while every other method
 * ignores type and relies only on what target is.
 */
class ListenerAdapter(val target: Any, val type: Int) :
    BaseUpdateDialog.ButtonClickListener, ActivityResultCallback<Any?>,
    Preference.OnPreferenceClickListener,
    ValueCallback2<Any?>,
    ResultCallback<Any?>,
    Toolbar.OnMenuItemClickListener, login.second.SecondLoginAdapter.OnItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Only the cancel item dismisses the panel; returning false for any other item leaves it
        // unconsumed for other handlers.
        if (menuItem.itemId == R.id.cancel_button) {
            (target as AcLoginRecordPanelFragment).dismiss()
            return true
        }
        return false
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: Fragment = target as FamilyMemberFragment.FamilyMemberPrefFragment
        Objects.requireNonNull(fragment)
        // show the revoke-invite confirm dialog
        LogUtil2.logInfoTagged("AcFamilyMemberFragment", "showRevokeInviteDialog")
        val context: Context = fragment.requireContext()
        val builder = ConfirmDialogBuilder(context)
        builder.setTitle(R.string.ac_string_family_revoke_invite_title)
        builder.setMessage(R.string.ac_string_family_revoke_invite_message)
        // The positive button hands the fragment and the value 2 to PromptResultDialogListener;
        // the negative button gets no listener.
        builder.setPositiveButton(R.string.ac_string_family_quash, PromptResultDialogListener(fragment, 2))
        builder.setNegativeButton(R.string.ac_string_ui_cancel, null)
        builder.show()
        // Returning true marks the preference click as consumed.
        return true
    }

    override fun onValue(value: Any?) {
        // Any type other than 3 treats target as an ObservableEmitter and forwards the value.
        when (type) {
            3 -> {
                val tracker = target as ActivityLifecycleTracker
                // The cast throws if value is null or not an Int.
                val state = value as Int
                Objects.requireNonNull(tracker)
                // Only state 1 calls onLoginStateReady; every other state is ignored.
                if (state == 1) {
                    tracker.onLoginStateReady()
                }
            }

            else -> {
                (target as ObservableEmitter<AcLogoutCompleteStepResult>).onNext(value as AcLogoutCompleteStepResult)
            }
        }
    }

    override fun onClick(which: Int) {
        // Only the positive and negative buttons are handled. The dialog comes from
        // DialogHolder, not from target.
        when (which) {
            // Only these two buttons are acted on; any other which value, such as the neutral
            // button, falls through doing nothing.
            DialogInterface.BUTTON_POSITIVE -> {
                DialogHolder.currentDialog.onPositiveClick()
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                DialogHolder.currentDialog.onNegativeClick()
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (type) {
            // Type 1 expects a String result and passes it straight to the view as the calling
            // code.
            1 -> {
                val view = target as AccountCardSingleInputView
                view.setCountryCallingCode(result as String)
            }
            else -> {
                // Any other type expects an ActivityResult from the country picker.
                val observer = target as SelectCountryH5Observer
                val activityResult = result as ActivityResult
                Objects.requireNonNull(observer);
                val data = activityResult.data
                // The Country is built only when the Intent carries a country name; language and
                // code may still be null. Without data or a name the callback is never invoked.
                if (activityResult.data != null && activityResult.data!!.getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                    val country = Country(
                        data!!.getStringExtra(CountryActivity.COUNTRY_NAME),
                        data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                        data.getStringExtra(CountryActivity.COUNTRY_CODE)
                    )
                    LogUtil2.logInfoTagged(
                        "SelectCountryObserver", "country = "
                                + country.toString()
                    )
                    observer.callback.onResult(country)
                }
            }
        }
    }

    /**
     * A null response sends a network-error failure and finishes the activity. A response with
     * success, data and a non-empty processToken either starts a token task, shows a dialog or
     * opens the main verification screen. Codes 3031 and 3040 navigate away instead, and any other
     * failure sends the server message before finishing.
     */
    override fun onResult(result: Any?) {
        val activity = target as SafeVerificationContainerActivity
        val dataResponse = result as CommonResponse<*>?
        Objects.requireNonNull(activity)
        if (dataResponse == null) {
            // The failure message is the network-error title, reported through the activity's
            // verifyResult and messenger.
            VerifyUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.verifyResult, activity.messenger)
            activity.finishWithTransition()
        } else {
            val safeVerificationStatusResult =
                dataResponse.data as SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult?
            val authList = safeVerificationStatusResult?.authList
            // Requires success, non-null data and a non-empty processToken.
            if (dataResponse.isSuccess() && safeVerificationStatusResult != null && !TextUtils.isEmpty(
                    safeVerificationStatusResult.processToken
                )
            ) {
                // For example, isPassAuth false with an authList of two entries enters here and
                // goes on to the authList branch.
                if (safeVerificationStatusResult.isPassAuth || (authList != null && authList.size > 0)) {
                    if (safeVerificationStatusResult.isPassAuth) {
                        // processToken is known to be non-empty here because of the check guarding
                        // this branch.
                        val safeToken = safeVerificationStatusResult.processToken
                        val tokenCallback = TokenResultCallback(activity, 11)
                        VerificationManager.getInstance()
                            .observe(activity, SafeTokenTask(activity, safeToken, tokenCallback))
                        // Returning skips finishWithTransition, so the activity stays open while
                        // the token task runs.
                        return
                    }
                    // With isPassAuth false, the outer condition already guarantees that authList
                    // is non-null and non-empty here.
                    if (safeVerificationStatusResult.authList.size > 0) {
                        // verifyRequest and verifyHelper must be non-null at this point, or the !!
                        // operator throws.
                        if (activity.verifyRequest!!.verifyInDialog && activity.verifyHelper!!.needsPasswordValidation(
                                safeVerificationStatusResult
                            )
                        ) {
                            // The dialog path dismisses the loading dialog and returns without
                            // finishing, so the activity hosts the dialog.
                            activity.dismissLoadingDialog()
                            activity.verifyHelper!!.showDialog(activity, safeVerificationStatusResult)
                            return
                        }
                        // Otherwise verification continues in SafeVerificationMainActivity, which
                        // is given the status result, the original request and a launch-container
                        // flag of false.
                        val intent =
                            Intent()
                        intent.setClass(activity, SafeVerificationMainActivity::class.java)
                        intent.putExtra(
                            "intent_extra_safe_status_result",
                            safeVerificationStatusResult
                        )
                        intent.putExtra(
                            "KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST",
                            activity.verifyRequest
                        )
                        intent.putExtra(
                            "intent_extra_safe_launch_container",
                            false
                        )
                        activity.startActivity(intent)
                        activity.overridePendingTransition(
                            R.anim.ac_anim_res_heytap_push_up_enter,
                            R.anim.ac_anim_res_heytap_zoom_fade_exit
                        )
                        // This path closes with plain finish() and the custom animation above, and
                        // the return that follows skips finishWithTransition.
                        activity.finish()
                    }
                    return
                }
                // A successful response with a token but neither passAuth nor any auth entries is
                // treated as a network error and then falls through to finishWithTransition.
                VerifyUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.verifyResult, activity.messenger)
            } else {
                // These two codes dismiss the loading dialog and navigate with the activity's
                // sourceInfo, returning without sending a failure or finishing.
                if (3031 == dataResponse.getCode() || 3040 == dataResponse.getCode()) {
                    activity.dismissLoadingDialog()
                    SafeNavigator.Holder.INSTANCE.navigate(
                        activity,
                        activity.sourceInfo
                    )
                    return
                }
                // Any other unsuccessful response forwards the server's own message as the
                // failure.
                VerifyUtils.sendFailedResult(dataResponse.getMessage(), activity.verifyResult, activity.messenger)
            }
            // This is the shared exit for every failure path that did not return early.
            activity.finishWithTransition()
        }
    }
}
