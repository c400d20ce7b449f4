/*
 * One racer's work against the shared race state. It may throw IOException.
 */
package app.connection

import java.io.IOException

interface RaceTask {
    @Throws(IOException::class)
    fun execute(raceState: RaceState)
}
