package recovery

/**
 * The recovery request that a RecoveryDelegate builds for an entry: the recovery options chosen for
 * that entry and the request token they are sent with.
 */
data class RecoveryRequest(
    val options: Array<String?>?,
    val requestToken: String?
)
