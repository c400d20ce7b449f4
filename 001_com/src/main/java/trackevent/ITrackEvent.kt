package trackevent

/**
 * A tracked event row; each event class is stored in its own table, keyed by _id.
 */
interface ITrackEvent {
    val _id: Long
}
