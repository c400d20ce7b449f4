/*
 * Runtime-visible class annotation carrying a config code and an integer type.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CloudConfigClass(val configCode: String = "", val type: Int = 0)
