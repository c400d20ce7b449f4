/*
 * Plays a looping video through a TBL media player tied to a fragment's lifecycle. setupPlayer
 * must run first: it creates the player, starts playback once preparation finishes, and registers
 * an observer that pauses on stop, resumes on start and releases on destroy. setVideo then binds a
 * TextureView and a path. It resets the player only when a different, non-empty source was already
 * set, then prepares asynchronously.
 */
package com.torlevex.usercenter.dranoro

import android.content.Context
import android.text.TextUtils
import android.view.TextureView

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.facade.annotation.Route
import com.oplus.tblplayer.IMediaPlayer
import com.oplus.tblplayer.TBLPlayerManager
import com.dormefen.usercenter.account.userinfo.api.IDranoroProvider

import java.io.IOException

import logging.Logger2

/**
 * @description Omoji视频服务提供类.这里主要负责视频播放的逻辑
 */
@Route(path = "/dranoro/provider", name = "omoji对外接口")
class DranoroProvider : IDranoroProvider {

    /**
     * Null until setupPlayer runs, and setVideo does nothing while it is null.
     */
    private var player: IMediaPlayer? = null

    private val logTag = "DranoroProvider"

    override fun init(context: Context?) {
    }

    override fun setupPlayer(fragment: Fragment) {
        //创建播放器实例
        player = TBLPlayerManager.createPlayer(fragment.activity)
        //准备回调监听，准备完成就开始播放

        player?.let { mediaPlayer ->
            mediaPlayer.setOnPreparedListener { _ ->
                Logger2.s(logTag, "mTblPlayer onPrepared")
                // The prepareAsync call in setVideo completes here, so playback begins without a
                // separate start call.
                mediaPlayer.start()
            }
            mediaPlayer.looping = true
            // The observer captures this player instance, so if setupPlayer runs again, the field
            // is replaced but the earlier observer still acts on the earlier player.
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onDestroy(owner: LifecycleOwner) {
                    Logger2.s(logTag, "mTblPlayer onDestroy")
                    //停止播放，并释放资源
                    mediaPlayer.release()
                }

                override fun onStart(owner: LifecycleOwner) {
                    Logger2.s(logTag, "mTblPlayer start")
                    //播放
                    mediaPlayer.start()
                }

                override fun onStop(owner: LifecycleOwner) {
                    Logger2.s(logTag, "mTblPlayer onStop")
                    //暂停播放
                    mediaPlayer.pause()
                }

            })

        }
    }

    override fun setVideo(path: String, textureView: TextureView): Boolean {
        try {
            Logger2.s(logTag, "setVideo")
            //如果播放器不为空并且新设置的播放路径与被播放的路径不同则重置播放
            player?.let { mediaPlayer ->
                if (!TextUtils.isEmpty(mediaPlayer.dataSource) && !TextUtils.equals(
                        path,
                        mediaPlayer.dataSource
                    )
                ) {
                    // For example, if a.mp4 is set and b.mp4 arrives, the player stops and resets
                    // before taking b.mp4; passing a.mp4 again skips the reset.
                    Logger2.s(logTag, "setVideo new")
                    //停止播放
                    mediaPlayer.stop()
                    //重置播放器，此时播放器的状态就回到了空闲状态（idle）
                    mediaPlayer.reset()
                }
                mediaPlayer.setVideoTextureView(textureView)
                //设置播放地址
                mediaPlayer.dataSource = path
                //异步准备
                mediaPlayer.prepareAsync()
            }
            // True is returned even when no player exists and nothing was set.
            return true
        } catch (e: IOException) {
            // Only IOException is caught here, and other exceptions reach the caller.
            Logger2.j(logTag, e)
            return false
        }

    }
}
