/*
 * Static helpers that turn biometric bindings into AcLoginRecord rows and back, fetching the
 * login-record DAO from AcDbDaoManager on each call. A binding is found by its ssoid and bind
 * type. Reads map each record through toBindData, and writes update the matching record or create
 * one.
 */
package com.platform.account.db.biometric;

import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the biometric bindings. They are kept as login records (table
 * account_login_record_tb, into which the database migration moved the old binding table).
 */
public class AcBiometricDbManager {

    private AcBiometricDbManager() {
    }

    /**
     * A missing record maps to null, so the single lookups return null when nothing matches.
     */
    private static AcBiometricBindData toBindData(AcLoginRecord record) {
        if (record == null) {
            return null;
        }
        AcBiometricBindData data = new AcBiometricBindData(record.getSsoid(), record.getBindType(),
                record.getInitializationVector(), record.getEncryptData());
        // The bind time is not a constructor argument, so it is copied separately.
        data.setBindTime(record.getBindTime());
        return data;
    }

    private static List<AcBiometricBindData> toBindList(List<AcLoginRecord> records) {
        // The result is never null: null or empty records give an empty list.
        List<AcBiometricBindData> list = new ArrayList<>();
        if (records != null) {
            for (AcLoginRecord record : records) {
                list.add(toBindData(record));
            }
        }
        return list;
    }

    public static void insertBiometricBindInfo(AcBiometricBindData data) {
        // The row for this ssoid and type is loaded first, so a found row keeps its other fields.
        // Only the initialization vector, encrypted data and bind time change before insert writes
        // it back.
        AcLoginRecord record = AcDbDaoManager.getLoginRecordDao().getLoginRecordById(data.getSsoid(), data.getBindType());
        if (record == null) {
            record = new AcLoginRecord(data.getSsoid(), data.getBindType());
        }
        record.setInitializationVector(data.getInitializationVector());
        record.setEncryptData(data.getEncryptData());
        record.setBindTime(data.getBindTime());
        AcDbDaoManager.getLoginRecordDao().insert(record);
    }

    public static AcBiometricBindData getBiometricInfoById(String ssoid, String bindType) {
        return toBindData(AcDbDaoManager.getLoginRecordDao().getLoginRecordById(ssoid, bindType));
    }

    /**
     * Returns null when the DAO finds no record of this type.
     */
    public static AcBiometricBindData getLastBindRecord(String bindType) {
        return toBindData(AcDbDaoManager.getLoginRecordDao().getLastLoginRecordData(bindType));
    }

    public static List<AcBiometricBindData> getBiometricBindList(String bindType) {
        return toBindList(AcDbDaoManager.getLoginRecordDao().getLoginRecordListByType(bindType));
    }

    public static void removeBiometricBindData(String ssoid, String bindType) {
        AcDbDaoManager.getLoginRecordDao().deleteLoginRecordByIdAndType(ssoid, bindType);
    }

    /** Removes every binding of the kind and hands back the removed ones. */
    public static List<AcBiometricBindData> removeBiometricBindList(String bindType) {
        // The list is read before the delete, because afterwards the rows are gone.
        List<AcBiometricBindData> removed = getBiometricBindList(bindType);
        AcDbDaoManager.getLoginRecordDao().deleteLoginRecordByBindType(bindType);
        return removed;
    }
}
