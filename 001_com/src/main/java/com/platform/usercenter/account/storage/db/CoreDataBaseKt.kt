/*
 * Defines the eight one-step Room migrations that CoreDataBase chains from version 1 to 9; each
 * one alters or creates a single table with raw SQL. After migrating, Room checks the resulting
 * schema against the entity classes, so each statement's columns must match what those entities
 * declare.
 */
@file:JvmName("CoreDataBaseKt")

package com.platform.usercenter.account.storage.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

private const val TAG = "CoreDataBase"

/**
 * The added columns are nullable TEXT, so existing user_profileinfo rows get NULL without needing
 * a default.
 */
val MIGRATION1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `mobileConflictResolvingUrl` TEXT")
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `emailConflictResolvingUrl` TEXT")
    }
}
val MIGRATION2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this step pass if account_config is already present.
        database.execSQL("CREATE TABLE IF NOT EXISTS `account_config` (`_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL)")
    }
}

val MIGRATION3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `dranoroVideoUrl` TEXT")
        // SQLite refuses to add a NOT NULL column without a default, so DEFAULT 0 fills every
        // existing row.
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `dranoroVideoSize` INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // updateTime falls back to 0 for rows inserted without it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `biz` TEXT NOT NULL, `configMap` TEXT NOT NULL, `updateTime` INTEGER NOT NULL DEFAULT 0)")
    }
}
val MIGRATION5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `childNum` TEXT")
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `classifyByAge` TEXT")
    }
}
val MIGRATION6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `op_auth_info_tb` " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`appPackage` TEXT NOT NULL ," +
                "`ssoid` TEXT," +
                "`status` INTEGER NOT NULL DEFAULT NULL)")
    }
}
val MIGRATION7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // ssoid is the primary key, so each account holds at most one token row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `account_token_tb` " +
                "(`ssoid` TEXT PRIMARY KEY NOT NULL, " +
                "`idToken` TEXT NOT NULL , " +
                "`accessToken` TEXT NOT NULL ," +
                "`refreshToken` TEXT NOT NULL )")
    }
}
val MIGRATION8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `user_profileinfo` ADD COLUMN `registerTime` TEXT")
    }
}
