/*
 * Returns a new, empty HashMap from String keys to AcSpHelper values each time it is invoked.
 */
package com.platform.account.base.utils.preference

import com.platform.usercenter.utils.AcSpHelper

internal object AcEncryptedSpUtilsSpMap2 : Function0<HashMap<String, AcSpHelper>> {

    override fun invoke(): HashMap<String, AcSpHelper> = hashMapOf()

}
