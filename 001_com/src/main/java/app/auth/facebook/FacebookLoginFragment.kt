/*
 * Hosts a Facebook read-permission login for the FB third-party OAuth API. onAttach fetches that
 * API from ThirdOauthManager and takes its CallbackManager. onResume then either reports an error
 * and removes the fragment, or starts the login once. onActivityResult passes the login result
 * back to the shared CallbackManager. onAttach must run before onResume, because onResume reads
 * the API reference that onAttach stores.
 */
package app.auth.facebook

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.platform.account.third.api.ThirdOauthCallback
import com.platform.account.third.api.ThirdOauthManager
import com.platform.account.third.api.ThirdOauthType
import com.platform.account.third.api.data.AuthorizedBean
import com.platform.account.third.api.data.ThirdOauthResponse
import com.platform.account.third.lianshu.FBThirdOauth
import java.util.Collections

class FacebookLoginFragment : Fragment() {
    /**
     * Borrowed from FBThirdOauth in onAttach; while it stays null, every activity result falls
     * through to super.
     */
    var mCallbackManager: CallbackManager? = null
    /**
     * Not assigned in this class; if it is null in the error path, the error is not reported and
     * the fragment is not removed.
     */
    var mAuthCallback: ThirdOauthCallback<AuthorizedBean>? = null
    var mFBThirdOauth: FBThirdOauth? = null
    /**
     * Though typed MutableList, the unmodifiableList wrapper makes add or remove calls throw
     * UnsupportedOperationException.
     */
    val READ_PERMISSIONS: MutableList<String> =
        Collections.unmodifiableList(mutableListOf("email", "user_gender"))


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callbackManager = mCallbackManager
        // Only results carrying Facebook's Login request code are routed to the callback manager.
        val requestCodeLogin = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        if (callbackManager != null && requestCodeLogin == requestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nullable cast yields null when no API is registered, but a non-null object of
        // another type would throw ClassCastException.
        val oauth =
            ThirdOauthManager.getInstance(this.context).getThirdOauthApi(ThirdOauthType.FB)
                    as FBThirdOauth?
        mFBThirdOauth = oauth
        if (oauth != null) {
            mCallbackManager = oauth.mCallbackManager
        }
    }

    /**
     * Starts the Facebook read-permission login when an authorization is pending.
     */
    override fun onResume() {
        super.onResume()

        val fbThirdOauth = mFBThirdOauth
        if (fbThirdOauth == null) {
            Log.e("third_oauth", "fb auth filed: mFBThirdOauth is null")
            val error = ThirdOauthResponse.error<AuthorizedBean>(
                -2050001,
                "mFBThirdOauth is null"
            )
            val authCallback = mAuthCallback
            if (authCallback != null) {
                authCallback.onResponse(error)
                // Removal happens only when a callback exists, and commit() applies the
                // transaction asynchronously.
                val parentFragmentManager = parentFragmentManager
                //释放fragment
                parentFragmentManager.beginTransaction().remove(this@FacebookLoginFragment).commit()
            }
            return
        }

        if (fbThirdOauth.isActiveOauth) {
            // Clearing the flag first means the onResume that follows the return from the login
            // screen does not start a second login.
            fbThirdOauth.isActiveOauth = false
            // Logging out before logging in drops any earlier Facebook session.
            LoginManager.getInstance().logOut()
            // Passing this fragment makes the login result come back through this fragment's
            // onActivityResult.
            LoginManager.getInstance()
                .logInWithReadPermissions(
                    this, READ_PERMISSIONS
                )
        }
    }
}
