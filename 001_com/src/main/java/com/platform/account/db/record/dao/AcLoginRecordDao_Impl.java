/*
 * Stores and reads login records in the account_login_record_tb SQLite table through a
 * RoomDatabase passed in by the caller. The constructor prepares one reusable insert statement and
 * four reusable delete statements, all tied to that database. Queries are instead taken from
 * Room's query pool on each call. Every write runs inside its own transaction, which commits only
 * when the statement finishes without throwing. Every read maps each cursor row into an
 * AcLoginRecord using the same ten columns the insert writes.
 */
package com.platform.account.db.record.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.platform.account.db.record.table.AcLoginRecord;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AcLoginRecordDao on top of one RoomDatabase. Apart from the prepared statements
 * created in the constructor, it keeps no state between calls.
 */
public final class AcLoginRecordDao_Impl implements AcLoginRecordDao {

    /**
     * Database that every statement and query runs against; it also provides the transaction calls
     * that wrap each write.
     */
    private final RoomDatabase __db;
    /**
     * Writes a whole AcLoginRecord with INSERT OR REPLACE, so an insert that clashes with an
     * existing row on a uniqueness constraint replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<AcLoginRecord> __insertionAdapterOfAcLoginRecord;
    /**
     * Prepared once and reused by deleteAll; it takes no arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Reused by deleteLoginRecordByIdAndType; it takes ssoid at index 1 and bindType at index 2.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLoginRecordByIdAndType;
    /**
     * Reused by deleteById; its single argument is the ssoid.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Reused by deleteLoginRecordByBindType; its single argument is the bind type.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteLoginRecordByBindType;

    public AcLoginRecordDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // Bind indexes 1 to 10 follow the column order written in createQuery below, so reordering
        // only one side would put values into the wrong columns.
        this.__insertionAdapterOfAcLoginRecord = new EntityInsertionAdapter<AcLoginRecord>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement sqLiteStatement, AcLoginRecord acLoginRecord) {
                // Each object-valued field is checked and bound as SQL NULL when missing; the same
                // pattern repeats for every column except bindTime.
                if (acLoginRecord.getSsoid() == null) {
                    sqLiteStatement.bindNull(1);
                } else {
                    sqLiteStatement.bindString(1, acLoginRecord.getSsoid());
                }
                if (acLoginRecord.getBindType() == null) {
                    sqLiteStatement.bindNull(2);
                } else {
                    sqLiteStatement.bindString(2, acLoginRecord.getBindType());
                }
                if (acLoginRecord.getInitializationVector() == null) {
                    sqLiteStatement.bindNull(3);
                } else {
                    // The initialization vector is the only column bound as a blob, and
                    // encryptData is bound as text.
                    sqLiteStatement.bindBlob(3, acLoginRecord.getInitializationVector());
                }
                if (acLoginRecord.getEncryptData() == null) {
                    sqLiteStatement.bindNull(4);
                } else {
                    sqLiteStatement.bindString(4, acLoginRecord.getEncryptData());
                }
                // bindTime comes from a primitive long, so it is always bound and is never NULL.
                sqLiteStatement.bindLong(5, acLoginRecord.getBindTime());
                if (acLoginRecord.getCountry() == null) {
                    sqLiteStatement.bindNull(6);
                } else {
                    sqLiteStatement.bindString(6, acLoginRecord.getCountry());
                }
                if (acLoginRecord.getAccountId() == null) {
                    sqLiteStatement.bindNull(7);
                } else {
                    sqLiteStatement.bindString(7, acLoginRecord.getAccountId());
                }
                if (acLoginRecord.getAvatarUrl() == null) {
                    sqLiteStatement.bindNull(8);
                } else {
                    sqLiteStatement.bindString(8, acLoginRecord.getAvatarUrl());
                }
                if (acLoginRecord.getUserNameMask() == null) {
                    sqLiteStatement.bindNull(9);
                } else {
                    sqLiteStatement.bindString(9, acLoginRecord.getUserNameMask());
                }
                if (acLoginRecord.getValidType() == null) {
                    sqLiteStatement.bindNull(10);
                } else {
                    sqLiteStatement.bindString(10, acLoginRecord.getValidType());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `account_login_record_tb` (`ssoid`,`bindType`,`initializationVector`,`encryptData`,`bindTime`,`country`,`accountId`,`avatarUrl`,`userNameMask`,`validType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM account_login_record_tb";
            }
        };
        this.__preparedStmtOfDeleteLoginRecordByIdAndType = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM account_login_record_tb WHERE ssoid=? AND bindType = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM account_login_record_tb WHERE ssoid=?";
            }
        };
        this.__preparedStmtOfDeleteLoginRecordByBindType = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM account_login_record_tb WHERE bindType=?";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Checks that no suspending transaction is active before any SQL runs; every public method
        // here starts with this check.
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared prepared DELETE, which must go back through release in the finally
        // block so later calls can reuse it.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        // The delete commits only if setTransactionSuccessful is reached; if an exception skips
        // that call, endTransaction rolls the delete back.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public int deleteById(String ssoid) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteById.acquire();
        // A null ssoid is bound as NULL, and ssoid=NULL is never true in SQL, so a null argument
        // deletes nothing and returns 0.
        if (ssoid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, ssoid);
        }
        // Arguments are bound before the transaction opens; only the execution itself runs inside
        // it.
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(acquire);
        }
    }

    @Override
    public int deleteLoginRecordByBindType(String bindType) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteLoginRecordByBindType.acquire();
        if (bindType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, bindType);
        }
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteLoginRecordByBindType.release(acquire);
        }
    }

    @Override
    public int deleteLoginRecordByIdAndType(String ssoid, String bindType) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteLoginRecordByIdAndType.acquire();
        if (ssoid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, ssoid);
        }
        if (bindType == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, bindType);
        }
        this.__db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteLoginRecordByIdAndType.release(acquire);
        }
    }

    @Override
    public AcLoginRecord getLastLoginRecordData(String bindType) {
        AcLoginRecord acLoginRecord;
        // Takes a pooled query object sized for one argument; it goes back to the pool through
        // release after the cursor is closed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account_login_record_tb WHERE bindType = ? ORDER BY bindTime DESC LIMIT 1", 1);
        if (bindType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, bindType);
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs the read outside any explicit transaction; false means the cursor is not copied,
        // and null means no cancellation signal is passed.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column indexes are looked up by name, so the mapping still works if SELECT * returns
            // columns in another order, and a missing column throws instead of reading the wrong
            // field.
            int ssoidIndex = CursorUtil.getColumnIndexOrThrow(query, "ssoid");
            int bindTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindType");
            int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(query, "initializationVector");
            int encryptDataIndex = CursorUtil.getColumnIndexOrThrow(query, "encryptData");
            int bindTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindTime");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(query, "country");
            int accountIdIndex = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "avatarUrl");
            int userNameMaskIndex = CursorUtil.getColumnIndexOrThrow(query, "userNameMask");
            int validTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "validType");
            // Only the first row is read; moveToFirst returns false on an empty result, which
            // yields null.
            if (query.moveToFirst()) {
                // ssoid and bindType are passed through the constructor, and the other eight
                // columns are set through setters.
                acLoginRecord = new AcLoginRecord(query.getString(ssoidIndex), query.getString(bindTypeIndex));
                acLoginRecord.setInitializationVector(query.getBlob(initializationVectorIndex));
                acLoginRecord.setEncryptData(query.getString(encryptDataIndex));
                acLoginRecord.setBindTime(query.getLong(bindTimeIndex));
                acLoginRecord.setCountry(query.getString(countryIndex));
                acLoginRecord.setAccountId(query.getString(accountIdIndex));
                acLoginRecord.setAvatarUrl(query.getString(avatarUrlIndex));
                acLoginRecord.setUserNameMask(query.getString(userNameMaskIndex));
                acLoginRecord.setValidType(query.getString(validTypeIndex));
            } else {
                acLoginRecord = null;
            }
            return acLoginRecord;
        } finally {
            // The cursor is closed before the pooled query is released, whether the method returns
            // normally or throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public AcLoginRecord getLoginRecordById(String ssoid, String bindType) {
        AcLoginRecord acLoginRecord;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account_login_record_tb WHERE ssoid = ? AND bindType = ?", 2);
        if (ssoid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, ssoid);
        }
        if (bindType == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, bindType);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int ssoidIndex = CursorUtil.getColumnIndexOrThrow(query, "ssoid");
            int bindTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindType");
            int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(query, "initializationVector");
            int encryptDataIndex = CursorUtil.getColumnIndexOrThrow(query, "encryptData");
            int bindTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindTime");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(query, "country");
            int accountIdIndex = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "avatarUrl");
            int userNameMaskIndex = CursorUtil.getColumnIndexOrThrow(query, "userNameMask");
            int validTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "validType");
            if (query.moveToFirst()) {
                acLoginRecord = new AcLoginRecord(query.getString(ssoidIndex), query.getString(bindTypeIndex));
                acLoginRecord.setInitializationVector(query.getBlob(initializationVectorIndex));
                acLoginRecord.setEncryptData(query.getString(encryptDataIndex));
                acLoginRecord.setBindTime(query.getLong(bindTimeIndex));
                acLoginRecord.setCountry(query.getString(countryIndex));
                acLoginRecord.setAccountId(query.getString(accountIdIndex));
                acLoginRecord.setAvatarUrl(query.getString(avatarUrlIndex));
                acLoginRecord.setUserNameMask(query.getString(userNameMaskIndex));
                acLoginRecord.setValidType(query.getString(validTypeIndex));
            } else {
                acLoginRecord = null;
            }
            return acLoginRecord;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<AcLoginRecord> getLoginRecordListByConfig(List<String> bindTypes, int limit) {
        StringBuilder newStringBuilder = new StringBuilder();
        newStringBuilder.append("SELECT ");
        newStringBuilder.append("*");
        newStringBuilder.append(" FROM account_login_record_tb WHERE bindType IN (");
        // The outer IN list gets one placeholder per element, so an empty list adds none.
        int size = bindTypes.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        // The subquery groups by ssoid, so each account counts once and LIMIT caps the number of
        // accounts rather than the number of rows; one account can still contribute several rows
        // to the result.
        newStringBuilder.append(") AND ssoid IN (SELECT ssoid FROM account_login_record_tb WHERE bindType IN (");
        int size2 = bindTypes.size();
        StringUtil.appendPlaceholders(newStringBuilder, size2);
        newStringBuilder.append(") GROUP BY ssoid ORDER BY bindTime DESC LIMIT ");
        newStringBuilder.append("?");
        newStringBuilder.append(") ORDER BY bindTime DESC");
        // the list is bound twice: once for the outer IN, once for the subquery's IN, then the limit
        int secondListStart = size + 1;
        // The argument count is size2 + size + 1, which is twice the list length plus the limit;
        // for two bind types that is 2 + 3 = 5.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size2 + secondListStart);
        // Fills indexes 1 through size with the outer list, keeping the list's iteration order.
        int argIndex = 1;
        for (String bindType : bindTypes) {
            if (bindType == null) {
                acquire.bindNull(argIndex);
            } else {
                acquire.bindString(argIndex, bindType);
            }
            argIndex++;
        }
        // Fills indexes size+1 through 2*size with the same values for the subquery; for two bind
        // types these are indexes 3 and 4.
        int subqueryArgIndex = secondListStart;
        for (String bindType : bindTypes) {
            if (bindType == null) {
                acquire.bindNull(subqueryArgIndex);
            } else {
                acquire.bindString(subqueryArgIndex, bindType);
            }
            subqueryArgIndex++;
        }
        // The limit goes at the last index, secondListStart + size, which for two bind types is 3
        // + 2 = 5.
        acquire.bindLong(secondListStart + size, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int ssoidIndex = CursorUtil.getColumnIndexOrThrow(query, "ssoid");
            int bindTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindType");
            int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(query, "initializationVector");
            int encryptDataIndex = CursorUtil.getColumnIndexOrThrow(query, "encryptData");
            int bindTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindTime");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(query, "country");
            int accountIdIndex = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "avatarUrl");
            int userNameMaskIndex = CursorUtil.getColumnIndexOrThrow(query, "userNameMask");
            int validTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "validType");
            // The list is presized to the row count; an empty result returns an empty list, not
            // null.
            ArrayList<AcLoginRecord> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once
            // in the query's bindTime DESC order.
            while (query.moveToNext()) {
                AcLoginRecord acLoginRecord = new AcLoginRecord(query.getString(ssoidIndex), query.getString(bindTypeIndex));
                acLoginRecord.setInitializationVector(query.getBlob(initializationVectorIndex));
                acLoginRecord.setEncryptData(query.getString(encryptDataIndex));
                acLoginRecord.setBindTime(query.getLong(bindTimeIndex));
                acLoginRecord.setCountry(query.getString(countryIndex));
                acLoginRecord.setAccountId(query.getString(accountIdIndex));
                acLoginRecord.setAvatarUrl(query.getString(avatarUrlIndex));
                acLoginRecord.setUserNameMask(query.getString(userNameMaskIndex));
                acLoginRecord.setValidType(query.getString(validTypeIndex));
                arrayList.add(acLoginRecord);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<AcLoginRecord> getLoginRecordListBySsoid(String ssoid) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account_login_record_tb WHERE ssoid = ? ORDER BY bindTime DESC", 1);
        if (ssoid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, ssoid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int ssoidIndex = CursorUtil.getColumnIndexOrThrow(query, "ssoid");
            int bindTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindType");
            int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(query, "initializationVector");
            int encryptDataIndex = CursorUtil.getColumnIndexOrThrow(query, "encryptData");
            int bindTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindTime");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(query, "country");
            int accountIdIndex = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "avatarUrl");
            int userNameMaskIndex = CursorUtil.getColumnIndexOrThrow(query, "userNameMask");
            int validTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "validType");
            ArrayList<AcLoginRecord> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                AcLoginRecord acLoginRecord = new AcLoginRecord(query.getString(ssoidIndex), query.getString(bindTypeIndex));
                acLoginRecord.setInitializationVector(query.getBlob(initializationVectorIndex));
                acLoginRecord.setEncryptData(query.getString(encryptDataIndex));
                acLoginRecord.setBindTime(query.getLong(bindTimeIndex));
                acLoginRecord.setCountry(query.getString(countryIndex));
                acLoginRecord.setAccountId(query.getString(accountIdIndex));
                acLoginRecord.setAvatarUrl(query.getString(avatarUrlIndex));
                acLoginRecord.setUserNameMask(query.getString(userNameMaskIndex));
                acLoginRecord.setValidType(query.getString(validTypeIndex));
                arrayList.add(acLoginRecord);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<AcLoginRecord> getLoginRecordListByType(String bindType) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account_login_record_tb WHERE bindType = ? ORDER BY bindTime DESC", 1);
        if (bindType == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, bindType);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int ssoidIndex = CursorUtil.getColumnIndexOrThrow(query, "ssoid");
            int bindTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindType");
            int initializationVectorIndex = CursorUtil.getColumnIndexOrThrow(query, "initializationVector");
            int encryptDataIndex = CursorUtil.getColumnIndexOrThrow(query, "encryptData");
            int bindTimeIndex = CursorUtil.getColumnIndexOrThrow(query, "bindTime");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(query, "country");
            int accountIdIndex = CursorUtil.getColumnIndexOrThrow(query, "accountId");
            int avatarUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "avatarUrl");
            int userNameMaskIndex = CursorUtil.getColumnIndexOrThrow(query, "userNameMask");
            int validTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "validType");
            ArrayList<AcLoginRecord> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                AcLoginRecord acLoginRecord = new AcLoginRecord(query.getString(ssoidIndex), query.getString(bindTypeIndex));
                acLoginRecord.setInitializationVector(query.getBlob(initializationVectorIndex));
                acLoginRecord.setEncryptData(query.getString(encryptDataIndex));
                acLoginRecord.setBindTime(query.getLong(bindTimeIndex));
                acLoginRecord.setCountry(query.getString(countryIndex));
                acLoginRecord.setAccountId(query.getString(accountIdIndex));
                acLoginRecord.setAvatarUrl(query.getString(avatarUrlIndex));
                acLoginRecord.setUserNameMask(query.getString(userNameMaskIndex));
                acLoginRecord.setValidType(query.getString(validTypeIndex));
                arrayList.add(acLoginRecord);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void insert(AcLoginRecord acLoginRecord) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAcLoginRecord.insert(acLoginRecord);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after a failed insert and rolls back whatever the adapter
            // wrote.
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertList(List<AcLoginRecord> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The adapter reuses its single prepared INSERT OR REPLACE for each element in turn,
            // binding that element's ten fields before executing.
            this.__insertionAdapterOfAcLoginRecord.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
