package com.platform.usercenter.common.api

import com.alibaba.android.arouter.facade.template.IProvider

// AcCommonProviderRouter.LOG_UPLOAD
interface IUploadLogProvider : IProvider {
    /**
     * 上传日志
     */
    fun upload()
}
