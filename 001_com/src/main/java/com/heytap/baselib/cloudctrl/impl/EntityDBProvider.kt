/*
 * Serves cloud-config entities for one module from a local database opened through TapDatabase.
 * The database name is built from the module id, a version int read from SharedPreferences under
 * the module id as key, and md5, and a database is opened only when a file with that name already
 * exists. The open database and its name are shared state that init, onModuleChanged and
 * ensureDatabase replace inside synchronized blocks. queryEntities first lets ensureDatabase
 * reopen a missing or vanished database, then turns the query map into a "dataN = ?" selection and
 * copies each row's twenty data columns into a new CoreEntity.
 */
package com.heytap.baselib.cloudctrl.impl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.database.databaseName
import com.heytap.baselib.cloudctrl.interface_.EntityProvider
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam


/**
 * 基于数据库的配置实体提供者
 */
internal class EntityDBProvider(
    private val context: Context,
    private val module: Long,
    private val mode: Int,
    private var md5: String,
    private val sp: SharedPreferences
) : EntityProvider<CoreEntity> {

    /**
     * Name of the database file currently in use; it stays empty when the computed name is empty,
     * and then init opens nothing.
     */
    private var moduleName = ""
    /**
     * Stays null until a database file with the computed name exists; hasInit and queries treat
     * null as not yet available.
     */
    private var db: TapDatabase? = null

    init {
        moduleName = databaseName()
        if (null == db && moduleName.isNotEmpty()) {
            val dbPath = context.getDatabasePath(moduleName)
            // A TapDatabase is constructed only when the file is already on disk, so a module
            // without a downloaded database stays uninitialised here.
            if (null != dbPath && dbPath.exists()) {
                synchronized(this@EntityDBProvider) {
                    if (null == db) {
                        db = TapDatabase(context, DbConfig(moduleName, 1, arrayOf(CoreEntity::class.java)))
                    }
                }
            }
        }
    }

    override fun onModuleChanged(moduleId: Long, moduleMode: Int, moduleName: String) {
        // Events for other module ids are ignored; for a matching id the new name is adopted only
        // if its file exists, otherwise the current database stays in place.
        if (this.module != moduleId) {
            return
        }
        val moduleDbPath = context.getDatabasePath(moduleName)
        if (null != moduleDbPath && moduleDbPath.exists()) {
            this.moduleName = moduleName
            synchronized(this@EntityDBProvider) {
                db = TapDatabase(context, DbConfig(moduleName, 1, arrayOf(CoreEntity::class.java)))
            }
        }
    }

    /**
     * 是否需要切换数据库
     */
    private fun ensureDatabase() {
        // Keeps the current database while it is open and its file still exists; a null path also
        // keeps it, because `null != false` is true.
        if (db != null && context.getDatabasePath(moduleName)?.exists() != false) {
            return
        }
        // Recomputes the name from the current stored version, so a version written to
        // SharedPreferences since the last open is picked up here; if that file is missing too,
        // nothing changes.
        val newDbName = databaseName()
        val dbPath = context.getDatabasePath(newDbName)
        if (dbPath.exists()) {
            synchronized(this@EntityDBProvider) {
                moduleName = newDbName
                db = TapDatabase(context, DbConfig(newDbName, 1, arrayOf(CoreEntity::class.java)))
            }
        }
    }

    /**
     * For example, module 5 reads the int stored under key "5", and uses 0 when none is stored.
     */
    private fun databaseName() = databaseName(module, sp.getInt("$module", 0), md5)

    override fun configId(): Long {
        return module
    }

    override fun hasInit(): Boolean {
        // Ready only when a database is open and its file is still on disk.
        if (db == null) {
            return false
        }
        val dbPath = context.getDatabasePath(moduleName)
        return dbPath != null && dbPath.exists()
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        ensureDatabase()
        val result = db?.queryContent(buildQueryParam(queryParams), CoreEntity::class.java)
        // A null result (no database open) and an empty result both give an empty list.
        if (result.isNullOrEmpty()) {
            return emptyList()
        }
        // Each row's columns data1 to data20 are read as strings and passed to a new CoreEntity,
        // with 0 as the first constructor argument.
        return result.map {
            val data1 = it.getAsString("data1")
            val data2 = it.getAsString("data2")
            val data3 = it.getAsString("data3")
            val data4 = it.getAsString("data4")
            val data5 = it.getAsString("data5")
            val data6 = it.getAsString("data6")
            val data7 = it.getAsString("data7")
            val data8 = it.getAsString("data8")
            val data9 = it.getAsString("data9")
            val data10 = it.getAsString("data10")
            val data11 = it.getAsString("data11")
            val data12 = it.getAsString("data12")
            val data13 = it.getAsString("data13")
            val data14 = it.getAsString("data14")
            val data15 = it.getAsString("data15")
            val data16 = it.getAsString("data16")
            val data17 = it.getAsString("data17")
            val data18 = it.getAsString("data18")
            val data19 = it.getAsString("data19")
            val data20 = it.getAsString("data20")
            return@map CoreEntity(
                0,
                data1,
                data2,
                data3,
                data4,
                data5,
                data6,
                data7,
                data8,
                data9,
                data10,
                data11,
                data12,
                data13,
                data14,
                data15,
                data16,
                data17,
                data18,
                data19,
                data20
            )
        }
    }

    private fun queryByEntity(params: EntityQueryParams): List<CoreEntity> {
        val result = db?.query(buildQueryParam(params), CoreEntity::class.java)
        if (result.isNullOrEmpty()) {
            return emptyList()
        }
        return result
    }

    private fun buildQueryParam(params: EntityQueryParams): QueryParam {
        // For a query map {1: "a", 3: "b"} the selection is "data1 = ? and data3 = ?" with args
        // ["a", "b"]; keys and values come from the same map, so placeholders and args line up in
        // order. A null or empty map gives a QueryParam with no selection.
        return if (params.queryMap.isNullOrEmpty()) {
            QueryParam()
        } else {
            QueryParam(
                selection = params.queryMap.keys.joinToString(" = ? and ", transform = { "data$it" }) + " = ?",
                selectionArgs = params.queryMap.values.toTypedArray()
            )
        }
    }
}
