/*
 * Headless fragment that runs the Google sign-in screen and reports the outcome into the
 * loginResult held by the GGThirdParty instance. In onCreate it looks up that instance through
 * ARouter and the ThirdClient registry, then registers an activity-result launcher. onResume
 * launches the sign-in intent once. The launched state is saved and restored through the instance
 * state bundle, so a recreated fragment does not start a second sign-in. The returned account is
 * copied into an AuthorizedBean and posted as success, and any failure is posted as error.
 */
package com.platform.usercenter.account.gg.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.platform.usercenter.account.gg.GGThirdParty
import com.platform.usercenter.account.third.ThirdClient
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.account.third.api.data.AuthorizedBean
import com.platform.usercenter.basic.core.mvvm.Resource

class GGLoginFragment : Fragment() {
    companion object {
        const val TAG = "GGLoginFragment"
    }
    var launcher: ActivityResultLauncher<Intent>? = null
    private var ggThirdPartyC: GGThirdParty? = null
    var loginResult: MutableLiveData<Resource<AuthorizedBean>>? = null
    /**
     * True until the sign-in intent is launched; saved in onSaveInstanceState and read back in
     * onCreate.
     */
    var notLaunch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh fragment has no saved state and so defaults to true, which means it will launch.
        notLaunch = savedInstanceState?.getBoolean("notLaunch", true) ?: true
        var iThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java)
        // Requires the ARouter provider to be a ThirdClient and its GG entry to be a GGThirdParty;
        // otherwise the casts throw ClassCastException during onCreate.
        ggThirdPartyC =
            (iThirdPartyLoginProvider as ThirdClient).getThirdParty(ThirdType.GG) as GGThirdParty
        loginResult = ggThirdPartyC?.loginResult
        // Registering in onCreate keeps the Activity Result API rule that launchers are registered
        // before the fragment is started.
        launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // There are no request codes
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // getResult throws ApiException when sign-in failed; a null account skips this
                // block and falls through to the generic error below.
                task.getResult(ApiException::class.java)?.let { token ->
                    var authBean = AuthorizedBean().also {
                        it.email = token.email
                        it.birthday = ""
                        it.name = token.displayName
                        it.id = token.id
                        // The string template gives the text "null" when the account has no photo
                        // URL.
                        it.photoUrl = "${token.photoUrl}"
                        it.accessToken = token.idToken
                    }
                    loginResult?.value = Resource.success(authBean)
                    return@registerForActivityResult
                }
                // Reached only when getResult returned a null account.
                loginResult?.value = Resource.error(-1, "", null)
            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.d("TAG", "signInResult:failed code=" + e.statusCode)
                // The sign-in status code is passed through as the Resource error code.
                loginResult?.value = Resource.error(e.statusCode, "", null)
            } catch (e: Exception) {
                // Any other exception is reported with the same -1 code used for a null account.
                loginResult?.value = Resource.error(-1, "", null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before launching, so later onResume calls, including the one after
        // returning from the sign-in screen, do not relaunch.
        if (notLaunch) {
            notLaunch = false
            launcher?.launch(ggThirdPartyC?.mGgSignInClient?.signInIntent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("notLaunch", notLaunch)
    }

}
