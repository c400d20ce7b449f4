package com.heytap.common.util

/**
 * Gate of the network libraries: the app sets a listener that tells whether network access is
 * allowed now.
 */
class NetAccessPermission {
    companion object {
        @Volatile
        private var permissionListener: (() -> Boolean)? = null

        fun setPermissionListener(listener: () -> Boolean) {
            permissionListener = listener
        }
    }
}
