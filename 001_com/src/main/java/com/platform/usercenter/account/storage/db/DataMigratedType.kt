/*
 * Values posted on the ac_data_migrating bus to say how the database was prepared.
 */
package com.platform.usercenter.account.storage.db

enum class DataMigratedType {
    /**
     * 迁移时机为：创建数据库
     */
    ON_CREATE,

    /**
     * 迁移时机为：执行破坏性数据库迁移
     */
    ON_DESTRUCTIVE_MIGRATION,

    /**
     * 迁移时机为：执行数据库迁移
     */
    ON_MIGRATION
}
