/*
 * Stores and reads rows of the user_tb table as AcPrimaryTokenInfo objects through an Android Room
 * database. The constructor builds two reusable statements: an insert-or-replace adapter and a
 * delete keyed on ssoid. The write methods run these inside their own transactions. Each read
 * method takes a pooled RoomSQLiteQuery, binds at most one string argument, and maps cursor
 * columns by name into the sixteen-argument AcPrimaryTokenInfo constructor, closing the cursor and
 * returning the query in a finally block. Every public method blocks on the database, and one of
 * them hands its open cursor to the caller instead of mapping it.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.room.util.CursorUtil;

/**
 * Holds no mutable state of its own; each call works only through the database and the two
 * statements built in the constructor.
 */
public final class AcPrimaryTokenDao_Impl implements AcPrimaryTokenDao {
  /**
   * Database that every statement and transaction in this class goes through.
   */
  private final RoomDatabase __db;

  /**
   * Binds one AcPrimaryTokenInfo to the sixteen placeholders of the insert; both the single-row
   * and the list insert methods share it.
   */
  private final EntityInsertionAdapter<AcPrimaryTokenInfo> __insertionAdapterOfAcPrimaryTokenInfo;

  /**
   * Compiled once and handed out through acquire and release, so repeated deletes reuse the same
   * statement when it is not already in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountById;

  public AcPrimaryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcPrimaryTokenInfo = new EntityInsertionAdapter<AcPrimaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that collides with the new one on a unique or
        // primary key of user_tb and writes the new row in its place, so this one statement serves
        // as both insert and update. The column order here fixes the placeholder numbers used in
        // bind.
        return "INSERT OR REPLACE INTO `user_tb` (`ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json`,`expiredCauseCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list in createQuery: isNeed2Bind is the
      // sixth column, so it is bound at index 6. Adding or reordering a column means changing both
      // the query and every index below.
      @Override
      public void bind(SupportSQLiteStatement stmt, AcPrimaryTokenInfo value) {
        // String fields with a null value go through bindNull, because Android's bindString
        // rejects null.
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getPrimaryToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrimaryToken());
        }
        if (value.getRefreshTicket() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefreshTicket());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        // The three numeric fields are primitives and are bound unconditionally, so these columns
        // are never written as NULL from here.
        stmt.bindLong(6, value.getIsNeed2Bind());
        stmt.bindLong(7, value.getIsNameModified());
        stmt.bindLong(8, value.getAutoTokenExpirationTime());
        if (value.getAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatar());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeviceId());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccountName());
        }
        if (value.getAlive() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlive());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLoginStatus());
        }
        if (value.getUserTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserTime());
        }
        if (value.getJson() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getJson());
        }
        if (value.getExpiredCauseCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExpiredCauseCode());
        }
      }
    };
    // Delete keyed on ssoid; it is the only statement in this class that removes rows.
    this.__preparedStmtOfDeleteAccountById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_tb WHERE ssoid = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one row and returns the rowid that insertAndReturnId reports for it.
   */
  @Override
  public long insertOrUpdatePrimaryToken(final AcPrimaryTokenInfo info) {
    // Room's check that this blocking call is not made from a thread other than the one running a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The explicit transaction makes the write atomic. If the insert throws,
    // setTransactionSuccessful is skipped, and endTransaction in finally rolls the write back,
    // leaving the table unchanged.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAcPrimaryTokenInfo.insertAndReturnId(info);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every entry of acList in one transaction and returns one rowid per entry, in the same
   * order. If any insert throws, none of the list is kept. An empty list yields an empty result.
   */
  @Override
  public List<Long> insertAll(final List<AcPrimaryTokenInfo> acList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfAcPrimaryTokenInfo.insertAndReturnIdsList(acList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows whose ssoid equals the argument and returns how many were removed, 0 when none
   * matched.
   */
  @Override
  public int deleteAccountById(final String ssoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountById.acquire();
    // A null ssoid is bound as NULL. Since ssoid = NULL is never true in SQL, that call deletes
    // nothing and returns 0.
    if (ssoid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ssoid);
    }
    // The argument is bound before the transaction opens. Release comes last in finally, so the
    // statement goes back to the shared slot only after the transaction has ended, whether it
    // committed or rolled back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccountById.release(_stmt);
    }
  }

  /**
   * Returns the row for ssoid, or null when no row matches, including when ssoid itself is null.
   */
  @Override
  public AcPrimaryTokenInfo queryPrimaryTokenBySsoid(final String ssoid) {
    final String _sql = "SELECT * FROM user_tb WHERE ssoid = ?";
    // The query comes from Room's pool with room for one argument. It must go back through
    // release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ssoid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssoid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks a column, so a table missing any of the sixteen fields fails
      // here instead of producing a partial object.
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
      final AcPrimaryTokenInfo _result;
      // Only the first row is read; if several rows carry the same ssoid, the rest are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpPrimaryToken;
        _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
        final String _tmpRefreshTicket;
        _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final int _tmpIsNeed2Bind;
        // Android's SQLite cursor returns 0 from getInt and getLong for a NULL column, so the
        // primitive fields come back as 0, never null.
        _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
        final int _tmpIsNameModified;
        _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
        final long _tmpAutoTokenExpirationTime;
        _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final String _tmpAlive;
        _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
        final String _tmpLoginStatus;
        _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
        final String _tmpUserTime;
        _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final String _tmpExpiredCauseCode;
        _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
        // Constructor arguments follow the same column order as the insert. Swapping two String
        // parameters would still compile but would put values into the wrong fields.
        _result = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, and both happen even
      // when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as queryPrimaryTokenBySsoid, but filtered on the alive column. A null alive
   * matches nothing, so it returns null. When several rows share the value, the query has no ORDER
   * BY, so which one comes first is up to SQLite.
   */
  @Override
  public AcPrimaryTokenInfo queryPrimaryTokenByAlive(final String alive) {
    final String _sql = "SELECT * FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alive == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alive);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
      final AcPrimaryTokenInfo _result;
      if (_cursor.moveToFirst()) {
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpPrimaryToken;
        _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
        final String _tmpRefreshTicket;
        _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final int _tmpIsNeed2Bind;
        _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
        final int _tmpIsNameModified;
        _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
        final long _tmpAutoTokenExpirationTime;
        _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final String _tmpAlive;
        _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
        final String _tmpLoginStatus;
        _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
        final String _tmpUserTime;
        _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final String _tmpExpiredCauseCode;
        _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
        _result = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of user_tb as a list; the list is empty, not null, when the table is empty.
   */
  @Override
  public List<AcPrimaryTokenInfo> queryAllPrimaryToken() {
    final String _sql = "SELECT * FROM user_tb";
    // The query takes no arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredCauseCode");
      // The list's capacity starts at the row count, so for three rows it is sized for exactly
      // three items.
      final List<AcPrimaryTokenInfo> _result = new ArrayList<AcPrimaryTokenInfo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, first to last.
      while(_cursor.moveToNext()) {
        final AcPrimaryTokenInfo _item;
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpPrimaryToken;
        _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
        final String _tmpRefreshTicket;
        _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final int _tmpIsNeed2Bind;
        _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
        final int _tmpIsNameModified;
        _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
        final long _tmpAutoTokenExpirationTime;
        _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpAccountName;
        _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
        final String _tmpAlive;
        _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
        final String _tmpLoginStatus;
        _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
        final String _tmpUserTime;
        _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        final String _tmpExpiredCauseCode;
        _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
        _item = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the open cursor itself, with one column named accountStatus that holds loginStatus for
   * rows whose alive equals the argument. The caller owns the cursor and must close it; unlike the
   * other queries, nothing here closes it.
   */
  @Override
  public Cursor queryCursorForAccountStatus(final String alive) {
    // The alias renames the column, so readers of this cursor must ask for accountStatus, not
    // loginStatus.
    final String _sql = "SELECT loginStatus as accountStatus FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alive == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alive);
    }
    return __db.query(_statement);
  }

  /**
   * Counts rows whose alive equals the argument; a null argument counts 0. The result is a count,
   * not a flag, so callers testing for presence should compare it against 0.
   */
  @Override
  public int hasPrimaryTokenByAlive(final String alive) {
    final String _sql = "SELECT count(1) FROM user_tb WHERE alive = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (alive == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alive);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(1) yields exactly one row even when nothing matches, so the first branch is the
      // normal path. With three matching rows, getInt(0) returns 3.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
