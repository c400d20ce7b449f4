/*
 * Shows the message list of one service account by hosting ServiceNumberMsgListFragment. It reads
 * the account name and code from the launching intent to set the title and to tag every trace
 * upload. A single menu item opens a bottom dialog offering to delete all messages, and its
 * visibility is held in mShowMenu so the choice survives the menu being created later. Confirming
 * a second dialog reports the listed messages' track ids and then asks the fragment to delete
 * them. Leaving with back always returns RESULT_OK.
 */
package com.platform.usercenter.msgcenter.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.jalrovik.trace.TraceUploader
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.msgcenter.R
import com.platform.usercenter.msgcenter.VipMessageTrace
import com.platform.usercenter.support.TranslucentBarUtil
import com.platform.usercenter.support.ui.BaseCommonActivity
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.device.UCDeviceTypeFactory
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.DisplayUtil

@VisitPage(desc = "服务号列表页", pid = "heytap_msg_servicenumber_list")
class ServiceNumberMsgListActivity : BaseCommonActivity() {

    /**
     * Both come from the intent extras "serviceName" and "serviceCode" in serviceMsgListTrace, and
     * stay null when the extra is absent.
     */
    private var mServiceAccountName: String? = null
    private var mServiceAccountCode: String? = null
    private var mFragment: ServiceNumberMsgListFragment? = null
    private var menuItemClear: MenuItem? = null

    private var mRefreshMsgList: Boolean = false
    /**
     * Desired visibility of the clear item. showMenu or hideMenu may run while menuItemClear is
     * still null, and this flag applies the choice once onCreateOptionsMenu builds the menu.
     */
    private var mShowMenu: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Foldables in fold mode "1" and tablets follow the user's rotation setting; all other
        // devices ignore the sensor.
        requestedOrientation = if (isFoldOrPadScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        val mInflate = layoutInflater.inflate(
            R.layout.activity_service_number,
            null,
            false
        )
        TranslucentBarUtil.generateTranslucentBar(this)
        setContentView(mInflate)
        // mFragment is assigned here during onCreate, before any menu callback can use it.
        initView()
        serviceMsgListTrace()
        // serviceMsgListTrace fills mServiceAccountName, so this check must come after it; without
        // the extra the default title stays.
        if (null != mServiceAccountName) {
            title = mServiceAccountName
        }


    }


    private fun initView() {
        mFragment = ServiceNumberMsgListFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, mFragment!!)
            .commitNow()
        window.navigationBarColor = resources.getColor(R.color.usercenter_ui_page_background_color)


    }

    /**
     * 是否为折叠屏展开态或平板
     */
    private fun isFoldOrPadScreen(): Boolean {
        return TextUtils.equals("1", UCDeviceInfoUtil.getFoldMode(BaseApp.mContext)) || UCDeviceTypeFactory.isPad(BaseApp.mContext)
    }

    private fun serviceMsgListTrace() {
        intent?.let {
            mServiceAccountName = it.getStringExtra("serviceName")
            mServiceAccountCode = it.getStringExtra("serviceCode")
            // The list-view trace is uploaded only when both extras are present.
            if (null != mServiceAccountName && null != mServiceAccountCode) {
                TraceUploader.upload(VipMessageTrace.serviceMsgList(mServiceAccountCode  ?: "", mServiceAccountName ?: ""))
            }
        }
    }

    fun showMenu() {
        mShowMenu = true
        menuItemClear?.isVisible = true
    }

    fun hideMenu() {
        mShowMenu = false
        menuItemClear?.isVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.servicenumber, menu)
        // Only the first item of the inflated menu is tracked as the clear item.
        if (menu.size() > 0) {
            menuItemClear = menu.getItem(0)
            if (!mShowMenu) {
                hideMenu()
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        // The item is consumed even while it is hidden, so the superclass never handles it.
        if (id == R.id.more) {
            if (menuItemClear?.isVisible == true) {
                deleteAllBtnTrace()
                // First dialog: a bottom sheet whose neutral button leads to the confirmation
                // dialog in deleteAllMessage.
                COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom)
                    .setNeutralButton(R.string.ucvip_msg_center_string_msg_delete_all) { dialog, _ ->
                        dialog?.dismiss()
                        deleteAllMessage()
                    }
                    .setNegativeButton(DisplayUtil.getString(this, R.string.cancel)) { dialog, _ -> dialog?.dismiss() }
                    .create()
                    .show()
                }
            return true
            }

        return super.onOptionsItemSelected(item)
    }


    private fun deleteAllBtnTrace() {
        TraceUploader.upload(VipMessageTrace.serviceAllDeleteBtn(mServiceAccountCode ?: "", mServiceAccountName ?: ""))
    }

    private fun deleteAllMessage() {
        UCLogUtil.i("delete all messages")
        COUIAlertDialogBuilder(this)
            .setTitle(R.string.ucvip_msg_center_string_msg_delete_tips)
            .setPositiveButton(R.string.ucvip_msg_center_string_msg_confirm_delete) { dialog, _ ->
                dialog?.dismiss()
                deleteDialogBtnTrace()
                // The trace runs first, so it reads messageItemList before the fragment's deletion
                // runs.
                mFragment!!.deleteAllMessage()
            }.setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog?.dismiss() }
            .create().show()
    }

    /**
     * Reports the delete confirmation together with the track ids of the listed messages.
     */
    private fun deleteDialogBtnTrace() {
        val infoTrackIdList: MutableList<String> = ArrayList()
        mFragment?.let {
            it.messageItemList?.let {
                for (item in it) {
                    var trackId = item.messageEntity.clickLinkInfo?.trackId
                    // Messages without click link info or without a track id are skipped.
                    trackId?.let {
                        infoTrackIdList.add(trackId)
                    }
                }
            }
        }

        // The ids are sent as the list's string form, for example "[a, b]", or "[]" when nothing
        // was collected.
        TraceUploader.upload(VipMessageTrace.serviceDeleteDialogBtn(mServiceAccountCode ?: "", mServiceAccountName ?: "",
            infoTrackIdList.toString()))

        infoTrackIdList.clear()
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
