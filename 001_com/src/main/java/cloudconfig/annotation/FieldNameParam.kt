/*
 * Runtime-visible, documented parameter annotation holding a `fieldName` string.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldNameParam(val fieldName: String = "")
