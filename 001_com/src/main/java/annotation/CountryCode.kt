/*
 * Runtime-visible marker for function parameters, carrying a field name that defaults to
 * "countryCode".
 */
package annotation

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class CountryCode(val fieldName: String = "countryCode")
