/*
 * Reports no classifier and a null argument list, and counts any two u_2 instances as equal.
 */
package kotlin.jvm.internal

class u_2 : kotlin.reflect.o_2 {
	override fun equals(other: Any?): Boolean = other is u_2

	override fun hashCode(): Int = throw NullPointerException()

	override fun toString(): String = throw NullPointerException()

	override fun b(): List<kotlin.reflect.KTypeProjection>? = null

	override fun c(): kotlin.reflect.KClassifier? = null
}
