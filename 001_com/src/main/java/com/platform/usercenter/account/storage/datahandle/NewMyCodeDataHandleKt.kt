package com.platform.usercenter.account.storage.datahandle
