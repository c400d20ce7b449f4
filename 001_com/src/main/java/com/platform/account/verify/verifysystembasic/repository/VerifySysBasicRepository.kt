package com.platform.account.verify.verifysystembasic.repository

import com.platform.account.verify.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource

/**
 * The data source is created on the first read of remote and reused after that; Kotlin's lazy is
 * synchronized by default.
 */
class VerifySysBasicRepository {
    private val remoteLazy = lazy { RemoteVerifySysBasicDataSource() }
    val remote get() = remoteLazy.value
}
