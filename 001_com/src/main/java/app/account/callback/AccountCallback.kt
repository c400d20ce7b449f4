/*
 * Adapts one object to six callback interfaces, so the same instance can be handed to logout
 * flows, activity results, LINE token revocation, home key handling and a service list adapter.
 * Each method casts target to the type it needs, and onActivityResult also branches on kind. A
 * target or argument of the wrong type makes the cast throw ClassCastException when the callback
 * runs.
 */
package app.account.callback

import android.app.Activity
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper
import com.platform.account.country.bean.Country
import com.platform.account.country.ui.CountryActivity
import com.platform.account.sign.logout.data.AcLogoutStepResult
import com.platform.account.sign.refresh.observer.HomeDispatchObserver
import com.platform.account.third.api.data.ThirdOauthResponse
import com.platform.account.verify.verifysystembasic.webview.executor.SelectCountryFragment

import com.linecorp.linesdk.internal.nwclient.LineAuthenticationApiClient
import io.reactivex.rxjava3.functions.Function
import app.common.ui.KeyboardUtils
import app.callback2.ValueCallback2
import loginregister.LoginRegisterMainFragment
import account.logout.ui.AcLogoutViewModel
import app.oauth.gg.GgOauthFragment
import com.linecorp.linesdk.utils.UriUtils
import com.linecorp.linesdk.LineApiResponse
import com.linecorp.linesdk.api.internal.LineApiClientImpl
import adapter.ServiceInfoAdapter
import app.userinfo.callback.UserInfoSettingEntranceFragment
import com.platform.account.acwebview.api.AccountWebViewManager
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean
import app.logout.flow.ProtectStatusStep
import io.reactivex.rxjava3.core.ObservableEmitter
import com.linecorp.linesdk.internal.InternalAccessToken

/**
 * Account中的回调统集统一管理
 */
class AccountCallback(val target: Any, val kind: Int) : LineApiClientImpl.APIWithAccessToken<Any>, ActivityResultCallback<Any>, Function<Any, Any>, ValueCallback2<Any>, AcHomeKeyDispacherHelper.HomeKeyListener, ServiceInfoAdapter.Callback {

    override fun apply(x: Any): Any {
        // Casts target to the logout view model and x to a step result, and returns whatever
        // ProtectStatusStep.t0 produces from them as this Function's output.
        return ProtectStatusStep().t0(target as AcLogoutViewModel, x as AcLogoutStepResult)
    }

    /**
     * kind decides how result is read: kind 2 and the default branch expect an ActivityResult,
     * while kind 6 expects the third-party OAuth response itself.
     */
    override fun onActivityResult(result: Any) {
        when (kind) {
            2 -> {
                val target = target as LoginRegisterMainFragment
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    // Login records are reloaded only when the launched activity returned
                    // RESULT_OK; any other result code leaves the current list untouched.
                    target.signInViewModel.loadLoginRecordsInBackground()
                }
            }

            6 -> {
                val target = target as GgOauthFragment
                val data = result as ThirdOauthResponse<com.platform.account.third.api.data.AuthorizedBean>
                target.finishWithResponse(data)
            }

            else -> {
                //国家选择
                val target = target as SelectCountryFragment
                val data = (result as ActivityResult).data
                // Nothing is sent when the result has no Intent or no country name; language and
                // code are passed on even if they are null.
                if(data?.getStringExtra(CountryActivity.COUNTRY_NAME) != null)
                     target.sendCountryResult(
                         Country(
                             data.getStringExtra(CountryActivity.COUNTRY_NAME),
                             data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                             data.getStringExtra(CountryActivity.COUNTRY_CODE)
                         )
                     )
            }
        }
    }

    override fun call(request: InternalAccessToken): LineApiResponse<Any> {
        // From here target is smart-cast to LineApiClientImpl; any other type throws
        // ClassCastException.
        target as LineApiClientImpl
        val apiClient = target.oauthApiClient
        val clientId = target.channelId
        // Builds the revoke endpoint from the client's base URL plus the oauth2/v2.1 and revoke
        // path segments.
        val uri = UriUtils.buildUri(apiClient.apiBaseUrl, "oauth2/v2.1", "revoke")
        val params =
            UriUtils.buildParams("refresh_token", request.refreshToken, "client_id", clientId)
        val response: LineApiResponse<Any> = apiClient.httpClient.post(uri, emptyMap(), params, LineAuthenticationApiClient.NO_RESULT_RESPONSE_PARSER)
        // The cached access token is cleared only after a successful revoke; on failure it stays
        // in the cache.
        if (response.isSuccess()) {
            target.accessTokenCache.clear()
        }
        return response
    }

    override fun onHomeKeyPressed() {
        target as HomeDispatchObserver
        // The soft keyboard is hidden in both branches, before the activity may be finished.
        KeyboardUtils.hideSoftInput(target.fragment.requireActivity())
        // When enabled, the parent fragment manager receives a home_result entry set to true for
        // its listener to act on; otherwise the hosting activity is closed directly.
        if (target.enabled) {
            val bundle: Bundle = Bundle().apply {
                putBoolean("home_result",true)
            }
            target.fragment.parentFragmentManager.setFragmentResult("home_result",bundle)
        } else {
            target.fragment.requireActivity().finish();
        }
    }

    override fun onConflictClick(bean: AcUserInfoServiceItemBean) {
        // kind 7: a conflict marker of the personal information page opens its resolving page
        val fragment = target as UserInfoSettingEntranceFragment
        AccountWebViewManager.openWebView2(fragment.requireContext(), bean.conflictUrl, null)
    }

    /**
     * Pushes each logout step result into the target emitter, so subscribers of that observable
     * receive it as their next item.
     */
    override fun onValue(t: Any) {
        (target as ObservableEmitter<AcLogoutStepResult>).onNext(t as AcLogoutStepResult)
    }

}
