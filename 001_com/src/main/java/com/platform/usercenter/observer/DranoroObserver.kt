/*
 * Opens a separate container activity and turns what it sends back into avatar and video uploads.
 * launch starts DranoroContainerActivity with an action type and a Messenger that wraps
 * weakHandler, and the reply arrives as a Message handled on the main looper. On RESULT_OK the
 * handler reads an avatar URI and a video URI from the message bundle. The avatar is decoded to a
 * Bitmap and uploaded. The video is copied to a temp file, posted as a fragment result and
 * uploaded. Progress goes out through SettingGuildViewModel and outcomes through
 * SettingUserInfoViewModel, so onCreate must run before any message or upload touches those
 * lateinit view models.
 */
package com.platform.usercenter.observer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.text.TextUtils
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.platform.usercenter.UserInfoChangeNotifyUtils
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.account.util.SendBroadCastHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.ProgressBean
import com.platform.usercenter.data.UpdateAvatarBean
import com.platform.usercenter.data.UpdateAvatarData
import com.platform.usercenter.data.UpdateVideoBean
import com.platform.usercenter.dialog.SelectPictureFragment
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.handler.WeakHandler
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCOSVersionUtil
import com.platform.usercenter.tools.ui.BitmapHelper
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.IPCInjector
import com.platform.usercenter.ui.DranoroContainerActivity
import com.platform.usercenter.utils.UserInfoFileUtil
import com.platform.usercenter.viewmodel.SettingGuildViewModel
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * mTargetFragment supplies the activity, context and fragment manager for every step, and factory
 * builds both view models in onCreate.
 */
