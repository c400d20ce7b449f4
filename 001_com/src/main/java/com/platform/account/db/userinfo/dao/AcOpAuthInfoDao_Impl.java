/*
 * Implements AcOpAuthInfoDao on a Room database for the op_auth_info_tb table, which maps an ssoid
 * and an app package to a status flag. Each write runs inside its own transaction, which commits
 * only if setTransactionSuccessful is reached before endTransaction, so a thrown exception rolls
 * the change back. The two deletes reuse statements held by SharedSQLiteStatement, acquired before
 * use and released in finally. syncQuery builds a pooled RoomSQLiteQuery on each call and reads at
 * most one row.
 */
package com.platform.account.db.userinfo.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AcOpAuthInfoDao_Impl extends AcOpAuthInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AcOpAuthInfo> __insertionAdapterOfAcOpAuthInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySsoid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AcOpAuthInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcOpAuthInfo = new EntityInsertionAdapter<AcOpAuthInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an entity with id 0 insert with a NULL id rather than 0, and OR REPLACE
        // replaces any existing row that conflicts on a unique key.
        return "INSERT OR REPLACE INTO `op_auth_info_tb` (`id`,`status`,`ssoid`,`appPackage`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcOpAuthInfo value) {
        statement.bindLong(1, value.getId());
        // The boolean status is stored as 1 or 0, and syncQuery reads any nonzero value back as
        // true.
        final int _tmp = value.isStatus() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (value.getSsoid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSsoid());
        }
        if (value.getAppPackage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getAppPackage());
        }
      }
    };
    this.__preparedStmtOfDeleteBySsoid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM op_auth_info_tb WHERE ssoid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM op_auth_info_tb";
        return _query;
      }
    };
  }

  @Override
  public void insert(AcOpAuthInfo acOpAuthInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcOpAuthInfo.insert(acOpAuthInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<AcOpAuthInfo> infoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcOpAuthInfo.insert(infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(String ssoid, List<AcOpAuthInfo> infoList) {
    // The superclass's combined steps run in one transaction here, so they commit together or not
    // at all.
    __db.beginTransaction();
    try {
      super.insertOrUpdate(ssoid, infoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySsoid(String ssoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySsoid.acquire();
    // A null ssoid binds SQL NULL, and ssoid = NULL matches no row, so the call deletes nothing.
    if (ssoid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ssoid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, which returns it to the shared
      // slot for the next call.
      __preparedStmtOfDeleteBySsoid.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public AcOpAuthInfo syncQuery(String appPackage, String ssoid) {
    final String _sql = "SELECT * FROM op_auth_info_tb WHERE appPackage = ? AND ssoid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appPackage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appPackage);
    }
    _argIndex = 2;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails if the result lacks one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final AcOpAuthInfo _result;
      // Only the first matching row is read. With no match the method returns null, and with
      // several matches it returns one of them in no set order.
      if(_cursor.moveToFirst()) {
        final String _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        // appPackage goes through the constructor and the other columns through setters.
        _result = new AcOpAuthInfo(_tmpAppPackage);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = _tmp != 0;
        _result.setStatus(_tmpStatus);
        _result.setSsoid(_cursor.getString(_cursorIndexOfSsoid));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally covers the null result and
      // exceptions too.
      _cursor.close();
      _statement.release();
    }
  }
}
