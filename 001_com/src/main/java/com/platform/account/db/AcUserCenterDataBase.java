/*
 * Declares the Room database that holds the primary and secondary token tables, and hands out one
 * shared instance that is built on first request together with its upgrade rules. An older schema
 * is upgraded in two hops. First, the AbstractTokenMigrateRoom registered for its version runs up
 * to 114000; it creates the token tables and drops the legacy ones. Then MIGRATION114000_900000
 * adds a column to reach CURRENT_VERSION. Fresh creation, a destructive rebuild and the final hop
 * all update or report through the shared INSTANCE fields mIsMigrated and callback. Room opens the
 * file on the first query, so setCallback must be called before that query for the callback to
 * hear any of these events.
 */
package com.platform.account.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import account.nearlog.LogUtil2;
import app.executor.AppExecutors;

import com.platform.account.db.token.dao.AcPrimaryTokenDao;
import com.platform.account.db.token.dao.AcSecondaryTokenDao;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

/**
 * The version comes from CURRENT_VERSION, which MIGRATION114000_900000 and onDataMigrated also
 * compare against. Raising it without adding a matching migration sends existing files to the
 * destructive fallbacks set in getDataBase.
 */
@Database(entities = {AcPrimaryTokenInfo.class, AcSecondaryTokenInfo.class}, exportSchema = true,
        version = AcUserCenterDataBase.CURRENT_VERSION)
public abstract class AcUserCenterDataBase extends RoomDatabase {

    // Both DAO getters are implemented by the concrete subclass, which creates each DAO once per
    // database object.
    public abstract AcPrimaryTokenDao primaryTokenDao();

    public abstract AcSecondaryTokenDao secondaryTokenDao();

    public static final String TAG = "ac_dispatch_db";

    public static final String DATA_MIGRATE = "ac_data_migrating";

    public static final int CURRENT_VERSION = 900000;

    public static final String DB_NAME = "usercenter.db";

    // The migration and callback code below dereference this field directly. That works because
    // Room only opens the file on a query made through the instance, and such a query can only
    // come after build() has assigned it. The field is volatile so that the double-checked
    // creation in getDataBase publishes a fully built object.
    public volatile static AcUserCenterDataBase INSTANCE;

    //是否已经迁移过，迁移或建表后置为true
    public volatile boolean mIsMigrated = false;

    // Set only through setCallback on INSTANCE. When it is null, creation, rebuild and migration
    // events still update mIsMigrated but nobody is notified.
    public volatile IAcDataMigratedCallback callback;

    public enum DataMigratedType {
        ON_CREATE, ON_DESTRUCTIVE_MIGRATION, ON_MIGRATION
    }

    //从旧版本迁移到room的表结构，并回调迁移结果
    public static class AbstractTokenMigrateRoom extends Migration {

