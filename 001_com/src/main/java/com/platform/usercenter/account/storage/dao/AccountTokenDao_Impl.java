/*
 * Stores account token rows (ssoid plus three token strings) in account_token_tb and reads the
 * whole table back. Inserts replace a row that conflicts on a unique or primary key, delete clears
 * the table, and the two queries return every row as a list, either once on the calling thread or
 * as LiveData refreshed when the table changes. Each write follows the same transaction pattern on
 * the shared RoomDatabase, and insertOrUpdate delegates to the interface's default logic inside
 * one transaction.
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

import com.platform.usercenter.account.storage.table.AccountToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountTokenDao_Impl implements AccountTokenDao {
  // Database shared by every method; its transactions wrap the writes and its invalidation tracker
  // refreshes queryAccountToken.
  private final RoomDatabase __db;

  // Reused by each insert call; binds all four columns of a token row.
  private final EntityInsertionAdapter<AccountToken> __insertionAdapterOfAccountToken;

  // One compiled DELETE, acquired and released per delete call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AccountTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountToken = new EntityInsertionAdapter<AccountToken>(__db) {
      @Override
      public String createQuery() {
        // No nullif here: each of the four columns is written exactly as bound, with placeholders
        // 1 = ssoid, 2 = idToken, 3 = accessToken, 4 = refreshToken.
        return "INSERT OR REPLACE INTO `account_token_tb` (`ssoid`,`idToken`,`accessToken`,`refreshToken`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountToken value) {
        // Each null field is bound through bindNull; a token with only an ssoid stores NULL in the
        // three token columns.
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getIdToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIdToken());
        }
        if (value.getAccessToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccessToken());
        }
        if (value.getRefreshToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRefreshToken());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every token row is removed, not only one account's.
        final String _query = "DELETE FROM account_token_tb";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AccountToken token) {
    // Fails fast when a suspending transaction is active, then commits the insert only if it
    // returns without throwing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final AccountToken token) {
    // Calls made by the default implementation back into this DAO join this outer transaction, so
    // they commit or roll back together.
    __db.beginTransaction();
    try {
      AccountTokenDao.DefaultImpls.insertOrUpdate(this, token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block, even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AccountToken>> queryAccountToken() {
    final String _sql = "SELECT * FROM account_token_tb";
    // Acquired with zero arguments because the SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the callable whenever account_token_tb is invalidated while observed; the statement
    // stays held until the callable is collected and finalize releases it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"account_token_tb"}, false, new Callable<List<AccountToken>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<AccountToken> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
          final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
          // Capacity is set from the row count, so the list does not grow while filling; an empty
          // table yields an empty list, never null.
          final List<AccountToken> _result = new ArrayList<AccountToken>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row in turn; three
          // rows give a three-item list.
          while(_cursor.moveToNext()) {
            final AccountToken _item;
            final String _tmpSsoid;
            _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
            final String _tmpIdToken;
            _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
            final String _tmpAccessToken;
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            final String _tmpRefreshToken;
            _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            // Constructor argument order must match the column order read above: ssoid, idToken,
            // accessToken, refreshToken.
            _item = new AccountToken(_tmpSsoid,_tmpIdToken,_tmpAccessToken,_tmpRefreshToken);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

    });
  }

  @Override
  public List<AccountToken> syncQueryAccountToken() {
    final String _sql = "SELECT * FROM account_token_tb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread, so the caller chooses which thread does the blocking work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
      final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "idToken");
      final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
      final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
      final List<AccountToken> _result = new ArrayList<AccountToken>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountToken _item;
        final String _tmpSsoid;
        _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
        final String _tmpIdToken;
        _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
        final String _tmpAccessToken;
        _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
        final String _tmpRefreshToken;
        _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
        _item = new AccountToken(_tmpSsoid,_tmpIdToken,_tmpAccessToken,_tmpRefreshToken);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement released even when a column lookup throws.
      _statement.release();
    }
  }
}
