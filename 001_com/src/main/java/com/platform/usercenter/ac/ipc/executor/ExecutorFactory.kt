/*
 * Maps an execution type code to a newly created executor; any unknown code yields null, and only
 * the auth executor receives the context.
 */
package com.platform.usercenter.ac.ipc.executor

import android.content.Context

object ExecutorFactory {

    fun createExecutor(context: Context, execType: Int): IExecutor? {
        return when (execType) {
            -1001 -> AuthExecutor(context)
            -1002 -> ProfileExecutor()
            -1003 -> OAuthExecutor()
            -1004 -> SaveLoginTicketExecutor()
            -1005 -> TicketLoginExecutor()
            -1006 -> GetEncryptGuidExecutor()
            else -> null
        }
    }
}
