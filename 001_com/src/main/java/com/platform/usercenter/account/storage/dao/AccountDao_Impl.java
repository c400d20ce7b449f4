/*
 * Stores and reads the account rows of user_tb through Room, mapping each row to an AccountInfo by
 * the fixed column order in COLUMNS. Every statement and adapter is built once in the constructor
 * and shared by all later calls. Each write runs in its own transaction, which commits only if the
 * statement finishes without throwing. Reads come in three forms: LiveData that Room re-runs
 * whenever user_tb changes, blocking calls, or a raw Cursor that the caller must close. readOne,
 * readAll, columnIndices and readRow form the shared row-mapping path, and the last two are
 * package-visible so SecondaryTokenDao_Impl maps user_tb rows the same way.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAccountInfo;
import com.platform.usercenter.account.storage.table.UpdateAvatar;
import com.platform.usercenter.account.storage.table.UpdateUserName;
import com.platform.usercenter.account.storage.table.UpdateJson;
import com.platform.usercenter.account.storage.table.UpdateAccountName;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.account.storage.table.UpdateTokenTime;
import com.platform.usercenter.account.storage.table.UpdateDeviceId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for user_tb, the signed-in accounts. Booleans are stored as 0 or 1; each
 * partial update writes its own columns of the row with the same ssoid.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // Column names in the order readRow passes them to the AccountInfo constructor. columnIndices
  // resolves them position by position, so index 5 is always isNeed2Bind and index 7 is always
  // autoTokenExpirationTime. Reordering this array without changing readRow would feed values into
  // the wrong constructor arguments.
  private static final String[] COLUMNS = {"ssoid", "primaryToken", "refreshTicket", "userName", "country", "isNeed2Bind", "isNameModified", "autoTokenExpirationTime", "avatar", "deviceId", "accountName", "alive", "loginStatus", "userTime", "json"};

  // Database that owns every statement below; all queries and transactions of this DAO go through
  // it.
  private final RoomDatabase __db;

  // Full-row INSERT OR REPLACE, shared by insertAccount and insertAllAccount.
  private final EntityInsertionAdapter<AccountInfo> __insertionAdapterOfAccountInfo;

  // There are nine update adapters. Each one rewrites a subset of columns in the row matched by
  // ssoid, and they differ only in their column lists and getters.
  private final EntityDeletionOrUpdateAdapter<UpdateAccountInfo> __updateAdapterOfUpdateAccountInfoAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateAvatar> __updateAdapterOfUpdateAvatarAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateUserName> __updateAdapterOfUpdateUserNameAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateJson> __updateAdapterOfUpdateJsonAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateAccountName> __updateAdapterOfUpdateAccountNameAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateLoginStatus> __updateAdapterOfUpdateLoginStatusAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdatePrimaryTokenAndTicket> __updateAdapterOfUpdatePrimaryTokenAndTicketAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateTokenTime> __updateAdapterOfUpdateTokenTimeAsAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateDeviceId> __updateAdapterOfUpdateDeviceIdAsAccountInfo;

  // Shared statements for the two raw SQL writes. Each call acquires one, binds it, and releases
  // it in a finally block so the compiled statement can be reused by the next call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSsoid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountById;

  // Only sets up statement factories here. Room compiles each statement when it is first acquired,
  // so building this DAO does not touch the database.
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountInfo = new EntityInsertionAdapter<AccountInfo>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict, SQLite deletes the clashing row and inserts this one.
        // Inserting an account that already exists therefore overwrites all fifteen columns with
        // the values held by the object.
        return "INSERT OR REPLACE INTO `user_tb` (`ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
        // Placeholders 1 to 15 follow the column list of the INSERT. Each nullable text column
        // gets bindNull when its getter returns null, because Android's bindString throws
        // IllegalArgumentException on a null value.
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
        // Booleans are bound as 1 or 0, and readRow turns any nonzero value back into true; for
        // example, isNeed2Bind true binds 1.
        stmt.bindLong(6, value.isNeed2Bind() ? 1 : 0);
        stmt.bindLong(7, value.isNameModified() ? 1 : 0);
        // Bound with bindLong and no null branch, which pairs with readRow's getLong at index 7.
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
      }
    };
    this.__updateAdapterOfUpdateAccountInfoAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateAccountInfo>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 7 come from the same getter, so ssoid is set to the value it is matched
        // on and the key never changes. With a null ssoid, WHERE ssoid = NULL is never true in
        // SQL, so no row is updated. OR ABORT makes a constraint failure throw and undo this
        // statement.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`accountName` = ?,`isNeed2Bind` = ?,`userName` = ?,`isNameModified` = ?,`avatar` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAccountInfo value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        stmt.bindLong(3, value.isNeed2Bind() ? 1 : 0);
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        stmt.bindLong(5, value.isNameModified() ? 1 : 0);
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdateAvatarAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateAvatar>(__db) {
      @Override
      public String createQuery() {
        // Touches only avatar; every other column of the row keeps its stored value.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`avatar` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAvatar value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdateUserNameAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateUserName>(__db) {
      @Override
      public String createQuery() {
        // Changes userName and its flag together in one statement.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`userName` = ?,`isNameModified` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateUserName value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        // isNameModified is bound directly with bindLong, not through a true/false test as in the
        // UpdateAccountInfo adapter. Whatever number the object holds is stored unchanged, and
        // readRow later reads any nonzero value as true.
        stmt.bindLong(3, value.isNameModified());
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdateJsonAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateJson>(__db) {
      @Override
      public String createQuery() {
        // Replaces only the json text column of the matched row.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`json` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateJson value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdateAccountNameAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateAccountName>(__db) {
      @Override
      public String createQuery() {
        // Writes accountName together with the same isNameModified column that the userName
        // adapter writes, using the same numeric binding.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`accountName` = ?,`isNameModified` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAccountName value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        stmt.bindLong(3, value.isNameModified());
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdateLoginStatusAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateLoginStatus>(__db) {
      @Override
      public String createQuery() {
        // loginStatus is a text column, bound as a string like the other text fields.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`loginStatus` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateLoginStatus value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginStatus());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdatePrimaryTokenAndTicketAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdatePrimaryTokenAndTicket>(__db) {
      @Override
      public String createQuery() {
        // Token and ticket are written in one statement, so one call never leaves a new token
        // stored beside an old ticket.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`primaryToken` = ?,`refreshTicket` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdatePrimaryTokenAndTicket value) {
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
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdateTokenTimeAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateTokenTime>(__db) {
      @Override
      public String createQuery() {
        // Only the expiration time changes; the stored token and ticket stay as they are.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`autoTokenExpirationTime` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateTokenTime value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        stmt.bindLong(2, value.getAutoTokenExpirationTime());
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    this.__updateAdapterOfUpdateDeviceIdAsAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateDeviceId>(__db) {
      @Override
      public String createQuery() {
        // Replaces only deviceId in the row matched by ssoid.
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`deviceId` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateDeviceId value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    this.__preparedStmtOfUpdateSsoid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Not keyed by ssoid. It rewrites ssoid and userTime on every row whose alive column
        // equals the text '1', whatever ssoid those rows had before.
        return "UPDATE user_tb SET ssoid = ?, userTime = ? WHERE alive = '1'";
      }
    };
    this.__preparedStmtOfDeleteAccountById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null ssoid deletes nothing, because = NULL is never true.
        return "DELETE FROM user_tb WHERE ssoid = ?";
      }
    };
  }

  @Override
  public void updateSsoid(final String ssoid, final String userTime) {
    // Room's guard against calling this blocking write from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSsoid.acquire();
    bindString(_stmt, 1, ssoid);
    bindString(_stmt, 2, userTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSsoid.release(_stmt);
    }
  }

  @Override
  public void insertAccount(final AccountInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllAccount(final List<AccountInfo> infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<AccountInfo> queryAccountById(final String ssoid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE ssoid = ?", 1);
    bindString(_statement, 1, ssoid);
    return observeOne(_statement);
  }

  @Override
  public LiveData<AccountInfo> queryInfoAliveId(final String alive) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE alive = ?", 1);
    bindString(_statement, 1, alive);
    return observeOne(_statement);
  }

  @Override
  public LiveData<List<AccountInfo>> queryAllAccount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb", 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb"}, false, new Callable<List<AccountInfo>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<AccountInfo> call() throws Exception {
        return readAll(_statement);
      }
    });
  }

  @Override
  public Cursor queryCursorForAccountStatus(final String alive) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE alive = ?", 1);
    bindString(_statement, 1, alive);
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  @Override
  public void deleteAccountById(final String ssoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountById.acquire();
    bindString(_stmt, 1, ssoid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccountById.release(_stmt);
    }
  }

  @Override
  public void updateAccountInfo(final UpdateAccountInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAccountInfoAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAvatar(final UpdateAvatar info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAvatarAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserName(final UpdateUserName info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateUserNameAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateJson(final UpdateJson info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateJsonAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAccountName(final UpdateAccountName info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateAccountNameAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLoginStatus(final UpdateLoginStatus info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateLoginStatusAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePrimaryTokenAndTicket(final UpdatePrimaryTokenAndTicket info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdatePrimaryTokenAndTicketAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTokenTime(final UpdateTokenTime info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateTokenTimeAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeviceId(final UpdateDeviceId info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUpdateDeviceIdAsAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AccountInfo syncDefaultQueryInfo(final String alive) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb WHERE alive = ?", 1);
    bindString(_statement, 1, alive);
    __db.assertNotSuspendingTransaction();
    try {
      return readOne(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public String syncQuerySsid(final String alive) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ssoid FROM user_tb WHERE alive = ?", 1);
    bindString(_statement, 1, alive);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null both when no row matches and when the first match stores a null ssoid; the
      // result alone does not tell these two cases apart.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccountInfo> syncQueryAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_tb", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readAll(_statement);
    } finally {
      _statement.release();
    }
  }

  // Null-safe bind used by every query here: null becomes bindNull, since bindString throws on
  // null. It takes SupportSQLiteProgram so it serves both RoomSQLiteQuery and
  // SupportSQLiteStatement.
  private static void bindString(androidx.sqlite.db.SupportSQLiteProgram _stmt, int index, String value) {
    if (value == null) {
      _stmt.bindNull(index);
    } else {
      _stmt.bindString(index, value);
    }
  }

  // Wraps a bound single-row query in Room's LiveData, watching user_tb. The false flag makes Room
  // run call() on its query executor without a transaction, which is enough because readOne runs a
  // single SELECT.
  private LiveData<AccountInfo> observeOne(final RoomSQLiteQuery _statement) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb"}, false, new Callable<AccountInfo>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public AccountInfo call() throws Exception {
        return readOne(_statement);
      }
    });
  }

  /** The first row of the query, or null when there is none. */
  private AccountInfo readOne(RoomSQLiteQuery _statement) {
    // The cursor is closed in finally, but releasing _statement is left to the caller: finalize
    // for LiveData, or the sync methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _c = columnIndices(_cursor);
      // Only the first row is mapped. For example, if three rows have alive '1', the result is the
      // one SQLite returns first.
      return _cursor.moveToFirst() ? readRow(_cursor, _c) : null;
    } finally {
      _cursor.close();
    }
  }

  // Maps every row in cursor order into a list presized to the row count.
  private List<AccountInfo> readAll(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _c = columnIndices(_cursor);
      final List<AccountInfo> _result = new ArrayList<AccountInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readRow(_cursor, _c));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Resolves each COLUMNS name to its index in this cursor. getColumnIndexOrThrow throws
  // IllegalArgumentException if a column is missing, so a query mapped this way must select all
  // fifteen columns. Package-visible so SecondaryTokenDao_Impl can reuse it on its user_tb reads.
  static int[] columnIndices(Cursor _cursor) {
    final int[] _c = new int[COLUMNS.length];
    for (int i = 0; i < COLUMNS.length; i++) {
      _c[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
    }
    return _c;
  }

  // Builds an AccountInfo from positions 0 to 14 of _c in COLUMNS order. Text columns map SQL NULL
  // to null, the two flags turn any nonzero value into true, and index 7 is read as a long. For
  // example, a stored isNameModified of 2 yields true.
  static AccountInfo readRow(Cursor _cursor, int[] _c) {
    return new AccountInfo(_cursor.isNull(_c[0]) ? null : _cursor.getString(_c[0]),
        _cursor.isNull(_c[1]) ? null : _cursor.getString(_c[1]),
        _cursor.isNull(_c[2]) ? null : _cursor.getString(_c[2]),
        _cursor.isNull(_c[3]) ? null : _cursor.getString(_c[3]),
        _cursor.isNull(_c[4]) ? null : _cursor.getString(_c[4]),
        _cursor.getInt(_c[5]) != 0,
        _cursor.getInt(_c[6]) != 0,
        _cursor.getLong(_c[7]),
        _cursor.isNull(_c[8]) ? null : _cursor.getString(_c[8]),
        _cursor.isNull(_c[9]) ? null : _cursor.getString(_c[9]),
        _cursor.isNull(_c[10]) ? null : _cursor.getString(_c[10]),
        _cursor.isNull(_c[11]) ? null : _cursor.getString(_c[11]),
        _cursor.isNull(_c[12]) ? null : _cursor.getString(_c[12]),
        _cursor.isNull(_c[13]) ? null : _cursor.getString(_c[13]),
        _cursor.isNull(_c[14]) ? null : _cursor.getString(_c[14]));
  }
}
