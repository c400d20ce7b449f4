/*
 * Wraps MyCoder as an IDataHandle, using a key mNum computed once per instance through XORUtils.
 * encrypt returns null when any Exception is thrown. decrypt turns null input and thrown errors
 * into DecryptResult failure messages, and sends decoded text to Transforms for parsing. Both must
 * be called off the main thread.
 */
package com.platform.usercenter.account.storage.datahandle

import androidx.annotation.WorkerThread
import com.platform.usercenter.account.support.security.MyCoder
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.algorithm.XORUtils
import com.platform.usercenter.tools.log.UCLogUtil

private const val TAG = "NewMyCodeDataHandle"

class NewMyCodeDataHandle : IDataHandle {
    /**
     * The same key is used in both directions, so a string encrypted by one instance decrypts with
     * another.
     */
    private val mNum: String = XORUtils.encrypt("", 8)

    @WorkerThread
    override fun decrypt(data: String?): DecryptResult {
        Preconditions.checkNotOnMainThread()
        return if (data != null) {
            kotlin.runCatching {
                val decrypt = MyCoder.decrypt(mNum, data)
                // The decoded plain text is parsed into a DecryptResult, which holds either
                // transformData or failResult.
                Transforms.transform2DecryptResult(decrypt)
            }
                .getOrElse { DecryptResult("throwable is ${it.message} NewMyCodeDataHandle num $mNum, data is $data") }
        } else DecryptResult("NewMyCodeDataHandle encrypt data is null")
    }

    @WorkerThread
    override fun encrypt(data: String?): String? {
        Preconditions.checkNotOnMainThread()

        try {
            // On an exception, the error is logged under the dispatch_backup tag and null is
            // returned, which NewExternalDataSource.backUp reports as "encrypt data is null".
            return MyCoder.encryptPwd(mNum, data)
        } catch (e: Exception) {
            UCLogUtil.e("dispatch_backup", "backup " + e.localizedMessage)
        }
        return null
    }

    /**
     * Returns TAG as the algorithm identifier.
     */
    override fun algorithm(): String {
        return TAG
    }
}
