package com.platform.usercenter.account.di

import retrofit2.Retrofit

/**
 * 网络Component
 */
@NetworkScope
interface NetworkComponent {

    /**
     * 返回普通retrofit
     */
    fun getRetrofit(): Retrofit

}
