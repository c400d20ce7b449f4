/*
 * Wraps one untyped object, mProxy, whose role depends on which constructor built it, and offers a
 * consent flow, a JSON log-line formatter and a lazily created singleton on top of it. The Int
 * constructor stores an ArrayDeque for 1, a Gson for 2 and a Retrofit AccountApiService for 5, and
 * leaves mProxy null for any other value; the Any constructor stores the object it is given.
 * formatLogLine needs mProxy to be a Gson. initService, isServiceAvailable, addListener and
 * showPrivacyDialog read mProxy as an ActivityTracker that is also an
 * AccountInitHelper.AccountCallback and hand the work to the CtaManager singleton. With a null
 * mProxy these four do nothing, and isServiceAvailable returns 0.
 */
package app.privacy

import app.prinodor.core.ActivityTracker

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.callback2.ValueCallback2
import app.cta.AgreementSpanClickListener
import app.cta.CtaDialogClickListener
import app.cta.CtaManager
import app.cta.FingerprintDialogClickListener
import app.cta.PrivacySpanClickListener
import app.avatar2.AvatarFragmentCallback
import app.log.LogHelper
import account.AccountInitHelper
import account.BackgroundModeListener
import account.ForegroundModeListener
import account.api.AccountApiService
import account.net.RetrofitCallHelper
import account.prefs.LinkSpan
import account.prefs.SpanClickListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixlalor.account.R
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Objects

class PrivacyManager {
    /**
     * Its type is checked only by casts at each use, so a non-null value of the wrong type makes
     * the consent methods throw ClassCastException.
     */
    @JvmField
    var mProxy: Any? = null

    constructor(o: Any?) {
        mProxy = o
    }

    constructor(i: Int) {
        if (i != 1) {
            if (i != 2) {
                if (i != 5) return
                mProxy = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(AccountApiService::class.java)
                return
            }
            mProxy = Gson()
        } else {
            mProxy = ArrayDeque<Any>()
        }
    }

    /**
     * Asks CtaManager for agreement only when isServiceAvailable returns something other than 1,
     * so a context that is already agreed triggers no request.
     */
    fun initService(context: Context?) {
        if (mProxy as ActivityTracker? == null) return
        if (isServiceAvailable(context) == 1) return
        Objects.requireNonNull(mProxy as AccountInitHelper.AccountCallback?)
        CtaManager.getInstance().requestAgreement(context)
    }

