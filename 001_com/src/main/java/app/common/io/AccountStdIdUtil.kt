/*
 * Looks up four device IDs through IdProvider, keeps each in a volatile field once it is
 * non-empty, and gathers them into a shared header map. Each getter returns its stored value if it
 * has one. If PrivacyManager reports a service state other than 1, it returns "" without querying.
 * Otherwise it calls init and then queries IdProvider when the provider is supported.
 * getOpenIdHeader fills the map through fillOpenIdHeaders, but only off the main thread and only
 * while every value in the map is empty.
 */
package app.common.io

import account.nearlog.LogUtil2
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.executor.AppExecutors
import app.ouid.IdProvider
import app.privacy.PrivacyManager
import config.IdConfig
import core.AppContext
import debug.AcDebugFlags
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.s_2

/**
 * 申请当前设备的四类匿名ID，以Map<String,String>集合返回。
 */
object AccountStdIdUtil {

    /**
     * Stored GUID; while it is null or "", getGuid queries again on each call.
     */
    @JvmField
    @Volatile
    var guid: String? = ""

    @JvmField
    @Volatile
    var ouid: String? = ""

    @JvmField
    @Volatile
    var duid: String? = ""

    @JvmField
    @Volatile
    var apid: String? = ""

    /**
     * Holds the five X-Client headers written by fillOpenIdHeaders; the 3 is only an initial
     * capacity.
     */
    @JvmField
    var openIdHeaders = ConcurrentHashMap<String, String>(3)
    /**
     * Whether IDProvider has been initialized or not.
     */
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun getApid(context: Context): String{
        // A stored value is returned before the privacy check, so after the first success the
        // check no longer runs.
        if (!TextUtils.isEmpty(apid)) {
            return apid ?: ""
        }
        // The "" returned here is not stored, so a later call made after the state becomes 1
        // queries again.
        if (PrivacyManager.getInstance()!!.isServiceAvailable(context) != 1) {
            LogUtil2.logInfoTagged("AccountStdIdUtil", "getAPID isEmpty , cta no pass")
            return ""
        }
        // init must run before the first IdProvider query; its compareAndSet lets IdProvider.init
        // run only once across threads.
        this.init(context)
        if (IdProvider.isSupported()) {
            // If the provider is unsupported, apid stays "" and the next call repeats the privacy
            // check and query.
            apid = IdProvider.getStdIds(context, 1).displayName
        }
        return apid ?: ""
    }

    /**
     * 获取DUID
     */
    @JvmStatic
    fun getDuid(context: Context): String{
        if (!TextUtils.isEmpty(duid)) {
            return duid ?: ""
        }
        if (PrivacyManager.getInstance()!!.isServiceAvailable(context) != 1) {
            LogUtil2.logInfoTagged("AccountStdIdUtil", "getDUID isEmpty , cta no pass")
            return ""
        }
        this.init(context)
        if (IdProvider.isSupported()) {
            duid = IdProvider.getStdIds(context, 4).accountId
        }
        return duid ?: ""
    }

