package com.platform.usercenter.ac.biometric.observer

import android.util.Base64
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.platform.account.third.api.ThirdOauthCallback
import com.platform.account.third.api.data.BiometricBean
import com.platform.account.third.api.data.ThirdOauthResponse
import com.platform.account.third.biometric.BiometricVerify
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerification
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import javax.crypto.Cipher

/**
 * Biometric prompt for one key of the key store: create() shows the prompt (encrypting when iv is
 * null, else decrypting with iv); after a success encryptData/decryptData use the unlocked cipher.
 */
abstract class BiometricObserver(verifyOf: () -> BiometricVerify, protected val keyName: String) {
    /** Made at first use, so an observer can be built before its fragment is attached. */
    protected val verify: BiometricVerify by lazy(verifyOf)
    private var cipher: Cipher? = null

    /** -1006 not supported, -1000 the key was invalidated, -1007 unchanged. */
    fun checkBiometricChange(keyName: String?, allowedAuthenticators: Int): Int =
        verify.checkBiometricChange(keyName, allowedAuthenticators)

    fun removeKey(keyName: String) = verify.removeKey(keyName)

    fun hasEnrolledFingerprints(): Boolean = verify.hasEnrolledFingerprints()

    fun supportBiometric(allowedAuthenticators: Int): Boolean = verify.supportBiometric(allowedAuthenticators)

    protected abstract fun show(promptInfo: com.platform.account.third.biometric.data.PromptInfo,
                                callback: ThirdOauthCallback<BiometricBean>)

    fun create(promptInfo: PromptInfo, iv: ByteArray?, allowedAuthenticators: Int): LiveData<BiometricVerification> {
        val result = MutableLiveData<BiometricVerification>()
        val info = com.platform.account.third.biometric.data.PromptInfo(promptInfo.title, promptInfo.subtitle,
            promptInfo.description, promptInfo.cancel, promptInfo.confirmationRequired, allowedAuthenticators, iv)
        show(info, ThirdOauthCallback { response ->
            val bean = response.data
            if (ThirdOauthResponse.isSuccess(response.code) && bean != null) {
                cipher = bean.cipher
                result.postValue(BiometricVerificationSuccess(bean.authenticationType, bean.cipher))
            } else {
                result.postValue(BiometricVerificationFailed(response.code, response.message))
            }
        })
        return result
    }

    /** Encrypts data with the cipher of the last successful prompt; null when there is none or it fails. */
    fun encryptData(data: String, allowedAuthenticators: Int): BiometricEncryptData? = try {
        val c = cipher!!
        BiometricEncryptData(Base64.encodeToString(c.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP), c.iv)
    } catch (e: Exception) {
        null
    }

    /** Decrypts Base64 data with the cipher of the last successful prompt; null when there is none or it fails. */
    fun decryptData(encryptData: String, allowedAuthenticators: Int): String? = try {
        String(cipher!!.doFinal(Base64.decode(encryptData, Base64.NO_WRAP)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

}

/** The prompt shown over a fragment. */
class BiometricFragmentObserver(private val fragment: Fragment, keyName: String) :
    BiometricObserver({ BiometricVerify(fragment.requireContext()) }, keyName) {
    override fun show(promptInfo: com.platform.account.third.biometric.data.PromptInfo,
                      callback: ThirdOauthCallback<BiometricBean>) {
        verify.showBiometric(fragment, keyName, promptInfo, false, callback)
    }
}

/** The prompt shown over an activity. */
class BiometricFragmentActivityObserver(private val activity: FragmentActivity, keyName: String) :
    BiometricObserver({ BiometricVerify(activity) }, keyName) {
    override fun show(promptInfo: com.platform.account.third.biometric.data.PromptInfo,
                      callback: ThirdOauthCallback<BiometricBean>) {
        verify.showBiometric(activity, keyName, promptInfo, false, callback)
    }
}
