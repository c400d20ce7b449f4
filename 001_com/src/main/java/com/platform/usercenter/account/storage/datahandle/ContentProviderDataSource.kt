/*
 * Restores account data by asking a content provider for it instead of reading a file. restore
 * calls the provider's recovery method and expects two JSON array strings under user_tb and
 * second_tb. It packs them into one JSON object and hands that string to the OTA Room data handle
 * to decrypt. Only after decryption yields data does it call the provider's delete method, so a
 * failed attempt leaves the provider's data in place for a later try.
 */
package com.platform.usercenter.account.storage.datahandle

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.IPCInjector
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "ContentProviderDataSource"

@IgnoreTrace
class ContentProviderDataSource : IDataSource {

    private val OPLUS_USERCENTER_CONTENT_URI = "content://com.oplus.usercenter.provider"
    /**
     * Resolved lazily, so BaseApp.mContext only has to be set by the time of the first provider
     * call.
     */
    private val mResolver: ContentResolver by lazy {
        BaseApp.mContext.contentResolver
    }

    /**
     * Created only when restore reaches the decrypt step.
     */
    private val mOtaRoomDataHandle by lazy { OtaRoomDataHandle() }

    private fun deleteContentProviderData() {
        try {
            UCLogUtil.i(TAG, "restore call del_method ")
            // Failures are logged and ignored, because the restore has already succeeded by the
            // time this runs.
            IPCInjector.injectProviderCall(
                mResolver, Uri.parse(OPLUS_USERCENTER_CONTENT_URI),
                "del_method", "", null, "Account", "Common", "ContentProviderDataSource", false
            )
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "restore call del_method exception ")
        }
    }

    private fun restoreFromContentProvider(): OtaRestoreResult {
        // Any exception from the provider call becomes a null bundle, which is reported below as a
        // null call result.
        val call: Bundle? = try {
            UCLogUtil.i(TAG, "restore call recovery_method ")
            IPCInjector.injectProviderCall(
                mResolver, Uri.parse(OPLUS_USERCENTER_CONTENT_URI),
                "recovery_method", "", null, "Account", "Common", "ContentProviderDataSource", false
            )
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "restore call recovery_method exception = ${e.message}")
            null
        }
        return call?.let {
            val userExist = call.getString("user_tb")
            val secondExist = call.getString("second_tb")
            // Both tables are required: if either string is null or empty, the whole restore is
            // reported as having no data.
            if (!TextUtils.isEmpty(userExist) && !TextUtils.isEmpty(secondExist)) {
                val jsonObject = JSONObject()
                jsonObject.put("user_tb", JSONArray(userExist))
                jsonObject.put("second_tb", JSONArray(secondExist))
                // Produces {"user_tb":[...],"second_tb":[...]} as the restore data string.
                OtaRestoreResult(restoreData = jsonObject.toString())
            } else {
                UCLogUtil.i(TAG, "restore data null,do need restore ")
                OtaRestoreResult(false, "restore data null")
            }
        } ?: OtaRestoreResult(false, "restore from call result null ")
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        // Both overrides only delegate to the interface's default implementations and are marked
        // to run off the main thread.
        return super.backUp(src)
    }

    @WorkerThread
    override fun clean(): String {
        return super.clean()
    }

    override fun restore(): RestoreResult {
        UCLogUtil.i(TAG, "restore start")
        val contentProviderRestoreResult = restoreFromContentProvider()
        if (!contentProviderRestoreResult.result){
            return RestoreResult(contentProviderRestoreResult.resultMsg)
        }
        val decryptResult = mOtaRoomDataHandle.decrypt(contentProviderRestoreResult.restoreData)
        return decryptResult.transformData?.let {
            // The provider's data is deleted only once decryption has produced a result.
            deleteContentProviderData()
            RestoreResult("restore success", it)
        }?:let {
            RestoreResult(decryptResult.failResult)
        }
    }

    /**
     * Returns the same string as the log tag, serving as this source's label.
     */
    override fun name(): String {
        return TAG
    }
}
