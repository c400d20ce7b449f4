/*
 * Dispatches a button click to one of six behaviors chosen by the integer kind, casting the
 * untyped target to the type that kind expects; a mismatched pairing throws ClassCastException at
 * click time. Kinds 0 to 4 toggle a find switch, load a debug URL, accept a family invite, save a
 * nickname, and leave the user center, in that order. Every other kind calls a
 * UserForgetPwdPreference listener. Two branches send analytics maps wrapped as unmodifiable, and
 * the nickname branch uses a local proceed flag to carry each validation result into the next step
 * and decide whether its dialog closes.
 */
package ui.click

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.heytap.cloudsdk.velnevex.GalraVikTrackHelper
import com.heytap.cloudsdk.velnevex.GalraVikActivity
import com.ixlalor.account.R
import com.platform.account.family.widget.AcFamilyInviteMessagePreference
import com.platform.account.userinfo.ui.AcUserCenterFragment
import com.platform.account.userinfo.widget.UserForgetPwdPreference
import app.family.ui.FamilyInviteListFragment
import app.dialog.ConfirmDialogBuilder
import account.usercenter.UpdateNicknameTask
import app.livedata.CallbackWrapper
import account.nearlog.LogUtil2
import userinfo.dialog.NicknameDialogFragment
import app.avatar2.DialogClickListener2
import app.common.ui.KeyboardUtils
import app.common.ui.ToastUtils
import app.trace.AcTraceManager
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Routes a button click to the handler selected by [kind] for the given [target].
 */
