/*
 * Shared strings that data sources and DataSourceDispatch put into result messages and trace logs,
 * plus the log tags for backup, clean and restore.
 */
package com.platform.usercenter.account.storage.datahandle

private const val TAG = "DataSourceDispatch"

/**
 * IDataSource backUp的标准log
 */
const val BACK_UP_SUCCESS: String = "backup success:"
const val BACK_UP_FAIL: String = "backup fail:"
const val BACK_UP_TAG: String = "dispatch_backup"

const val DO_NOT_BACK_UP: String = "do not backup"
/**
 * DataSourceDispatch counts a clean as successful only when the returned string equals this value
 * exactly.
 */
const val CLEAN_SUCCESS: String = "clean success"
const val CLEAN_FAIL: String = "clean fail:"
const val CLEAN_TAG: String = "dispatch_clean"

/**
 * IDataSource restore的标准log
 */
const val RESTORE_FAIL: String = "restore fail:"
const val RESTORE_SUCCESS: String = "restore success"
const val RESTORE_TAG: String = "dispatch_restore"

/**
 * IDataSource中标准返回字符串
 */
const val DO_NOT_CLEAN: String = "do not clean"
const val DECRYPT_FAIL: String = "decrypt fail:"

/**
 * data中的ssoId默认标识
 */
const val DEFAULT_SSOID: String = "DEFAULT_SSOID"
