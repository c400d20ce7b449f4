/*
 * Runtime-visible, documented marker annotation for value parameters, with no attributes.
 */
package cloudconfig.annotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ParamTag
