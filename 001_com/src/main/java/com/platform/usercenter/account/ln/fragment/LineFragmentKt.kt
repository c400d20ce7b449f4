/*
 * Names the meta-data key under which the LINE channel id is stored.
 */
package com.platform.usercenter.account.ln.fragment

const val CHANNEL_ID = "lineChannelId"