    /**
     * Serializes a JsonObject carrying both strings, the byte, a LogHelper.format result and the
     * process id through the Gson in mProxy. Any exception, including a failed cast or a null
     * mProxy hitting !!, is logged and gives an empty string rather than null.
     */
    fun formatLogLine(str: String?, str2: String?, b: Byte): String? {
        val result: String?
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("", str2)
            jsonObject.addProperty("", str)
            jsonObject.addProperty("", b)
            jsonObject.addProperty("", LogHelper.format(LogHelper.defaultFormat))
            jsonObject.addProperty("pid", Process.myPid())
            result = (mProxy as Gson?)!!.toJson(jsonObject)
        } catch (e: Exception) {
            Log.e("SimpleLogFormatter", "format : " + e.toString())
            return ""
        }
        return result
    }

    /**
     * Returns 1 when CtaManager reports agreement for this context, and 0 when it does not or when
     * mProxy is null; initService compares the result against 1.
     */
    fun isServiceAvailable(context: Context?): Int {
        if (mProxy as ActivityTracker? != null) {
            Objects.requireNonNull(mProxy as AccountInitHelper.AccountCallback?)
            return if (CtaManager.getInstance().isAgreed(context)) 1 else 0
        }
        return 0
    }

    /**
     * Pairs the callback with the account callback in a BackgroundModeListener and appends it to
     * CtaManager's listener list; with a null mProxy the callback is dropped.
     */
    fun addListener(callback: ValueCallback2<*>?) {
        val tracker = mProxy as ActivityTracker?
        if (tracker != null) {
            val accountCallback = tracker as AccountInitHelper.AccountCallback
            Objects.requireNonNull(accountCallback)
            val ctaManager = CtaManager.getInstance()
            val listener = BackgroundModeListener(accountCallback,
                callback
            )
            ctaManager.listeners.add(listener)
        }
    }

    /**
     * Shows a non-cancelable bottom warning dialog asking for consent, whose message links two
     * titles. Agreeing goes to FingerprintDialogClickListener and refusing goes to
     * CtaDialogClickListener, both built around a ForegroundModeListener for the callback.
     * activity must be non-null, since activity!! throws first.
     */
    fun showPrivacyDialog(activity: FragmentActivity?, callback: ValueCallback2<*>?) {
        val tracker = mProxy as ActivityTracker?
        if (tracker != null) {
            val accountCallback = tracker as AccountInitHelper.AccountCallback
            Objects.requireNonNull(accountCallback)
            val ctaManager = CtaManager.getInstance()
            val string = activity!!.getString(R.string.ac_string_userinfo_trusted_device_allowed)
            val string2 = activity.getString(R.string.ac_string_trusted_device_code_not_allowed)
            val foreground = ForegroundModeListener(accountCallback,
                callback
            )
            val avatarCallback = AvatarFragmentCallback(activity)
            Objects.requireNonNull(ctaManager)
            val fingerprintDialogClickListener =
                FingerprintDialogClickListener(ctaManager, foreground, activity, 0)
            val ctaDialogClickListener = CtaDialogClickListener(foreground, 0)
            val builder = COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_BottomWarning)
            builder.setCancelable(false)
            builder.setTitle(R.string.vip_cta_title)
            // The titles and the span listeners are kept in matching order, so the title at index
            // i is linked with the listener list and index i.
            val arrayList = ArrayList<String>()
            val string3 = activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title)
            arrayList.add(string3)
            val string4 = activity.getString(R.string.ac_diff_cta_activity_registration_title)
            arrayList.add(string4)
            val arrayList2 = ArrayList<SpanClickListener>()
            val privacySpan =
                PrivacySpanClickListener(ctaManager, activity, string, string2, avatarCallback)
            arrayList2.add(privacySpan)
            val agreementSpanClickListener =
                AgreementSpanClickListener(ctaManager, activity, string, string2, avatarCallback)
            arrayList2.add(agreementSpanClickListener)
            var str2 = ""
            val packageName = activity.packageName
            var bundle: Bundle?
            try {
                bundle = activity.packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                ).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(
                    "ApkInfoHelper",
                    "getMetaData = " + e.toString()
                )
                bundle = null
            }
            if (bundle == null) {
                Log.e(
                    "PackageUtil",
                    "APP SDK could not found <meta-data>"
                )
            } else {
                val str4 = "" + bundle["publishArea"]
                if (TextUtils.isEmpty(str4)) {
                    Log.e(
                        "PackageUtil",
                        "APP SDK found an invalid publishArea: null."
                    )
                } else {
                    str2 = str4
                }
            }
            // Only a publishArea equal to oversea, ignoring case, selects the overseas text;
            // anything else, including an empty str2, uses the CN text. The app label and both
            // titles are the format arguments, which is how the titles are expected to appear in
            // the message.
            val string5 =
                activity.getString(if (str2.equals("oversea", ignoreCase = true)) R.string.ac_diff_cta_privacy_agreement_message_os_v12 else R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                    *arrayOf(
                        activity.resources.getString(activity.applicationInfo.labelRes),
                        activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title),
                        activity.getString(R.string.ac_diff_cta_activity_registration_title)
                    )
                )
            val spannableStringBuilder = SpannableStringBuilder(string5)
            var i = 0
            while (true) {
                val intValue: Int = arrayList.size
                if (i < intValue) {
                    val str5 = arrayList[i]
                    // indexOf finds the first occurrence of each title, and the span covers
                    // exactly that title. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
                    // inserted at either edge is not absorbed. LinkSpan receives the whole
                    // listener list plus the index i.
                    val fromIndex = string5.indexOf(str5)
                    val i3 = fromIndex + str5.length
                    spannableStringBuilder.setSpan(
                        LinkSpan(activity,
                            arrayList2, i),
                        fromIndex,
                        i3,
                        33
                    )
                    i++
                } else {
                    builder.setMessage(spannableStringBuilder)
                    builder.setPositiveButton(
                        R.string.cta_agree_and_use,
                        fingerprintDialogClickListener
                    )
                    builder.setNegativeButton(R.string.cta_disagree, ctaDialogClickListener)
                    // The message TextView is looked up on the shown dialog and may be null, in
                    // which case the links stay inactive. Without LinkMovementMethod the spans
                    // would not react to taps.
                    val findViewById = builder.show()
                        .findViewById<TextView?>(android.R.id.message)
                    findViewById?.setMovementMethod(LinkMovementMethod.getInstance())
                    return
                }
            }
        }
    }

    companion object {
        @JvmField
        var mInstance: PrivacyManager? = null

        /**
         * Lazily creates the shared instance under the class lock, using the Int constructor with
         * 0, which matches none of its cases. The singleton's mProxy therefore starts null until
         * it is set through the public field.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PrivacyManager? {
            if (mInstance == null) {
                mInstance = PrivacyManager(0)
            }
            return mInstance
        }
    }
}
