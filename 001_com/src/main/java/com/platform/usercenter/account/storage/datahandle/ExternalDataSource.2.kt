package com.platform.usercenter.account.storage.datahandle

import android.os.Environment
import com.platform.usercenter.basic.provider.UCCommonXor8Provider

private const val TAG = "ExternalDataSource"

private const val BACKUP_FILE_NAME = ".backup"

/**
 * Computed once, when this file's top-level values initialise, so a later change to the storage
 * root is not seen.
 */
internal val HTO_PATH = Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter"

internal val COLO_PATH = Environment.getExternalStorageDirectory().toString() + "/" + UCCommonXor8Provider.getColorSysName() + "/.UserCenter"

internal val USER_CENTER_PATH =Environment.getExternalStorageDirectory().toString() + "/" + UCCommonXor8Provider.getBrandGreenUppercase()+"UserCenter"
