/*
 * A race result that rethrows its stored exception when applied, which turns a failed race into an
 * error for the caller.
 */
package app.connection

import okhttp3.Call

class FailedRaceStep(val exception: Exception) : RaceStep {
    override fun apply(connectionSpecSelector: ConnectionSpecSelector, i: Int, call: Call) {
        throw exception
    }
}
