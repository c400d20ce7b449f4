/*
 * Holds storage paths, file names, column names and query helpers for account data, plus a reader
 * that loads a whole file into a string. The static path fields are computed from BaseApp.mContext
 * and Environment when the class first loads, so the context must be set before any member is
 * touched. AccountInfo turns rows from its content URI into DBAccountEntity objects and checks
 * that an entity has both a name and a token.
 */
package com.platform.usercenter.backup;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.io.Cursors;
import com.platform.usercenter.support.db.model.DBAccountEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class UserCenterBackupConstant {

    static String BLACK_SDCARDDIR = Environment.getExternalStorageDirectory() + "/HTOS/.UserCenter";
    static String BACKUP_ACCOUNTLIST = "accountlist";
    static String BACKUP_ACCOUNTLIST_SP_FILE = BaseApp.mContext.getPackageName() + "_preferences.xml";
    static String BACKUP_XML = "usercenter_backup.xml";
    static String BACKUP_PKGNAME = BaseApp.mContext.getPackageName();
    /**
     * Joins the data directory with data, the package name and shared_prefs. For package <pkg> and
     * data directory /data this gives /data/data/<pkg>/shared_prefs.
     */
    static String BACKUP_SP_DATADIR = Environment.getDataDirectory().getPath() + File.separator + "data" + File.separator
            + BACKUP_PKGNAME + File.separator + "shared_prefs";


    /**
     * Reads the file in 512-byte chunks and decodes all bytes with the platform default charset.
     * It returns null for a null path, a missing file or a read error. The finally block closes
     * the stream in every case.
     */
    public static String getXmlInfo(String xmlFilePath) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(xmlFilePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int len = 0;
            while ((len = inputStream.read(buffer, 0, 512)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toString();
        } catch (IOException e) {

            e.printStackTrace();

        } catch (NullPointerException e) {

            e.printStackTrace();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    static class AccountInfo {
        public final static String ROOT = "Account";
        public final static String ACCOUNTNAME = "accountName";
        public final static String AUTHTOKEN = "authToken";
        public final static String IMEI_SERIAL = "imei_serial";
        public final static String ISNEED2BIND = "isNeed2Bind";
        public final static String ISNAMEMODIFIED = "isNameModified";
        public final static String SHOWNAME = "showUserName";

        public static final Uri URI = Uri.parse("content://com.veldatia.authorities.provider.open/DBAccountEntity");

        /**
         * cursor2Entity and queryAccountCondition index this array by position, so reordering it
         * changes which column fills which field.
         */
        public static final String[] DBACCOUNT_PROJECTION = new String[]{
                "accountName",
                "authToken",
                "isNeed2Bind",
                "isNameModified",
                "showUserName",
        };

        /**
         * Reads only the cursor's current row and never moves the cursor. It returns null for a
         * null or closed cursor.
         */
        public static DBAccountEntity cursor2Entity(Cursor cursor) {
            if (cursor == null || cursor.isClosed()) {
                return null;
            }
            DBAccountEntity result = new DBAccountEntity();
            result.accountName = Cursors.getString(cursor, DBACCOUNT_PROJECTION[0]);
            result.authToken = Cursors.getString(cursor, DBACCOUNT_PROJECTION[1]);
            result.isNeed2Bind = Cursors.getInt(cursor, DBACCOUNT_PROJECTION[2]);
            result.isNameModified = Cursors.getInt(cursor, DBACCOUNT_PROJECTION[3]);
            result.showUserName = Cursors.getString(cursor, DBACCOUNT_PROJECTION[4]);
            return result;
        }


        public static boolean accountAvail(DBAccountEntity account) {
            // TextUtils.isEmpty treats both null and an empty string as missing, so this check is
            // stricter than queryAccountCondition, which excludes only nulls.
            return account != null && !TextUtils.isEmpty(account.accountName) && !TextUtils.isEmpty(account.authToken);
        }

        public static String queryAccountCondition() {
            String selection1 = String.format("(%s is not null)", AccountInfo.DBACCOUNT_PROJECTION[0]);
            String selection2 = String.format("(%s is not null)", AccountInfo.DBACCOUNT_PROJECTION[1]);
            // Produces (accountName is not null) AND (authToken is not null).
            return String.format("%s AND %s", selection1, selection2);
        }

    }

    static class AccountRecord {
        public final static String ROOT = "AccountRecord";
        public final static String RECORD = "record";
    }


    static class XMLData {
        public String accountRecord;
    }
}
