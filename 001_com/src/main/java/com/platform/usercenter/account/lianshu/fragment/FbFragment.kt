/*
 * Fragment that starts a Facebook read-permission login once and hands the outcome to the FB third
 * party. On attach it looks up that party through ARouter and borrows its loginResult LiveData and
 * CallbackManager, so results land in objects the party owns. onResume marks the result as loading
 * and launches the login. onActivityResult passes the login request code's result to the shared
 * CallbackManager. The saved notLaunch flag keeps the login from starting a second time after the
 * fragment is recreated.
 */
package com.platform.usercenter.account.lianshu.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.lianshu.FBThirdParty
import com.platform.usercenter.account.third.ThirdClient
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.account.third.api.data.AuthorizedBean
import com.platform.usercenter.basic.core.mvvm.Resource

import java.util.Collections

class FbFragment : Fragment() {

    /**
     * Read permissions asked for at login; the list is wrapped so it cannot be changed.
     */
    private val permissions = Collections.unmodifiableList(listOf("email", "user_gender"))
    /**
     * Taken from FBThirdParty in onAttach; it stays null if that party is missing, and then every
     * write to it is skipped.
     */
    var loginResult: MutableLiveData<Resource<AuthorizedBean>>? = null
    var mCallbackManager: CallbackManager? = null

    /**
     * True until the login has been launched; onCreate restores it, so a recreated fragment does
     * not launch again.
     */
    var notLaunch = true

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the Facebook login request code goes to the callback manager; any other code goes
        // to the default handling.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java) as ThirdClient).let {
            val party = it.getThirdParty(ThirdType.FB) as FBThirdParty?
            loginResult = party?.loginResult
            mCallbackManager = party?.mCallbackManager
        }

    }

    override fun onResume() {
        super.onResume()
        if (notLaunch) {
            notLaunch = false
            loginResult?.value = Resource.loading(null)
            // Ends any current Facebook session first, so the login starts fresh and does not
            // reuse an earlier account.
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions)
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
        val TAG = "FbTripartiteFragment"
    }
}
