/*
 * Static entry points for the login record table. Each method fetches the DAO from AcDbDaoManager
 * on every call and passes its arguments and result through unchanged, so the class keeps no state
 * and adds no checks of its own. The private constructor stops instances.
 */
package com.platform.account.db.record;

import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.List;

/**
 * Reads and writes the login records of this device (table account_login_record_tb).
 */
public class AcLoginRecordDbManager {

    private AcLoginRecordDbManager() {
    }

    public static void deleteAll() {
        AcDbDaoManager.getLoginRecordDao().deleteAll();
    }

    /**
     * Returns the DAO's int result as it comes, with no check of ssoid.
     */
    public static int deleteBySsoid(String ssoid) {
        return AcDbDaoManager.getLoginRecordDao().deleteById(ssoid);
    }

    /** The latest records (at most limit) of the given kinds of login. */
    public static List<AcLoginRecord> getDataByLoginConfig(List<String> bindTypes, int limit) {
        // Null or empty bindTypes and a zero or negative limit reach the DAO as they are.
        return AcDbDaoManager.getLoginRecordDao().getLoginRecordListByConfig(bindTypes, limit);
    }

    public static List<AcLoginRecord> getLoginRecordListBySsoid(String ssoid) {
        return AcDbDaoManager.getLoginRecordDao().getLoginRecordListBySsoid(ssoid);
    }

    public static AcLoginRecord getLoginRecordById(String ssoid, String bindType) {
        return AcDbDaoManager.getLoginRecordDao().getLoginRecordById(ssoid, bindType);
    }

    public static void insert(AcLoginRecord record) {
        AcDbDaoManager.getLoginRecordDao().insert(record);
    }

    public static void insertList(List<AcLoginRecord> records) {
        AcDbDaoManager.getLoginRecordDao().insertList(records);
    }
}
