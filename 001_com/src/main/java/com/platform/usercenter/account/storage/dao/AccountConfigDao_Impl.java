/*
 * Stores key/value account settings in the account_config table and reads them back either once or
 * as observable LiveData. The constructor builds an insert adapter, which replaces a row that
 * conflicts on a unique or primary key, and a reusable DELETE statement. Each write runs inside a
 * transaction on the shared RoomDatabase: begin, run, mark successful, end in finally. Both reads
 * bind the key into the same SELECT, map only the first matching row into an AccountConfig, and
 * return null when nothing matches.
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

import com.platform.usercenter.account.storage.table.AccountConfig;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountConfigDao_Impl implements AccountConfigDao {
  // Database shared by every method here; its transactions guard the writes and its invalidation
  // tracker drives the LiveData query.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insertConfig call.
  private final EntityInsertionAdapter<AccountConfig> __insertionAdapterOfAccountConfig;

  // Holds one compiled DELETE that can be reused; each acquire must be paired with a release, or
  // the cached statement is not handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteConfigByKey;

  public AccountConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountConfig = new EntityInsertionAdapter<AccountConfig>(__db) {
      @Override
      public String createQuery() {
        // nullif writes a uid of 0 as NULL and any other uid, such as 7, as it is.
        return "INSERT OR REPLACE INTO `account_config` (`config_key`,`config_value`,`_uid`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountConfig value) {
        // Placeholders map as 1 = key, 2 = value, 3 = uid; a null key or value is bound through
        // bindNull instead of bindString.
        if (value.getConfigKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConfigKey());
        }
        if (value.getConfigValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfigValue());
        }
        stmt.bindLong(3, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteConfigByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_config WHERE config_key = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertConfig(final AccountConfig config) {
    // Fails fast when a suspending transaction is active, then wraps the insert so it commits only
    // if insert returns without throwing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountConfig.insert(config);
      // Without this mark, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final String configKey, final AccountConfig config) {
    // Whatever the default implementation does, including calls back into this DAO, joins this
    // outer transaction and commits or rolls back as one unit.
    __db.beginTransaction();
    try {
      AccountConfigDao.DefaultImpls.insertOrUpdate(this, configKey, config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConfigByKey(final String configKey) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and handed back in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfigByKey.acquire();
    int _argIndex = 1;
    // A null key binds NULL, and config_key = NULL matches no row in SQL, so nothing is deleted.
    if (configKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, configKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction and also when the delete throws, so the cached statement
      // becomes available again.
      __preparedStmtOfDeleteConfigByKey.release(_stmt);
    }
  }

  @Override
  public LiveData<AccountConfig> getConfigByKey(final String configKey) {
    final String _sql = "SELECT * FROM account_config WHERE config_key = ?";
    // Pooled query object sized for one bind argument, the key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (configKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, configKey);
    }
    // The callable is re-run whenever account_config is invalidated while the LiveData is
    // observed, so the bound statement must outlive this method; it is released only in finalize,
    // when the callable is collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"account_config"}, false, new Callable<AccountConfig>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public AccountConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name, and a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
          final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
          final AccountConfig _result;
          // Only the first row is read; any further rows with the same key are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpConfigKey;
            _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
            final String _tmpConfigValue;
            _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
            // uid is not a constructor argument, so it is copied from the row through setUid after
            // construction.
            _result = new AccountConfig(_tmpConfigKey,_tmpConfigValue);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _result.setUid(_tmpUid);
          } else {
            // No matching row makes the LiveData emit null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

    });
  }

  @Override
  public AccountConfig syncQuery(final String configKey) {
    final String _sql = "SELECT * FROM account_config WHERE config_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (configKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, configKey);
    }
    // Unlike the LiveData version, the query runs at once on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
      final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
      final AccountConfig _result;
      if(_cursor.moveToFirst()) {
        final String _tmpConfigKey;
        _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
        final String _tmpConfigValue;
        _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
        _result = new AccountConfig(_tmpConfigKey,_tmpConfigValue);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released straight after its single use, unlike getConfigByKey, which
      // keeps it for the LiveData's lifetime.
      _statement.release();
    }
  }
}
