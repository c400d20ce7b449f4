/*
 * Defines the check-and-push contract that Hubble record strategies implement.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.common.Logger

interface HubbleCheckStrategy {
    fun checkAndPush(logger: Logger)
}