@IgnoreTrace
class DranoroObserver(
    private val mTargetFragment: Fragment,
    private val factory: ViewModelProvider.Factory
) : DefaultLifecycleObserver {
    /**
     * Assigned only in onCreate; a handler message or upload that runs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: SettingGuildViewModel
    private lateinit var mSettingUserInfoViewModel: SettingUserInfoViewModel

    private var mLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Bound to the main looper, so messages sent through the Messenger are handled on the main
     * thread, where the LiveData value setters below may be called.
     */
    private val weakHandler: WeakHandler<DranoroObserver>

    init {
        weakHandler = object : WeakHandler<DranoroObserver>(this, Looper.getMainLooper()) {
            override fun handleMessage(msg: Message?, obj: DranoroObserver) {
                // Messages that arrive after the fragment is detached are dropped; setAvatar and
                // setVideo call requireActivity, which would throw in that state.
                if (!mTargetFragment.isAdded) {
                    UCLogUtil.i(SelectPictureFragment.TAG, "update Dranoro not isAdded")
                } else {
                    val data = msg?.data
                    // A null bundle, a missing key (getInt gives 0, RESULT_CANCELED) or any code
                    // other than RESULT_OK resets the avatar data to cancel.
                    when (data?.getInt(KEY_DRANORO_RESULT)) {
                        Activity.RESULT_OK -> {
                            val avatarUriPath = data?.getString(KEY_DRANORO_URI_HEADICON)
                            UCLogUtil.i(TAG, "avatarUriPath=$avatarUriPath")
                            // Avatar and video are handled on their own: one OK result may carry
                            // either key, both or neither, and each key that is present starts its
                            // own upload.
                            avatarUriPath?.let { setAvatar(it) }

                            val dranoroVideoUri = data?.getString(KEY_DRANORO_URI_ACCOUNT_BG)
                            UCLogUtil.i(TAG, "dranoroVideoUri=$dranoroVideoUri")
                            dranoroVideoUri?.let { setVideo(it) }
                        }
                        else -> {
                            mSettingUserInfoViewModel.mUpdateAvatarData.value = UpdateAvatarData.cancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the URI through the activity's ContentResolver and decodes the stream. Any exception
     * returns null, and decodeStream itself can return null for data it cannot decode. The stream
     * is closed in finally, and a failed close is only printed.
     */
    private fun decodeUriAsBitmap(uri: Uri, activity: Activity): Bitmap? {
        var `is`: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            `is` = activity.contentResolver.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(`is`)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "catch exception = ${e.message}")
            return null
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * Every call copies into the same "temp.mp4" user-info file and returns it, or returns null if
     * opening or saving fails.
     */
    private fun decodeUriAsFile(uri: Uri, activity: Activity): File? {
        val userInfoFile = UserInfoFileUtil.getUserInfoFile(activity, "temp.mp4")
        var `is`: InputStream? = null
        return try {
            `is` = activity.contentResolver.openInputStream(uri)
            FileUtils.saveToFile(userInfoFile, `is`)
            userInfoFile
        } catch (e: FileNotFoundException) {
            UCLogUtil.e(TAG, "catch FileNotFoundException = ${e.message}")
            null
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "catch Exception = ${e.message}")
            null
        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on success only. The Runnable given to executeSingle Base64-encodes the bitmap, sends
     * the change-avatar broadcast aimed at the systemui package, and then notifies the user-info
     * change with the same string.
     */
    private fun notice(bitmap: Bitmap) {
        HtClient.get().executeSingle(Runnable {
            UCLogUtil.i(TAG, "avatarUrl update success notice")
            val mAvatar = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap), Base64.DEFAULT)
            SendBroadCastHelper.sendChangeAvatarBroadcast(mTargetFragment.context, 0, "com.android.systemui", mAvatar)
            UserInfoChangeNotifyUtils.notifyUserInfoChange(mTargetFragment.context, mAvatar)
        })
    }

    /**
     * Base64-encodes the bitmap and sends it with the "DRANORO" source tag. The returned LiveData
     * is observed with the activity as owner, so each call adds an observer that lives as long as
     * the activity. Loading shows the save progress. Success hides it, broadcasts and publishes
     * the bitmap. Error hides it, reports the message and resets the avatar.
     */
    private fun uploadAvatar(bitmap: Bitmap) {
        val avatar = Base64.encodeToString(BitmapHelper.bitmap2Bytes(bitmap), Base64.DEFAULT)
        val data: LiveData<Resource<UpdateAvatarBean.Response?>> = mSettingUserInfoViewModel.updateAvatarServer(avatar, "DRANORO")
        data.observe(mTargetFragment.requireActivity()) { input ->
            when {
                Resource.isLoading(input.status) -> {
                    UCLogUtil.i(TAG, "uploadAvatar loading")
                    mViewModel.mProgressLiveData.value = ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_progress_title_save, true)
                }
                Resource.isSuccessed(input.status) -> {
                    UCLogUtil.i(TAG, "uploadAvatar success")
                    mViewModel.mProgressLiveData.value = ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_progress_title_save, false)
                    notice(bitmap)
                    mSettingUserInfoViewModel.mUpdateAvatarData.value = UpdateAvatarData.success(bitmap, "dranoro")
                }
                Resource.isError(input.status) -> {
                    UCLogUtil.i(TAG, "uploadAvatar error")
                    mViewModel.mProgressLiveData.value = ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_progress_title_save, false)
                    // This code gets a non-cancelable dialog titled with the server message, with
                    // the bracketed code removed, for example "[2210723]Text" becomes "Text". The
                    // !! throws if the message is null.
                    if (input.code == 2210723) {
                        val errorMsg = input.message!!.replace("[" + input.code + "]", "")
                        // builder is null when the fragment has no context, and then no dialog is
                        // shown.
                        val builder = mTargetFragment.context?.let {
                            COUIAlertDialogBuilder(it)
                                    .setTitle(errorMsg)
                                    .setPositiveButton(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_ok) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                        }
                        builder?.setCancelable(false)
                        builder?.show()
                    } else {
                        mTargetFragment.context?.let { CustomToast.showToast(it, input.message) }
                    }

                    // 失败了需要还原
                    mSettingUserInfoViewModel.mUpdateAvatarData.value = UpdateAvatarData.cancel()
                }
            }
        }
    }

    /**
     * A null or missing file, such as a failed decodeUriAsFile, ends here with no progress and no
     * message.
     */
    private fun uploadVideo(file: File?) {
        if (file != null && file.exists()) {
            val data: LiveData<Resource<UpdateVideoBean.Response?>> = mSettingUserInfoViewModel.updateVideo(file.absolutePath)
            data.observe(mTargetFragment.requireActivity()) { event ->
                when {
                    Resource.isLoading(event.status) -> mViewModel.mProgressLiveData.value = ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_my_dranoro_video_making, true)
                    Resource.isSuccessed(event.status) -> {
                        mViewModel.mProgressLiveData.value = ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_my_dranoro_video_making, false)
                        val response = event.data
                        if (response != null) {
                            // The profile is read when the success arrives, before the copy, so
                            // the old video URL is still the one stored.
                            val info = mViewModel.mUserInfoSingle.value
                            // 拷贝到正式目录
                            val targetFile = UserInfoFileUtil.getDranoroVideoFile(response.videoFileUrl)
                            // A failed copy is only printed. The temp file is still deleted, the
                            // old video is still removed, and the profile is still updated below.
                            try {
                                FileUtils.copyFile(file, targetFile)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                FileUtils.makeSureFileDelete(file)
                                if (info != null && !TextUtils.isEmpty(info.dranoroVideoUrl)) {
                                    // 删除老的视频
                                    FileUtils.makeSureFileDelete(UserInfoFileUtil.getDranoroVideoFile(info.dranoroVideoUrl))
                                }
                            }

                            // The cached user info object is changed in place and then passed to
                            // updateUserProfileInfo.
                            if (info != null) {
                                // 替换视频地址
                                info.dranoroVideoUrl = response.videoFileUrl
                                info.dranoroVideoSize = response.videoFileSize
                                mViewModel.updateUserProfileInfo(info)
                            }
                        }
                    }
                    // Unlike the avatar error path, this path leaves mUpdateAvatarData untouched
                    // and only hides progress and shows a toast.
                    Resource.isError(event.status) -> {
                        mViewModel.mProgressLiveData.value = ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_my_dranoro_video_making, false)
                        mTargetFragment.context?.let { CustomToast.showToast(it, event.message) }
                    }
                }
            }
        }
    }

    /**
     * The Messenger carries weakHandler to the container activity, which replies with
     * Messenger.send into handleMessage. Only ActivityNotFoundException is caught. requireActivity
     * throws IllegalStateException if the fragment is detached.
     */
    fun launch(actionType: Int) {
        try {
            val intent = Intent(mTargetFragment.requireActivity(), DranoroContainerActivity::class.java)
            intent.putExtra(KEY_DRANORO_ACTIONTYPE, actionType)
            intent.putExtra(KEY_DRANORO_WEAKHANDLER, Messenger(weakHandler))
            IPCInjector.injectStartActivity(mTargetFragment.requireActivity(), intent,
                    "Account",
                    "Info",
                    TAG,"startActivity",false)
        } catch (ex: ActivityNotFoundException) {
            UCLogUtil.e(TAG, ex.message)
        }
    }

    /**
     * Both view models are scoped to the fragment's activity, so anything else that requests them
     * from that activity with the same factory gets the same instances.
     */
    override fun onCreate(owner: LifecycleOwner) {
        mViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory).get(SettingGuildViewModel::class.java)
        mSettingUserInfoViewModel = ViewModelProviders.of(mTargetFragment.requireActivity(), factory).get(SettingUserInfoViewModel::class.java)
    }

    /**
     * Called by the handler and also public. If decoding fails it only skips the upload, with no
     * message and no reset.
     */
    fun setAvatar(path: String) {
        val uri = Uri.parse(path)
        val bitmap = decodeUriAsBitmap(uri, mTargetFragment.requireActivity())
        bitmap?.let {
            UCLogUtil.i(TAG, "mAvatar get success")
            uploadAvatar(it)
        }
    }

    /**
     * The fragment result is posted before the upload, even when file is null; listeners under
     * KEY_DRANORO_VIDEO_RESULT then get a null path.
     */
    fun setVideo(path: String) {
        val uri = Uri.parse(path)
        val file = decodeUriAsFile(uri, mTargetFragment.requireActivity())
        UCLogUtil.i(TAG, "file size=${file?.length()}")
        mTargetFragment.parentFragmentManager.setFragmentResult(KEY_DRANORO_VIDEO_RESULT, Bundle().apply {
            putString(KEY_DRANORO_VIDEO_FILE_PATH, file?.absolutePath)
        })
        uploadVideo(file)
    }

    /**
     * Keys shared with the container activity. Each URI key and its matching plain key hold the
     * same string, so either name reads the same bundle entry. DRANORO_MAIN and DRANORO_CAPTURE
     * are the action types passed to launch.
     */
    companion object {
        const val TAG = "DranoroObserver"
        const val KEY_DRANORO_ACTIONTYPE = "actionType"
        const val KEY_DRANORO_RESULT = "key_dranoro_result"
        const val KEY_DRANORO_WEAKHANDLER = "key_dranoro_weakhandler"
        const val KEY_DRANORO_URI_HEADICON = "headicon"
        const val KEY_DRANORO_HEADICON = "headicon"
        const val KEY_DRANORO_URI_ACCOUNT_BG = "account_bg"
        const val KEY_DRANORO_ACCOUNT_BG = "account_bg"
        const val PACKAGE_NAME_DRANORO = "com.oplus.dranoro"

        @JvmField
        val KEY_DRANORO_VIDEO_RESULT = "keyDranoroResult"
        @JvmField
        val ACTION_OMIJI = "com.oplus.dranoro.main"

        const val DRANORO_MAIN = 0
        const val DRANORO_CAPTURE = 1

        @JvmField
        val KEY_DRANORO_VIDEO_URL = "keyDranoroVideoUrl"

        @JvmField
        val KEY_DRANORO_VIDEO_SIZE = "keyDranoroVideoSize"

        @JvmField
        val KEY_DRANORO_VIDEO_FILE_PATH = "keyDranoroVideoFilePath"

        @JvmStatic
        fun isShowDranoro(context: Context): Boolean {
            // The config value defaults to "false", and toBoolean is true only for "true" in any
            // letter case. For example, "TRUE" with the package installed gives true, while "1"
            // gives false. Both the flag and the installed package are required.
            val isEnableDranoro: Boolean = UcConfigManager.getInstance().getValue("dranoroEnabled", "false", String::class.java).toString().toBoolean()
            UCLogUtil.i(TAG, "color os code = ${UCOSVersionUtil.getOSVersionCode()},dranoroEnabled=$isEnableDranoro")
            return isEnableDranoro && ApkInfoHelper.isExistPackage(context, PACKAGE_NAME_DRANORO)
        }
    }
}
