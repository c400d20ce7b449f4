package annotation

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(value = [AnnotationTarget.VALUE_PARAMETER])
annotation class CountryCode(val fieldName: String = "countryCode")
