package com.platform.usercenter.account.storage.datahandle

private const val TAG = "ExternalDataSourceForS"

/**
 * Fixed system path, unlike the external-storage paths used by ExternalDataSource.
 */
private const val DIR = "/data/oplus/os/usercenter"

private const val BACKUP_FILE_NAME = ".backup"

private const val CUSTOM_PERMISSION = "oplus.permission.DATA_RESERVE"
