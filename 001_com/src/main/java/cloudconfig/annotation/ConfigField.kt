/*
 * Runtime-visible field annotation carrying an integer index, which defaults to 0.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigField(val index: Int = 0)
