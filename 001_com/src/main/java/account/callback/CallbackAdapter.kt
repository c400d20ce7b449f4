/*
 * Forwards callbacks from many unrelated interfaces to one wrapped target object. Each override
 * casts target to the type that callback expects and hands the call on. An instance therefore
 * serves only the interface its target matches; calling any other method throws ClassCastException
 * at the cast. Only onResult reads tag.
 */
package account.callback

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.MutableLiveData
import app.account.ui2.BaseUpdateDialog
import app.account.ui2.UpdateDialog
import app.account.ui2.DialogHolder
import app.base.ui.BaseVerifyFragment
import app.callback2.ValueCallback2
import account.nearlog.LogUtil2
import account.nearlog.NearLogger
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor
import account.logout.ui.LogoutCallbackHandler
import com.platform.account.country.AcGetCountryCallingCodeDelegate
import com.platform.account.country.bean.Country
import com.platform.account.country.ui.SelectCountryPanelFragment
import com.platform.account.sign.logout.data.AcLogoutStepResult
import com.platform.account.support.eventbus.DeviceStatusDispatcher
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity
import account.logout.ui.AcLogoutViewModel
import countryapi.ResultCallback
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

class CallbackAdapter(
    @JvmField val target: Any,
    @JvmField val tag: Int
) : BaseUpdateDialog.ButtonClickListener,
    DeviceStatusDispatcher.SmsCodeListener,
    NearLogger.LogWriter,
    ResultCallback<Any?>,
    Function<Any, Any>,
    DeviceStatusDispatcher.StatusCallback,
    ValueCallback2<Any?>,
    com.platform.account.country.AcGetCountryCallingCodeDelegate.CountryCallback,
    ActivityResultCallback<ActivityResult> {

    // BaseUpdateDialog.OnClickListener

    override fun onClick(dialogCategory: Int) {
        // Any other button value is ignored; the current dialog must implement
        // UpdateDialog.
        when (dialogCategory) {
            DialogInterface.BUTTON_NEGATIVE -> {
                // The holder is read at click time, so whichever dialog is current when the button
                // is pressed receives the negative or positive handler.
                val dialogHolder = DialogHolder.currentDialog
                (dialogHolder as UpdateDialog).onNegativeClick()
            }
            DialogInterface.BUTTON_POSITIVE -> {
                val dialogHolder2 = DialogHolder.currentDialog
                (dialogHolder2 as UpdateDialog).onPositiveClick()
            }
        }
    }

    // DeviceStatusDispatcher.SmsCodeListener

    override fun onSmsCodeReceived(s1: String?, s2: String?) {
        with(target as BaseVerifyFragment) {
            // When the fragment is no longer added, the method logs and returns without touching
            // its verification input.
            if (!isAdded) {
                LogUtil2.logInfoTagged(
                    "AccountBaseVerifyFragment",
                    "getSmsValidCode fragment is destroy"
                )
                return
            }
            val sb = StringBuilder()
            // Only whether the code is null is logged, never its value; s1 is not used.
            sb.append("smsCode  == null ---")
            sb.append(s2 == null)
            LogUtil2.logInfoTagged("AccountBaseVerifyFragment", sb.toString())
            // isEmpty is true for both null and an empty string, so neither overwrites text
            // already in the input.
            if (!TextUtils.isEmpty(s2)) {
                verificationCodeInput.setInputText(s2)
            }
        }
    }

    // LogWriter

    override fun write(s1: String?, s2: String?) {
        with(target as NearLogger) {
            // Both strings go straight to the target's logger at info level, s1 first.
            logger.i(s1, s2)
        }
    }

    // ActivityResultCallback

    override fun onActivityResult(p0: ActivityResult) {
        with(target as AcMivaRiaBindActivity.AuthBindFragment) {
            // Any other result code, such as a cancel, leaves the bind info as it was.
            if (p0.resultCode == Activity.RESULT_OK) {
                queryThirdBindInfo()
            }
        }
    }

    // Function

    override fun apply(p0: Any): Any {
        with(target as AcLogoutViewModel) {
            // p0 must be an AcLogoutStepResult; the returned Observable uses a
            // LogoutCallbackHandler built from the view model and that result as its subscribe
            // logic.
            return Observable.create(LogoutCallbackHandler(this, p0 as AcLogoutStepResult))
        }
    }

    // ResultCallback

    override fun onSuccess3(p0: Any?) {
        // The nullable cast lets a null list pass through to setupAdapter; a non-list value throws
        // ClassCastException.
        SelectCountryPanelFragment.setupAdapter(target as SelectCountryPanelFragment, p0 as ArrayList<*>?)
    }

    // CountryCallback

    override fun onResult(p0: Country?) {
        // Tag 2 feeds the executor fragment's LiveData with the base-data Country; every other tag
        // treats target as MutableLiveData<Country>.
        when (tag) {
            // A null Country falls back to DEFAULT_COUNTRY, and its name, language and
            // mobilePrefix are copied into the base-data Country type; postValue lets this run off
            // the main thread.
            2 -> with(target as GetCountryCallingCodeExecutor.CountrySelectFragment) {
                countryLiveData.postValue(
                    (p0 ?: AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY).run {
                        com.platform.account.base.data.Country(name, language, mobilePrefix)
                    }
                )
            }
            else -> with(target as MutableLiveData<Country>) {
                // Same fallback, but a new Country is posted, so the LiveData never receives p0
                // itself or a null.
                postValue(
                    (p0 ?: AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY).run {
                        Country(name, language, mobilePrefix)
                    }
                )
            }
        }
    }

    // ValueCallback2

    override fun onValue(p0: Any?) {
        with(target as ObservableEmitter<AcLogoutStepResult?>) {
            // Each value goes to onNext after a cast; this adapter never calls onComplete or
            // onError on the emitter.
            onNext(p0 as AcLogoutStepResult?)
        }
    }
}
