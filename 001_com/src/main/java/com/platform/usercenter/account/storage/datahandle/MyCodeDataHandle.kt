/*
 * Encrypts text with MyCoder, using the device serial number as the key and reading it only once
 * per instance. Decrypt does no decryption and always returns a DecryptResult built from a fixed
 * message. Both calls must run off the main thread, which Preconditions.checkNotOnMainThread
 * enforces.
 */
package com.platform.usercenter.account.storage.datahandle

import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.platform.usercenter.account.support.security.MyCoder
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.Version

private const val TAG = "MyCodeDataHandle"

class MyCodeDataHandle : IDataHandle {
    /**
     * Stays null until the first encrypt call; after that it is reused and never reset.
     */
    private var mSerialNum: String? = null

    @WorkerThread
    override fun decrypt(encrypted: String?): DecryptResult {
        Preconditions.checkNotOnMainThread()
        return DecryptResult("MyCodeDataHandle use new key decrypt ")
    }

    @WorkerThread
    override fun encrypt(text: String?): String? {
        Preconditions.checkNotOnMainThread()
        return try {
            if (mSerialNum == null) {
                mSerialNum = getSerialEncryptKey()
            }
            // Any exception from MyCoder is logged and turned into a null result.
            MyCoder.encryptPwd(mSerialNum, text)
        } catch (e: Exception) {
            UCLogUtil.e("dispatch_backup", "backup ${e.localizedMessage}")
            null
        }
    }

    fun getSerialEncryptKey(): String = let {
        var serial: String? = ""
        try {
            if (TextUtils.isEmpty(serial)) {
                // On Android O and later Build.getSerial() can throw a SecurityException without
                // permission; the catch then falls back to Build.SERIAL.
                serial = if (Version.hasO()) {
                    Build.getSerial()
                } else {
                    Build.SERIAL
                }
            }
            serial ?: Build.SERIAL
        } catch (e: Exception) {
            UCLogUtil.e("UCDeviceInfoUtil", e)
            Build.SERIAL
        }
    }

    /**
     * The algorithm name is the TAG string "MyCodeDataHandle".
     */
    override fun algorithm() = TAG
}