        public AbstractTokenMigrateRoom(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        /**
         * Each registered instance jumps straight to 114000. For example, a file at 80302 runs
         * AbstractTokenMigrateRoom(80302, 114000) and then MIGRATION114000_900000.
         */
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            LogUtil2.logInfoTagged(TAG, "migrate startVersion=" + startVersion + ",endVersion=" + endVersion);
            // Once onCreate, onDestructiveMigration or an earlier run in this process has set the
            // flag, the body is skipped. The flag is set before any SQL, so a statement that
            // throws still leaves it true.
            if (!INSTANCE.mIsMigrated) {
                INSTANCE.mIsMigrated = true;
                //创建主表
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_tb` (`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, `country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, `autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, `alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`ssoid`))");

                //创建二级token表及索引
                database.execSQL("CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`), FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The table, index and key definitions here must match createAllTables and
                // onValidateSchema exactly. Otherwise the schema check Room runs after the last
                // hop rejects the file.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON `secondary_token_tb` (`pkg`, `pkgSign`)");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)");

                //drop 不再需要的表
                database.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`");
                database.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`");
                database.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`");
                database.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`");
                LogUtil2.logInfoTagged(TAG, "trigger sqlite to room migrate ,startVersion=" + startVersion + ",endVersion=" + endVersion);
                // endVersion is 114000 here, which is not CURRENT_VERSION, so onDataMigrated does
                // not fire the callback. The notification comes from the next hop.
                onDataMigrated(endVersion);
            }
        }
    }

    //主表字段新增
    private static final Migration MIGRATION114000_900000 = new Migration(114000, CURRENT_VERSION) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            try {
                // A failing ALTER, for example on a table that already has the column, is only
                // logged. Room's schema check after the migrations still rejects a user_tb that
                // lacks expiredCauseCode.
                database.execSQL("ALTER TABLE `user_tb` ADD COLUMN `expiredCauseCode` TEXT");
            } catch (Throwable e) {
                LogUtil2.logWarningTagged(TAG, "MIGRATION114000_900000 migrate failed" + e.getMessage());
            }
            LogUtil2.logInfoTagged(TAG, "end migrate 140000 to 900000 ");
            // endVersion equals CURRENT_VERSION here, so this call does notify the callback. It
            // does not set mIsMigrated.
            onDataMigrated(endVersion);
        }
    };

    // Double-checked locking on the class makes concurrent first callers share one build. The
    // application context keeps the database from holding a caller's Activity.
    public static AcUserCenterDataBase getDataBase(Context context) {
        if (INSTANCE == null) {
            synchronized (AcUserCenterDataBase.class) {
                if (INSTANCE == null) {
                    // Versions 1–13 are rebuilt outright. Any other start version without a
                    // registered path, such as 27, falls to fallbackToDestructiveMigration and is
                    // also rebuilt, and so is any downgrade. Each rebuild ends in
                    // onDestructiveMigration below.
                    Builder<AcUserCenterDataBase> builder = Room.databaseBuilder(context.getApplicationContext(), AcUserCenterDataBase.class,
                                    DB_NAME)
                            .allowMainThreadQueries()
                            .setQueryExecutor(AppExecutors.Holder.instance.backgroundExecutor())//设置查询的线程池
                            .fallbackToDestructiveMigrationOnDowngrade()//降级时重建数据库
                            .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6,
                                    7, 8, 9, 10, 11, 12, 13)//这些旧版本升级时直接重建
                            .fallbackToDestructiveMigration()//从低版本升级到高版本如果没找到对应的Migration则重建数据库而不崩溃
                            .addCallback(new Callback() {

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                }

                                @Override
                                public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
                                    // No migration runs after a rebuild. This callback therefore
                                    // marks the data as migrated, which keeps a later
                                    // AbstractTokenMigrateRoom in this process from running, and
                                    // notifies the callback itself.
                                    INSTANCE.mIsMigrated = true;
                                    LogUtil2.logInfoTagged(TAG, "onDestructiveMigration");
                                    if (INSTANCE.callback != null) {
                                        INSTANCE.callback.onDataMigrated();
                                    }
                                }

                                @Override
                                public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                                    LogUtil2.logInfoTagged(TAG, "onCreate");
                                    // Runs only for a file that did not exist. Its tables already
                                    // include expiredCauseCode, so no migration follows.
                                    INSTANCE.mIsMigrated = true;
                                    if (INSTANCE.callback != null) {
                                        INSTANCE.callback.onDataMigrated();
                                    }
                                }
                            })
                            .addMigrations(
                                    new AbstractTokenMigrateRoom(80302, 114000),
                                    new AbstractTokenMigrateRoom(80200, 114000),
                                    new AbstractTokenMigrateRoom(80114, 114000),
                                    new AbstractTokenMigrateRoom(80108, 114000),
                                    new AbstractTokenMigrateRoom(80105, 114000),
                                    new AbstractTokenMigrateRoom(80104, 114000),
                                    new AbstractTokenMigrateRoom(80101, 114000),
                                    new AbstractTokenMigrateRoom(26, 114000),
                                    new AbstractTokenMigrateRoom(25, 114000),
                                    new AbstractTokenMigrateRoom(24, 114000),
                                    new AbstractTokenMigrateRoom(23, 114000),
                                    new AbstractTokenMigrateRoom(22, 114000),
                                    new AbstractTokenMigrateRoom(21, 114000),
                                    new AbstractTokenMigrateRoom(20, 114000),
                                    new AbstractTokenMigrateRoom(19, 114000),
                                    new AbstractTokenMigrateRoom(18, 114000),
                                    new AbstractTokenMigrateRoom(17, 114000),
                                    new AbstractTokenMigrateRoom(16, 114000),
                                    new AbstractTokenMigrateRoom(15, 114000),
                                    new AbstractTokenMigrateRoom(14, 114000),
                                    MIGRATION114000_900000
                            );

                    // build() does not open the file. Migrations and the callbacks above run on
                    // the first query.
                    INSTANCE = builder.build();
                }
            }
        }
        return INSTANCE;
    }

    // Only a migration that lands on CURRENT_VERSION reports. Intermediate hops such as those
    // ending at 114000 stay silent, so the callback fires at most once per upgrade.
    private static void onDataMigrated(int endVersion) {
        if (INSTANCE.callback != null && endVersion == CURRENT_VERSION) {
            INSTANCE.callback.onDataMigrated();
        }
    }

    // Writes to the shared INSTANCE rather than to this object, so getDataBase must already have
    // built the instance.
    public void setCallback(IAcDataMigratedCallback callback) {
        LogUtil2.logInfoTagged(TAG, "setCallback");
        INSTANCE.callback = callback;
    }
}
