package utils

/** The value, or 0 when there is none. */
fun Int?.unboxOrZero(): Int = this ?: 0

/** The text, or "" when there is none. */
fun String?.nullToEmpty(): String = this ?: ""
