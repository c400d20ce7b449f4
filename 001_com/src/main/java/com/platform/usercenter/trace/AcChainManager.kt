/*
 * Collects trace chains of timed calls, keeps finished chains in an encrypted preference store and
 * uploads them in batches. Callers create a chain with a trace id, add spans to it, then close it.
 * Closing hands the chain's JSON string to a background task, which adds it to an in-memory list
 * that mirrors the store, keyed by trace id. Each addition, and each checkUpload call, then
 * decides whether to upload. An upload needs a CTA status of 1 when a CTA implementation exists,
 * and the daily failure cap must not be exceeded. It also needs a forced upload, more than ten
 * entries, or more than twelve hours since the last success; a successful upload empties both the
 * list and the store.
 */
package com.platform.usercenter.trace

import android.content.Context
import com.jalrovik.executor.TaskExecutors
import com.jalrovik.common.NetworkConfig
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.account.init.AccountInitApi
import com.platform.usercenter.account.net.UCNetworkManager
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.inject.RetrofitInjector
import com.platform.usercenter.utils.AcEncryptedSpUtils
import com.platform.usercenter.utils.AcLogUtil
import com.platform.usercenter.utils.AcSpHelper
import com.platform.usercenter.utils.AccountSpHelper
import retrofit2.Response
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

object AcChainManager {

    private const val TAG = "AcChainManager"
    private const val SP_CHAIN = "SP_CHAIN"
    private const val SP_KEY_UPLOAD_TIME = "SP_KEY_UPLOAD_TIME"
    private const val SP_KEY_UPLOAD_FAIL_COUNT = "SP_KEY_UPLOAD_FAIL_COUNT"
    private const val SP_KEY_UPLOAD_FAIL_TIME = "SP_KEY_UPLOAD_FAIL_TIME"
    private const val MAX_SIZE = 30 // 内存及磁盘中最大的记录
    private const val UPLOAD_SIZE = 10 // 超过规定值进行上传
    private const val REQUEST_INTERVAL = 12 * 60 * 60 * 1000L // 每12小时上传一次日志
    private const val MAX_FAIL_COUNT_ONE_DAY = 5 // 失败超过5次就不再上传

    /**
     * Serialized closed chains, oldest first; filled from the store on first use so it matches the
     * stored entries.
     */
    private val chainStrList by lazy {
        ArrayList<String>()
    }

    /**
     * Failures in the current window; loaded from AccountSpHelper together with preFailTime while
     * preFailTime is -1.
     */
    private var curFailCount = 0

    /**
     * Open chains by trace id, held only in memory, so a chain that is never closed is neither
     * stored nor uploaded.
     */
    private val chainMap by lazy {
        HashMap<String, Chain>()
    }

    private val api by lazy {
        RetrofitInjector.injectCreateRetrofit(
            NetworkConfig.Builder(UCNetworkManager.getHost())
                .setDebug(EnvConstantManager.getInstance().DEBUG())
                .build()
                .createRetrofit(),
            LogUploadApi::class.java,
            "Account",
            "Common"
        )
    }

    /**
     * -1 means not yet read from AccountSpHelper; after a successful upload it holds that upload's
     * time.
     */
    private var preUploadTime: Long = -1

    /**
     * Time of the first failure in the current one-day window, or -1 when none is recorded or it
     * has not been read yet.
     */
    private var preFailTime: Long = -1

    /**
     * Returns null for a null trace id or for one with no open chain.
     */
    fun getChain(traceId: String?): Chain? {
        return traceId?.let {
            chainMap[it]
        }
    }

    /**
     * Yields a 32-character lowercase hex string: a random UUID with its dashes removed.
     */
    fun createTraceId(): String {
        var uuid = UUID.randomUUID().toString()
        uuid = uuid.replace("-", "")
        return uuid.lowercase(Locale.ROOT)
    }

    /**
     * A null logParentId becomes "0", which Chain treats as a root; an open chain with the same
     * trace id is replaced.
     */
    fun createChain(traceId: String, businessId: String, logParentId: String?): Chain {
        val chain = Chain(
            traceId,
            businessId,
            logParentId ?: "0"
        )
        chainMap[traceId] = chain
        return chain
    }

