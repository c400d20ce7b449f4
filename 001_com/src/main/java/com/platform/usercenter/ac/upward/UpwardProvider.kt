/*
 * Exposes the upward one-key login, registration, mobile check, rand-code check and operator-info
 * lookups as a routed provider that hands every result back as a JSON string. Callers must call
 * init first: it has Dagger fill mRepository, which every other method reads. Each remaining
 * method passes its arguments to the repository and wraps the returned LiveData with
 * Transformations.map. That map turns typed data into a Resource<String>, keeping the status, code
 * and message. The mapped LiveData, the method name and the original arguments then go to
 * ARouterProviderInjector before the same LiveData is returned.
 */
package com.platform.usercenter.ac.upward

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.alibaba.android.arouter.facade.annotation.Route
import com.platform.usercenter.AccountInject
import com.platform.usercenter.ac.upward.di.component.DaggerUpwardComponent
import com.platform.usercenter.ac.upward.repository.IUpwardRepository
import com.platform.usercenter.account.util.JsonUtils
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.provider.IUpwardProvider
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector

/**
 * ARouter resolves this provider by the path string, so callers that look it up must use the same
 * path.
 */
@Route(path = "/upward/provider", name = "上行登录的对外接口")
@IgnoreTrace
class UpwardProvider : IUpwardProvider {

    /**
     * Assigned only by the Dagger injection in init; calling any API method before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRepository: IUpwardRepository

    /**
     * Message for the fallback error built when mapping a repository result throws, always paired
     * with code -1.
     */
    private val errorMsg: String = "parse data is error"

