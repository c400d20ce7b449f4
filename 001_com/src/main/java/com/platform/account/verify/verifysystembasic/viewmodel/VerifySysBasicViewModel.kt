package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.ViewModel

import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository

/**
 * Holds one lazily created repository that every task shares.
 */
class VerifySysBasicViewModel : ViewModel() {
    val mRepository by lazy {
        VerifySysBasicRepository()
    }

}
