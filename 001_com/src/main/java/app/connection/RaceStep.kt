/*
 * The action a race settles on, applied with a spec selector, an index and the call. NO_OP does
 * nothing and is RacingCall's starting result.
 */
package app.connection

import java.io.IOException
import okhttp3.Call

interface RaceStep {
    @Throws(IOException::class)
    fun apply(connectionSpecSelector: ConnectionSpecSelector, i: Int, call: Call)

    object RaceSteps {
        @JvmField
        val NO_OP: RaceStep = object : RaceStep {
            override fun apply(
                connectionSpecSelector: ConnectionSpecSelector,
                i: Int,
                call: Call
            ) {
            }
        }
    }

    companion object {
        const val START = 0
    }
}
