/*
 * Answers the web page's "getCountryCallingCode" call. It passes the JS flags to a view-less
 * SelectCountryFragment added under TAG, waits for the "COUNTRY_CALLBACK_KEY" fragment result on
 * the activity, answers JS, and then removes the fragment. TAG serves as both the log tag and the
 * fragment tag that ties these steps together.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.os.Bundle
import androidx.annotation.Keep
import app.executor2.SourceInfoHelper
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHost
import com.platform.account.country.bean.Country
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import account.nearlog.LogUtil2
import org.json.JSONException
import org.json.JSONObject

@JsApi(method = "getCountryCallingCode", product = "verify_sys")
@Keep
class GetSupportCountryExecutor : BaseJsApiExecutor() {

    companion object {
        const val TAG = "SelectCountryH5ContainerFragment"
    }

    /**
     * A null country fails the call; otherwise the reply carries name, language and mobilePrefix,
     * and a JSONException also ends in invokeFailed.
     */
    private fun setCountryJSCallback(
        country: Country?,
        callback: ApiCallback
    ) {
        if (country != null) {
            val result = JSONObject()
            try {
                result.put("name", country.name)
                result.put("language", country.language)
                result.put("mobilePrefix", country.mobilePrefix)
                invokeSuccess(callback, result)
            } catch (e: JSONException) {
                invokeFailed(callback)
            }
        } else {
            invokeFailed(callback)
        }
    }

    override fun handleJsApi(
        fragment: JsApiHost,
        apiArguments: ApiArguments,
        callback: ApiCallback
    ) {
        val apiArgs = apiArguments.params
        LogUtil2.logInfoTagged(TAG, "GetSupportCountryExecutor done setResult ")
        // Missing flags read as false and a missing jsArea as an empty string;
        // SelectCountryFragment decides from these whether to look up by area or open the list
        // page.
        val openCountryListPage = apiArgs.optBoolean("openCountryListPage")
        val getCountryByArea = apiArgs.optBoolean("getCountryByArea")
        val isLauncherPageInModal = apiArgs.optBoolean("isLauncherPageInModal")
        val jsArea = apiArgs.optString("jsArea")

        val fragmentManager = fragment.activity.supportFragmentManager
        val oldCountryFragment = fragmentManager.findFragmentByTag(TAG)
        val transaction = fragmentManager.beginTransaction()
        if (oldCountryFragment != null) {
            transaction.remove(oldCountryFragment)
        }

        val bundle = Bundle().apply {
            putBoolean("openCountryListPage", openCountryListPage)
            putBoolean("getCountryByArea", getCountryByArea)
            putBoolean("isLauncherPageInModal", isLauncherPageInModal)
            putString("jsArea", jsArea)
        }
        // The source info goes through the constructor, not the Bundle, because
        // SelectCountryFragment uses it for the area lookup.
        val countryFragment = SelectCountryFragment(SourceInfoHelper.getSourceInfo(fragment))
        countryFragment.arguments = bundle
        transaction.add(0, countryFragment ,TAG)
        transaction.commit()

        // The listener lives as long as the activity, and registering the same key again replaces
        // the earlier listener. A result without "code" reads as 0 and is taken as success.
        fragmentManager.setFragmentResultListener("COUNTRY_CALLBACK_KEY", fragment.activity) { key: String, bundle: Bundle ->
            val country = bundle.getParcelable<Country>("COUNTRY_CALLBACK_KEY")
            val code = bundle.getInt("code")
            val message = bundle.getString("message")
            if (code != 0) {
                invokeFailed(callback, code, message)
            } else {
                setCountryJSCallback(country, callback)
            }

            // The !! assumes the fragment added above is still attached under TAG when its result
            // arrives.
            val currentCountryFragment = fragmentManager.findFragmentByTag(TAG)!!
            if (currentCountryFragment.isAdded) {
                val destroyTransaction = fragmentManager.beginTransaction()
                destroyTransaction.remove(currentCountryFragment)
                destroyTransaction.commit()
            }
        }
    }
}
