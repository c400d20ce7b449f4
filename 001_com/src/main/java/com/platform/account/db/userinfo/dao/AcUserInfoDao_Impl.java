/*
 * Maps AcUserInfo objects to and from rows of the user_profileinfo table through Room, offering
 * insert-or-replace, delete by ssoid, lookup by ssoid, and a transactional wrapper around the base
 * class's insertOrUpdate. The constructor builds two reusable statements that share the one
 * RoomDatabase: an insertion adapter whose bind method fills 33 placeholders in a fixed column
 * order, and a delete statement with one placeholder. Each write runs inside
 * beginTransaction/endTransaction and commits only when setTransactionSuccessful is reached, so an
 * exception leaves the table unchanged. Reads use a pooled RoomSQLiteQuery and a Cursor, and both
 * are released in finally blocks.
 */
package com.platform.account.db.userinfo.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.account.db.userinfo.table.AcUserInfo;

import androidx.room.util.CursorUtil;

/**
 * Concrete DAO over user_profileinfo; every method goes through __db, so all calls use the same
 * database connection pool and transaction state.
 */
public final class AcUserInfoDao_Impl extends AcUserInfoDao {
    /**
     * Database handle used for the checks, transactions and queries in every method; it is set
     * once in the constructor.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AcUserInfo> __insertionAdapterOfAcUserInfo;
    /**
     * Shared compiled DELETE statement; each call acquires it and must release it so that later
     * calls can reuse the compiled form.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Builds both statements eagerly but without touching the database; SQL is compiled only when
     * a statement is first acquired.
     */
    public AcUserInfoDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Insertion adapter whose createQuery and bind must stay in step: placeholder n in the SQL
        // receives the value bound at index n.
        this.__insertionAdapterOfAcUserInfo = new EntityInsertionAdapter<AcUserInfo>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AcUserInfo acUserInfo) {
                // Placeholder 1 goes through nullif(?, 0) in the SQL, so an object whose id is
                // still 0 is written as NULL instead of as a literal key of 0.
                long id = acUserInfo.getId();
                supportSQLiteStatement.bindLong(1, id);
                // Each nullable String column follows the same pattern: a null getter result is
                // bound as SQL NULL and anything else is bound as text, so a null is never passed
                // to bindString.
                if (acUserInfo.getSsoid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, acUserInfo.getSsoid());
                }
                if (acUserInfo.getAccountName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, acUserInfo.getAccountName());
                }
                if (acUserInfo.getCountry() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, acUserInfo.getCountry());
                }
                if (acUserInfo.getUserName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, acUserInfo.getUserName());
                }
                if (acUserInfo.getAvatarUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, acUserInfo.getAvatarUrl());
                }
                if (acUserInfo.getOriginalAvatarUrl() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, acUserInfo.getOriginalAvatarUrl());
                }
                // Booleans are stored as integers, so true becomes 1 and false becomes 0;
                // getBySsoid reverses this by treating any nonzero value as true.
                supportSQLiteStatement.bindLong(8, acUserInfo.isAvatarSet() ? 1L : 0L);
                if (acUserInfo.getRealName() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, acUserInfo.getRealName());
                }
                if (acUserInfo.getLastName() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, acUserInfo.getLastName());
                }
                if (acUserInfo.getChildNum() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, acUserInfo.getChildNum());
                }
                if (acUserInfo.getClassifyByAge() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, acUserInfo.getClassifyByAge());
                }
                if (acUserInfo.getFirstName() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, acUserInfo.getFirstName());
                }
                if (acUserInfo.getBirthday() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, acUserInfo.getBirthday());
                }
                if (acUserInfo.getSex() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, acUserInfo.getSex());
                }
                if (acUserInfo.getMaskedMobile() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, acUserInfo.getMaskedMobile());
                }
                if (acUserInfo.getMaskedEmail() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, acUserInfo.getMaskedEmail());
                }
                if (acUserInfo.getStatus() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, acUserInfo.getStatus());
                }
                // Indexes 19 and 20 are two more boolean flags, stored as 1 or 0 like index 8.
                supportSQLiteStatement.bindLong(19, acUserInfo.isNameHasModified() ? 1L : 0L);
                supportSQLiteStatement.bindLong(20, acUserInfo.isEmergencyContactHasRebind() ? 1L : 0L);
                if (acUserInfo.getRebindMobileAuditStatus() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, acUserInfo.getRebindMobileAuditStatus());
                }
                // Numeric fields such as this stamp are bound without a null check because their
                // getters feed bindLong directly.
                supportSQLiteStatement.bindLong(22, acUserInfo.getLatestLoginRecordStamp());
                if (acUserInfo.getDeviceId() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, acUserInfo.getDeviceId());
                }
                // Bound with bindLong, so whatever number the getter returns is stored unchanged
                // as an integer.
                supportSQLiteStatement.bindLong(24, acUserInfo.getPrivacyAuthorizationStatus());
                if (acUserInfo.getUnbindContact() == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, acUserInfo.getUnbindContact());
                }
                if (acUserInfo.getMobileConflictResolvingUrl() == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, acUserInfo.getMobileConflictResolvingUrl());
                }
                if (acUserInfo.getEmailConflictResolvingUrl() == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, acUserInfo.getEmailConflictResolvingUrl());
                }
                if (acUserInfo.getDranoroVideoUrl() == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, acUserInfo.getDranoroVideoUrl());
                }
                // Size is stored as a plain long; a size of 0 is written as 0 and is not turned
                // into NULL, unlike the id in placeholder 1.
                supportSQLiteStatement.bindLong(29, acUserInfo.getDranoroVideoSize());
                if (acUserInfo.getRegisterTime() == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, acUserInfo.getRegisterTime());
                }
                if (acUserInfo.getExtraInfoJson() == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, acUserInfo.getExtraInfoJson());
                }
                if (acUserInfo.getMaskRealName() == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, acUserInfo.getMaskRealName());
                }
                if (acUserInfo.getMaskIdNumber() == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, acUserInfo.getMaskIdNumber());
                }
            }

            // The column list here fixes the meaning of each bind index above; adding a column
            // means adding it to the list, adding a placeholder and adding a bind call at the
            // matching index.
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // INSERT OR REPLACE means that a row conflicting with an existing row on a unique
                // or primary key is removed first and the new row is written in its place, instead
                // of the insert failing.
                return "INSERT OR REPLACE INTO `user_profileinfo` (`id`,`ssoid`,`accountName`,`country`,`userName`,`avatarUrl`,`originalAvatarUrl`,`avatarSet`,`realName`,`lastName`,`childNum`,`classifyByAge`,`firstName`,`birthday`,`sex`,`maskedMobile`,`maskedEmail`,`status`,`nameHasModified`,`emergencyContactHasRebind`,`rebindMobileAuditStatus`,`latestLoginRecordStamp`,`deviceId`,`privacyAuthorizationStatus`,`unbindContact`,`mobileConflictResolvingUrl`,`emailConflictResolvingUrl`,`dranoroVideoUrl`,`dranoroVideoSize`,`registerTime`,`extraInfoJson`,`maskRealName`,`maskIdNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Single-parameter delete; the double space in the SQL text has no effect on the result.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM user_profileinfo  where ssoid = ? ";
            }
        };
    }

    /**
     * Returns the number of rows removed for this ssoid, which is 0 when no row matches.
     */
    @Override
    public int delete(String ssoid) {
        // Room check that fails fast if this blocking call is made in a context where a suspending
        // transaction is active.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDelete.acquire();
        // A null ssoid is bound as NULL, and in SQL the test "ssoid = NULL" is never true, so
        // delete(null) removes nothing and returns 0 even if rows with a NULL ssoid exist.
        if (ssoid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, ssoid);
        }
        // The transaction is opened after binding, so a failure while acquiring or binding never
        // leaves a transaction open.
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of affected rows; for example, two rows
            // sharing ssoid "a" give 2.
            int result = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; if
            // executeUpdateDelete throws, the delete is rolled back.
            this.__db.endTransaction();
            // Release happens after the transaction ends and on every path, so the shared
            // statement is returned for reuse even when an exception escapes.
            this.__preparedStmtOfDelete.release(acquire);
        }
    }

    /**
     * Returns the first matching row as a new AcUserInfo, or null when no row has this ssoid.
     */
    @Override
    public AcUserInfo getBySsoid(String ssoid) {
        AcUserInfo acUserInfo;
        // Acquired from Room's query pool with one argument slot; it must be released once the
        // cursor has been read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_profileinfo where ssoid = ?", 1);
        // As in delete, a null ssoid is bound as NULL and "ssoid = NULL" matches no row, so
        // getBySsoid(null) returns null.
        if (ssoid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ssoid);
        }
        this.__db.assertNotSuspendingTransaction();
        // Passing false asks for the cursor without copying it, and null means the query has no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Columns are located by name, so the SELECT * column order does not matter, but a
            // missing column makes this throw before any row is read.
            int columnIndexOrThrowSafe = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrowSafe2 = CursorUtil.getColumnIndexOrThrow(cursor, "ssoid");
            int columnIndexOrThrowSafe3 = CursorUtil.getColumnIndexOrThrow(cursor, "accountName");
            int columnIndexOrThrowSafe4 = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int columnIndexOrThrowSafe5 = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            int columnIndexOrThrowSafe6 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
            int columnIndexOrThrowSafe7 = CursorUtil.getColumnIndexOrThrow(cursor, "originalAvatarUrl");
            int columnIndexOrThrowSafe8 = CursorUtil.getColumnIndexOrThrow(cursor, "avatarSet");
            int columnIndexOrThrowSafe9 = CursorUtil.getColumnIndexOrThrow(cursor, "realName");
            int columnIndexOrThrowSafe10 = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
            int columnIndexOrThrowSafe11 = CursorUtil.getColumnIndexOrThrow(cursor, "childNum");
            int columnIndexOrThrowSafe12 = CursorUtil.getColumnIndexOrThrow(cursor, "classifyByAge");
            int columnIndexOrThrowSafe13 = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
            int columnIndexOrThrowSafe14 = CursorUtil.getColumnIndexOrThrow(cursor, "birthday");
            int columnIndexOrThrowSafe15 = CursorUtil.getColumnIndexOrThrow(cursor, "sex");
            int columnIndexOrThrowSafe16 = CursorUtil.getColumnIndexOrThrow(cursor, "maskedMobile");
            int columnIndexOrThrowSafe17 = CursorUtil.getColumnIndexOrThrow(cursor, "maskedEmail");
            int columnIndexOrThrowSafe18 = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int columnIndexOrThrowSafe19 = CursorUtil.getColumnIndexOrThrow(cursor, "nameHasModified");
            int columnIndexOrThrowSafe20 = CursorUtil.getColumnIndexOrThrow(cursor, "emergencyContactHasRebind");
            int columnIndexOrThrowSafe21 = CursorUtil.getColumnIndexOrThrow(cursor, "rebindMobileAuditStatus");
            int columnIndexOrThrowSafe22 = CursorUtil.getColumnIndexOrThrow(cursor, "latestLoginRecordStamp");
            int columnIndexOrThrowSafe23 = CursorUtil.getColumnIndexOrThrow(cursor, "deviceId");
            int columnIndexOrThrowSafe24 = CursorUtil.getColumnIndexOrThrow(cursor, "privacyAuthorizationStatus");
            int columnIndexOrThrowSafe25 = CursorUtil.getColumnIndexOrThrow(cursor, "unbindContact");
            int columnIndexOrThrowSafe26 = CursorUtil.getColumnIndexOrThrow(cursor, "mobileConflictResolvingUrl");
            int columnIndexOrThrowSafe27 = CursorUtil.getColumnIndexOrThrow(cursor, "emailConflictResolvingUrl");
            int columnIndexOrThrowSafe28 = CursorUtil.getColumnIndexOrThrow(cursor, "dranoroVideoUrl");
            int columnIndexOrThrowSafe29 = CursorUtil.getColumnIndexOrThrow(cursor, "dranoroVideoSize");
            int columnIndexOrThrowSafe30 = CursorUtil.getColumnIndexOrThrow(cursor, "registerTime");
            int columnIndexOrThrowSafe31 = CursorUtil.getColumnIndexOrThrow(cursor, "extraInfoJson");
            int columnIndexOrThrowSafe32 = CursorUtil.getColumnIndexOrThrow(cursor, "maskRealName");
            int columnIndexOrThrowSafe33 = CursorUtil.getColumnIndexOrThrow(cursor, "maskIdNumber");
            // Only the first row is mapped; if several rows share the ssoid, the others are
            // ignored and the query has no ORDER BY to decide which row comes first.
            if (cursor.moveToFirst()) {
                AcUserInfo acUserInfo2 = new AcUserInfo();
                // Each column is read with the getter that matches how bind stored it: getString
                // for text (NULL becomes null), getInt or getLong for numbers.
                acUserInfo2.setId(cursor.getInt(columnIndexOrThrowSafe));
                acUserInfo2.setSsoid(cursor.getString(columnIndexOrThrowSafe2));
                acUserInfo2.setAccountName(cursor.getString(columnIndexOrThrowSafe3));
                acUserInfo2.setCountry(cursor.getString(columnIndexOrThrowSafe4));
                acUserInfo2.setUserName(cursor.getString(columnIndexOrThrowSafe5));
                acUserInfo2.setAvatarUrl(cursor.getString(columnIndexOrThrowSafe6));
                acUserInfo2.setOriginalAvatarUrl(cursor.getString(columnIndexOrThrowSafe7));
                // Any nonzero integer reads as true, so a stored 1 gives true and a stored 0 gives
                // false; the same holds for the two other flags.
                acUserInfo2.setAvatarSet(cursor.getInt(columnIndexOrThrowSafe8) != 0);
                acUserInfo2.setRealName(cursor.getString(columnIndexOrThrowSafe9));
                acUserInfo2.setLastName(cursor.getString(columnIndexOrThrowSafe10));
                acUserInfo2.setChildNum(cursor.getString(columnIndexOrThrowSafe11));
                acUserInfo2.setClassifyByAge(cursor.getString(columnIndexOrThrowSafe12));
                acUserInfo2.setFirstName(cursor.getString(columnIndexOrThrowSafe13));
                acUserInfo2.setBirthday(cursor.getString(columnIndexOrThrowSafe14));
                acUserInfo2.setSex(cursor.getString(columnIndexOrThrowSafe15));
                acUserInfo2.setMaskedMobile(cursor.getString(columnIndexOrThrowSafe16));
                acUserInfo2.setMaskedEmail(cursor.getString(columnIndexOrThrowSafe17));
                acUserInfo2.setStatus(cursor.getString(columnIndexOrThrowSafe18));
                acUserInfo2.setNameHasModified(cursor.getInt(columnIndexOrThrowSafe19) != 0);
                acUserInfo2.setEmergencyContactHasRebind(cursor.getInt(columnIndexOrThrowSafe20) != 0);
                acUserInfo2.setRebindMobileAuditStatus(cursor.getString(columnIndexOrThrowSafe21));
                acUserInfo2.setLatestLoginRecordStamp(cursor.getLong(columnIndexOrThrowSafe22));
                acUserInfo2.setDeviceId(cursor.getString(columnIndexOrThrowSafe23));
                acUserInfo2.setPrivacyAuthorizationStatus(cursor.getInt(columnIndexOrThrowSafe24));
                acUserInfo2.setUnbindContact(cursor.getString(columnIndexOrThrowSafe25));
                acUserInfo2.setMobileConflictResolvingUrl(cursor.getString(columnIndexOrThrowSafe26));
                acUserInfo2.setEmailConflictResolvingUrl(cursor.getString(columnIndexOrThrowSafe27));
                acUserInfo2.setDranoroVideoUrl(cursor.getString(columnIndexOrThrowSafe28));
                acUserInfo2.setDranoroVideoSize(cursor.getLong(columnIndexOrThrowSafe29));
                acUserInfo2.setRegisterTime(cursor.getString(columnIndexOrThrowSafe30));
                acUserInfo2.setExtraInfoJson(cursor.getString(columnIndexOrThrowSafe31));
                acUserInfo2.setMaskRealName(cursor.getString(columnIndexOrThrowSafe32));
                acUserInfo2.setMaskIdNumber(cursor.getString(columnIndexOrThrowSafe33));
                acUserInfo = acUserInfo2;
            } else {
                // An empty cursor, where moveToFirst returns false, is the "not found" case and
                // produces null rather than an exception.
                acUserInfo = null;
            }
            // The return value is computed before the finally block runs, so the object is fully
            // built before the cursor is closed.
            return acUserInfo;
        } finally {
            // Close the cursor first, then return the query to the pool; both happen even if a
            // getColumnIndexOrThrow call throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts or replaces one row through the adapter and returns the new row id that SQLite
     * reports for it.
     */
    @Override
    public long insert(AcUserInfo acUserInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId binds the object through bind above, runs the INSERT OR REPLACE
            // and returns SQLite's row id for the written row.
            long insertAndReturnId = this.__insertionAdapterOfAcUserInfo.insertAndReturnId(acUserInfo);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Wraps the base class's insertOrUpdate in one transaction so that all the database work it
     * does commits together or not at all.
     */
    @Override
    public long insertOrUpdate(AcUserInfo acUserInfo) {
        // Unlike the other methods there is no assertNotSuspendingTransaction call here; the
        // transaction is opened directly.
        this.__db.beginTransaction();
        try {
            // Runs the inherited implementation inside the open transaction; calls it makes on
            // this DAO join that transaction instead of committing on their own.
            long insertOrUpdate = super.insertOrUpdate(acUserInfo);
            this.__db.setTransactionSuccessful();
            return insertOrUpdate;
        } finally {
            // If the base implementation throws, setTransactionSuccessful is skipped, so ending
            // here rolls back every change it made.
            this.__db.endTransaction();
        }
    }
}
