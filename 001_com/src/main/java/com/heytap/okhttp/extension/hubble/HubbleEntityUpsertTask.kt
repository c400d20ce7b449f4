/*
 * Transaction callback that merges one in-memory HubbleEntity into the stored row with the same
 * key. It looks that row up through the dao's database and inserts the entity unchanged when no
 * row exists. Otherwise it deletes the stored row, adds the new counts and times to it, widens its
 * min and max times and writes it back. In either case the dao's check strategy is then asked to
 * check and push.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.ITapDatabase.InsertType
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.param.QueryParam

class HubbleEntityUpsertTask(
        /**
         * hubble 数据库管理
         */
        val dao: HubbleDao,
        /**
         * 唯一列
         */
        val key: String,
        /**
         * 待更新或插入实体
         */
        val entity: HubbleEntity
) : IDbTransactionCallback {

    override fun onTransaction(db: ITapDatabase): Boolean {
        // The lookup goes through dao.database rather than the transaction's db, and a query
        // exception is logged and treated as no match, so the entity is inserted fresh.
        val list: List<HubbleEntity>? = try {
            dao.database?.query(
                    QueryParam(
                            selection = "key = ?", selectionArgs = arrayOf(key)),
                    HubbleEntity::class.java)
        } catch (e: Exception) {
            dao.logger.e("HubbleLog", "HubbleDao: getHubbleEntityByKey sqlite error")
            null
        }

        if (list.isNullOrEmpty()) {
            db.insert(listOf(entity), InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            dao.checkStrategy.checkAndPush(logger = dao.logger)
        } else {
            // The old row is removed before the merged row is reinserted, so the key keeps a
            // single row.
            db.delete("key = '${this.key}'", HubbleEntity::class.java)
            // Only the first matching row is merged, so a stored dns_cnt of 4 plus a new 3 gives
            // 7.
            val saveEntity = list[0]
            saveEntity.dns_cnt += entity.dns_cnt;
            saveEntity.dns_fail_cnt += entity.dns_fail_cnt;
            saveEntity.dns_suc_cnt += entity.dns_suc_cnt;
            saveEntity.dns_tm += entity.dns_tm;
            // Max keeps the larger time and min the smaller, so a stored min of 80 and a new min
            // of 50 gives 50.
            if (saveEntity.dns_max_tm < entity.dns_max_tm) {
                saveEntity.dns_max_tm = entity.dns_max_tm
            }
            if (saveEntity.dns_min_tm > entity.dns_min_tm) {
                saveEntity.dns_min_tm = entity.dns_min_tm
            }

            saveEntity.connect_cnt += entity.connect_cnt;
            saveEntity.connect_fail_cnt += entity.connect_fail_cnt;
            saveEntity.connect_suc_cnt += entity.connect_suc_cnt;
            saveEntity.connect_session_cnt += entity.connect_session_cnt;
            saveEntity.connect_tm += entity.connect_tm;
            if (saveEntity.connect_max_tm < entity.connect_max_tm) {
                saveEntity.connect_max_tm = entity.connect_max_tm
            }
            if (saveEntity.connect_min_tm > entity.connect_min_tm) {
                saveEntity.connect_min_tm = entity.connect_min_tm
            }

            // The latency bucket counters are summed in the same way as the totals.
            saveEntity.connect_300ms_cnt += entity.connect_300ms_cnt;
            saveEntity.connect_500ms_cnt += entity.connect_500ms_cnt;
            saveEntity.connect_1s_cnt += entity.connect_1s_cnt;
            saveEntity.connect_3s_cnt += entity.connect_3s_cnt;

            saveEntity.header_cnt += entity.header_cnt;
            saveEntity.header_suc_cnt += entity.header_suc_cnt;
            saveEntity.header_tm += entity.header_tm;

            saveEntity.call_cnt += entity.call_cnt;
            saveEntity.call_suc_cnt += entity.call_suc_cnt;
            saveEntity.call_tm += entity.call_tm;

            saveEntity.call_300ms_cnt += entity.call_300ms_cnt;
            saveEntity.call_500ms_cnt += entity.call_500ms_cnt;
            saveEntity.call_1s_cnt += entity.call_1s_cnt;
            saveEntity.call_3s_cnt += entity.call_3s_cnt;
            db.insert(listOf(saveEntity), InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            dao.checkStrategy.checkAndPush(logger = dao.logger)
        }
        // Returns true in every case, including when the lookup failed.
        return true
    }
}
