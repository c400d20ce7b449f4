/*
 * Runtime-visible, documented method annotation with a config id and a `nonull` flag.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ConfigMethod(val configId: String = "", val nonull: Boolean = false)