class ButtonClickRouter(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Starts false and only kind 3 changes it, so the trailing cancel can never run for other
        // kinds.
        var proceed = false
        when (kind) {
            0 ->
                (target as GalraVikActivity).run {
                    // Tracked under 'find' with the new checked state, as in the sync toggle
                    // elsewhere.
                    val checked = !findCard.isChecked()
                    findCard.setChecked(checked)
                    updateButtonText()
                    GalraVikTrackHelper.onSwitchClickEvent("find", checked)
                }
            1 ->
                (target as com.heytap.webview.extension.activity.DebugStyleFragment).run {
                    val text: String = urlInput?.text.toString()
                    // Non-empty text from urlInput is passed to loadUrl as it stands.
                    if (!TextUtils.isEmpty(text)) {
                        // If getWebView returns null, the load is skipped.
                        val webView = getWebView(WebView::class.java)
                        webView?.loadUrl(text)
                    }
                }
            2 ->
                (target as AcFamilyInviteMessagePreference).run {
                    val preference = this
                    // Nothing happens when the preference has no clickListener. When one is set,
                    // it must be a FamilyInviteMessageFragment or the cast throws.
                    clickListener?.let { listener ->
                        (listener as FamilyInviteListFragment.FamilyInviteMessageFragment).run {

                            LogUtil2.logInfoTagged(
                                "AcFamilyInviteMessageFragment",
                                "onAccept " + preference.inviteTime
                            )

                            // The same isCurrentManager flag both labels user_type and chooses the
                            // accept path below.
                            val str2 = (
                                    if (isCurrentManager) {
                                        "admin"
                                    }
                                    else "normal")
                            val hashMap = (HashMap<String, String>(6))

                            hashMap.put("method_id", "accept_invite")
                            hashMap.put("log_tag", "104")
                            hashMap.put("event_id", "104007")
                            hashMap.put("result", "accept")
                            hashMap.put("user_type", str2)
                            hashMap.put("className", "AcFamilyInviteMessageFragment")

                            // The event is sent before the path is chosen, so a manager who later
                            // cancels the confirm dialog is still logged as 'accept'.
                            androidx.core.content.d_2.o0(Collections.unmodifiableMap(hashMap))

                            if (!isCurrentManager) {

                                // A non-manager accepts at once, with no confirmation.
                                acceptInvite(preference)

                            }
                            else {

                                // A manager must first confirm switching family. The positive
                                // button hands this fragment and the preference to
                                // DialogClickListener2 with kind 1.
                                val fragment = this
                                val requireContext = (requireContext())
                                val confirmDialogBuilder = (
                                        ConfirmDialogBuilder(requireContext))

                                confirmDialogBuilder.run {

                                    setTitle(R.string.ac_string_family_manager_switch_family_title)

                                    setMessage(R.string.ac_string_family_manager_switch_family_message)

                                    setPositiveButton(
                                        R.string.ac_string_ui_update_ac,
                                        DialogClickListener2(fragment, preference, 1)
                                    )

                                    // No listener is attached to the negative button, so this code
                                    // does nothing further on cancel.
                                    setNegativeButton(R.string.ac_string_ui_cancel, null)

                                    show()
                                }

                            }

                        }
                    }
                }
            3 ->
                (target as NicknameDialogFragment).run {

                    // The event is recorded on every confirm click before any validation, so
                    // rejected attempts are counted too.
                    val tracer = AcTraceManager.InstanceHolder.INSTANCE

                    val map = HashMap<String, String>(5)
                    val value2 = "modify_nickname_dialog_btn"
                    map.put("event_id", value2)
                    val value3 = "type"
                    val value4 = "click"
                    map.put(value3, value4)
                    val value5 = "event_result"
                    val value6 = "page"
                    map.put(value5, value6)
                    val value7 = "page_mode"
                    val value8 = "native_page"
                    map.put(value7, value8)
                    val value9 = "log_tag"
                    val value10 = "self_page"
                    map.put(value9, value10)

                    tracer.recordEvent(this.userInfo, null, Collections.unmodifiableMap(map))

                    val nickInput = nicknameInput.editText.text
                    val toString = nickInput.toString()

                    // Empty input only shows a toast and refocuses. proceed stays false, so the
                    // dialog stays open for another try.
                    if (TextUtils.isEmpty(toString)) {
                        ToastUtils.show(
                            this.activity,
                            R.string.ac_string_userinfo_user_profile_modify_error_empty_formatargs_account
                        )
                        this.nicknameInput.requestFocus()
                    }
                    else {
                        KeyboardUtils.hideKeyboard(this.nicknameInput)
                        proceed = true
                    }

                    if (proceed) {
                        // A nickname made of digits only is rejected
                        val compile = Pattern.compile("^[0-9]{1,12}$")
                        if (toString != null && compile.matcher(
                                toString
                            ).find()
                        ) {
                            this.nicknameInput.requestFocus()
                            ToastUtils.show(this.requireActivity(), R.string.ac_string_userinfo_activity_register_username_pure_no_error)
                            proceed = false
                        }

                        // Only update when the nickname differs from the current one
                        if (proceed && !TextUtils.equals(this@run.nickname, toString)) {

                            // On a real change, the task's LiveData is observed with the dialog
                            // fragment as owner and CallbackWrapper kind 2. The early return keeps
                            // the cancel below from running, so the dialog stays open at this
                            // point.
                            val updateNickNameTask = UpdateNicknameTask(
                                this@run.viewModel,
                                toString,
                                this@run.userInfo
                            )
                            val liveData = updateNickNameTask.liveData
                            val liveDataObserver = CallbackWrapper(
                                this@run,
                                toString, 2
                            )

                            liveData.observe(
                                this@run,
                                liveDataObserver
                            )
                            return
                        }
                    }

                    // Reached for empty, digits-only or unchanged nicknames, and for kind 3 only.
                    // An unchanged nickname closes the dialog without an update; a rejected one
                    // keeps it open.
                    if (proceed) this@run.dialog.cancel()
                }
            4 ->
                (target as AcUserCenterFragment).run {

                    // Whole seconds since createdTimeMillis, truncated by integer division: 125900
                    // ms gives '125'.
                    val str1 = ((
                            System.currentTimeMillis() - this@run.createdTimeMillis
                                    )
                            /
                            1000L)
                        .toString()

                    val hashMap = HashMap<String, String>(4)

                    val value = "event_id"
                    val value2 = "back_btn"
                    hashMap.put(value, value2)

                    val value3 = "end_duration_time"

                    hashMap.put(value3, str1)

                    val value5 = "type"
                    val value6 = "click"

                    hashMap.put( value5, value6)

                    val value7 = "log_tag"
                    val value8 = "self_page"

                    hashMap.put( value7, value8)

                    // The event is sent before the activity is finished.
                    androidx.core.content.d_2.o0(Collections.unmodifiableMap(hashMap))

                    val fragmentActivity = (this@run.requireActivity())

                    // This finishes the whole host activity, not just this fragment.
                    fragmentActivity.finish()
                }

            else ->
                (target as UserForgetPwdPreference).run {
                    listener.onClick()
                }
        }
    }
}
