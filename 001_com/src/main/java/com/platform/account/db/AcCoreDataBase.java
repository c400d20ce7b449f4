/*
 * Defines the app's Room database stored in Users.db. It exposes four DAOs and keeps one
 * process-wide instance that getDataBase builds lazily. It also registers a chain of Migration
 * objects that carry an existing file from schema 1 up through 911000, each running raw SQL on the
 * SupportSQLiteDatabase Room passes in. Several later steps first probe sqlite_master through
 * checkColumnExist or checkTableExistData, so a column is added or data is copied only when the
 * probe allows it. The 9→900000 step rebuilds biometric bind records from an encrypted JSON list
 * in account_config before dropping that table, and the 900000→906000 step then copies those
 * records into account_login_record_tb.
 */
package com.platform.account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.ArithmeticLogOutlines;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.platform.account.db.record.dao.AcLoginRecordDao;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.dao.AcAccountTokenDao;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.userinfo.dao.AcOpAuthInfoDao;
import com.platform.account.db.userinfo.dao.AcUserInfoDao;

import account.nearlog.LogUtil2;
import app.config7.AesCrypto;
import app.executor.AppExecutors;
import app.util4.JsonUtils;

import java.util.List;

import kotlinx.coroutines.Md5Hashing;

/**
 * Room generates the concrete subclass, so callers get an instance through getDataBase instead of
 * constructing one.
 */
public abstract class AcCoreDataBase extends RoomDatabase {

    public static final String TAG = "AcCoreDataBase";

    /**
     * Room generates these DAO accessors, and each returns a DAO bound to this database instance.
     */
    public abstract AcUserInfoDao userInfoDao();

    public abstract AcOpAuthInfoDao opAuthInfoDao();

    public abstract AcAccountTokenDao accountTokenDao();

    public abstract AcLoginRecordDao loginRecordDao();

    /**
     * Volatile, so the double-checked lock in getDataBase hands other threads a fully built
     * instance.
     */
    public static volatile AcCoreDataBase INSTANCE;

