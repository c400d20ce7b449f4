package com.heytap.httpdns

import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.TransactionCallback
import com.heytap.baselib.database.utils.SQLiteDowngradeException
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import dbquery.QueryParam
import logging.Logger2
import o0.b_2
import okhttp3.httpdns.IpInfo
import stringutil.nullToEmpty

/**
 * @Description 读写操作入口
 */
class HttpDnsDao private constructor(
        internal val logger: Logger2?,
        private var name: String?) {
    /**
     * Evaluated once, on first use, when the config below reads it.
     */
    private val dbName: String by lazy {
        name ?: ""
    }
    private lateinit var database: TapDatabase

    companion object {
        /**
         * Double-checked locking: the volatile field lets the unsynchronized first check see an
         * instance published by another thread.
         */
        @Volatile
        private var instance: HttpDnsDao? = null
        /**
         * Only the first call's arguments take effect; later calls return that same instance and
         * ignore what they pass.
         */
        fun getInstance(context: Context, logger: Logger2?, dbName: String?, appIdSuffix: String): HttpDnsDao {
            if (instance == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (instance == null) {
                        instance = HttpDnsDao(logger, dbName)
                        instance?.apply {
                            val config = DbConfig(
                                    this.dbName,
                                    1,
                                    arrayOf(DomainUnitEntity::class.java,
                                            DomainWhiteEntity::class.java,
                                            ServerHostInfo::class.java,
                                            IpInfo::class.java,
                                            DomainUnitEntity::class.java,
                                            AddressInfo::class.java))
                            database = TapDatabase(context, config)
                        }
                    }
                }
            }
            return instance!!
        }
    }

    fun updateDnUnitSet(d: DomainUnitEntity) {
        try {
            val host = d.host
            database.doTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // With no aug, every row for the host is dropped; otherwise only the row for
                    // that host and aug, so rows for other augs stay.
                    val delNum = if (nullToEmpty(d.aug).isEmpty()) {
                        db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.delete("host='${escapeSql(host)}' and aug='${escapeSql(d.aug)}'", DomainUnitEntity::class.java)
                    }

                    // The delete and this insert share one transaction, so a failed insert does
                    // not leave the host's rows deleted without a replacement.
                    val insertRet = db.insert(listOf(d), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    logger?.debug("HttpDnsDao", "updateDnUnitSet del $d: $delNum and insertRet:${insertRet?.firstOrNull()}", null)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.warn("HttpDnsDao", "updateDnUnitSet sqlite error")
        }
    }

    fun queryIpInfoList(host: String?, dnsType: DnsType, carrier: String?): List<IpInfo>? {
        return try {
            // At most 10000 rows are returned.
            database.query(QueryParam(selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf<String?>(host, dnsType.value().toString(), carrier),
                    limit = "10000"), IpInfo::class.java)
        } catch (e: Exception) {
            // Returns null on failure, unlike queryWhiteDomainList, which returns an empty list.
            logger?.warn("HttpDnsDao", "queryIpInfoList sqlite error")
            null
        }
    }

    fun updateWhiteDomainList(whiteList: List<DomainWhiteEntity>) {
        try {
            var db: b_2? = null
            try {
                db = database.openHelper.O()
                if (db != null) {
                    db.h()
                    val tapDatabase = database.TransactionDatabase(db, database.dbConfig)
                    tapDatabase.delete("", DomainWhiteEntity::class.java)
                    tapDatabase.insert(whiteList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    db.H()
                }
            } catch (e: Exception) {
                // Only a downgrade error leaves this block. It is then logged by the outer catch,
                // while every other failure here is dropped without a log.
                if (e is SQLiteDowngradeException) throw e
            } finally {
                // Runs whether or not the writes succeeded. Anything thrown here is swallowed so
                // it cannot replace the result of the block above.
                try {
                    db?.run {
                        if (h0()) {
                            U()
                        }
                    }
                } catch (t: Throwable) {
                    // failures while ending the transaction are ignored
                }
            }
        } catch (e: Exception) {
            logger?.warn("HttpDnsDao", "updateWhiteDomainList sqlite error")
        }
    }

    fun queryWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            // A null result and a failure both come back as an empty list.
            database.query(QueryParam(limit = "10000"), DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.warn("HttpDnsDao", "getWhiteDomainList sqlite error")
            emptyList()
        }
    }

    fun queryServerHostList(): List<ServerHostInfo>? {
        return try {
            database.query(QueryParam(limit = "10000"), ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.warn("HttpDnsDao", "queryServerHostList sqlite error")
            null
        }
    }

    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            database.doTransaction(AddressInfoUpdate(addressInfo))
        } catch (e: Exception) {
            logger?.warn("HttpDnsDao", "updateAddressInfos sqlite error")
        }
    }

    /**
     * Replaces the address row and its IP rows for one host, carrier and dnsType key. Deleting
     * before inserting removes IPs no longer in ipList.
     */
    class AddressInfoUpdate(private val addressInfo: AddressInfo) : TransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            db.delete("host = '${escapeSql(addressInfo.host)}' AND carrier = '${escapeSql(addressInfo.carrier)}'" +
                    " AND dnsType = '${escapeSql(addressInfo.dnsType)}'", AddressInfo::class.java)
            db.insert(listOf(addressInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            // IP rows are keyed the same way, so after this step the stored IPs for the key are
            // exactly addressInfo.ipList.
            db.delete("host = '${escapeSql(addressInfo.host)}' AND carrier = '${escapeSql(addressInfo.carrier)}'" +
                    " AND dnsType = '${escapeSql(addressInfo.dnsType)}'", IpInfo::class.java)
            db.insert(addressInfo.ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            return true
        }
    }

}

/**
 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
 */
internal fun escapeSql(value: Any?): String = value.toString().replace("'", "''")
