/*
 * Fragment that runs the LINE login once and puts its outcome into the LineThirdParty's
 * loginResult. onAttach borrows that LiveData and registers an activity-result launcher. onResume
 * reads the channel id from manifest meta-data and launches the LINE login intent. If building the
 * app-to-app intent throws, it launches the intent that does not use the LINE app instead. The
 * registered callback turns the returned intent into success with an AuthorizedBean, cancel or
 * error. notLaunch is saved across recreation, so the login starts only once.
 */
package com.platform.usercenter.account.ln.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.linecorp.linesdk.Scope as LoginScope
import com.alibaba.android.arouter.launcher.ARouter
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import com.platform.usercenter.account.ln.LineThirdParty
import com.platform.usercenter.account.third.ThirdClient
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.account.third.api.data.AuthorizedBean
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.tools.datastructure.StringUtil

class LineFragment : Fragment() {

    /**
     * Registered in onAttach, before the fragment is created, as the activity-result API requires;
     * it is used in onResume.
     */
    lateinit var launchLogin: ActivityResultLauncher<Intent>
    var loginResult: MutableLiveData<Resource<AuthorizedBean>>? = null

    var notLaunch = true

    /**
     * Fills the bean in order of priority: the ID token sets token, id, email and photo; the
     * profile sets id only if still empty; the credential sets the access token only if still
     * empty. For example, a token without a subject gets its id from the profile's userId.
     */
    private fun callback() = ActivityResultCallback<ActivityResult> {

        val result = LineLoginApi.getLoginResultFromIntent(it.data)
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                AuthorizedBean().apply {
                    result.lineIdToken?.let {
                        accessToken = it.rawString
                        id = it.subject
                        email = it.email
                        photoUrl = it.picture
                    }
                    result.lineProfile?.let {
                        if (StringUtil.isEmpty(id)) id = it.userId
                        name = it.displayName
                        // Birthday is always set to empty, because the profile carries none.
                        birthday = ""
                    }
                    result.lineCredential?.let {
                        val token = it.accessToken.tokenString
                        if (StringUtil.isEmpty(accessToken)) accessToken = token
                    }
                }.let {
                    loginResult?.value = Resource.success(it)
                }
            }
            LineApiResponseCode.CANCEL -> {
                loginResult?.value = Resource.cancel(null)
            }
            else -> {
                // Every response other than success or cancel is reported as error code -1 with an
                // empty message.
                loginResult?.value = Resource.error(-1, "", null)
            }
        }
    }

    /**
     * Returns the lineChannelId meta-data value, or an empty string if the package lookup fails or
     * the key is absent.
     */
    private fun getChannelId(context: Context): String {
        var channelId: String = ""
        try {
            context.packageManager.apply {
                getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString("lineChannelId")?.let { channelId = it }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return channelId
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java) as ThirdClient).let {
            val party = it.getThirdParty(ThirdType.LN) as LineThirdParty?
            loginResult = party?.loginResult
            // Done here, not in onResume, because launchers must be registered before the fragment
            // reaches the started state.
            launchLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback())
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared before launching, so a later resume, such as on return from the login screen,
        // does not start the login again.
        if (notLaunch) {
            notLaunch = false
            val channelId = getChannelId(requireContext())
            try {
                val appToAppIntent = LineLoginApi.getLoginIntent(
                    requireActivity(),
                    channelId,
                    LineAuthenticationParams.Builder()
                        .scopes(listOf(LoginScope.PROFILE, LoginScope.OPENID_CONNECT, LoginScope.OC_EMAIL)).build()
                )
                launchLogin.launch(appToAppIntent)
            } catch (e: Exception) {
                // Fall back to login without the LINE app
                val err = LineLoginApi.getLoginIntentWithoutLineAppAuth(
                    requireActivity(),
                    channelId,
                    LineAuthenticationParams.Builder()
                        .scopes(listOf(LoginScope.PROFILE, LoginScope.OPENID_CONNECT, LoginScope.OC_EMAIL)).build()
                )
                launchLogin.launch(err)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notLaunch = savedInstanceState?.getBoolean("notLaunch", true) ?: true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("notLaunch", notLaunch)
    }

    companion object {
        val TAG = "LineFragment"
    }
}
