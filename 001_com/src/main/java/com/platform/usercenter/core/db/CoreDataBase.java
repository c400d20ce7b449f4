/*
 * Room database holding user profile rows, shared as one process-wide instance. getInstance builds
 * it once under a lock. Opening a version 1 file runs MIGRATION_1_2, while any other missing
 * upgrade path, or a downgrade, wipes and recreates the tables.
 */
package com.platform.usercenter.core.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.platform.usercenter.dao.UserProfileDao;

public abstract class CoreDataBase  extends RoomDatabase{

    private static CoreDataBase instance;
    private static final Object lock = new Object();

    /**
     * Only the first caller's context is used, through its application context; later calls return
     * the cached instance whatever context they pass.
     */
    public static CoreDataBase getInstance(Context context) {

        synchronized (lock) {

            if (instance == null) {

                instance = Room.databaseBuilder(context.getApplicationContext(),
                        CoreDataBase.class,
                         "Users.db")

                        .addMigrations(MIGRATION_1_2)

                        .fallbackToDestructiveMigration()
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build();
            }

            return instance;
        }
    }

    /**
     * Adds the two nullable TEXT URL columns that schema version 2 expects, so rows from version 1
     * survive the upgrade instead of being wiped by the destructive fallback.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE 'user_profileinfo'  ADD COLUMN 'mobileConflictResolvingUrl' TEXT ");
            database.execSQL("ALTER TABLE 'user_profileinfo'  ADD COLUMN 'emailConflictResolvingUrl' TEXT ");
        }
    };

    /**
     * get dao
     *
     * @return userDao
     */
    public abstract UserProfileDao userProfileDao();

}
