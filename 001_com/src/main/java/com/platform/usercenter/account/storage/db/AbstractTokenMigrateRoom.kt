/*
 * Provides a base Room Migration that creates the user_tb and secondary_token_tb tables with their
 * indexes, drops four older entity tables, then logs, uploads a trace and posts ON_MIGRATION on
 * the ac_data_migrating bus. The mIsMigrated flag guards this work. UserCenterDataBase's onCreate
 * and onDestructiveMigration callbacks also set that flag, so once any of these has fired in the
 * process, the body is skipped.
 */
package com.platform.usercenter.account.storage.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.provider.LiveEventBus
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Subclasses only choose the version pair; the schema steps are the same for every pair.
 */
abstract class AbstractTokenMigrateRoom(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        if (!mIsMigrated) {
            // The flag is set before any SQL runs, so it stays true even if a statement below
            // throws.
            mIsMigrated = true
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_tb` (`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, `country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, `autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, `alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`ssoid`))")
            // The key is the pair pkg and pkgSign, so one row exists per package and signature; a
            // row follows its user_tb.ssoid on update and is removed when that user row is
            // deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`), FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON `secondary_token_tb` (`pkg`, `pkgSign`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)")
            // IF EXISTS lets these drops pass on databases that never had the old tables.
            database.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`")
            database.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`")
            database.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`")
            database.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`")
            UCLogUtil.i("dispatch_db", "trigger sqlite to room migrate $startVersion, $endVersion")
            AccountTrace.upload(
                StorageTechnologyTrace.migrate(
                    "startVersion is $startVersion, endVersion is $endVersion",
                    "AbstractTokenMigrateRoom"
                )
            )
            LiveEventBus.get().with("ac_data_migrating", DataMigratedType::class.java)!!
                .postValue(DataMigratedType.ON_MIGRATION)
        }
    }
}
