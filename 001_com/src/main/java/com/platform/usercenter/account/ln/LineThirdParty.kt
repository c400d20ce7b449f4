/*
 * Adapts LINE login to ThirdClient.IThirdParty. login creates a new loginResult LiveData, adds a
 * LineFragment that fills it, and returns a mapped view of it that keeps status, code and message
 * and wraps any AuthorizedBean in a ThirdPartyBean. logout makes no LINE call and only reports
 * success.
 */
package com.platform.usercenter.account.ln

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.platform.usercenter.account.ln.fragment.LineFragment
import com.platform.usercenter.account.third.ThirdClient
import com.platform.account.third.api.data.AuthorizedBean
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.basic.core.mvvm.Resource

import java.util.concurrent.atomic.AtomicBoolean

class LineThirdParty(context: Context) : ThirdClient.IThirdParty {
    /**
     * Replaced on each login; LineFragment reads it in onAttach, which runs after this is set
     * because the fragment is committed later.
     */
    var loginResult: MutableLiveData<Resource<AuthorizedBean>>? = null

    override fun login(activity: FragmentActivity?): LiveData<Resource<ThirdPartyBean>> {
        loginResult = MutableLiveData<Resource<AuthorizedBean>>()
        val fragment = LineFragment()
        // activity must not be null; the !! throws otherwise.
        activity!!.supportFragmentManager.beginTransaction().let {
            it.add(fragment, LineFragment.TAG)
            it.commit()
        }
        return Transformations.map(loginResult!!) {
            when (it.data) {
                // A null data, as with loading, cancel or error, maps to a null ThirdPartyBean.
                null -> Resource<ThirdPartyBean>(it.status, it.code, it.message, null)
                else -> Resource<ThirdPartyBean>(it.status, it.code, it.message, ThirdPartyBean(it.data))
            }
        }
    }

    override fun logout(activity: FragmentActivity): LiveData<Resource<ThirdPartyBean>> {
        return object : MutableLiveData<Resource<ThirdPartyBean>>() {
            /**
             * Makes success be sent only on the first activation, not again each time an observer
             * returns.
             */
            var started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    value = Resource.success(null)
                }
            }
        }
    }
}
