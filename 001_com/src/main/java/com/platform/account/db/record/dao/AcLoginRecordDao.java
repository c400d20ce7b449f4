/*
 * Declares the operations on login records, keyed by account (ssoid) and by kind of login
 * (bindType). It covers deletes by either key or both, single look-ups, and lists by account, by
 * kind, or by a set of kinds with a limit. It also covers inserts of one record or many.
 */
package com.platform.account.db.record.dao;

import android.database.Cursor;

import androidx.room.Dao;

import java.util.List;

import com.platform.account.db.record.table.AcLoginRecord;

/**
 * Data access of the table; Room's generated AcLoginRecordDao_Impl implements it.
 */
@Dao
public interface AcLoginRecordDao {

    void deleteAll();

    int deleteById(String ssoid);

    int deleteLoginRecordByBindType(String bindType);

    int deleteLoginRecordByIdAndType(String ssoid, String bindType);

    AcLoginRecord getLastLoginRecordData(String bindType);

    AcLoginRecord getLoginRecordById(String ssoid, String bindType);

    List<AcLoginRecord> getLoginRecordListByConfig(List<String> bindTypes, int limit);

    List<AcLoginRecord> getLoginRecordListBySsoid(String ssoid);

    List<AcLoginRecord> getLoginRecordListByType(String bindType);

    void insert(AcLoginRecord acLoginRecord);

    void insertList(List<AcLoginRecord> list);
}
