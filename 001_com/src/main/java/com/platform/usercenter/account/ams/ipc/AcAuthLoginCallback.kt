package com.platform.usercenter.account.ams.ipc

/** Set on configHolder while a login for a calling app runs; its presence attaches the SDK config to results. */
interface AcAuthLoginCallback
