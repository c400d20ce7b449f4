package okhttp3.httpdns

import callback.ActionCallback

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One IP address that DNS gave for a host: its carrier, port, weight and unit set, when it expires
 * (by default [ttl] seconds from now) and its recent connection failures.
 */
@DbEntity(tableName = "ip_info")
data class IpInfo(
    @DbFiled var host: String = "",
    @DbFiled var dnsType: Int = 0,
    @DbFiled var ttl: Long = 0L,
    @DbFiled var carrier: String = "",
    @DbFiled var ip: String = "",
    @DbFiled var port: Int = 80,
    @DbFiled var weight: Int = 0,
    @DbFiled(dbColumnName = "dn_unit_set") var dnUnitSet: String? = "",
    @DbFiled var failCount: Int = 0,
    @DbFiled var failTime: Long = 0L,
    @DbFiled var failMsg: String? = "",
    @DbFiled var expire: Long = System.currentTimeMillis() + ttl * 1000L,
    var inetAddress: InetAddress? = null,
    var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
) : ActionCallback {
    override fun weight(): Int = weight

    /** Whether the answer has outlived its [expire] time. */
    val isExpire: Boolean
        get() = expire < System.currentTimeMillis()

    /** Whether a connection to this IP failed within the last [interval] milliseconds. */
    fun isFailedRecently(interval: Long = 1800000L): Boolean {
        return failCount > 0 && System.currentTimeMillis() - failTime < interval
    }
}
