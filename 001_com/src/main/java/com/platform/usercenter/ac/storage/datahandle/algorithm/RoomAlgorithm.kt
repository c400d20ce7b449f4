/*
 * Encrypts and decrypts the userName and accountName fields of AccountInfo rows, keyed by each
 * row's own userTime value. Both directions return "" for content that EmptyStringChecker reports
 * as empty, without calling CipherHelper.
 */
package com.platform.usercenter.ac.storage.datahandle.algorithm

import cipher.CipherHelper
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.tools.datastructure.EmptyStringChecker
import entity.SecondaryAccountInfo

@Keep
object RoomAlgorithm {
    fun decrypt(k: String, content: String?): String {
        if (EmptyStringChecker.isEmpty(content))
            return ""

        return CipherHelper.decrypt(k, content)
    }

    fun encrypt(k: String, content: String?): String {
        if (EmptyStringChecker.isEmpty(content))
            return ""

        return CipherHelper.encryptPwd(k, content)
    }

    fun transDecryptData(encryptInfo: AccountInfo): AccountInfo {
        // This changes the passed object in place and returns that same instance. userTime is left
        // as it is because it is the key, so it must equal the value used when the fields were
        // encrypted.
        encryptInfo.apply {
            userName = decrypt(userTime, userName)
            accountName = decrypt(userTime, accountName)
        }
        return encryptInfo
    }

    fun transEncryptData(srcInfo: AccountInfo): AccountInfo {
        srcInfo.apply {
            userName = encrypt(userTime, userName)
            accountName = encrypt(userTime, accountName)
        }
        return srcInfo
    }

    fun transDecryptSecondaryData(srcInfo: SecondaryAccountInfo): SecondaryAccountInfo {
        return srcInfo
    }

    fun transEncryptSecondaryData(srcInfo: SecondaryAccountInfo): SecondaryAccountInfo {
        return srcInfo
    }
}
