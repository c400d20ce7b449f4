/*
 * Wraps a Java class as a j_2 reference. Equality, hash code and e() all follow that class alone,
 * and the module name is not kept.
 */
package kotlin.jvm.internal

class PackageReference(@JvmField val jClass: Class<*>, moduleName: String) : j_2 {

	override fun e(): Class<*> = jClass

	override fun equals(other: Any?): Boolean =
		(other is PackageReference) && jClass == other.jClass

	override fun hashCode(): Int = jClass.hashCode()

	override fun toString(): String = "${jClass} (Kotlin reflection is not available)"
}
