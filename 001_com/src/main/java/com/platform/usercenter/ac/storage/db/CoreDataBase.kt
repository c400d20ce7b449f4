/*
 * Declares the Room database file Users.db, which holds user profile, account config, component
 * config and op auth rows, and hands out one shared instance for getting DAOs. An older file is
 * upgraded through the step migrations in CoreDataBaseKt, run one after another up to version 7. A
 * downgrade drops the tables and recreates them.
 */
package com.platform.usercenter.ac.storage.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.platform.usercenter.ac.storage.table.OpAuthInfo
import com.platform.usercenter.ac.storage.table.UserProfileInfo
import dao.AccountConfigDao
import dao.ComponentConfigDao
import dao.OpAuthInfoDao
import dao.UserProfileDao
import entity.AccountConfig
import entity.ComponentConfig

@Database(entities = [UserProfileInfo::class, AccountConfig::class, ComponentConfig::class, OpAuthInfo::class], version = 7)
abstract class CoreDataBase : RoomDatabase() {
    abstract fun getUserProfileDao(): UserProfileDao
    abstract fun getAccountConfigDao(): AccountConfigDao

    abstract fun getComponentConfigDao(): ComponentConfigDao

    abstract fun getOpAuthInfoDao(): OpAuthInfoDao

    companion object {
        @Volatile
        private var instance: CoreDataBase? = null

        /**
         * @param context any context; its application context is used
         * @return the shared CoreDataBase, built on first use
         */
        fun getDatabase(context: Context): CoreDataBase {
            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second check inside synchronized stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) {
                instance?.let { return it }
                val database = Room.databaseBuilder(context.applicationContext, CoreDataBase::class.java, "Users.db")
                    .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7)
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build()
                instance = database
                database
            }
        }
    }
}
