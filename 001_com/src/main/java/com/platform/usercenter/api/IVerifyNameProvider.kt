/*
 * Declares an ARouter provider that reports whether wallet support is available for a context.
 */
package com.platform.usercenter.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IVerifyNameProvider : IProvider {

    fun isWalletSupport(context: Context): Boolean
}