    /**
     * The chain is removed before it is queued, so later getChain calls for this id return null; a
     * null or unknown id does nothing.
     */
    fun closeChain(context: Context, traceId: String?, forceUpload: Boolean) {
        traceId?.let {
            val chain = chainMap.remove(it)
            chain?.apply {
                addChainStr(context, this.traceId, chain.toString(), forceUpload)
            }
        }
    }

    private fun addChainStr(
        context: Context,
        traceId: String,
        chainStr: String,
        forceUpload: Boolean
    ) {
        // Runs on the executor so the store reads and the synchronous upload stay off the caller's
        // thread.
        TaskExecutors.getInstance().getExecutor().execute {
            val sp = AcEncryptedSpUtils.getEncryptedSp(SP_CHAIN, context)
            initChainStrList(sp)
            AcLogUtil.s(TAG, "add chain $chainStr")
            // The new chain joins the list before the check, so a triggered upload already
            // includes it.
            chainStrList.add(chainStr)
            trimSize(sp)
            UCLogUtil.i(
                TAG,
                "add chain, size: ${chainStrList.size}, forceUpload: $forceUpload"
            )
            // After a successful upload the store is cleared and this chain is not written; on
            // failure, or when no upload runs, it is stored under its trace id so it survives a
            // restart.
            if (checkCondition(context, forceUpload)) {
                uploadChains(sp, context) {
                    sp.put(traceId, chainStr)
                }
            } else {
                sp.put(traceId, chainStr)
            }
        }
    }

    private fun checkCondition(context: Context, forceUpload: Boolean): Boolean {
        AccountInitApi.getCtaImpl()?.let {
            if (it.getCtaStatus() != 1) {
                UCLogUtil.e(TAG, "ctaStatus:" + it.getCtaStatus())
                return false
            }
        }
        val curTime = System.currentTimeMillis()
        if (preFailTime == -1L) {
            preFailTime = AccountSpHelper.getInstance(context).get(SP_KEY_UPLOAD_FAIL_TIME, -1L) as Long
            curFailCount = AccountSpHelper.getInstance(context).get(SP_KEY_UPLOAD_FAIL_COUNT, 0) as Int
        }
        // The window starts at the first failure and lasts 24 hours; once it has passed, both the
        // stored values and their in-memory copies are cleared.
        if (preFailTime > 0 && curTime - preFailTime >= 1 * 24 * 60 * 60 * 1000L) {
            // 1天一过，重置缓存time、count
            AccountSpHelper.getInstance(context).remove(SP_KEY_UPLOAD_FAIL_TIME)
            AccountSpHelper.getInstance(context).remove(SP_KEY_UPLOAD_FAIL_COUNT)
            preFailTime = -1L
            curFailCount = 0
        }

        // Uploads stop only once the count exceeds five: after the sixth failure, nothing is tried
        // until 24 hours after the window's first failure.
        if (curFailCount > MAX_FAIL_COUNT_ONE_DAY) {
            // 大于5次，就一天不再上传
            UCLogUtil.e(TAG, "failed counts bigger than MAX_FAIL_COUNT_ONE_DAY")
            return false
        }

        // With eleven or more entries, or when forced, the time check is skipped.
        if (forceUpload || chainStrList.size > UPLOAD_SIZE) {
            return true
        }
        // If no success time was ever stored, the current time is stored instead, so the timed
        // upload first fires twelve hours after this first check.
        if (preUploadTime == -1L) {
            preUploadTime =
                AccountSpHelper.getInstance(context).get(SP_KEY_UPLOAD_TIME, -1L) as Long
            if (preUploadTime == -1L) {
                preUploadTime = System.currentTimeMillis()
                AccountSpHelper.getInstance(context).put(SP_KEY_UPLOAD_TIME, preUploadTime)
            }
        }
        // Strictly more than twelve hours must have passed.
        if (curTime - preUploadTime > REQUEST_INTERVAL) {
            return true
        }
        return false
    }