    /**
     * 获取GUID
     */
    @JvmStatic
    fun getGuid(context: Context): String{
        if (!TextUtils.isEmpty(guid)) {
            return guid ?: ""
        }
        if (PrivacyManager.getInstance()!!.isServiceAvailable(context) != 1) {
            LogUtil2.logInfoTagged("AccountStdIdUtil", "getGUID isEmpty , cta no pass")
            return ""
        }
        this.init(context)
        if (IdProvider.isSupported()) {
            guid = IdProvider.getStdIds(context, 16).token
        }
        return guid ?: ""
    }
    /**
     *获取OAID
     */
    @JvmStatic
    fun getOuid(context: Context): String{
        if (!TextUtils.isEmpty(ouid)) {
            return ouid ?: ""
        }
        if (PrivacyManager.getInstance()!!.isServiceAvailable(context) != 1) {
            LogUtil2.logInfoTagged("AccountStdIdUtil", "getOUID isEmpty , cta no pass")
            return ""
        }
        this.init(context)
        if (IdProvider.isSupported()) {
            // The OUID is taken from the result's userName, but only under the permission rules
            // below.
            val oaidInfo = IdProvider.getStdIds(context, 8)
            val valid = oaidInfo.valid
            // Ask the system ID provider whether this app may read the OAID; -2 means unknown.
            val permissionState: Int
            if (!AppContext.initialized) {
                Log.e("IDHelper", "1001")
                permissionState = -2
            } else if (!AppContext.skipPermissionCheck && s_2.v0() && s_2.x
                && IdConfig.Holder.INSTANCE.permissionCheckEnabled) {
                val appContext = s_2.y
                // A missing class or method, a failed invoke, or a non-Int result throws, and the
                // catch blocks map that to -2.
                permissionState = try {
                    Class.forName("com.android.id.impl.IdProviderImpl")
                        .getDeclaredMethod("checkSelfOAIDPermission", Context::class.java)
                        .invoke(null, appContext) as Int
                } catch (e: Exception) {
                    Log.e("IDHelper", "1091: " + (e.message ?: e.localizedMessage))
                    -2
                } catch (e: Error) {
                    Log.e("IDHelper", "1091: " + (e.message ?: e.localizedMessage))
                    -2
                }
            } else {
                permissionState = -2
            }
            // Trace: a state of -2 with valid=false leaves ouid at ""; -2 with valid=true stores
            // userName; 0 stores it whatever valid is; any other state leaves ouid unchanged.
            if (permissionState == -2) {
                if (valid) {
                    ouid = oaidInfo.userName
                }
            } else if (permissionState == 0) {
                ouid = oaidInfo.userName
            }
        }
        return ouid ?: ""
    }

    /**
     * 初始化ID服务
     * @param context
     */
    @JvmStatic
    fun init(context : Context){
        if (initialized.compareAndSet(false, true)) {
            IdProvider.init(context)
        }
    }

    /**
     * Overwrites all five keys on every call, and each getter may do a blocking provider query.
     */
    @JvmStatic
    fun fillOpenIdHeaders(context: Context) {
        // 收集标准ID
        openIdHeaders.put("X-Client-GUID", getGuid(context));
        openIdHeaders.put("X-Client-OUID", getOuid(context));
        openIdHeaders.put("X-Client-DUID", getDuid(context));
        // AUID is always sent as an empty value.
        openIdHeaders.put("X-Client-AUID", "");
        openIdHeaders.put("X-Client-APID", getApid(context));

        // Debug flags are read but not used.
        val systemLogOpen = LogUtil2.systemLogOpen
        val securityDebugEnabled = AcDebugFlags.enableScurity
    }

    @JvmStatic
    fun getOpenIdHeader(context: Context): ConcurrentHashMap<String, String> {
        try {
            // Filling happens while the map is empty or every value in it is "" (as before
            // consent). Once any ID is held the map is returned unchanged.
            if (openIdHeaders == null || openIdHeaders.values.all { it.isEmpty() }) {
                // On the main thread nothing is fetched, and the map is returned as it stands,
                // possibly empty.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    LogUtil2.logInfoTagged("AccountStdIdUtil", "getOpenIdHeader Cannot run on MainThread")
                    return openIdHeaders
                }
                // On SDK 19 to 21 the fill runs on the disk executor, so this call returns before
                // the values arrive; a later call sees them.
                if (AndroidVersion.getSdkInt() == 19
                    || AndroidVersion.getSdkInt() == 20
                    || AndroidVersion.getSdkInt() == 21) {
                    AppExecutors.Holder.instance.diskIO.execute {
                        fillOpenIdHeaders(context)
                    }
                } else {
                    // On other SDK levels the fill runs inline, so the returned map already holds
                    // whatever the getters produced.
                    fillOpenIdHeaders(context)
                }
            }
        } catch (e: Exception) {
            // Any exception is only logged, and the map is still returned in whatever state it
            // reached.
            LogUtil2.logException(e)
        }
        return openIdHeaders
    }
}
