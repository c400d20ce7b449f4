/*
 * Single shared entry point for the HTTP DNS tables. A process-wide instance wraps one TapDatabase
 * that holds domain units, white-listed domains, server hosts, IP rows and address rows. Reads
 * build QueryParam selections with bound arguments and cap results at 10000 rows where a limit is
 * set. Writes that replace data delete the old rows and insert the new ones inside one
 * transaction, either inline or through the callback classes. Every read and write method catches
 * exceptions, logs a warning and returns null, an empty result or nothing, so callers must check
 * for null or empty results.
 */
package com.heytap.httpdns

import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.utils.SQLiteDowngradeException
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import okhttp3.httpdns.IpInfo

/**
 * @Description 读写操作入口
 */
class HttpDnsDao private constructor(
        internal val logger: Logger?,
        private var name: String?) {
    /**
     * A null name falls back to the empty string; the value is read once, when getInstance builds
     * the DbConfig.
     */
    private val dbName: String by lazy {
        name ?: ""
    }
    /**
     * Assigned in getInstance before the instance is published; the constructor is private, so no
     * other path creates a HttpDnsDao.
     */
    private lateinit var database: TapDatabase

    companion object {
        /**
         * Volatile, so a thread that skips the lock in getInstance sees a fully built instance
         * with database already set.
         */
        @Volatile
        private var instance: HttpDnsDao? = null
        /**
         * Double-checked locking: only the first call builds the instance, so its context, logger
         * and dbName fix the database for the process, and the arguments of every later call are
         * ignored.
         */
        fun getInstance(context: Context, logger: Logger?, dbName: String?, appIdSuffix: String): HttpDnsDao {
            if (instance == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (instance == null) {
                        val dao = HttpDnsDao(logger, dbName)
                        dao.apply {
                            // Schema version is 1; the array names the entity classes whose tables
                            // this database holds.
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
                        instance = dao
                    }
                }
            }
            // Cannot be null here: either an earlier call set it, or this call set it under the
            // lock.
            return instance!!
        }
    }

    /**
     * Replaces the stored units of d.host, deleting rows the same way clearDnUnitSet does before
     * inserting d, with both steps in one transaction.
     */
    fun updateDnUnitSet(d: DomainUnitEntity) {
        try {
            val host = d.host
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    val delNum = if (d.aug.orEmpty().isEmpty()) {
                        db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
                    } else {
                        db.delete("host='${escapeSql(host)}' and aug='${escapeSql(d.aug)}'", DomainUnitEntity::class.java)
                    }

                    // Replace-on-conflict lets d go in even if some row still clashes with it
                    // after the delete; only the first insert result is logged.
                    val insertRet = db.insert(listOf(d), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    logger?.d("HttpDnsDao", "updateDnUnitSet del $d: $delNum and insertRet:${insertRet?.firstOrNull()}", null)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateDnUnitSet sqlite error")
        }
    }

    /**
     * All three values are bound as arguments; a failed query returns null rather than an empty
     * list, so callers must handle both.
     */
    fun queryIpInfoList(host: String?, dnsType: DnsType, carrier: String?): List<IpInfo>? {
        return try {
            database.query(QueryParam(selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf<String?>(host, dnsType.value().toString(), carrier),
                    limit = "10000"), IpInfo::class.java)
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryIpInfoList sqlite error")
            null
        }
    }

    /** The stored IPs of one DNS type, grouped under host + carrier. */
    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {
        // Keys join host and carrier with no separator, e.g. host "a.com" with carrier "cm" gives
        // key "a.comcm"; a null query result yields an empty map.
        return try {
            (database.query(QueryParam(selection = "dnsType = ?",
                    selectionArgs = arrayOf<String?>(dnsType.value().toString()),
                    limit = "10000"), IpInfo::class.java) ?: emptyList())
                    .groupBy { "${it.host}${it.carrier}" }
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryIpInfoByType sqlite error")
            emptyMap()
        }
    }

    /** Stores the IPs, replacing stored rows they clash with. */
    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        try {
            database.insert(ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "insertOrReplaceIpInfo sqlite error")
        }
    }

    fun updateWhiteDomainList(whiteList: List<DomainWhiteEntity>) {
        try {
            var db: SupportSQLiteDatabase? = null
            try {
                // TransactionDatabase wraps the raw writable handle so the delete and insert
                // helpers run inside this manually opened transaction.
                db = database.openHelper.writableDatabase
                if (db != null) {
                    db.beginTransaction()
                    val tapDatabase = database.TransactionDatabase(db, database.dbConfig)
                    // The selection is empty, so the delete carries no filter; the whole new list
                    // is then inserted.
                    tapDatabase.delete("", DomainWhiteEntity::class.java)
                    tapDatabase.insert(whiteList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    // Marked successful only after both steps; if either throws, endTransaction in
                    // finally runs without this mark and the transaction is rolled back.
                    db.setTransactionSuccessful()
                }
            } catch (e: Exception) {
                // Only a downgrade error leaves this block. It is then logged by the outer catch,
                // while every other failure is logged here.
                if (e is SQLiteDowngradeException) throw e
                logger?.w("HttpDnsDao", "updateWhiteDomainList sqlite error")
            } finally {
                try {
                    db?.run {
                        // Checked because beginTransaction may have failed, leaving no transaction
                        // to end.
                        if (inTransaction()) {
                            endTransaction()
                        }
                    }
                } catch (t: Throwable) {
                    // failures while ending the transaction are ignored
                }
            }
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateWhiteDomainList sqlite error")
        }
    }

    fun queryWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            // A null result and a failure both become an empty list, so this never returns null.
            database.query(QueryParam(limit = "10000"), DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "getWhiteDomainList sqlite error")
            emptyList()
        }
    }

    fun queryServerHostList(): List<ServerHostInfo>? {
        return try {
            database.query(QueryParam(limit = "10000"), ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryServerHostList sqlite error")
            null
        }
    }

    fun queryServerListByHost(presetHost: String): List<ServerHostInfo>? {
        return try {
            database.query(QueryParam(selection = "presetHost = ?", selectionArgs = arrayOf<String?>(presetHost),
                    limit = "10000"), ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryServerListByHost sqlite error")
            null
        }
    }

    /**
     * The callback deletes every row of presetHost whatever its carrier, then inserts serverHosts
     * stamped with carrier.
     */
    fun updateServerHostList(presetHost: String, serverHosts: List<ServerHostInfo>, carrier: String?) {
        try {
            database.doTransaction(ServerHostUpdateCallback(presetHost, serverHosts, carrier))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateServerHostList sqlite error")
        }
    }

    /**
     * No limit is set here; a failure and a null result both give an empty list.
     */
    fun getDnUnitSet(host: String): List<DomainUnitEntity> {
        return try {
            database.query(QueryParam(selection = "host = ?", selectionArgs = arrayOf<String?>(host)),
                    DomainUnitEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "getDnUnitSet sqlite error")
            emptyList()
        }
    }

    fun clearDnUnitSet(host: String, aug: String?) {
        try {
            // The callback takes aug before host, the reverse of this method's parameters.
            database.doTransaction(DomainUnitDeleteCallback(this, aug, host))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "clearDnUnitSet sqlite error")
        }
    }

    /**
     * The stored address rows of the key, each with its IP rows in ipList.
     */
    fun queryAddressInfoList(host: String, dnsType: DnsType, carrier: String): List<AddressInfo> {
        return try {
            val list = database.query(QueryParam(selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf<String?>(host, dnsType.value().toString(), carrier)),
                    AddressInfo::class.java) ?: emptyList()
            // The same IP query runs once per address row and its whole result is appended to each
            // row, so every row of the key carries the same IP rows; a null IP result adds
            // nothing.
            list.forEach { it.ipList.addAll(queryIpInfoList(host, dnsType, carrier) ?: emptyList()) }
            list
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "queryAddressInfoList sqlite error")
            emptyList()
        }
    }

    fun updateAddressInfos(addressInfo: AddressInfo) {
        try {
            database.doTransaction(AddressInfoUpdate(addressInfo))
        } catch (e: Exception) {
            logger?.w("HttpDnsDao", "updateAddressInfos sqlite error")
        }
    }

    /**
     * Rewrites one host, carrier and dnsType key in two tables. Address rows of the key are
     * deleted before addressInfo is inserted, then the key's IP rows are deleted before ipList is
     * inserted, so stale IPs of the key do not survive. All four steps run in the one
     * doTransaction call.
     */
    class AddressInfoUpdate(private val addressInfo: AddressInfo) : IDbTransactionCallback {
        override fun onTransaction(db: ITapDatabase): Boolean {
            // escapeSql turns a null field into the text null, so a null value matches only rows
            // storing that text.
            db.delete("host = '${escapeSql(addressInfo.host)}' AND carrier = '${escapeSql(addressInfo.carrier)}'" +
                    " AND dnsType = '${escapeSql(addressInfo.dnsType)}'", AddressInfo::class.java)
            db.insert(listOf(addressInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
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