    /**
     * Null token, areaCode and imsiCount become empty strings before reaching the repository, so
     * the repository never sees null here.
     */
    override fun halfOneKeyLogin(
        userName: String,
        processToken: String,
        token: String?,
        areaCode: String?,
        imsiCount: String?
    ): LiveData<Resource<String>> {
        // Transformations.map is lazy: the block runs on the main thread only while the returned
        // LiveData has an active observer, once per value the repository emits.
        val result: LiveData<Resource<String>> = Transformations.map(
            mRepository.halfOneKeyLogin(
                userName,
                processToken,
                token ?: "",
                areaCode ?: "",
                imsiCount ?: ""
            )
        ) {
            var resource: Resource<String>
            try {
                // A success status with null data skips this branch and falls to the isError
                // check, ending as loading unless that check reports an error.
                if (Resource.isSuccessed(it.status) && null != it.data) {
                    resource = Resource.success(JsonUtils.toJson(it.data))
                } else {
                    if (Resource.isError(it.status)) {
                        if (null != it.data) {
                            // Error payloads, when present, are serialized too, so callers can
                            // parse error details from the string data of an error Resource.
                            resource = Resource.error(it.code, it.message, JsonUtils.toJson(it.data))
                        } else {
                            resource = Resource.error(it.code, it.message, "")
                        }
                    } else {
                        // Any status that is neither a success with data nor an error, such as an
                        // in-progress emission, is reported as loading with an empty payload.
                        resource = Resource.loading("")
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown while mapping, for example during JSON serialization, become
                // an error Resource instead of leaving the observer.
                resource = Resource.error(-1, errorMsg, "")
            }
            return@map resource
        }
        // The injector receives the caller's original arguments, including any nulls, not the
        // empty-string substitutes sent to the repository.
        ARouterProviderInjector.injectProviderApis(
            result,
            "Account",
            "Login",
            "UpwardProvider",
            "halfOneKeyLogin",
            listOf(userName,processToken,token,areaCode,imsiCount)
        )
        return result
    }

    /**
     * Builds the upward Dagger component on the client component from the AccountInject singleton
     * and injects this instance, which sets mRepository.
     */
    override fun init(context: Context) {
        DaggerUpwardComponent.builder()
            .htClientComponent(AccountInject.getInstance().getClientComponent())
            .build()
            .injectProvider(this)
        // init produces no LiveData, so null is passed where the other methods pass their mapped
        // result.
        ARouterProviderInjector.injectProviderApis(
            null,
            "Account",
            "Login",
            "UpwardProvider",
            "init",
            listOf(context)
        )
    }


    /**
     * Unlike halfOneKeyLogin, the nullable token is passed to the repository unchanged.
     */
    override fun oneKeyCheckMobile(processToken: String, token: String?): LiveData<Resource<String>> {
        val result: LiveData<Resource<String>>  = Transformations.map(mRepository.oneKeyCheckMobile(processToken, token)) {
            var resource: Resource<String>
            try {
                when {
                    Resource.isSuccessed(it.status) && null != it.data -> {
                        resource = Resource.success(JsonUtils.toJson(it.data!!))
                    }
                    Resource.isError(it.status) -> {
                        if (null != it.data) {
                            resource = Resource.error(it.code, it.message, JsonUtils.toJson(it.data))
                        } else {
                            resource = Resource.error(it.code, it.message, "")
                        }
                    }
                    else -> {
                        resource = Resource.loading("")
                    }
                }
            } catch (e: Exception) {
                resource = Resource.error(-1, errorMsg, "")
            }
            return@map resource
        }
        ARouterProviderInjector.injectProviderApis(
            result,
            "Account",
            "Login",
            "UpwardProvider",
            "oneKeyCheckMobile",
            listOf(processToken,token)
        )
        return result
    }

    /**
     * Uses the same status mapping as oneKeyCheckMobile: success with data gives JSON, error gives
     * JSON of any error data, anything else gives loading.
     */
    override fun oneKeyCheckRandCode(
        randCode: String,
        countryCallingCode: String,
        business: String
    ): LiveData<Resource<String>> {
        val result: LiveData<Resource<String>>  = Transformations.map(
            mRepository.oneKeyCheckRandCode(
                randCode,
                countryCallingCode,
                business
            )
        ) {
            var resource: Resource<String>
            try {
                when {
                    Resource.isSuccessed(it.status) && null != it.data -> {
                        resource = Resource.success(JsonUtils.toJson(it.data!!))
                    }
                    Resource.isError(it.status) -> {
                        if (null != it.data) {
                            resource = Resource.error(it.code, it.message, JsonUtils.toJson(it.data))
                        } else {
                            resource = Resource.error(it.code, it.message, "")
                        }
                    }
                    else -> {
                        resource = Resource.loading("")
                    }
                }
            } catch (e: Exception) {
                resource = Resource.error(-1, errorMsg, "")
            }
            return@map resource
        }
        ARouterProviderInjector.injectProviderApis(
            result,
            "Account",
            "Login",
            "UpwardProvider",
            "oneKeyCheckRandCode",
            listOf(randCode,countryCallingCode,business)
        )
        return result
    }

    /**
     * Maps results like the other methods, except that error results never carry a payload.
     */
    override fun oneKeyQueryOperatorInfo(
        imsis: String,
        countryCode: String,
        business: String,
        opType: String
    ): LiveData<Resource<String>> {
        val result: LiveData<Resource<String>>  = Transformations.map(
            mRepository.oneKeyQueryOperatorInfo(
                imsis,
                countryCode,
                business,
                opType
            )
        ) {
            var resource: Resource<String>
            try {
                when {
                    Resource.isSuccessed(it.status) && null != it.data -> {
                        resource = Resource.success(JsonUtils.toJson(it.data!!))
                    }
                    Resource.isError(it.status) -> {
                        // Any data attached to an error is dropped here and the payload is always
                        // an empty string.
                        resource = Resource.error(it.code, it.message, "")
                    }
                    else -> {
                        resource = Resource.loading("")
                    }
                }
            } catch (e: Exception) {
                resource = Resource.error(-1, errorMsg, "")
            }
            return@map resource
        }
        ARouterProviderInjector.injectProviderApis(
            result,
            "Account",
            "Login",
            "UpwardProvider",
            "oneKeyQueryOperatorInfo",
            listOf(imsis,countryCode,business,opType)
        )
        return result
    }

    /**
     * Forwards all five arguments to the repository in the order userName, processToken, birthday,
     * country, password, and maps the result with the same rules as oneKeyCheckRandCode.
     */
    override fun oneKeyRegisterAndLogin(
        userName: String,
        processToken: String,
        birthday: String,
        country: String,
        password: String
    ): LiveData<Resource<String>> {
        val result: LiveData<Resource<String>> =  Transformations.map(mRepository.oneKeyRegisterAndLogin(userName, processToken,birthday, country,password)) {
            var resource: Resource<String>
            try {
                when {
                    Resource.isSuccessed(it.status) && null != it.data -> {
                        resource = Resource.success(JsonUtils.toJson(it.data!!))
                    }
                    Resource.isError(it.status) -> {
                        if (null != it.data) {
                            resource = Resource.error(it.code, it.message, JsonUtils.toJson(it.data))
                        } else {
                            resource = Resource.error(it.code, it.message, "")
                        }
                    }
                    else -> {
                        resource = Resource.loading("")
                    }
                }
            } catch (e: Exception) {
                resource = Resource.error(-1, errorMsg, "")
            }
            return@map resource
        }
        // The argument list given to the injector includes the password as passed in.
        ARouterProviderInjector.injectProviderApis(
            result,
            "Account",
            "Login",
            "UpwardProvider",
            "oneKeyRegisterAndLogin",
            listOf(userName,processToken,birthday,country,password)
        )
        return result
    }

}
