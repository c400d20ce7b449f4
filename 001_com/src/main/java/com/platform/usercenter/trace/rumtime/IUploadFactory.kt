package com.platform.usercenter.trace.rumtime

/** Sends one event's values to the statistics channels. */
interface IUploadFactory {
    fun upload(updateMap: Map<String, String>)
}
