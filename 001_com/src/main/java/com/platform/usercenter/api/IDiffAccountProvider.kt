/*
 * Provider contract that third-party modules implement to sync member data for a given ssoid.
 */
package com.platform.usercenter.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 三方的 provider 需要重写该接口
 */
interface IDiffAccountProvider : IProvider {

    fun syncDataToMember(ssoid: String)
}
