/*
 * Holds the step-by-step schema upgrades for Users.db, each moving one version forward. Room
 * chains them in order, so a version 3 file runs 3→4, 4→5, 5→6 and then 6→7. Each step either adds
 * nullable or defaulted columns to user_profileinfo or creates a new table, and CREATE TABLE IF
 * NOT EXISTS lets a step run even when the table is already there.
 */
package com.platform.usercenter.ac.storage.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal val migration1To2: Migration =
    object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `mobileConflictResolvingUrl` TEXT")
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `emailConflictResolvingUrl` TEXT")
        }
    }

internal val migration2To3: Migration =
    object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Column names, types and nullability here must match the AccountConfig entity
            // exactly, because Room checks the migrated schema against the entity and throws if
            // they differ.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `account_config` (" +
                    "`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`config_key` TEXT NOT NULL, " +
                    "`config_value` TEXT NOT NULL)"
            )
        }
    }

internal val migration3To4: Migration =
    object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //用户logo动画
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `dranoroVideoUrl` TEXT")
            // A NOT NULL column added by ALTER needs a DEFAULT so that existing rows get 0.
            // Without it SQLite rejects the statement.
            database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `dranoroVideoSize` INTEGER NOT NULL DEFAULT 0")
        }
    }

internal val migration4To5: Migration =
    object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `component_config` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`biz` TEXT NOT NULL, " +
                        "`configMap` TEXT NOT NULL, " +
                        "`updateTime` INTEGER NOT NULL DEFAULT 0)"
            )
        }
    }

internal val migration5To6: Migration =
        object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                //账号分类
                database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `childNum` TEXT")
                database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `classifyByAge` TEXT")
            }
        }

internal val migration6To7: Migration =
    object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `op_auth_info_tb` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`appPackage` TEXT NOT NULL ," +
                        "`ssoid` TEXT," +
                        "`status` INTEGER NOT NULL DEFAULT NULL)"
            )
        }
    }
