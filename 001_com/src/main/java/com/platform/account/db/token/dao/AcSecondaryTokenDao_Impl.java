/*
 * Stores and reads per-package secondary tokens in secondary_token_tb and joins each one to its
 * owner's row in user_tb. Writes use one shared RoomDatabase and run each insert or delete inside
 * its own transaction, so a failure rolls the whole call back. The two object lookups by package
 * read matching secondary rows, collect their userId values, and have the private relationship
 * fetcher load the user_tb rows whose ssoid equals those ids into a map. They then pair the first
 * secondary row with its primary entry. The Cursor-returning queries hand raw joined or user_tb
 * rows straight to the caller, which must close them.
 */
package com.platform.account.db.token.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;

import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;


import androidx.room.util.StringUtil;

/**
 * Room-backed implementation of AcSecondaryTokenDao; every query and write goes through the one
 * database handed to the constructor, and the two statement helpers built there are reused across
 * calls.
 */
public final class AcSecondaryTokenDao_Impl extends AcSecondaryTokenDao {
  /**
   * Single database handle shared by all methods; it opens the transactions and runs the queries,
   * so every method here acts on the same connection pool.
   */
  private final RoomDatabase db;

  /**
   * Reusable insert helper; because the SQL is INSERT OR REPLACE, a new row that clashes with an
   * existing row on a unique or primary key replaces it instead of failing.
   */
  private final EntityInsertionAdapter<AcSecondaryTokenInfo> insertionAdapterOfAcSecondaryTokenInfo;

