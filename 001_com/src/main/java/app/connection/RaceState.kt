package app.connection

/**
 * Shared outcome of racing connection attempts: the first attempt to complete wins.
 */
interface RaceState {
    /** Stores [step] as the result if no attempt completed yet; returns whether it did. */
    fun complete(step: RaceStep?): Boolean
}
