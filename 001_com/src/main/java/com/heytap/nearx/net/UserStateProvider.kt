package com.heytap.nearx.net

/**
 * Tells the network layer whether the user is active right now (screen on, privacy terms agreed).
 */
interface UserStateProvider {
    fun isUserActive(): Boolean
}
