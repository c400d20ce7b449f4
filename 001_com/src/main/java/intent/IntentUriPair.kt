/*
 * Holds two untyped values under a type tag. Type 0, from the no-argument constructor, acts like a
 * Pair for equality, hashing and printing. Type 1 stores an Intent array and a Uri and uses the
 * default identity behaviour.
 */
package intent

import android.content.Intent
import android.net.Uri
import androidx.core.util.Pair

class IntentUriPair {

    var type = 0
    var first: Any? = null
    var second: Any? = null

    constructor() {
        type = 0
    }

    constructor(intents: Array<Intent> = emptyArray(), uri: Uri? = null) {
        type = 1
        first = intents
        second = uri
    }

    override operator fun equals(other: Any?): Boolean {
        return when (this.type) {
            // Type 0 is equal only to a Pair whose first and second match.
            0 -> other is Pair<*, *> && other.first == first && other.second == second
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (this.type) {
            // Combines the two hashes with xor, counting null as 0, so swapping first and second
            // gives the same hash.
            0 -> (first?.hashCode() ?: 0) xor (second?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (this.type) {
            0 -> "Pair{$first $second}"
            else -> super.toString()
        }
    }
}
