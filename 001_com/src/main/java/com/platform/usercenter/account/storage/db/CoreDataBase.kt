/*
 * Holds a process-wide Room database over uc_Users.db with five entity tables, each reached
 * through its abstract DAO getter. getDataBase builds the instance once and registers the eight
 * one-step migrations from CoreDataBaseKt, so an older file is upgraded in order up to version 9.
 */
package com.platform.usercenter.account.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.platform.usercenter.account.storage.dao.AccountConfigDao
import com.platform.usercenter.account.storage.dao.AccountTokenDao
import com.platform.usercenter.account.storage.dao.ComponentConfigDao
import com.platform.usercenter.account.storage.dao.OpAuthInfoDao
import com.platform.usercenter.account.storage.dao.UserProfileDao
import com.platform.usercenter.account.storage.table.AccountConfig
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.account.storage.table.ComponentConfig
import com.platform.usercenter.ac.storage.table.OpAuthInfo
import com.platform.usercenter.account.storage.table.UserProfileInfo
import com.platform.usercenter.basic.core.mvvm.AppExecutors

/**
 * Version 9 must equal the end version of the last registered migration, MIGRATION8_9. A file at
 * version 6, for example, runs 6 to 7, 7 to 8 and 8 to 9 in that order.
 */
@Database(
    entities = [
        UserProfileInfo::class, AccountConfig::class, ComponentConfig::class,
        OpAuthInfo::class, AccountToken::class
    ],
    version = 9
)
abstract class CoreDataBase : RoomDatabase() {
    abstract fun userProfileDao(): UserProfileDao
    abstract fun accountConfigDao(): AccountConfigDao
    abstract fun componentConfigDao(): ComponentConfigDao
    abstract fun opAuthInfoDao(): OpAuthInfoDao
    abstract fun accountTokenDao(): AccountTokenDao

    companion object {
        @Volatile
        private var INSTANCE: CoreDataBase? = null
        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads from each building one. The
         * application context is used so the singleton does not hold an Activity.
         */
        fun getDataBase(context: Context): CoreDataBase =
            INSTANCE ?: synchronized(this) {
                // Users.db reaches version 9 through consecutive one-step migrations. An upgrade
                // with no path fails rather than wiping data, while a downgrade drops and
                // recreates every table.
                // A file of its own: the newer AcCoreDataBase (911000) keeps Users.db in the same process.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                    CoreDataBase::class.java, "uc_Users.db")
                    .allowMainThreadQueries()
                    .setQueryExecutor(AppExecutors.getInstance().diskIO())
                    .addMigrations(MIGRATION1_2, MIGRATION2_3, MIGRATION3_4, MIGRATION4_5,
                        MIGRATION5_6, MIGRATION6_7, MIGRATION7_8, MIGRATION8_9)
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build().apply { INSTANCE = this }
            }
    }
}
