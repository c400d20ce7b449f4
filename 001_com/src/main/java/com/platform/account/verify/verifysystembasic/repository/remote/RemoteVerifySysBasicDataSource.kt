package com.platform.account.verify.verifysystembasic.repository.remote

import network.client.NetworkManager
import verifyapi.VerifySysBasicApi

class RemoteVerifySysBasicDataSource {
    /**
     * The API client is built on the first read of api, then shared by all later calls on this
     * instance.
     */
    private val apiLazy = lazy {
        NetworkManager.SingletonHolder.instance.createClient()
            .create(VerifySysBasicApi::class.java)
    }

    val api get() = apiLazy.value
}
