package com.heytap.okhttp.extension.hubble

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * Network quality counters of one kind of call (host, destination IP, carrier, network type and
 * method, hashed into [key]): counts and total/max/min times (ms) of the DNS, connect, header and
 * whole-call stages, and how many finished within 300 ms, 500 ms, 1 s and 3 s.
 */
@DbEntity(tableName = "hubble")
class HubbleEntity {
    @DbFiled
    var key: String = ""
    @DbFiled
    var network_type: String = ""
    @DbFiled
    var isp: String = ""
    @DbFiled
    var method: String = ""
    @DbFiled
    var dest_ip: String = ""
    @DbFiled
    var host: String = ""
    @DbFiled
    var dns_cnt: Int = 0
    @DbFiled
    var dns_fail_cnt: Int = 0
    @DbFiled
    var dns_suc_cnt: Int = 0
    @DbFiled
    var connect_cnt: Int = 0
    @DbFiled
    var connect_fail_cnt: Int = 0
    @DbFiled
    var connect_suc_cnt: Int = 0
    @DbFiled
    var connect_session_cnt: Int = 0
    @DbFiled
    var connect_300ms_cnt: Int = 0
    @DbFiled
    var connect_500ms_cnt: Int = 0
    @DbFiled
    var connect_1s_cnt: Int = 0
    @DbFiled
    var connect_3s_cnt: Int = 0
    @DbFiled
    var header_cnt: Int = 0
    @DbFiled
    var header_suc_cnt: Int = 0
    @DbFiled
    var call_cnt: Int = 0
    @DbFiled
    var call_suc_cnt: Int = 0
    @DbFiled
    var call_300ms_cnt: Int = 0
    @DbFiled
    var call_500ms_cnt: Int = 0
    @DbFiled
    var call_1s_cnt: Int = 0
    @DbFiled
    var call_3s_cnt: Int = 0
    @DbFiled
    var dns_tm: Long = 0L
    @DbFiled
    var dns_max_tm: Long = 0L
    @DbFiled
    var dns_min_tm: Long = 0L
    @DbFiled
    var connect_tm: Long = 0L
    @DbFiled
    var connect_max_tm: Long = 0L
    @DbFiled
    var connect_min_tm: Long = 0L
    @DbFiled
    var header_tm: Long = 0L
    @DbFiled
    var call_tm: Long = 0L
}
