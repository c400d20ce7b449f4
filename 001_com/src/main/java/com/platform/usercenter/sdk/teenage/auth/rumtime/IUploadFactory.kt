/*
 * Declares an upload callback that receives one mutable map of string data.
 */
package com.platform.usercenter.sdk.teenage.auth.rumtime

interface IUploadFactory {
    fun upload(data: MutableMap<String, String>)
}
