package com.platform.usercenter.account.third.data

import com.platform.account.third.api.data.AuthorizedBean

/**
 * What a third-party sign-in answers with.
 */
class ThirdPartyBean(val authorizedBean: AuthorizedBean?)
