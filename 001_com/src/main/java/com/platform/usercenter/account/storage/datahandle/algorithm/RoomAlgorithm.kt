/*
 * Encrypts and decrypts account name fields through MyCoder, keyed by a caller-supplied string.
 * The AccountInfo transforms rewrite userName and accountName in place, using the record's own
 * userTime as key, and return the same instance. A record must therefore keep an unchanged
 * userTime between encryption and decryption.
 */
package com.platform.usercenter.account.storage.datahandle.algorithm

import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo
import com.platform.usercenter.account.support.security.MyCoder
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.tools.datastructure.StringUtil

@Keep
object RoomAlgorithm {
    fun decrypt(key: String, content: String?): String {
        // Null or empty content yields an empty string without calling the coder, so a blank name
        // stays blank in both directions.
        if (StringUtil.isEmpty(content)) return ""

        return MyCoder.decrypt(key, content)
    }

    fun encrypt(key: String, content: String?): String {
        if (StringUtil.isEmpty(content)) return ""

        return MyCoder.encryptPwd(key, content)
    }

    /**
     * Mutates its argument: after return the caller's object holds plaintext, and every other
     * reference to it sees the change.
     */
    fun transDecryptData(encryptInfo: AccountInfo): AccountInfo {
        encryptInfo.apply {
            //解密
            userName = decrypt(userTime, userName)
            accountName = decrypt(userTime, accountName)
        }
        return encryptInfo
    }

    fun transEncryptData(srcInfo: AccountInfo): AccountInfo {
        srcInfo.apply {
            //加密
            userName = encrypt(userTime, userName)
            accountName = encrypt(userTime, accountName)
        }
        return srcInfo
    }

    fun transDecryptSecondaryData(srcInfo: SecondaryTokenInfo): SecondaryTokenInfo {
        srcInfo.apply {
        }
        return srcInfo
    }

    fun transEncryptSecondaryData(srcInfo: SecondaryTokenInfo): SecondaryTokenInfo {
        srcInfo.apply {
        }
        return srcInfo
    }
}
