package com.platform.usercenter.account.storage.db

/**
 * Set once the tables of UserCenterDataBase are known to be current: on create, after a destructive
 * migration, or by the first AbstractTokenMigrateRoom step that runs.
 */
@Volatile
var mIsMigrated: Boolean = false

/** One step per supported old version, each straight to 114000. */
val MIGRATION80302_114000 = object : AbstractTokenMigrateRoom(80302, 114000) {}
val MIGRATION80114_114000 = object : AbstractTokenMigrateRoom(80114, 114000) {}
val MIGRATION80108_114000 = object : AbstractTokenMigrateRoom(80108, 114000) {}
val MIGRATION80105_114000 = object : AbstractTokenMigrateRoom(80105, 114000) {}
val MIGRATION80104_114000 = object : AbstractTokenMigrateRoom(80104, 114000) {}
val MIGRATION80101_114000 = object : AbstractTokenMigrateRoom(80101, 114000) {}
val MIGRATION80200_114000 = object : AbstractTokenMigrateRoom(80200, 114000) {}
val MIGRATION26_114000 = object : AbstractTokenMigrateRoom(26, 114000) {}
val MIGRATION25_114000 = object : AbstractTokenMigrateRoom(25, 114000) {}
val MIGRATION24_114000 = object : AbstractTokenMigrateRoom(24, 114000) {}
val MIGRATION23_114000 = object : AbstractTokenMigrateRoom(23, 114000) {}
val MIGRATION22_114000 = object : AbstractTokenMigrateRoom(22, 114000) {}
val MIGRATION21_114000 = object : AbstractTokenMigrateRoom(21, 114000) {}
val MIGRATION20_114000 = object : AbstractTokenMigrateRoom(20, 114000) {}
val MIGRATION19_114000 = object : AbstractTokenMigrateRoom(19, 114000) {}
val MIGRATION18_114000 = object : AbstractTokenMigrateRoom(18, 114000) {}
val MIGRATION17_114000 = object : AbstractTokenMigrateRoom(17, 114000) {}
val MIGRATION16_114000 = object : AbstractTokenMigrateRoom(16, 114000) {}
val MIGRATION15_114000 = object : AbstractTokenMigrateRoom(15, 114000) {}
val MIGRATION14_114000 = object : AbstractTokenMigrateRoom(14, 114000) {}
