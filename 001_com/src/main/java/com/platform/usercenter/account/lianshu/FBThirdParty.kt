/*
 * Handles Facebook sign-in and sign-out for ThirdClient. init creates a CallbackManager,
 * initializes the SDK and registers one login callback with LoginManager. login creates a fresh
 * loginResult and attaches a new FbFragment; the callback later fills loginResult. On success, a
 * Graph "me" request fetches the FIELD_VALUES profile, which is mapped into an AuthorizedBean.
 * login returns loginResult mapped to ThirdPartyBean, and onCancel and onError post nothing if
 * login has not run yet.
 */
package com.platform.usercenter.account.lianshu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.Gson
import com.platform.usercenter.account.lianshu.bean.FbTripartiteBean
import com.platform.usercenter.account.lianshu.fragment.FbFragment
import com.platform.usercenter.account.third.ThirdClient
import com.platform.account.third.api.data.AuthorizedBean
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.basic.core.mvvm.Resource
import java.util.concurrent.atomic.AtomicBoolean

/** ## Facebook 第三方登录
 */
class FBThirdParty(context: Context) : ThirdClient.IThirdParty {

    /**
     * Created once in init; release passes the same instance to unregisterCallback.
     */
    var mCallbackManager: CallbackManager?
    var loginResult: MutableLiveData<Resource<AuthorizedBean>>? = null

    override fun login(activity: FragmentActivity?): LiveData<Resource<ThirdPartyBean>> {
        // A new LiveData is created on each login, so a callback from an earlier attempt posts
        // into whichever one is current.
        loginResult = MutableLiveData<Resource<AuthorizedBean>>()
        activity!!.supportFragmentManager.run {
            // Any fragment already under this tag is removed in the same transaction that adds the
            // new one, so repeated logins do not stack fragments with this tag.
            val fragment = findFragmentByTag(FbFragment.TAG)
            val transaction = beginTransaction()
            fragment?.let {
                transaction.remove(it)
            }
            transaction.add(FbFragment(), FbFragment.TAG)
            transaction.commit()
        }

        // The mapping keeps status, code and message and wraps non-null data in ThirdPartyBean;
        // cancel and error results carry null data and stay null.
        return Transformations.map(loginResult!!) {
            @Suppress("unchecked_cast")
            it.data?.let { bean ->
                Resource(it.status, it.code, it.message, ThirdPartyBean(bean))
            } ?: Resource(it.status, it.code, it.message, null)
        }
    }

    override fun logout(activity: FragmentActivity): LiveData<Resource<ThirdPartyBean>> {
        return object : MutableLiveData<Resource<ThirdPartyBean>>() {

            /**
             * Each returned LiveData has its own flag, so logOut runs only on its first
             * activation, not each time an observer re-attaches.
             */
            var started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    // loading is set before logOut and success after it; there is no error path.
                    value = Resource.loading(null)
                    LoginManager.getInstance().logOut()
                    value = Resource.success(null)
                }
            }
        }
    }

    override fun release() {
        LoginManager.getInstance().unregisterCallback(mCallbackManager)
    }

    companion object {
        const val TAG: String = "FbTripartiteMgr"
        /**
         * Profile fields requested as the "fields" parameter of the Graph "me" call.
         */
        const val FIELD_VALUES =
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name,location,verified"
    }

    init {
        //1.先创建回调管理器
        mCallbackManager = CallbackManager.Factory.create()

        //2.注册登录回调
        var act = context
        // An Activity is replaced by its application context before sdkInitialize.
        if (context is Activity) {
            act = context.getApplicationContext()
        }
        FacebookSdk.sdkInitialize(act)
        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                Log.i("FbTripartiteMgr", "onSuccess loginResult:$result")
                val accessToken: AccessToken? = result.accessToken
                Log.i("FbTripartiteMgr", result.recentlyGrantedPermissions.toString())
                Log.i("FbTripartiteMgr", result.recentlyDeniedPermissions.toString())

                // When the result has no token, nothing is posted for this attempt.
                if (accessToken?.token != null) {
                    val requestBean = GraphRequest.newMeRequest(
                            accessToken
                    ) { obj, response ->
                        //返回的json解析处理
                        if (null != obj) {
                            Log.i("FbTripartiteMgr", "onCompleted object:$obj")
                            // The Graph JSON object is parsed into FbTripartiteBean through its
                            // string form.
                            val tripartiteBean = Gson().fromJson(obj.toString(), FbTripartiteBean::class.java)
                            val authorizedBean = AuthorizedBean().apply {
                                email = tripartiteBean.getEmail()
                                // Left empty, even though birthday is among the requested fields.
                                birthday = ""
                                name = tripartiteBean.getName()
                                id = tripartiteBean.getId()
                                photoUrl = tripartiteBean.getPicture().getData().getUrl().toString()
                                this.accessToken = accessToken.token
                            }
                            loginResult!!.postValue(
                                    Resource.success(
                                        authorizedBean
                                    )
                            )
                        } else {
                            // A null graph object is reported as error -1 with the message "data
                            // empty".
                            loginResult!!.postValue(
                                Resource.error(-1, "data empty", null)
                            )
                        }
                    }
                    val bundle = Bundle()
                    bundle.putString("fields", FIELD_VALUES)
                    requestBean.parameters = bundle
                    // The callback runs when the request completes, and postValue lets it update
                    // loginResult off the main thread.
                    requestBean.executeAsync()
                }
            }

            override fun onCancel() {
                Log.i("FbTripartiteMgr", "onCancel")
                loginResult?.postValue(Resource.cancel(null))
            }

            override fun onError(error: FacebookException) {
                Log.i("FbTripartiteMgr", "onError")
                loginResult?.postValue(Resource.error(-1, "", null))
            }
        })
    }
}
