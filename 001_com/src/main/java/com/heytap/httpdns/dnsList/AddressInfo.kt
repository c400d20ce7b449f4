package com.heytap.httpdns.dnsList

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import okhttp3.httpdns.IpInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The DNS answer kept for one host, DNS type and carrier: its IPs ([ipList], stored as IpInfo rows
 * of the same key) and the IP used last ([latelyIp]).
 */
@DbEntity(tableName = "address_info")
data class AddressInfo(
    @DbFiled var host: String = "",
    @DbFiled var dnsType: Int = 0,
    @DbFiled var carrier: String = ""
) {
    val ipList: CopyOnWriteArrayList<IpInfo> = CopyOnWriteArrayList()
    var latelyIp: IpInfo? = null
}
