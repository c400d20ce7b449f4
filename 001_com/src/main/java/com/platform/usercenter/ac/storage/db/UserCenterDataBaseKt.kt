/*
 * Supplies the upgrade paths that let Room open older usercenter.db files at version 114000
 * without altering them. Every migration here inherits an empty migrate, so only the stored
 * version number changes and the existing rows are kept. Room still checks the resulting schema
 * against the entities afterwards.
 */
package com.platform.usercenter.ac.storage.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Set once the database has been created or destructively migrated
@Volatile
internal var migrated: Boolean = false

/**
 * version 更新
 */
internal abstract class VersionMigration(start: Int, end: Int) : Migration(start, end) {
    /**
     * With an empty body, a path only raises the stored version. Any schema change between start
     * and 114000 would need its own override.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
    }
}

internal val migration14To114000 = object : VersionMigration(14, 114000) {}
internal val migration15To114000 = object : VersionMigration(15, 114000) {}
internal val migration16To114000 = object : VersionMigration(16, 114000) {}
internal val migration17To114000 = object : VersionMigration(17, 114000) {}
internal val migration18To114000 = object : VersionMigration(18, 114000) {}
internal val migration19To114000 = object : VersionMigration(19, 114000) {}
internal val migration20To114000 = object : VersionMigration(20, 114000) {}
internal val migration21To114000 = object : VersionMigration(21, 114000) {}
internal val migration22To114000 = object : VersionMigration(22, 114000) {}
internal val migration23To114000 = object : VersionMigration(23, 114000) {}
internal val migration24To114000 = object : VersionMigration(24, 114000) {}
internal val migration25To114000 = object : VersionMigration(25, 114000) {}
internal val migration26To114000 = object : VersionMigration(26, 114000) {}

/**
 * Each start version needs its own object, because Room matches migrations by exact start and end
 * version. A version that is not listed here or in the destructive range 1–13 fails to open.
 */
internal val migration80101To114000 = object : VersionMigration(80101, 114000) {}
internal val migration80104To114000 = object : VersionMigration(80104, 114000) {}
internal val migration80105To114000 = object : VersionMigration(80105, 114000) {}
internal val migration80108To114000 = object : VersionMigration(80108, 114000) {}
internal val migration80114To114000 = object : VersionMigration(80114, 114000) {}
internal val migration80200To114000 = object : VersionMigration(80200, 114000) {}
internal val migration80302To114000 = object : VersionMigration(80302, 114000) {}
