package app.db

/**
 * [tableName]表名
 * [addedVersion]新增表的版本
 * [indices]需要创建的索引的字段
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DbTable(
        val tableName: String = "",
        val addedVersion: Int = 1,
        val indices: Array<DbIndex> = []
)
