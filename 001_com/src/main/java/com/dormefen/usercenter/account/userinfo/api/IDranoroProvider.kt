/*
 * Declares a router service that binds a video player to a fragment and plays a path onto a
 * TextureView.
 */
package com.dormefen.usercenter.account.userinfo.api

import android.view.TextureView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * @description Dranoro Provider
 */
interface IDranoroProvider : IProvider {
    fun setupPlayer(fragment: Fragment)
    fun setVideo(path: String, textureView: TextureView): Boolean
}
