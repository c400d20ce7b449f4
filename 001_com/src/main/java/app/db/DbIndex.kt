/*
 * Annotation of column names; DbTable nests it to list indices.
 */
package app.db

@Target
@Retention(AnnotationRetention.BINARY)
annotation class DbIndex(
        val value: Array<String>
)
