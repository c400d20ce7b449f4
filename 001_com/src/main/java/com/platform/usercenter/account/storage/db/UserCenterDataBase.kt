/*
 * Holds a process-wide Room database over uc_usercenter.db with AccountInfo and SecondaryTokenInfo
 * tables. getDataBase builds it once with twenty migrations, each going straight from one old
 * version to 114000. Its callback, on fresh creation or destructive migration, sets mIsMigrated
 * and posts ON_CREATE or ON_DESTRUCTIVE_MIGRATION on the ac_data_migrating bus.
 * AbstractTokenMigrateRoom posts ON_MIGRATION to that same channel.
 */
package com.platform.usercenter.account.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.platform.usercenter.account.storage.dao.AccountDao
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.provider.LiveEventBus
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Every registered migration ends at 114000. If this version is raised, any file not covered by
 * the fallback list needs a path to the new number, or Room fails the upgrade.
 */
@Database(entities = [AccountInfo::class, SecondaryTokenInfo::class], version = 114000)
abstract class UserCenterDataBase : RoomDatabase() {
    abstract fun accountDao(): AccountDao
    abstract fun secondaryTokenDao(): SecondaryTokenDao

    companion object {
        @Volatile
        private var INSTANCE: UserCenterDataBase? = null
        /**
         * Uses the same double-checked locking as CoreDataBase. Because each migration is a single
         * jump, Room picks the one whose start matches the file's version: a file at 20 runs only
         * MIGRATION20_114000, while a file at 13 is wiped.
         */
        fun getDataBase(context: Context): UserCenterDataBase =
            INSTANCE ?: synchronized(this) {
                // Versions 1 to 13 have no migration, so they are wiped and recreated, which fires
                // onDestructiveMigration. A downgrade is handled the same way.
                // A file of its own: the newer AcUserCenterDataBase (900000) and AccountSQLiteHelperImpl (80302) run in the
                // same process, and each one's downgrade fallback would drop the others' tables in a shared file.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                    UserCenterDataBase::class.java, "uc_usercenter.db")
                    .allowMainThreadQueries()
                    .setQueryExecutor(AppExecutors.getInstance().diskIO())
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .fallbackToDestructiveMigrationFrom(
                        1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            UCLogUtil.i("dispatch_db", "onCreate")
                            // Setting the flag here makes any later
                            // AbstractTokenMigrateRoom.migrate in this process skip its SQL and
                            // its ON_MIGRATION post.
                            mIsMigrated = true
                            LiveEventBus.get().with("ac_data_migrating", DataMigratedType::class.java)!!
                                .postValue(DataMigratedType.ON_CREATE)
                        }

                        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                            // A wiped file is recreated with the current schema, so the flag keeps
                            // the token migration body from running on top of it.
                            mIsMigrated = true
                            UCLogUtil.i("dispatch_db", "onDestructiveMigration")
                            LiveEventBus.get().with("ac_data_migrating", DataMigratedType::class.java)!!
                                .postValue(DataMigratedType.ON_DESTRUCTIVE_MIGRATION)
                        }
                    })
                    .addMigrations(
                        MIGRATION80302_114000, MIGRATION80114_114000, MIGRATION80108_114000,
                        MIGRATION80105_114000, MIGRATION80104_114000, MIGRATION80101_114000,
                        MIGRATION80200_114000, MIGRATION26_114000, MIGRATION25_114000, MIGRATION24_114000,
                        MIGRATION23_114000, MIGRATION22_114000, MIGRATION21_114000, MIGRATION20_114000,
                        MIGRATION19_114000, MIGRATION18_114000, MIGRATION17_114000, MIGRATION16_114000,
                        MIGRATION15_114000, MIGRATION14_114000
                    )
                    .build().apply { INSTANCE = this }
            }
    }
}