  /**
   * Shared delete statement that is acquired and released per call; despite its name it removes
   * only the rows whose userId equals the bound value, not the whole table.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public AcSecondaryTokenDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfAcSecondaryTokenInfo = new EntityInsertionAdapter<AcSecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions used below: userId 1, pkg 2, pkgSign 3,
        // secondaryToken 4, userTime 5, json 6.
        return "INSERT OR REPLACE INTO `secondary_token_tb` (`userId`,`pkg`,`pkgSign`,`secondaryToken`,`userTime`,`json`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcSecondaryTokenInfo value) {
        // Each nullable field is written as SQL NULL through bindNull instead of passing null to
        // bindString; userTime is stored as text like the other five columns.
        if (value.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getUserId());
        }
        if (value.getPkg() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPkg());
        }
        if (value.getPkgSign() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPkgSign());
        }
        if (value.getSecondaryToken() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSecondaryToken());
        }
        if (value.getUserTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getUserTime());
        }
        if (value.getJson() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getJson());
        }
      }
    };
    // Built once and shared, so deleteAll must release the statement after each use for the next
    // caller to acquire it.
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM secondary_token_tb  WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AcSecondaryTokenInfo info) {
    // Fails fast when called while a suspending transaction is active, then wraps the single
    // insert in its own transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfAcSecondaryTokenInfo.insert(info);
      // Marking success is what makes endTransaction commit; if the insert throws, this line is
      // skipped and endTransaction rolls the write back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AcSecondaryTokenInfo> infos) {
    // Same pattern as insert, but the whole list goes into one transaction, so either every row is
    // written or, on any failure, none is; an empty list commits an empty transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfAcSecondaryTokenInfo.insert(infos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAndDeleteInTransaction(final List<AcSecondaryTokenInfo> infos) {
    // Runs the superclass's version of this method inside a transaction opened here; transactions
    // begun by anything it calls nest inside this one, so its inserts and deletes commit together
    // only when this outer block ends successfully.
    db.beginTransaction();
    try {
      super.insertAndDeleteInTransaction(infos);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String userId) {
    db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens; binding NULL makes the WHERE userId = ?
    // clause match no row, because SQL equality with NULL is never true.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    if (userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, userId);
    }
    db.beginTransaction();
    try {
      // The returned count of deleted rows is not used, so deleting for an unknown userId
      // completes without any signal.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release happens after endTransaction in the finally block, so the shared statement goes
      // back to its holder even when the delete throws.
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AcSecondaryTokenInfo> queryAll(final String userId) {
    final String _sql = "SELECT * FROM secondary_token_tb WHERE userId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from the result, unlike the relationship
      // fetcher below, which tolerates missing columns.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
      final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
      // Presized to the row count; the loop then maps each row in cursor order to one
      // AcSecondaryTokenInfo.
      final List<AcSecondaryTokenInfo> _result = new ArrayList<AcSecondaryTokenInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AcSecondaryTokenInfo _item;
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPkg;
        _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        final String _tmpPkgSign;
        _tmpPkgSign = _cursor.getString(_cursorIndexOfPkgSign);
        final String _tmpSecondaryToken;
        _tmpSecondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
        final String _tmpUserTime;
        _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
        final String _tmpJson;
        _tmpJson = _cursor.getString(_cursorIndexOfJson);
        _item = new AcSecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query object are released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * 查询SecondaryToken相关的主Token信息
   *
   * @param pkg 应用包名
   */
  @Override
  public AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(final String pkg) {
    final String _sql = "SELECT * FROM secondary_token_tb WHERE pkg = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    db.assertNotSuspendingTransaction();
    // The secondary query and the user_tb lookup run in one transaction, so both reads see the
    // same database state; the result is null when no row has this pkg, including when pkg is
    // null.
    db.beginTransaction();
    try {
      AcPrimaryAndSecondaryToken _result = null;
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
        final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
        final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
        final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        // First pass: each distinct non-null userId becomes a key with a null value, e.g. rows for
        // users A, A and B leave keys {A, B}; the fetcher then fills each key with its user_tb
        // row.
        final HashMap<String, AcPrimaryTokenInfo> _collectionPrimaryToken = new HashMap<String, AcPrimaryTokenInfo>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfUserId);
            _collectionPrimaryToken.put(_tmpKey, null);
          }
        }
        // Rewinds after the first pass; the second pass only looks at the first row, so with
        // several rows for one pkg only that row becomes the result even though every row's userId
        // was looked up.
        _cursor.moveToPosition(-1);
        fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_collectionPrimaryToken);
        if (_cursor.moveToFirst()) {
          final AcSecondaryTokenInfo _tmpAcSecondaryTokenInfo;
          // The secondary part is set to null only when all six columns are NULL; otherwise it is
          // built from the row even if some columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson))) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpPkg;
            _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
            final String _tmpPkgSign;
            _tmpPkgSign = _cursor.getString(_cursorIndexOfPkgSign);
            final String _tmpSecondaryToken;
            _tmpSecondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
            final String _tmpUserTime;
            _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            _tmpAcSecondaryTokenInfo = new AcSecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
          }  else  {
            _tmpAcSecondaryTokenInfo = null;
          }
          // The primary part stays null when the row's userId is NULL or when no user_tb row has
          // that ssoid, so callers must check both halves of the returned pair.
          AcPrimaryTokenInfo _tmpAcPrimaryTokenInfo = null;
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpAcPrimaryTokenInfo = _collectionPrimaryToken.get(_tmpKey_1);
          }
          final AcPrimaryAndSecondaryToken _tmpAcPrimaryAndSecondaryToken = new AcPrimaryAndSecondaryToken();
          _tmpAcPrimaryAndSecondaryToken.setSecondaryTokenInfo(_tmpAcSecondaryTokenInfo);
          _tmpAcPrimaryAndSecondaryToken.setAcPrimaryTokenInfo(_tmpAcPrimaryTokenInfo);
          _result = _tmpAcPrimaryAndSecondaryToken;
        }
        // The transaction only reads, but success still has to be marked so endTransaction commits
        // instead of rolling back.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  /**
   * 查询SecondaryToken相关的主Token信息
   *
   * @param pkg 应用包名
   * @param pkgSign 应用签名
   */
  @Override
  public AcPrimaryAndSecondaryToken queryPrimaryAndSecondaryTokenByPkg(final String pkg,
      final String pkgSign) {
    // Same flow as the single-argument overload, but a row must match both pkg and pkgSign; a null
    // for either one matches nothing and gives a null result.
    final String _sql = "SELECT * FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    if (pkgSign == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, pkgSign);
    }
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      AcPrimaryAndSecondaryToken _result = null;
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
        final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
        final int _cursorIndexOfPkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
        final int _cursorIndexOfSecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
        final int _cursorIndexOfUserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
        final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
        final HashMap<String, AcPrimaryTokenInfo> _collectionPrimaryToken = new HashMap<String, AcPrimaryTokenInfo>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfUserId);
            _collectionPrimaryToken.put(_tmpKey, null);
          }
        }
        _cursor.moveToPosition(-1);
        // Fills the map with user_tb rows before the first row is mapped, exactly as in the
        // pkg-only overload.
        fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_collectionPrimaryToken);
        if (_cursor.moveToFirst()) {
          final AcSecondaryTokenInfo _tmpAcSecondaryTokenInfo;
          if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfPkg) && _cursor.isNull(_cursorIndexOfPkgSign) && _cursor.isNull(_cursorIndexOfSecondaryToken) && _cursor.isNull(_cursorIndexOfUserTime) && _cursor.isNull(_cursorIndexOfJson))) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpPkg;
            _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
            final String _tmpPkgSign;
            _tmpPkgSign = _cursor.getString(_cursorIndexOfPkgSign);
            final String _tmpSecondaryToken;
            _tmpSecondaryToken = _cursor.getString(_cursorIndexOfSecondaryToken);
            final String _tmpUserTime;
            _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            _tmpAcSecondaryTokenInfo = new AcSecondaryTokenInfo(_tmpUserId,_tmpPkg,_tmpPkgSign,_tmpSecondaryToken,_tmpUserTime,_tmpJson);
          }  else  {
            _tmpAcSecondaryTokenInfo = null;
          }
          AcPrimaryTokenInfo _tmpAcPrimaryTokenInfo = null;
          if (!_cursor.isNull(_cursorIndexOfUserId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
            _tmpAcPrimaryTokenInfo = _collectionPrimaryToken.get(_tmpKey_1);
          }
          final AcPrimaryAndSecondaryToken _tmpAcPrimaryAndSecondaryToken = new AcPrimaryAndSecondaryToken();
          _tmpAcPrimaryAndSecondaryToken.setSecondaryTokenInfo(_tmpAcSecondaryTokenInfo);
          _tmpAcPrimaryAndSecondaryToken.setAcPrimaryTokenInfo(_tmpAcPrimaryTokenInfo);
          _result = _tmpAcPrimaryAndSecondaryToken;
        }
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Cursor querySecondaryTokenCursorByPkg(final String pkg) {
    // The inner join keeps only secondary rows whose userId has a user_tb row with the same ssoid;
    // note that the alias accountName carries userName, while user_tb's own accountName column is
    // returned as showUserName, and secondaryToken is returned as authToken.
    final String _sql = "SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    // The cursor is returned open and unread; closing it is the caller's job, and no transaction
    // wraps this read.
    return db.query(_statement);
  }

  @Override
  public Cursor querySecondaryTokenCursorByPkg(final String pkg, final String pkgSign) {
    // Same joined columns and aliases as the pkg-only overload, narrowed further by pkgSign; null
    // arguments match no row.
    final String _sql = "SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ? AND pkgSign = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    if (pkgSign == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, pkgSign);
    }
    return db.query(_statement);
  }

  @Override
  public Cursor querySecondaryTokenCursorForDbLogin(final String pkg) {
    // Returns the login view of a package's accounts: userId as ssoid, userName as accountName,
    // pkg as loginPackageName and user_tb's alive column as loginAppCode, again only where a
    // user_tb row matches.
    final String _sql = "SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    return db.query(_statement);
  }

  @Override
  public Cursor querySecondaryTokenCursorForDbLogin(final String pkg, final String pkgSign) {
    // Two-argument form of the login cursor; a row must match both pkg and pkgSign, and the caller
    // closes the cursor.
    final String _sql = "SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE  pkg = ? AND pkgSign = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (pkg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pkg);
    }
    if (pkgSign == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, pkgSign);
    }
    return db.query(_statement);
  }

  @Override
  public Cursor queryPrimaryTokenAccountStatusCursor(final String alive) {
    // Reads user_tb alone, returning each matching row's loginStatus under the name accountStatus;
    // rows are chosen by the alive column, and a null argument matches nothing.
    final String _sql = "SELECT loginStatus as accountStatus FROM user_tb WHERE alive = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    if (alive == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, alive);
    }
    return db.query(_statement);
  }

  /**
   * Fills the values of a map whose keys are ssoid values with the user_tb rows that have those
   * ids, in place; keys with no matching row keep a null value, and callers must run it inside
   * their own transaction if they need a consistent read.
   */
  private void fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(
      final HashMap<String, AcPrimaryTokenInfo> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing to look up, and an empty IN () list is avoided.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are split so each statement binds at most 999 parameters: 2500 keys become
    // recursive calls of 999, 999 and 502 keys, each taking the single-statement path below.
    if (_map.size() > 999) {
      // fetch in batches of 999 keys and merge the results back
      HashMap<String, AcPrimaryTokenInfo> _tmpInnerMap = new HashMap<>(999);
      int _tmpIndex = 0;
      Iterator<String> _innerKeySet = __mapKeySet.iterator();
      while (_innerKeySet.hasNext()) {
        _tmpInnerMap.put(_innerKeySet.next(), null);
        _tmpIndex++;
        if (_tmpIndex == 999) {
          fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_tmpInnerMap);
          // putAll only replaces values of keys the map already holds, which does not structurally
          // change it, so the key iterator above keeps running.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the leftover partial batch, e.g. the last 502 keys of 2500; when the key count is
      // an exact multiple of 999, nothing is left and this is skipped.
      if (_tmpIndex > 0) {
        fetchRelationshipuserTbAscomPlatformAccountDbTokenTableAcPrimaryTokenInfo(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json`,`expiredCauseCode` FROM `user_tb` WHERE `ssoid` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one comma-separated ? per key, e.g. three keys give IN (?,?,?), and the argument count
    // below matches that.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the set's iteration order; order does not matter for an IN list, and a
    // null key is bound as NULL, which matches no row.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // Column indexes are looked up without throwing; a missing ssoid column means no row can be
      // matched to a key, so the method returns with every value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ssoid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSsoid = CursorUtil.getColumnIndex(_cursor, "ssoid");
      final int _cursorIndexOfPrimaryToken = CursorUtil.getColumnIndex(_cursor, "primaryToken");
      final int _cursorIndexOfRefreshTicket = CursorUtil.getColumnIndex(_cursor, "refreshTicket");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndex(_cursor, "userName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
      final int _cursorIndexOfIsNeed2Bind = CursorUtil.getColumnIndex(_cursor, "isNeed2Bind");
      final int _cursorIndexOfIsNameModified = CursorUtil.getColumnIndex(_cursor, "isNameModified");
      final int _cursorIndexOfAutoTokenExpirationTime = CursorUtil.getColumnIndex(_cursor, "autoTokenExpirationTime");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndex(_cursor, "avatar");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndex(_cursor, "deviceId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndex(_cursor, "accountName");
      final int _cursorIndexOfAlive = CursorUtil.getColumnIndex(_cursor, "alive");
      final int _cursorIndexOfLoginStatus = CursorUtil.getColumnIndex(_cursor, "loginStatus");
      final int _cursorIndexOfUserTime = CursorUtil.getColumnIndex(_cursor, "userTime");
      final int _cursorIndexOfJson = CursorUtil.getColumnIndex(_cursor, "json");
      final int _cursorIndexOfExpiredCauseCode = CursorUtil.getColumnIndex(_cursor, "expiredCauseCode");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows are kept only for requested keys; when several rows share one ssoid, the last one
          // read wins.
          if (_map.containsKey(_tmpKey)) {
            final String _tmpSsoid;
            // Each missing column falls back to null for text fields and 0 for the numeric ones,
            // so a partial result still builds an object.
            if (_cursorIndexOfSsoid == -1) {
              _tmpSsoid = null;
            } else {
              _tmpSsoid = _cursor.getString(_cursorIndexOfSsoid);
            }
            final String _tmpPrimaryToken;
            if (_cursorIndexOfPrimaryToken == -1) {
              _tmpPrimaryToken = null;
            } else {
              _tmpPrimaryToken = _cursor.getString(_cursorIndexOfPrimaryToken);
            }
            final String _tmpRefreshTicket;
            if (_cursorIndexOfRefreshTicket == -1) {
              _tmpRefreshTicket = null;
            } else {
              _tmpRefreshTicket = _cursor.getString(_cursorIndexOfRefreshTicket);
            }
            final String _tmpUserName;
            if (_cursorIndexOfUserName == -1) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpCountry;
            if (_cursorIndexOfCountry == -1) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final int _tmpIsNeed2Bind;
            if (_cursorIndexOfIsNeed2Bind == -1) {
              _tmpIsNeed2Bind = 0;
            } else {
              _tmpIsNeed2Bind = _cursor.getInt(_cursorIndexOfIsNeed2Bind);
            }
            final int _tmpIsNameModified;
            if (_cursorIndexOfIsNameModified == -1) {
              _tmpIsNameModified = 0;
            } else {
              _tmpIsNameModified = _cursor.getInt(_cursorIndexOfIsNameModified);
            }
            final long _tmpAutoTokenExpirationTime;
            if (_cursorIndexOfAutoTokenExpirationTime == -1) {
              _tmpAutoTokenExpirationTime = 0;
            } else {
              _tmpAutoTokenExpirationTime = _cursor.getLong(_cursorIndexOfAutoTokenExpirationTime);
            }
            final String _tmpAvatar;
            if (_cursorIndexOfAvatar == -1) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpDeviceId;
            if (_cursorIndexOfDeviceId == -1) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpAccountName;
            if (_cursorIndexOfAccountName == -1) {
              _tmpAccountName = null;
            } else {
              _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            }
            final String _tmpAlive;
            if (_cursorIndexOfAlive == -1) {
              _tmpAlive = null;
            } else {
              _tmpAlive = _cursor.getString(_cursorIndexOfAlive);
            }
            final String _tmpLoginStatus;
            if (_cursorIndexOfLoginStatus == -1) {
              _tmpLoginStatus = null;
            } else {
              _tmpLoginStatus = _cursor.getString(_cursorIndexOfLoginStatus);
            }
            final String _tmpUserTime;
            if (_cursorIndexOfUserTime == -1) {
              _tmpUserTime = null;
            } else {
              _tmpUserTime = _cursor.getString(_cursorIndexOfUserTime);
            }
            final String _tmpJson;
            if (_cursorIndexOfJson == -1) {
              _tmpJson = null;
            } else {
              _tmpJson = _cursor.getString(_cursorIndexOfJson);
            }
            final String _tmpExpiredCauseCode;
            if (_cursorIndexOfExpiredCauseCode == -1) {
              _tmpExpiredCauseCode = null;
            } else {
              _tmpExpiredCauseCode = _cursor.getString(_cursorIndexOfExpiredCauseCode);
            }
            final AcPrimaryTokenInfo _item_1;
            // Constructor arguments follow the column order of the SELECT above, with the two
            // flags as int and the expiration time as long.
            _item_1 = new AcPrimaryTokenInfo(_tmpSsoid,_tmpPrimaryToken,_tmpRefreshTicket,_tmpUserName,_tmpCountry,_tmpIsNeed2Bind,_tmpIsNameModified,_tmpAutoTokenExpirationTime,_tmpAvatar,_tmpDeviceId,_tmpAccountName,_tmpAlive,_tmpLoginStatus,_tmpUserTime,_tmpJson,_tmpExpiredCauseCode);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here; the method returns normally through this block on every
      // path, including the early return when ssoid is missing.
      _cursor.close();
    }
  }
}
