/*
 * Handles the page's getCountryCallingCode call by handing its request flags to a viewless
 * SelectCountryH5ContainerFragment and answering once that fragment posts a result. handleJsApi
 * copies four request fields into the fragment's arguments and replaces any earlier instance under
 * the same tag. It then registers a listener for COUNTRY_CALLBACK_KEY on the activity's fragment
 * manager. The listener turns a nonzero code into a failure, otherwise sends the country as JSON
 * through setCountryJSCallback, and then removes the helper fragment.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.score.SecurityExecutor
import com.platform.account.country.bean.Country
import com.platform.usercenter.tools.log.UCLogUtil

import org.json.JSONException
import org.json.JSONObject

@JsApi(method = "getCountryCallingCode", product = "verify_sys")
@SecurityExecutor(permissionType = 3, score = 60)
class GetSupportCountryExecutor : BaseJsApiExecutor() {

    companion object {
        const val TAG = "SelectCountryH5ContainerFragment"
    }

    override fun handleJsApi(iUwsFragmentInterface: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val apiObject = apiArguments.asObject()
        UCLogUtil.i(TAG, "GetSupportCountryExecutor done setResult ")
        // Absent keys read as false or an empty string, so a call with no fields makes the helper
        // fragment start nothing.
        val isOpenListPage = apiObject.optBoolean(OPEN_COUNTRY_LIST_PAGE)
        val isGetCountryByArea = apiObject.optBoolean(GET_COUNTRY_BY_AREA)
        val isOpenPageInModal = apiObject.optBoolean(IS_LAUNCHER_PAGE_IN_MODAL)
        val jsArea = apiObject.optString(JS_AREA)
        // This is the activity's support fragment manager, which is also the parent manager the
        // helper fragment posts its result to.
        val fragmentManager = iUwsFragmentInterface.getActivity()!!.getSupportFragmentManager()
        val fragment =
                fragmentManager.findFragmentByTag(SelectCountryH5ContainerFragment.TAG)
        val fm: FragmentTransaction
        // Removing and adding in one transaction leaves at most one helper under the tag, so a
        // repeated call starts a new fragment instead of one whose isLaunch is already true.
        if (fragment != null) {
            fm = fragmentManager.beginTransaction().remove(fragment)
        } else {
            fm = fragmentManager.beginTransaction()
        }
        val bundle = Bundle().apply {
            putBoolean(OPEN_COUNTRY_LIST_PAGE, isOpenListPage)
            putBoolean(GET_COUNTRY_BY_AREA, isGetCountryByArea)
            putBoolean(IS_LAUNCHER_PAGE_IN_MODAL, isOpenPageInModal)
            putString(JS_AREA, jsArea)
        }
        val result = SelectCountryH5ContainerFragment()
        result.arguments = bundle
        // Added with no container, so the fragment only drives its work from lifecycle callbacks.
        fm.add(result, SelectCountryH5ContainerFragment.TAG)
        fm.commitAllowingStateLoss()
        // Bound to the activity's lifecycle, and it replaces any earlier listener for this key, so
        // only the latest call's callback is answered. A result posted before registration is held
        // by the manager and delivered once the listener is set.
        fragmentManager.setFragmentResultListener(COUNTRY_CALLBACK_KEY,
                iUwsFragmentInterface.getActivity()!!) { requestKey: String, result: Bundle ->
            val country = result.getParcelable<Country>(COUNTRY_CALLBACK_KEY)
            val code = result.getInt(CODE_CALLBACK_KEY)
            val message = result.getString(MESSAGE_CALLBACK_KEY)
            // The fragment's code 0 means success; any other code goes to the page with its
            // message.
            if (code != 0) {
                invokeFailed(callback, code, message)
            } else {
                setCountryJSCallback(country, callback)
            }
            // Removing the helper after each answer means the next call adds a fresh one.
            val selectCountryH5ContainerFragment = fragmentManager.findFragmentByTag(SelectCountryH5ContainerFragment.TAG)
            if (selectCountryH5ContainerFragment!!.isAdded) {
                fragmentManager.beginTransaction().
                remove(selectCountryH5ContainerFragment).commitAllowingStateLoss()
            }

        }
    }

    /**
     * A null country is sent to the page as a failure.
     */
    private fun setCountryJSCallback(country: Country?, callback: IJsApiCallback) {
        country?.let {
            // The page receives name, language and mobilePrefix; a JSONException while building
            // them is reported through invokeFailed instead.
            val jsonObject = JSONObject()
            try {
                jsonObject.put("name", country.name)
                jsonObject.put(("language"), country.language)
                jsonObject.put(("mobilePrefix"), country.mobilePrefix)
                invokeSuccess(callback, jsonObject)
            } catch (e: JSONException) {
                invokeFailed(callback)
            }
        } ?: invokeFailed(callback)
    }
}
