/*
 * Handles biometric binding for the UI. Local bind records are read and written through
 * IBiometricBindRepository. Server calls (bind, unbind, status checks, login) return LiveData of
 * Resource, and most of them pass through the injected ProtocolHelper under a string key.
 * createEncryptInfo prepares the encrypted payload, and byte IVs are Base64-encoded before they
 * reach the repository.
 */
package com.platform.usercenter.viewmodel

import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext
import com.platform.usercenter.account.support.security.RSAUtil
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind
import com.platform.usercenter.repository.IBiometricBindRepository
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.security.AESUtilTest

import java.security.SecureRandom

@Suppress("unused")
class BiometricViewModel constructor(
    private val repository: IBiometricBindRepository,
    private val helper: ProtocolHelper
) : ViewModel() {

    /**
     * @return [0] 加密连接后的字符串
     * @return [1] RSA加密的连接时的密钥
     */
    fun createEncryptInfo(iv: ByteArray, encryptStr: String): Array<String>? {
        /** 1、客户端产生一个passkey，用passkey加密content */
        val byteArray = ByteArray(16)
        // Hybrid encryption: a fresh random 16-byte passkey encrypts the content with AES, and
        // then only the passkey is RSA-encrypted with the public key.
        SecureRandom().nextBytes(byteArray)
        // Both the AES step and the RSA step receive this Base64 text form of the passkey, not the
        // raw bytes.
        val passKey = AESUtilTest.base64EncodeSafe(byteArray)
        try {
            val firstEncrypt = AESUtilTest.aesEncryptWithPassKey(encryptStr, passKey, iv)

            /** 2、用公钥加密PASSKEY */
            val secondEncrypt = RSAUtil.encryptBiometricByPublicKey(passKey)
            // Returns null unless both steps produced output; on success, index 0 is the AES
            // ciphertext and index 1 is the RSA-encrypted passkey.
            return if (firstEncrypt == null || secondEncrypt == null) {
                null
            } else {
                arrayOf(firstEncrypt, secondEncrypt)
            }
        } catch (e: Exception) {
            // An exception from either step is logged and reported as null, the same as an empty
            // step result.
            UCLogUtil.e("BiometricViewModel", "secondEncrypt is $e")
            return null
        }
    }

    fun deleteAllBiometric() {
        repository.deleteAllBiometric()
    }

    fun deleteBiometricById(userId: String) {
        // The bind type is fixed to BIND_BIOMETRIC, matching the defaults of the query methods.
        repository.deleteBiometricById(userId, "BIND_BIOMETRIC")
    }

    fun insertOrUpdateBiometricBind(ssoid: String, initializationVector: ByteArray, encryptData: String, bindType: String) {
        // Stamps the record with the current wall-clock time in milliseconds.
        repository.insertOrUpdateBiometricBind(BindBiometric(ssoid, initializationVector, encryptData, bindType, System.currentTimeMillis()))
    }

    fun queryBiometricBind(ssoid: String, bindType: String = "BIND_BIOMETRIC"): LiveData<BindBiometric?> {
        return repository.queryBiometricBind(ssoid, bindType)
    }

    fun queryBiometricBindByType(bindType: String = "BIND_BIOMETRIC"): LiveData<List<BindBiometric>> {
        return repository.queryBiometricBindByType(bindType)
    }

    fun updateBindTime(userId: String) {
        repository.updateBindTime(userId)
    }

    fun biometricUnBind(): LiveData<Resource<BiometricUnBind.Response>> {
        return helper.runIfNotRunning("biometricUnBind", repository.biometricUnBind())
    }

    fun batchQueryBindStatus(
        content: Array<String>,
        bindBiometricList : List<BindBiometric>
    ): LiveData<Resource<BiometricBatchQueryBind.ResponseList>> {
        return helper.runIfNotRunning(
            "batchQueryBindStatus",
            repository.batchQueryBindStatus(content, bindBiometricList)
        )
    }

    fun checkBindStatus(): LiveData<Resource<BiometricCheckBind.Response>> {
        return helper.runIfNotRunning(
            "checkBindStatus",
            repository.checkBindStatus()
        )
    }

    fun biometricLogin(userName: String, countryCode: String, loginProcessToken: String,
                       ticketNo: String, captchaCode: String, iv: ByteArray, encryptLicense: String, encryptKey: String,
                       userId: String, envInfo: String, reportSessionContext: ReportSessionContext?): LiveData<Resource<UserInfo>> {
        // Base64.DEFAULT wraps lines and ends with a newline, so a 16-byte IV becomes 24
        // characters plus a trailing line break.
        val ivStr = Base64.encodeToString(iv, Base64.DEFAULT)
        return repository.biometricLogin(userName, countryCode, loginProcessToken, ticketNo, captchaCode,
            ivStr, encryptLicense, encryptKey, userId, envInfo, reportSessionContext)
    }

    fun biometricBind(encryptLicense: String, encryptKey: String, iv: ByteArray): LiveData<Resource<BiometricBind.Response>> {
        val ivStr = Base64.encodeToString(iv, Base64.DEFAULT)
        // The helper key is the license and key joined together, so each credential pair gets its
        // own key, unlike the fixed keys used by the other calls.
        return helper.runIfNotRunning(encryptLicense + encryptKey, repository.biometricBind(encryptLicense, encryptKey, ivStr))
    }

}