    /**
     * Loads only when the list is empty, which happens at first use and after a successful upload
     * has cleared both list and store. Non-string values and entries that fail to parse are
     * skipped; the rest are sorted by timestamp and reserialized with Chain.toString.
     */
    private fun initChainStrList(sp: AcSpHelper) {
        if (chainStrList.isEmpty()) {
            val tempList = ArrayList<Chain>()
            for (entry in sp.getAll().values) {
                if (entry is String) {
                    val item = JsonUtil.stringToClass(entry, Chain::class.java)
                    item?.apply {
                        tempList.add(this)
                    }
                }
            }
            if (tempList.size > 1) {
                tempList.sortBy {
                    it.timestamp
                }
            }
            for (entry in tempList) {
                chainStrList.add(entry.toString())
            }
            UCLogUtil.i(
                TAG,
                "read all cache in sp, size ${chainStrList.size}"
            )
        }
    }

    /**
     * Drops the oldest entries beyond MAX_SIZE and deletes their store keys by parsing each
     * entry's trace id; for example, 32 entries lose the first two.
     */
    private fun trimSize(sp: AcSpHelper) {
        if (chainStrList.size > MAX_SIZE) {
            UCLogUtil.i(TAG, "trimSize from ${chainStrList.size} to $MAX_SIZE")
            val count = chainStrList.size - MAX_SIZE
            for (i in 1..count) {
                val first = chainStrList.removeAt(0)
                val chain = JsonUtil.stringToClass(first, Chain::class.java)
                chain?.apply {
                    sp.remove(this.traceId)
                }
            }
        }
    }

    /**
     * Sends the whole list in one synchronous call; an empty list returns without counting a
     * failure or calling onFailure.
     */
    private fun uploadChains(sp: AcSpHelper, context: Context, onFailure: () -> Unit) {
        if (chainStrList.isEmpty()) {
            UCLogUtil.e(TAG, "uploadChains failed, chainStrList is empty")
            return
        }
        val time = System.currentTimeMillis()
        // The generator is seeded with the same timestamp sent in the header, so one timestamp
        // always gives the same nonce.
        val nonce = Random(time).nextInt()
        val appId = context.packageName
        // The signature is the MD5 hex of a fixed tag, the package name and the header timestamp
        // joined by commas.
        val sign = MD5Util.md5Hex("v1.0,$appId,$time")
        val call = api.upload(time, nonce, appId, sign, chainStrList)
        UCLogUtil.i(TAG, "uploadChains at $time")
        try {
            val response: Response<CoreResponse<Any>> = call.execute()
            val body: CoreResponse<Any>? = response.body()
            if (body?.isSuccess() == true) {
                UCLogUtil.i(TAG, "Upload chain success")
                preUploadTime = System.currentTimeMillis()
                AccountSpHelper.getInstance(context).put(SP_KEY_UPLOAD_TIME, preUploadTime)
                chainStrList.clear()
                sp.clear(context)
                return
            } else {
                // Uses the body's code and message when a body exists, otherwise the HTTP status
                // code and message.
                val code = body?.code ?: response.code()
                val msg = body?.message ?: response.message()
                UCLogUtil.e(
                    TAG,
                    "Upload chain error, code $code msg $msg"
                )
            }
        } catch (t: Throwable) {
            UCLogUtil.e(TAG, "Upload chain error: ${t.message}")
        }
        // 保持SharedPreferences中的值，下次进入则重新计算
        curFailCount += 1
        AccountSpHelper.getInstance(context).put(SP_KEY_UPLOAD_FAIL_COUNT, curFailCount)
        if (preFailTime == -1L) {
            preFailTime = System.currentTimeMillis()
            AccountSpHelper.getInstance(context).put(SP_KEY_UPLOAD_FAIL_TIME, preFailTime)
        }
        UCLogUtil.e(TAG, "uploadChains error, curFailCount $curFailCount, preFailTime $preFailTime")
        onFailure()
    }

    /**
     * Applies the same checks as adding a chain, without adding one; nothing is written on failure
     * because listed entries were stored when they were added or loaded.
     */
    fun checkUpload(context: Context) {
        TaskExecutors.getInstance().getExecutor().execute {
            val sp = AcEncryptedSpUtils.getEncryptedSp(SP_CHAIN, context)
            initChainStrList(sp)
            if (checkCondition(context, false)) {
                UCLogUtil.i(TAG, "checkUpload -> upload")
                uploadChains(sp, context) {}
            }
        }
    }

}
