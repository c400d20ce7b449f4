/*
 * Room's implementation of UserProfileDao for the user_profileinfo table. The constructor builds
 * three reusable statements on the database: an insert-or-replace, an update keyed by id, and a
 * delete of every row. Each write method runs its statement inside a transaction. Each read
 * acquires a RoomSQLiteQuery and maps the first row through readOne. That happens either
 * synchronously, or inside an invalidation-tracker LiveData that re-runs the query whenever
 * user_profileinfo changes. The COLUMNS order, the 28 insert placeholders and readOne's setter
 * list must stay aligned when a column is added.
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

import com.platform.usercenter.account.storage.table.UserProfileInfo;

import java.util.concurrent.Callable;

/**
 * Room DAO implementation for user_profileinfo, the profile of the signed-in account. Booleans are
 * stored as 0 or 1; an id of 0 lets SQLite assign one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDao_Impl implements UserProfileDao {
  // readOne resolves these names to cursor indices in this order, so _c[i] belongs to COLUMNS[i];
  // for example _c[15] is status and _c[21] is privacyAuthorizationStatus.
  private static final String[] COLUMNS = {"ssoid", "id", "accountName", "country", "userName", "avatarUrl", "realName", "lastName", "childNum", "classifyByAge", "firstName", "birthday", "sex", "maskedMobile", "maskedEmail", "status", "nameHasModified", "emergencyContactHasRebind", "rebindMobileAuditStatus", "latestLoginRecordStamp", "deviceId", "privacyAuthorizationStatus", "unbindContact", "mobileConflictResolvingUrl", "emailConflictResolvingUrl", "dranoroVideoUrl", "dranoroVideoSize", "registerTime"};

  // Every statement, transaction and LiveData in this class runs against this database.
  private final RoomDatabase __db;

  // Room compiles the insert statement once and reuses it for every insert call.
  private final EntityInsertionAdapter<UserProfileInfo> __insertionAdapterOfUserProfileInfo;

  private final EntityDeletionOrUpdateAdapter<UserProfileInfo> __updateAdapterOfUserProfileInfo;

  // The delete statement is shared: delete() acquires it and must release it afterwards so later
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfileInfo = new EntityInsertionAdapter<UserProfileInfo>(__db) {
      @Override
      public String createQuery() {
        // The placeholders are numbered 1 to 28 in column order, and bind below must fill them in
        // exactly that order. A shifted index would write a value into the wrong column without
        // any error.
        return "INSERT OR REPLACE INTO `user_profileinfo` (`ssoid`,`id`,`accountName`,`country`,`userName`,`avatarUrl`,`realName`,`lastName`,`childNum`,`classifyByAge`,`firstName`,`birthday`,`sex`,`maskedMobile`,`maskedEmail`,`status`,`nameHasModified`,`emergencyContactHasRebind`,`rebindMobileAuditStatus`,`latestLoginRecordStamp`,`deviceId`,`privacyAuthorizationStatus`,`unbindContact`,`mobileConflictResolvingUrl`,`emailConflictResolvingUrl`,`dranoroVideoUrl`,`dranoroVideoSize`,`registerTime`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileInfo value) {
        // Each nullable string binds NULL explicitly, because bindString does not take a null
        // value.
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        stmt.bindLong(2, value.getId());
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRealName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastName());
        }
        if (value.getChildNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChildNum());
        }
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClassifyByAge());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFirstName());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBirthday());
        }
        if (value.getSex() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSex());
        }
        if (value.getMaskedMobile() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMaskedEmail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        stmt.bindLong(17, value.getNameHasModified() ? 1 : 0);
        stmt.bindLong(18, value.getEmergencyContactHasRebind() ? 1 : 0);
        if (value.getRebindMobileAuditStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRebindMobileAuditStatus());
        }
        stmt.bindLong(20, value.getLatestLoginRecordStamp());
        if (value.getDeviceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceId());
        }
        stmt.bindLong(22, value.getPrivacyAuthorizationStatus() ? 1 : 0);
        if (value.getUnbindContact() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUnbindContact());
        }
        if (value.getMobileConflictResolvingUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMobileConflictResolvingUrl());
        }
        if (value.getEmailConflictResolvingUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEmailConflictResolvingUrl());
        }
        if (value.getDranoroVideoUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDranoroVideoUrl());
        }
        stmt.bindLong(27, value.getDranoroVideoSize());
        if (value.getRegisterTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getRegisterTime());
        }
      }
    };
    // The update statement carries the same 28 column bindings plus a 29th for the WHERE clause.
    // OR ABORT makes a constraint violation abort the statement, so handle throws.
    this.__updateAdapterOfUserProfileInfo = new EntityDeletionOrUpdateAdapter<UserProfileInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_profileinfo` SET `ssoid` = ?,`id` = ?,`accountName` = ?,`country` = ?,`userName` = ?,`avatarUrl` = ?,`realName` = ?,`lastName` = ?,`childNum` = ?,`classifyByAge` = ?,`firstName` = ?,`birthday` = ?,`sex` = ?,`maskedMobile` = ?,`maskedEmail` = ?,`status` = ?,`nameHasModified` = ?,`emergencyContactHasRebind` = ?,`rebindMobileAuditStatus` = ?,`latestLoginRecordStamp` = ?,`deviceId` = ?,`privacyAuthorizationStatus` = ?,`unbindContact` = ?,`mobileConflictResolvingUrl` = ?,`emailConflictResolvingUrl` = ?,`dranoroVideoUrl` = ?,`dranoroVideoSize` = ?,`registerTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileInfo value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        stmt.bindLong(2, value.getId());
        if (value.getAccountName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountry());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRealName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastName());
        }
        if (value.getChildNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChildNum());
        }
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClassifyByAge());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFirstName());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBirthday());
        }
        if (value.getSex() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSex());
        }
        if (value.getMaskedMobile() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMaskedEmail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getStatus());
        }
        stmt.bindLong(17, value.getNameHasModified() ? 1 : 0);
        stmt.bindLong(18, value.getEmergencyContactHasRebind() ? 1 : 0);
        if (value.getRebindMobileAuditStatus() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRebindMobileAuditStatus());
        }
        stmt.bindLong(20, value.getLatestLoginRecordStamp());
        if (value.getDeviceId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceId());
        }
        stmt.bindLong(22, value.getPrivacyAuthorizationStatus() ? 1 : 0);
        if (value.getUnbindContact() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUnbindContact());
        }
        if (value.getMobileConflictResolvingUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMobileConflictResolvingUrl());
        }
        if (value.getEmailConflictResolvingUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEmailConflictResolvingUrl());
        }
        if (value.getDranoroVideoUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDranoroVideoUrl());
        }
        stmt.bindLong(27, value.getDranoroVideoSize());
        if (value.getRegisterTime() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getRegisterTime());
        }
        // Parameter 29 feeds WHERE `id` = ?. It is the same id as parameter 2, so the update
        // overwrites the row in place and never moves it to another id.
        stmt.bindLong(29, value.getId());
      }
    };
    // This statement takes no parameters and removes every row; on an empty table it does nothing.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_profileinfo";
      }
    };
  }

  @Override
  public void insert(final UserProfileInfo info) {
    // Room's guard against running this blocking call inside a suspending transaction from another
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under REPLACE, a row whose key conflicts with the new one is removed before the new row is
      // written.
      __insertionAdapterOfUserProfileInfo.insert(info);
      // Without this call, endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so an exception from the insert ends the transaction without committing
      // it.
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final UserProfileInfo info) {
    // The outer transaction wraps the interface's default body, which calls delete() and then
    // insert(). Each of those begins its own transaction, nested in this one, so the clear and the
    // write commit together or not at all. Readers never see the table empty in between.
    __db.beginTransaction();
    try {
      UserProfileDao.DefaultImpls.insertOrUpdate(this, info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserProfileInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of changed rows, which is ignored here; an id that matches no row
      // leaves the table unchanged.
      __updateAdapterOfUserProfileInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it is returned for reuse even when the delete throws.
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
  public LiveData<UserProfileInfo> query() {
    // The statement is not released here, because the LiveData re-runs it on every change; observe
    // releases it later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_profileinfo LIMIT 1", 0);
    return observe(_statement);
  }

  @Override
  public LiveData<UserProfileInfo> queryByAccountName(final String accountName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_profileinfo WHERE accountName = ? LIMIT 1", 1);
    // A null name binds NULL. Because `accountName = NULL` is never true in SQL, the LiveData then
    // only delivers null.
    if (accountName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, accountName);
    }
    return observe(_statement);
  }

  @Override
  public UserProfileInfo syncQuery() {
    // This read is one-shot, so the statement is released as soon as readOne returns or throws;
    // readOne closes its own cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_profileinfo LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readOne(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public String syncQueryStatus() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT status FROM user_profileinfo LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst is false on an empty table, which gives null; a row whose status is NULL also
      // gives null.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      // The cursor is closed before its statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  private LiveData<UserProfileInfo> observe(final RoomSQLiteQuery _statement) {
    // The callable runs each time the LiveData becomes active and again after any write to
    // user_profileinfo. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_profileinfo"}, false, new Callable<UserProfileInfo>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public UserProfileInfo call() throws Exception {
        return readOne(_statement);
      }
    });
  }

  /** The first row of the query, or null when there is none. */
  private UserProfileInfo readOne(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved before the first row is read. getColumnIndexOrThrow throws if
      // a column is missing from the table, even when the result has no rows.
      final int[] _c = new int[COLUMNS.length];
      for (int i = 0; i < COLUMNS.length; i++) {
        _c[i] = CursorUtil.getColumnIndexOrThrow(_cursor, COLUMNS[i]);
      }
      // No row gives null, which the LiveData passes on to its observers as null.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // ssoid is the only constructor argument; every other field is filled in by a setter.
      final UserProfileInfo _item = new UserProfileInfo(_cursor.isNull(_c[0]) ? null : _cursor.getString(_c[0]));
      _item.setId(_cursor.getInt(_c[1]));
      _item.setAccountName(_cursor.isNull(_c[2]) ? null : _cursor.getString(_c[2]));
      _item.setCountry(_cursor.isNull(_c[3]) ? null : _cursor.getString(_c[3]));
      _item.setUserName(_cursor.isNull(_c[4]) ? null : _cursor.getString(_c[4]));
      _item.setAvatarUrl(_cursor.isNull(_c[5]) ? null : _cursor.getString(_c[5]));
      _item.setRealName(_cursor.isNull(_c[6]) ? null : _cursor.getString(_c[6]));
      _item.setLastName(_cursor.isNull(_c[7]) ? null : _cursor.getString(_c[7]));
      _item.setChildNum(_cursor.isNull(_c[8]) ? null : _cursor.getString(_c[8]));
      _item.setClassifyByAge(_cursor.isNull(_c[9]) ? null : _cursor.getString(_c[9]));
      _item.setFirstName(_cursor.isNull(_c[10]) ? null : _cursor.getString(_c[10]));
      _item.setBirthday(_cursor.isNull(_c[11]) ? null : _cursor.getString(_c[11]));
      _item.setSex(_cursor.isNull(_c[12]) ? null : _cursor.getString(_c[12]));
      _item.setMaskedMobile(_cursor.isNull(_c[13]) ? null : _cursor.getString(_c[13]));
      _item.setMaskedEmail(_cursor.isNull(_c[14]) ? null : _cursor.getString(_c[14]));
      _item.setStatus(_cursor.isNull(_c[15]) ? null : _cursor.getString(_c[15]));
      // Booleans are decoded as non-zero, so a stored 2 reads as true just like 1.
      _item.setNameHasModified(_cursor.getInt(_c[16]) != 0);
      _item.setEmergencyContactHasRebind(_cursor.getInt(_c[17]) != 0);
      _item.setRebindMobileAuditStatus(_cursor.isNull(_c[18]) ? null : _cursor.getString(_c[18]));
      // The long columns are read without a null check.
      _item.setLatestLoginRecordStamp(_cursor.getLong(_c[19]));
      _item.setDeviceId(_cursor.isNull(_c[20]) ? null : _cursor.getString(_c[20]));
      _item.setPrivacyAuthorizationStatus(_cursor.getInt(_c[21]) != 0);
      _item.setUnbindContact(_cursor.isNull(_c[22]) ? null : _cursor.getString(_c[22]));
      _item.setMobileConflictResolvingUrl(_cursor.isNull(_c[23]) ? null : _cursor.getString(_c[23]));
      _item.setEmailConflictResolvingUrl(_cursor.isNull(_c[24]) ? null : _cursor.getString(_c[24]));
      _item.setDranoroVideoUrl(_cursor.isNull(_c[25]) ? null : _cursor.getString(_c[25]));
      _item.setDranoroVideoSize(_cursor.getLong(_c[26]));
      _item.setRegisterTime(_cursor.isNull(_c[27]) ? null : _cursor.getString(_c[27]));
      return _item;
    } finally {
      // Runs in finally, so the cursor is closed on the early null return and on any exception as
      // well.
      _cursor.close();
    }
  }
}
