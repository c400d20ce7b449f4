/*
 * Declares an ARouter provider that prepares a player manager for a fragment and plays a video
 * path on a TextureView.
 */
package com.platform.usercenter.api

import android.view.TextureView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface IDranoroProvider : IProvider {

    fun initTBLPlayerManager(fragment: Fragment)

    fun setVideo(path: String, textTureView: TextureView): Boolean
}
