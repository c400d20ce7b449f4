package com.platform.usercenter.sdk.verifysystembasic.utils

import app.config7.EncodedStrings

/**
 * Constants of the verify SDK that the code keeps hidden.
 */
object ConstantProvider {

    /**
     * The action of the account app's verify screen.
     */
    @JvmStatic
    fun getVerifyActionStr(): String = EncodedStrings.decodeString("")
}