    /**
     * Adds two nullable TEXT columns, which existing rows read as NULL.
     */
    private static final Migration MIGRATION1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `mobileConflictResolvingUrl`"
                    + " TEXT");
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `emailConflictResolvingUrl`"
                    + " TEXT");
        }
    };

    /**
     * Creates a key/value table that the 9→900000 step later reads for biometric data and then
     * drops.
     */
    private static final Migration MIGRATION2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_config` "
                    + "(`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_key` TEXT NOT NULL, "
                    + "`config_value` TEXT NOT NULL)");
        }
    };

    /**
     * The size column is NOT NULL, so SQLite needs the DEFAULT 0 to fill rows that already exist.
     */
    private static final Migration MIGRATION3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `dranoroVideoUrl` TEXT");
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `dranoroVideoSize` INTEGER NOT"
                    + " NULL DEFAULT 0");
        }
    };

    /**
     * component_config is created here and dropped again, without copying its rows, in 9→900000.
     */
    private static final Migration MIGRATION4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`id` INTEGER PRIMARY KEY "
                    + "AUTOINCREMENT NOT NULL, `biz` TEXT NOT NULL, `configMap` TEXT NOT NULL, "
                    + "`updateTime` INTEGER NOT NULL DEFAULT 0)");
        }
    };

    private static final Migration MIGRATION5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `childNum` TEXT");
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `classifyByAge` TEXT");
        }
    };

    private static final Migration MIGRATION6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` "
                    + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appPackage` TEXT NOT NULL ,"
                    + "`ssoid` TEXT,`status` INTEGER NOT NULL DEFAULT NULL)");
        }
    };

    /**
     * Creates the token table keyed by ssoid. Its alive, loginStatus and expiredCauseCode columns
     * are added later, in 9→900000.
     */
    private static final Migration MIGRATION7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` "
                    + "(`ssoid` TEXT PRIMARY KEY NOT NULL, `idToken` TEXT NOT NULL , "
                    + "`accessToken` TEXT NOT NULL ,`refreshToken` TEXT NOT NULL )");
        }
    };

    private static final Migration MIGRATION8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `registerTime` TEXT");
        }
    };

    /**
     * Room matches migrations by exact start and end version, so this 9→900000 jump must be
     * registered in getDataBase for a version-9 file to find a path forward.
     */
    public static final Migration MIGRATION9_900000 = new Migration(9, 900000) {

        // Creates the composite-key biometric table and reads the account_config row whose key is
        // the Md5Hashing.md5Hex of a fixed name. It decrypts that row's value with
        // AesCrypto.decryptWithDefaultIv, parses it as a JSON list of AcLoginRecord, and inserts
        // one row per record.
        private void migrateBiometricBindInfo(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_biometric_bind_tb` "
                    + "(`ssoid` TEXT NOT NULL, `bindType` TEXT NOT NULL , "
                    + "`initializationVector` BLOB NOT NULL,"
                    + "`encryptData` TEXT NOT NULL, `bindTime` INTERGER NOT NULL, "
                    + "PRIMARY KEY(`ssoid`, `bindType`))");
            String biometricKey = "biometric_bind_login_register";
            byte[] biometricKeyByte = biometricKey.getBytes(kotlin.text.Charsets.UTF_8);
            biometricKey = Md5Hashing.md5Hex(biometricKeyByte);
            // try-with-resources closes the cursor even when decryption, parsing or insertion
            // throws.
            try (Cursor cursor = database.query(String.format("SELECT * FROM `account_config` WHERE "
                    + "`config_key` = '%s'", biometricKey))) {
                int cValueIndex = cursor.getColumnIndex("config_value");
                // A missing column makes getColumnIndex return -1, and an absent row makes
                // moveToFirst false. Either way nothing is inserted, and the table is still
                // dropped below.
                if (cValueIndex >= 0 && cursor.moveToFirst()) {
                    String value = cursor.getString(cValueIndex);
                    String listJson = AesCrypto.decryptWithDefaultIv(value);
                    List<AcLoginRecord> dbBeanList =
                            JsonUtils.stringToList(listJson, AcLoginRecord.class);
                    if (dbBeanList != null) {
                        for (AcLoginRecord dbBean : dbBeanList) {
                            ContentValues values = new ContentValues();
                            String ssoid = dbBean.getSsoid();
                            // For example, LOCKSCREEN_12345 is stored as 12345. A record with a
                            // null ssoid throws here; the outer catch logs it, and rows inserted
                            // before it stay in place.
                            if (ssoid.startsWith("LOCKSCREEN_")) {
                                ssoid = ssoid.substring("LOCKSCREEN_".length());
                            }
                            values.put("ssoid", ssoid);
                            values.put("bindType", dbBean.getBindType());
                            values.put("initializationVector", dbBean.getInitializationVector());
                            values.put("encryptData", dbBean.getEncryptData());
                            values.put("bindTime", dbBean.getBindTime());
                            // If two records reduce to the same ssoid and bindType, the later one
                            // overwrites the earlier, since that pair is the primary key.
                            database.insert("account_biometric_bind_tb", SQLiteDatabase.CONFLICT_REPLACE, values);
                        }
                    } else {
                        // Reached when JsonUtils.stringToList returns null, so no records are
                        // copied.
                        LogUtil2.logWarningTagged(TAG, "query old list error");
                    }
                }
            } catch (Exception e) {
                // Failures in the query, decryption, parsing or insert are only logged, so the
                // migration carries on.
                ArithmeticLogOutlines.logErrorWithMessage("migrateBiometricBindInfo error: ", e, TAG);
            }
            // Sits after the try, so account_config is removed whether or not its data was
            // recovered.
            database.execSQL("DROP TABLE IF EXISTS `account_config`");
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // The component table is discarded outright.
            database.execSQL("DROP TABLE IF EXISTS `component_config`");

            // process account_token_tb
            try {
                // All three token columns are added together and guarded only by the presence of
                // alive, so a table that already has alive is taken to have the other two as well.
                boolean isExist = checkColumnExist(database, "account_token_tb",
                        "alive");
                if (!isExist) {
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `alive` TEXT");
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `loginStatus` TEXT");
                    database.execSQL("ALTER TABLE `account_token_tb` ADD COLUMN `expiredCauseCode`"
                            + " TEXT");
                }

                // Writes each entry's alive, loginStatus and expiredCauseCode back onto the row
                // with the same ssoid. The UPDATE leaves rows with no matching ssoid untouched.
                List<AcPrimaryTokenInfo> infoList = AcTokenDbManager.queryAllPrimaryToken();
                for (AcPrimaryTokenInfo one : infoList) {
                    String expiredCauseCode = one.getExpiredCauseCode();
                    // The value is bound as an empty string rather than NULL.
                    if (expiredCauseCode == null) {
                        expiredCauseCode = "";
                    }

                    String updateSql = "UPDATE `account_token_tb` SET  alive = ?, "
                            + "loginStatus = ?, expiredCauseCode = ? WHERE ssoid = ?";
                    LogUtil2.logInfoTagged(TAG, "updateSql=" + updateSql);
                    // Arguments bind in placeholder order: alive, loginStatus and
                    // expiredCauseCode, then ssoid for the WHERE clause.
                    database.execSQL(updateSql, new Object[]{one.getAlive(), one.getLoginStatus(),
                            expiredCauseCode, one.getSsoid()});
                }
            } catch (Exception e) {
                // The error is logged and swallowed, so the biometric step below still runs.
                android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("account_token_tb SQLException..."), TAG);
            }

            // Has its own try/catch, so its outcome does not depend on the token work above
            // succeeding.
            migrateBiometricBindInfo(database);

        }
    };

    /**
     * Replaces the biometric table with a general login-record table. Its extra profile columns
     * (country, accountId, avatarUrl, userNameMask, validType) are all nullable.
     */
    public static final Migration MIGRATION900000_906000 = new Migration(900000, 906000) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `account_login_record_tb` "
                    + "(`ssoid` TEXT NOT NULL, "
                    + "`bindType` TEXT NOT NULL, "
                    + "`initializationVector` BLOB, "
                    + "`encryptData` TEXT, "
                    + "`bindTime` INTEGER NOT NULL, "
                    + "`country` TEXT, "
                    + "`accountId` TEXT, "
                    + "`avatarUrl` TEXT, "
                    + "`userNameMask` TEXT, "
                    + "`validType` TEXT, "
                    + "PRIMARY KEY(`ssoid`, `bindType`))");
            try {
                // Returns true whenever sqlite_master lists the table, even if it holds no rows.
                // Copying from an empty table simply inserts nothing.
                if (checkTableExistData(database, "account_biometric_bind_tb")) {
                    // Copies only rows whose bindType is BIND_BIOMETRIC and writes them with
                    // bindType biometrics. INSERT OR REPLACE lets a copied row overwrite one that
                    // has the same ssoid and bindType, and the profile columns stay NULL.
                    String sql = "INSERT OR REPLACE INTO account_login_record_tb ("
                            + "ssoid, "
                            + "bindType, "
                            + "initializationVector,"
                            + "encryptData,"
                            + "bindTime"
                            + ") SELECT "
                            + "ssoid, ?, "
                            + "initializationVector ,"
                            + "encryptData,"
                            + "bindTime"
                            + " FROM account_biometric_bind_tb"
                            + " WHERE bindType = ?";
                    // Placeholders bind left to right: the first ? sits in the SELECT list and
                    // becomes the inserted bindType literal, and the second filters the WHERE
                    // clause.
                    String[] selectionArgs = new String[]{"biometrics", "BIND_BIOMETRIC"};
                    database.execSQL(sql, selectionArgs);
                }
                // Runs inside the try, so if the copy throws, the old table is kept and only a
                // warning is logged.
                database.execSQL("DROP TABLE IF EXISTS `account_biometric_bind_tb`");
            } catch (Exception e) {
                LogUtil2.logWarningTagged(TAG, "insert or replace old error.");
            }
        }
    };

    /**
     * Adds three user_profileinfo columns, each only when checkColumnExist reports it absent.
     * Running this on a file that already has them leaves the schema unchanged.
     */
    public static final Migration MIGRATION906000_910000 = new Migration(906000, 910000) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {

            try {
                // add originalAvatarUrl column
                boolean isExist = checkColumnExist(database, "user_profileinfo",
                        "originalAvatarUrl");
                if (!isExist) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN"
                            + " `originalAvatarUrl` TEXT");
                } else {
                    LogUtil2.logWarningTagged(TAG, "add column avatarSet in user_profileinfo,"
                            + " but originalAvatarUrl isExist = true");
                }

                // add avatarSet column
                isExist = checkColumnExist(database, "user_profileinfo",
                        "avatarSet");
                // avatarSet is NOT NULL, so DEFAULT 0 supplies a value for rows already present.
                if (!isExist) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN"
                            + " `avatarSet` INTEGER NOT NULL DEFAULT 0");
                } else {
                    LogUtil2.logWarningTagged(TAG, "add column avatarSet in user_profileinfo, but"
                            + " avatarSet isExist = true");
                }

                // add extraInfoJson column
                isExist = checkColumnExist(database, "user_profileinfo",
                        "extraInfoJson");
                if (!isExist) {
                    database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN"
                            + " `extraInfoJson` TEXT");
                } else {
                    LogUtil2.logWarningTagged(TAG, "add column extraInfoJson in user_profileinfo, "
                            + "but extraInfoJson isExist = true");
                }
            } catch (Exception e) {
                // A single try covers all three additions, so an error on an earlier one skips the
                // columns after it in this step.
                android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e,
                        StringBuilderOutlines.newBuilder("MIGRATION906000_910000 user_profileinfo add column error: "), TAG);
            }

        }
    };

    /**
     * Applies the same check-then-add pattern to maskRealName and maskIdNumber, but through
     * TrySafeMigration.trySafeMigrate, with no try/catch of its own.
     */
    public static final Migration MIGRATION910000_911000 =
            new TrySafeMigration(910000, 911000) {
                @Override
                public void trySafeMigrate(SupportSQLiteDatabase database) {
                    // add maskRealName column
                    boolean isExist = checkColumnExist(database, "user_profileinfo",
                            "maskRealName");
                    if (!isExist) {
                        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN"
                                + " `maskRealName` TEXT");
                    } else {
                        LogUtil2.logWarningTagged(TAG, "add column maskRealName in user_profileinfo,"
                                + " but maskRealName isExist = true");
                    }

                    // add maskIdNumber column
                    isExist = checkColumnExist(database, "user_profileinfo",
                            "maskIdNumber");
                    if (!isExist) {
                        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN"
                                + " `maskIdNumber` TEXT");
                    } else {
                        LogUtil2.logWarningTagged(TAG, "add column maskIdNumber in user_profileinfo,"
                                + " but maskIdNumber isExist = true");
                    }
                }
    };

    // check column exist
    private static boolean checkColumnExist(final SupportSQLiteDatabase db,
            final String tableName, final String column) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            // Matches when sqlite_master has an entry named tableName whose stored CREATE
            // statement contains the column name anywhere. For table account_token_tb and column
            // alive, the LIKE pattern is %alive%.
            String sql =
                    "select * from sqlite_master where name = ? and sql like ?";
            String[] selectionArgs = new String[] { tableName, "%"+column+"%" };
            cursor = db.query(sql, selectionArgs);
            // Any row counts as found. A query error is logged and counted as not found, so the
            // caller goes on to ALTER TABLE.
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "checkColumnExists2..." + e.getMessage());
        } finally {
            // Closing in finally releases the cursor on both the success path and the error path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * Returns true when sqlite_master lists a table of that name. It does not look at the table's
     * rows.
     */
    private static boolean checkTableExistData(final SupportSQLiteDatabase db, final String tableName) {
        boolean isExist = false;
        Cursor cursor = null;
        try {
            String sql = "select * from sqlite_master where name = ? and type='table'";
            String[] selectionArgs = new String[] { tableName};
            cursor = db.query(sql, selectionArgs);
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception e) {
            // An error counts as false, so the caller skips the copy but still drops the old
            // table.
            LogUtil2.logWarningTagged(TAG, "checkTableExistData..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExist;
    }


    public static AcCoreDataBase getDataBase(final Context context) {

        // The unsynchronized check skips the lock once the instance is built. The second check
        // inside the lock stops two threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (AcCoreDataBase.class) {
                if (INSTANCE == null) {
                    // Uses the application context so the singleton does not keep alive whichever
                    // Activity or Service called first.
                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(),
                            AcCoreDataBase.class, "Users.db");
                    // Lets DAO calls run on the main thread instead of Room throwing
                    // IllegalStateException there.
                    builder.allowMainThreadQueries();
                    // Room's asynchronous queries run on the shared background executor from
                    // AppExecutors.
                    builder.setQueryExecutor(AppExecutors.Holder.instance.backgroundExecutor());
                    // Room chains these by start and end version. A version-5 file, for example,
                    // runs 5→6, 6→7, 7→8, 8→9, 9→900000, 900000→906000, 906000→910000 and
                    // 910000→911000 in turn.
                    builder.addMigrations(MIGRATION1_2, MIGRATION2_3, MIGRATION3_4,
                            MIGRATION4_5, MIGRATION5_6, MIGRATION6_7, MIGRATION7_8
                            , MIGRATION8_9, MIGRATION9_900000, MIGRATION900000_906000,
                            MIGRATION906000_910000, MIGRATION910000_911000);
                    INSTANCE = (AcCoreDataBase) builder.build();
                }
            }
        }
        return INSTANCE;
    }
}
