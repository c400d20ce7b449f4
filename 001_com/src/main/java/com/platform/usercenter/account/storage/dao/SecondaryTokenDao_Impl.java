/*
 * Implements SecondaryTokenDao for Room: writes to secondary_token_tb, raw cursor queries, and
 * reads that pair a user_tb account with a token row. Each write opens its own transaction, and
 * insertAndDeleteInTransaction wraps the interface's delete-then-insert body in an outer one so
 * both commit together. Relation reads go through readRelation, which closes the user cursor
 * before running a second query for tokens. syncRelation and observeRelation each wrap that call
 * in a transaction to keep the two reads consistent. Account rows are mapped with
 * AccountDao_Impl's package-visible columnIndices and readRow, and token rows with this class's
 * own pair.
 */
package com.platform.usercenter.account.storage.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for secondary_token_tb, one token per (pkg, pkgSign). The relation
 * queries read the owning user_tb row and then its token row (userId = ssoid).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SecondaryTokenDao_Impl implements SecondaryTokenDao {
  // Order of the six token columns. bindRow binds them at positions 1 to 6 in this order and
  // readRow reads them back by it; for example, index 3 is secondaryToken.
  private static final String[] COLUMNS = {"userId", "pkg", "pkgSign", "secondaryToken", "userTime", "json"};

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SecondaryTokenInfo> __insertionAdapterOfSecondaryTokenInfo;

  // Matches rows by pkg and pkgSign, not by userId.
  private final EntityDeletionOrUpdateAdapter<SecondaryTokenInfo> __updateAdapterOfSecondaryTokenInfo;

  // Shared, reusable statement that empties the table; acquired and released around each deleteAll
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SecondaryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecondaryTokenInfo = new EntityInsertionAdapter<SecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders are filled by bindRow, and a row clashing on a unique key is replaced.
        return "INSERT OR REPLACE INTO `secondary_token_tb` (`userId`,`pkg`,`pkgSign`,`secondaryToken`,`userTime`,`json`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecondaryTokenInfo value) {
        bindRow(stmt, value);
      }
    };
    this.__updateAdapterOfSecondaryTokenInfo = new EntityDeletionOrUpdateAdapter<SecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all six columns of the row with the same pkg and pkgSign. Positions 7 and 8
        // repeat the value's own pkg and pkgSign, so those two never change, but userId can,
        // moving the token to another account. A null pkgSign matches no row.
        return "UPDATE OR ABORT `secondary_token_tb` SET `userId` = ?,`pkg` = ?,`pkgSign` = ?,`secondaryToken` = ?,`userTime` = ?,`json` = ? WHERE `pkg` = ? AND `pkgSign` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecondaryTokenInfo value) {
        bindRow(stmt, value);
        bindString(stmt, 7, value.getPkg());
        bindString(stmt, 8, value.getPkgSign());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM secondary_token_tb";
      }
    };
  }

  @Override
  public void insertAll(final List<SecondaryTokenInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSecondaryTokenInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SecondaryTokenInfo... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSecondaryTokenInfo.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAndDeleteInTransaction(final List<SecondaryTokenInfo> list) {
    __db.beginTransaction();
    try {
      SecondaryTokenDao.DefaultImpls.insertAndDeleteInTransaction(this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
  public LiveData<AccountAndSecondaryToken> queryInfoByPkg(final String pkg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = ?)", 1);
    bindString(_statement, 1, pkg);
    return observeRelation(_statement);
  }

  @Override
  public LiveData<AccountAndSecondaryToken> queryInfoByPkg(final String pkg, final String pkgSign) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?)", 2);
    bindString(_statement, 1, pkg);
    bindString(_statement, 2, pkgSign);
    return observeRelation(_statement);
  }

  @Override
  public Cursor queryCursorByPkg(final String pkg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM secondary_token_tb WHERE pkg = ?", 1);
    bindString(_statement, 1, pkg);
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  @Override
  public Cursor queryCursorByPkg(final String pkg, final String pkgSign) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?", 2);
    bindString(_statement, 1, pkg);
    bindString(_statement, 2, pkgSign);
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  @Override
  public Cursor queryCursorForDbLogin(final String pkg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT user_tb.*, secondary_token_tb.secondaryToken FROM user_tb INNER JOIN secondary_token_tb ON user_tb.ssoid = secondary_token_tb.userId WHERE secondary_token_tb.pkg = ?", 1);
    bindString(_statement, 1, pkg);
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  @Override
  public Cursor queryCursorForDbLogin(final String pkg, final String pkgSign) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT user_tb.*, secondary_token_tb.secondaryToken FROM user_tb INNER JOIN secondary_token_tb ON user_tb.ssoid = secondary_token_tb.userId WHERE secondary_token_tb.pkg = ? AND secondary_token_tb.pkgSign = ?", 2);
    bindString(_statement, 1, pkg);
    bindString(_statement, 2, pkgSign);
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  @Override
  public List<SecondaryTokenInfo> syncQueryAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM secondary_token_tb", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _c = columnIndices(_cursor);
      final List<SecondaryTokenInfo> _result = new ArrayList<SecondaryTokenInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor, _c));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AccountAndSecondaryToken syncQueryInfoByPkg(final String pkg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = ?)", 1);
    bindString(_statement, 1, pkg);
    return syncRelation(_statement);
  }

  @Override
  public AccountAndSecondaryToken syncQueryInfoByPkg(final String pkg, final String pkgSign) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE ssoid IN (SELECT userId FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?)", 2);
    bindString(_statement, 1, pkg);
    bindString(_statement, 2, pkgSign);
    return syncRelation(_statement);
  }

  // Runs readRelation in a transaction so the user read and the token read see the same data. The
  // pooled query is released whatever happens, since no LiveData keeps it.
  private AccountAndSecondaryToken syncRelation(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final AccountAndSecondaryToken _result = readRelation(_statement);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _statement.release();
    }
  }

  private LiveData<AccountAndSecondaryToken> observeRelation(final RoomSQLiteQuery _statement) {
    // Both tables are observed, so a change to either one re-runs call. The true flag makes Room
    // run call on its transaction executor, and call opens its own transaction around the two
    // reads.
    return __db.getInvalidationTracker().createLiveData(new String[]{"secondary_token_tb", "user_tb"}, true, new Callable<AccountAndSecondaryToken>() {
      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is garbage-collected, because the
        // LiveData may re-run it many times.
        _statement.release();
      }

      @Override
      public AccountAndSecondaryToken call() throws Exception {
        __db.beginTransaction();
        try {
          final AccountAndSecondaryToken _result = readRelation(_statement);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /** The first user row of the query with its token row (the last one read for that ssoid), or null. */
  private AccountAndSecondaryToken readRelation(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    final AccountInfo _account;
    try {
      // If no account matches, return null before any token query runs.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Only the first account is kept, for example when pkg alone matches rows of two users. Its
      // cursor is closed before the token query opens.
      _account = AccountDao_Impl.readRow(_cursor, AccountDao_Impl.columnIndices(_cursor));
    } finally {
      _cursor.close();
    }
    // Stays null when the account has no token row, and AccountAndSecondaryToken then carries a
    // null token.
    SecondaryTokenInfo _token = null;
    // Keyed only by userId, which is the account's ssoid; pkg and pkgSign are not part of this
    // filter.
    final RoomSQLiteQuery _tokenQuery = RoomSQLiteQuery.acquire("SELECT `userId`,`pkg`,`pkgSign`,`secondaryToken`,`userTime`,`json` FROM `secondary_token_tb` WHERE `userId` IN (?)", 1);
    bindString(_tokenQuery, 1, _account.getSsoid());
    final Cursor _tokenCursor = DBUtil.query(__db, _tokenQuery, false, null);
    try {
      final int[] _c = columnIndices(_tokenCursor);
      while (_tokenCursor.moveToNext()) {
        _token = readRow(_tokenCursor, _c);
      }
    } finally {
      _tokenCursor.close();
      _tokenQuery.release();
    }
    return new AccountAndSecondaryToken(_account, _token);
  }

  // Binds the six columns at positions 1 to 6 in COLUMNS order. Insert and update share it, so
  // both write the same layout, and the update adds its WHERE values at positions 7 and 8.
  private static void bindRow(SupportSQLiteStatement stmt, SecondaryTokenInfo value) {
    bindString(stmt, 1, value.getUserId());
    bindString(stmt, 2, value.getPkg());
    bindString(stmt, 3, value.getPkgSign());
    bindString(stmt, 4, value.getSecondaryToken());
    bindString(stmt, 5, value.getUserTime());
    bindString(stmt, 6, value.getJson());
  }

  // Null becomes bindNull, since Android's bindString throws on a null value.
  private static void bindString(SupportSQLiteProgram _stmt, int index, String value) {
    if (value == null) {
      _stmt.bindNull(index);
    } else {
      _stmt.bindString(index, value);
    }
  }

  // Same lookup as AccountDao_Impl.columnIndices, but for the six token columns; a cursor lacking
  // any of them throws.
  private static int[] columnIndices(Cursor _cursor) {
    final int[] _c = new int[COLUMNS.length];
    for (int i = 0; i < COLUMNS.length; i++) {
      _c[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
    }
    return _c;
  }

  // Every token column is text, and SQL NULL maps to null.
  private static SecondaryTokenInfo readRow(Cursor _cursor, int[] _c) {
    return new SecondaryTokenInfo(_cursor.isNull(_c[0]) ? null : _cursor.getString(_c[0]),
        _cursor.isNull(_c[1]) ? null : _cursor.getString(_c[1]),
        _cursor.isNull(_c[2]) ? null : _cursor.getString(_c[2]),
        _cursor.isNull(_c[3]) ? null : _cursor.getString(_c[3]),
        _cursor.isNull(_c[4]) ? null : _cursor.getString(_c[4]),
        _cursor.isNull(_c[5]) ? null : _cursor.getString(_c[5]));
  }
}
