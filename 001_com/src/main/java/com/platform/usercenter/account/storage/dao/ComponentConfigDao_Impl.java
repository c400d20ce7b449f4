/*
 * Stores per-biz component settings in component_config: a configMap string, an updateTime and an
 * id. Inserts replace a row that conflicts on a unique or primary key, deletes remove rows by biz,
 * and getComponentConfigByBiz returns the first row for a biz as LiveData that re-queries when the
 * table changes. Each write runs in a transaction on the shared RoomDatabase, and insertOrUpdate
 * hands off to the interface's default logic within one transaction.
 */
package com.platform.usercenter.account.storage.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.account.storage.table.ComponentConfig;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComponentConfigDao_Impl implements ComponentConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ComponentConfig> __insertionAdapterOfComponentConfig;

  // One compiled DELETE by biz, acquired and released per call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteComponentConfigByBiz;

  public ComponentConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComponentConfig = new EntityInsertionAdapter<ComponentConfig>(__db) {
      @Override
      public String createQuery() {
        // nullif writes an id of 0 as NULL and any other id, such as 12, as it is.
        return "INSERT OR REPLACE INTO `component_config` (`biz`,`configMap`,`updateTime`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComponentConfig value) {
        if (value.getBiz() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBiz());
        }
        if (value.getConfigMap() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfigMap());
        }
        // updateTime and id are bound as plain longs; only id goes through nullif in the SQL
        // above.
        stmt.bindLong(3, value.getUpdateTime());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteComponentConfigByBiz = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM component_config WHERE biz = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertComponentConfig(final ComponentConfig config) {
    // Fails fast when a suspending transaction is active, then commits the insert only if it
    // returns without throwing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfComponentConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final ComponentConfig config) {
    __db.beginTransaction();
    try {
      // Calls made by the default implementation back into this DAO join this transaction, so the
      // whole update commits or rolls back together.
      ComponentConfigDao.DefaultImpls.insertOrUpdate(this, config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteComponentConfigByBiz(final String biz) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteComponentConfigByBiz.acquire();
    int _argIndex = 1;
    // A null biz binds NULL, and biz = NULL matches no row, so nothing is deleted.
    if (biz == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, biz);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction, even when the delete throws, so the cached statement
      // can be reused.
      __preparedStmtOfDeleteComponentConfigByBiz.release(_stmt);
    }
  }

  @Override
  public LiveData<ComponentConfig> getComponentConfigByBiz(final String biz) {
    final String _sql = "SELECT * FROM component_config WHERE biz = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (biz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, biz);
    }
    // The callable re-runs whenever component_config is invalidated while observed; the bound
    // statement is released only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"component_config"}, false, new Callable<ComponentConfig>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public ComponentConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
          final int _cursorIndexOfConfigMap = CursorUtil.getColumnIndexOrThrow(_cursor, "configMap");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          // Columns are looked up by name; a missing column throws instead of reading the wrong
          // field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ComponentConfig _result;
          // Only the first matching row is mapped; further rows for the same biz are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpBiz;
            _tmpBiz = _cursor.getString(_cursorIndexOfBiz);
            final String _tmpConfigMap;
            _tmpConfigMap = _cursor.getString(_cursorIndexOfConfigMap);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            // id is not a constructor argument, so it is set from the row afterwards.
            _result = new ComponentConfig(_tmpBiz,_tmpConfigMap,_tmpUpdateTime);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            // No row for this biz makes the LiveData emit null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

    });
  }
}
