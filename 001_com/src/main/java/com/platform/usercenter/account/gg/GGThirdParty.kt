/*
 * Builds a Google Sign-In client that requests the account ID, an ID token and the email, and
 * exposes sign-in and sign-out as LiveData streams. The token key passed to requestIdToken comes
 * from this app's manifest meta-data. login stores a fresh loginResult, then adds a new
 * GGLoginFragment. That fragment reads loginResult back from this same object, runs the sign-in
 * screen and writes the outcome into it. Because loginResult is assigned before the fragment
 * transaction is committed, the fragment always finds the current instance when its onCreate runs.
 * logout starts sign-out only once, when the returned LiveData first gets an active observer.
 */
package com.platform.usercenter.account.gg

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.platform.usercenter.account.gg.fragment.GGLoginFragment
import com.platform.usercenter.account.third.ThirdClient
import com.platform.account.third.api.data.AuthorizedBean
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.basic.core.mvvm.Resource

import java.util.concurrent.atomic.AtomicBoolean

class GGThirdParty(context: Context) : ThirdClient.IThirdParty {
    /**
     * Name of the manifest meta-data entry whose string value is read by getGugeAK.
     */
    val GUGE_AK = "google_app_key"
    var mGgSignInClient: GoogleSignInClient? = null

    /**
     * Shared with GGLoginFragment, which copies this reference in its onCreate and posts success
     * or error into it; each login call replaces it with a new instance.
     */
    var loginResult: MutableLiveData<Resource<AuthorizedBean>>? = null

    init {
        // Configure Google Sign In
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestIdToken(getGugeAK(context))
                .requestEmail()
                .build()
        // An Activity is swapped for its application context, so the stored client does not hold a
        // reference to that Activity.
        mGgSignInClient = GoogleSignIn.getClient(
            if (context is Activity) {
                context.applicationContext
            } else {
                context
            }, gso
        )
    }

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException or the
     * meta-data has no entry under GUGE_AK.
     */
    private fun getGugeAK(context: Context): String {
        var aKey = ""
        try {
            val pm = context.packageManager
            val ai = pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val akTemp = ai.metaData.getString(GUGE_AK)
            if (akTemp != null) {
                aKey = akTemp
            }
        } catch (e: PackageManager.NameNotFoundException) {
            //do nothing
        }
        return aKey
    }

    override fun login(activity: FragmentActivity?): LiveData<Resource<ThirdPartyBean>> {
        // A new LiveData for every call, seeded with loading so an observer sees that state before
        // the fragment reports back.
        loginResult = MutableLiveData<Resource<AuthorizedBean>>()
        loginResult!!.value = Resource.loading(null)

        val supportFragmentManager = activity!!.supportFragmentManager
        // Any fragment left from an earlier login is removed in the same transaction that adds the
        // new one, so only one fragment with this tag remains and the new one starts with
        // notLaunch true.
        val ggLoginFragment = supportFragmentManager.findFragmentByTag(GGLoginFragment.TAG)
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (ggLoginFragment != null) {
            beginTransaction.remove(ggLoginFragment)
        }
        beginTransaction.add(GGLoginFragment(), GGLoginFragment.TAG)
        // The commit is asynchronous; allowing state loss lets it run even after the activity has
        // saved its state.
        beginTransaction.commitAllowingStateLoss()
        // Non-null data is wrapped in a ThirdPartyBean and keeps status, code and message;
        // otherwise the same fields are kept with null data. For example, Resource.error(12501,
        // "", null) maps to an error with code 12501 and no bean.
        return Transformations.map(loginResult!!) { it ->
            it.data?.run {
                Resource(it.status, it.code, it.message, ThirdPartyBean(this))
            } ?: Resource<ThirdPartyBean>(it.status, it.code, it.message, null)
        }
    }

    override fun logout(activity: FragmentActivity): LiveData<Resource<ThirdPartyBean>> {
        return object : MutableLiveData<Resource<ThirdPartyBean>>() {
            /**
             * Guards against repeat sign-out calls, since onActive runs each time the LiveData
             * goes from no active observers to one.
             */
            var started: AtomicBoolean = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    // The completion listener is scoped to the activity; a successful task gives
                    // success(null), a failed one gives cancel(null), and a cancelled task also
                    // gives cancel(null).
                    mGgSignInClient?.signOut()?.addOnCompleteListener(activity){
                        this.value = if (it.isSuccessful) Resource.success(null) else Resource.cancel(null)
                    }?.addOnCanceledListener {
                        this.value = Resource.cancel(null)
                    }
                }
            }
        }
    }

    override fun release() {
        super.release()
    }
}
