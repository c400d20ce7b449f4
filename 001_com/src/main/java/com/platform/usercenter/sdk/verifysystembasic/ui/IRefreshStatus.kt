package com.platform.usercenter.sdk.verifysystembasic.ui

import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean

/**
 * A verification screen that shows the progress of the session; the main activity calls change
 * for each progress update.
 */
interface IRefreshStatus {
    fun change(status: VerifySysProgressBean)
}
