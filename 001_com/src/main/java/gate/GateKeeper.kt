/*
 * Pairs a name with a boolean flag and compares two instances by both. hashCode is 31 times the
 * name's hash, plus 1 for true or 0 for false.
 */
package gate

class GateKeeper(
  val name: String,
  val value: Boolean
) {
  override fun toString(): String {
    return "GateKeeper(name=$name, value=$value)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GateKeeper) return false
    return this.name == other.name && this.value == other.value
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + (if (value) 1 else 0)
    return result
  }
}
