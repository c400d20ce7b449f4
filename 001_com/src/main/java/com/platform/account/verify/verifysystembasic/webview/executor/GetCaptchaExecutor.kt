/*
 * Answers the web page's "getCaptcha" call. It fetches captcha HTML through VerifyCaptchaHtmlTask
 * and waits for it on the host activity's LiveData, then shows the HTML in a CaptchaFragment that
 * owns a VerifyCaptchaObserver. The fragment's answer comes back under the fragment-result key
 * "verify_captcha_result", and handleCaptchaResult turns it into a JSON reply with a numeric code
 * and sends trace events before the fragment is removed. The "type" argument travels from the JS
 * arguments through the fragment's Bundle and picks the guarder-verification or bind trace
 * builders at each step.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.content.d_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.executor2.SourceInfoHelper
import app.util.CommonUtils
import com.platform.usercenter.verifysystembasic.GuarderBindTrace
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHost
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.viewmodel.VerifyCaptchaHtmlTask
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

@JsApi(method = "getCaptcha", product = "verify_sys")
@Keep
open class GetCaptchaExecutor : BaseJsApiExecutor() {

    companion object {
        private const val TAG = "GetCaptchaExecutor"
        private const val VERIFY_CAPTCHA_FRAGMENT_TAG = "VERIFY_CAPTCHA_FRAGMENT_TAG"

        // 守护验证场景
        const val GUARDER_VERIFICATION = "0"
        /**
         * Only GUARDER_VERIFICATION is compared against in this class, so this value and any other
         * non-"0" type take the bind-trace branches.
         */
        const val GUARDER_BIND = "1"
    }

    /**
     * Expects the CAPTCHA_HTML and CAPTCHA_TYPE arguments that startCaptcha puts in its Bundle;
     * without an arguments Bundle, the !! reads throw in onCreate.
     */
    open class CaptchaFragment : Fragment() {
        companion object {
            const val DEFAULT_CONTAINER_ID = 0
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val captchaHtml = arguments!!.getString("CAPTCHA_HTML")
            val captchaType = arguments!!.getString("CAPTCHA_TYPE")

            // The observer is added to this fragment's lifecycle before showCaptcha, and a missing
            // HTML string is passed as an empty string.
            val verifyCaptchaObserver = VerifyCaptchaObserver(this)
            lifecycle.addObserver(verifyCaptchaObserver)
            verifyCaptchaObserver.showCaptcha(captchaHtml ?: "")

            // The view trace is sent only when the activity has an intent, and a missing scene or
            // package extra becomes an empty string.
            if (requireActivity().intent != null) {
                var scene = requireActivity().intent.getStringExtra("KEY_SCENE_PARAM") ?: ""
                if (TextUtils.isEmpty(scene)) {
                    scene = ""
                }
                var packageName = requireActivity().intent.getStringExtra("KEY_PACKAGE_PARAM") ?: ""
                if (TextUtils.isEmpty(packageName)) {
                    packageName = ""
                }
                val traceEvent: Map<String, String>
                // Both maps hold the same seven entries and differ only in log_tag:
                // "guarder_verification" for type "0", and "guarder_bind" for any other type,
                // including null.
                if (GUARDER_VERIFICATION == captchaType) {
                    val params = HashMap<String, String>(7)
                    params["type"] = "view"
                    params["event_result"] = "empty"
                    params["page_mode"] = "native_dialog"
                    params["event_id"] = "safety_verify_dialog"
                    params["scene"] = scene
                    params["apppkg"] = packageName
                    params["log_tag"] = "guarder_verification"
                    traceEvent = Collections.unmodifiableMap(params)
                } else {
                    val params = HashMap<String, String>(7)
                    params["type"] = "view"
                    params["event_result"] = "empty"
                    params["page_mode"] = "native_dialog"
                    params["event_id"] = "safety_verify_dialog"
                    params["scene"] = scene
                    params["apppkg"] = packageName
                    params["log_tag"] = "guarder_bind"
                    traceEvent = Collections.unmodifiableMap(params)
                }
                d_2.o0(traceEvent)
            }
        }
    }

    /**
     * Reads processToken and type with optString, so a missing key gives an empty string. The
     * source package from SourceInfoHelper goes to the task, and the result is observed with the
     * activity as lifecycle owner.
     */
    override fun handleJsApi(
        fragment: JsApiHost,
        apiArguments: ApiArguments,
        apiCallback: ApiCallback
    ) {
        val activity = fragment.activity
        val args = apiArguments.params
        val processToken = args.optString("processToken")
        val viewModel = ViewModelProvider(activity).get(VerifySysBasicViewModel::class.java)
        val captchaType = args.optString("type")
        val sourceInfo = SourceInfoHelper.getSourceInfo(fragment)
        val mVerifyCaptchaHtmlTask = VerifyCaptchaHtmlTask(
            viewModel,
            processToken,
            sourceInfo.getPackageName()
        )
        val liveData = mVerifyCaptchaHtmlTask.liveData
        // A success that carries a GetCaptchaHtml.Result opens the captcha, and a success without
        // one fails the call. A failed response is still sent through invokeSuccess, with the
        // server code and message in the payload, so the page reads the error from the JSON.
        liveData.observe(activity) { response ->
            if (response.isSuccess) {
                val resultData = response.data as? GetCaptchaHtml.Result
                if (resultData != null) {
                    startCaptcha(activity, resultData, apiCallback, captchaType)
                } else {
                    invokeFailed(apiCallback)
                }
            } else {
                try {
                    val error = JSONObject()
                    error.put("code", response.code)
                    error.put("message", response.message)
                    invokeSuccess(apiCallback, error)
                } catch (e: JSONException) {
                    invokeFailed(apiCallback)
                }
            }
        }
    }

    private fun startCaptcha(
        activity: FragmentActivity,
        result: GetCaptchaHtml.Result,
        callback: ApiCallback,
        captchaType: String?,
    ) {
        // Any earlier fragment under the same tag is removed in the same transaction that adds the
        // new one, so at most one captcha fragment with this tag stays after the commit.
        val fragmentManager = activity.supportFragmentManager
        val oldCaptchaFragment = fragmentManager.findFragmentByTag(VERIFY_CAPTCHA_FRAGMENT_TAG)
        val transaction = fragmentManager.beginTransaction()
        if (oldCaptchaFragment != null) {
            transaction.remove(oldCaptchaFragment)
        }
        val captchaFragment = CaptchaFragment()
        val bundle = Bundle().apply {
            putString("CAPTCHA_HTML", result.captchaHtml)
            putString("CAPTCHA_TYPE", captchaType)
        }
        captchaFragment.arguments = bundle
        // Container id 0 adds the fragment without placing it in a view, so it works only through
        // its lifecycle and observer.
        transaction.add(
            CaptchaFragment.DEFAULT_CONTAINER_ID,
            captchaFragment,
            VERIFY_CAPTCHA_FRAGMENT_TAG
        )
        transaction.commit()

        // The new fragment is the listener's lifecycle owner, so results arrive only while it is
        // at least started, and the listener is cleared when it is destroyed. A Bundle without the
        // key yields "{}", which goes to the JSON branch of handleCaptchaResult.
        fragmentManager.setFragmentResultListener(
            "verify_captcha_result",
            captchaFragment
        ) { requestKey, bundle ->
            val captchaResult = bundle.getString("verify_captcha_result", "{}")
            var scene = ""
            var packageName = ""
            if (activity.intent != null) {
                scene = activity.intent.getStringExtra("KEY_SCENE_PARAM") ?: ""
                if (TextUtils.isEmpty(scene)) {
                    scene = ""
                }
                packageName = activity.intent.getStringExtra("KEY_PACKAGE_PARAM") ?: ""
                if (TextUtils.isEmpty(packageName)) {
                    packageName = ""
                }
            }
            // The JS callback is answered before the fragment is removed; the same scene and
            // package lookup as in CaptchaFragment feeds the trace events.
            handleCaptchaResult(result, callback, captchaType, captchaResult, scene, packageName)
            val destroyTransaction = fragmentManager.beginTransaction()
            destroyTransaction.remove(captchaFragment)
            destroyTransaction.commit()
        }
    }

    /**
     * Maps the raw captcha result to a reply. "captcha_fail" gives {"code":-999},
     * "CAPTCHA_VERIFY_FAIL_REASON_CANCLE" gives {"code":-998} plus a click trace, and anything
     * else is parsed as JSON. For example, {"success":true} becomes that object with code 0,
     * nextProcessToken and captchaCode holding the raw string. A parse error or a missing
     * "success" key throws and ends in invokeFailed.
     */
    private fun handleCaptchaResult(
        result: GetCaptchaHtml.Result,
        callback: ApiCallback,
        captchaType: String?,
        captchaResult: String,
        scene: String,
        packageName: String
    ) {
        try {
            var success = false
            var jsonResult: JSONObject
            if ("captcha_fail" == captchaResult) {
                jsonResult = JSONObject()
                jsonResult.put("code", -999)
            } else if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE" == captchaResult) {
                jsonResult = JSONObject()
                jsonResult.put("code", -998)
                if (GUARDER_VERIFICATION == captchaType) {
                    d_2.o0(
                        CommonUtils.safetyVerifyDialogClickEvent(
                            scene,
                            packageName
                        )
                    )
                } else {
                    d_2.o0(
                        GuarderBindTrace.safetyVerifyDialogBtn(
                            scene,
                            packageName
                        )
                    )
                }
            } else {
                jsonResult = JSONObject(captchaResult)
                jsonResult.put("code", 0)
                jsonResult.put("nextProcessToken", result.nextProcessToken)
                jsonResult.put("captchaCode", captchaResult)
                success = jsonResult.getBoolean("success")
            }
            // The result trace is sent in all three cases: it reports "success" only when the
            // parsed success flag is true, and otherwise the raw result string.
            if (GUARDER_VERIFICATION == captchaType) {
                d_2.o0(
                    CommonUtils.safetyVerifyResultEvent(
                        scene,
                        if (success) "success" else captchaResult, packageName
                    )
                )
            } else {
                d_2.o0(
                    GuarderBindTrace.safetyVerifyResult(
                        scene,
                        if (success) "success" else captchaResult, packageName
                    )
                )
            }
            invokeSuccess(callback, jsonResult)
        } catch (e: Exception) {
            invokeFailed(callback)
        }

    }
}
