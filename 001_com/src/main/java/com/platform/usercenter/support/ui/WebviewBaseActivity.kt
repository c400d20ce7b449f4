/*
 * Base activity for web-view screens that colors the system bars and applies the theme on create,
 * reports page entry on resume when login or privacy state allows, and on finish hides the
 * keyboard and may reopen the main page. A weak handler passes messages to handleMessage, which
 * subclasses override; onDestroy empties and drops that handler. fromPush is read from the launch
 * intent in onCreate and later gates the return to the main page in backToMainIfNeeded.
 */
package com.platform.usercenter.support.ui

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.facade.template.IProvider
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.ixlalor.account.R
import com.platform.account.api.ICoreProvider
import com.platform.account.base.exception.ComponentException
import com.platform.account.base.ui.AcBaseActivity
import app.common.ui.DpConverter
import app.common.ui.KeyboardUtils
import uiutils.AndroidVersion
import account.nearlog.LogUtil2
import account.lifecycle.StatusBarUtils
import app.env.PackageUtils
import app.privacy.PrivacyManager
import router.core.Router
import core.weakhandler.WeakHandlerHost
import kotlin.jvm.internal.n_2
import init.AcInitHelper
import color.ColorResolver

open class WebviewBaseActivity : AcBaseActivity() {

    @JvmField
    var toolbar: COUIToolbar? = null
    @JvmField
    var appBarLayout: AppBarLayout? = null
    @JvmField
    var anchorView: View? = null

    // Messages are forwarded to handleMessage of the activity held by the handler
    @JvmField
    var handler: WeakHandlerHost.WeakHandler<WebviewBaseActivity>? =
        WeakHandlerHost.CallbackHandler({ msg, activity -> activity.handleMessage(msg) }, this)
    @JvmField
    var fromPush = false
    @JvmField
    var isDarkMode = false
    @JvmField
    var supportFullScreen = false
    // Set by a subclass that wants a see-through status bar.
    @JvmField
    var translucentBar = false

    override fun finish() {
        KeyboardUtils.hideKeyboard(this)
        // Runs before super.finish, so the main page is started while this activity is still
        // closing.
        backToMainIfNeeded()
        super.finish()
    }

    override fun getResources(): Resources {
        return DpConverter.wrapResources(this, super.getResources())
    }

    override fun isSupportToolbar(): Boolean {
        return false
    }

    /**
     * Goes through finish rather than the default back handling, so the keyboard and push-return
     * steps also run on back.
     */
    override fun onBackPressed() {
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val barColor = ColorResolver.getAttrColor(this, R.attr.couiColorBackgroundWithCard)
        window.let {
            it.navigationBarColor = barColor
        }
        // The flag is read here, so a subclass must set it before this onCreate runs, or the light
        // status bar branch is taken.
        if (isDarkMode) {
            AndroidVersion.setDarkNavigationBar(this)
        } else {
            StatusBarUtils.setStatusBarColor(this, R.color.coui_color_background_with_card)
        }
        AcInitHelper.Holder.INSTANCE.applyTheme(this)
        // True when either the boolean extra is set or the intent action equals that same string.
        fromPush = intent.getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false) || "com.veldatia.action.activity.FROM_PUSH" == intent.action
    }

    // Opens the main page when started from a push that asks to go back there
    open fun backToMainIfNeeded() {
        // All three must hold: the app's own version code is at least 300, the screen came from a
        // push, and the intent carries needBackMain set to true.
        if (PackageUtils.getVersionCode(this, packageName) >= 300 && fromPush &&
                intent.getBooleanExtra("needBackMain", false)
        ) {
            val intent = Intent("com.veldatia.action.activity.vip_main")
            // The new intent marks itself as not from a push.
            intent.putExtra("com.veldatia.action.activity.FROM_PUSH", false)
            // If the main page is already in the task, the activities above it are cleared.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    open fun handleMessage(msg: Message) {
        // do nothing
    }

    public override fun onDestroy() {
        // Removing every queued message stops delayed messages reaching handleMessage after
        // destruction.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button closes the screen, and the result from super is still returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        val isLogin: Boolean
        // If the core provider can't be resolved, the error is logged and onResume returns without
        // tracking the page.
        try {
            val provider = Router.getInstance().navigation(ICoreProvider::class.java) as IProvider?
            if (provider == null) {
                throw ComponentException("ICoreProvideris not express")
            }
            isLogin = (provider as ICoreProvider).isLogin()
        } catch (e: ComponentException) {
            LogUtil2.logException(e)
            return
        }
        // Tracking is skipped only when the user isn't logged in and the privacy service check
        // returns a value other than 1.
        if (!isLogin && PrivacyManager.getInstance()!!.isServiceAvailable(this) != 1) {
            LogUtil2.logInfo("CTA not done")
        } else {
            var name = javaClass.name
            // Page entry is reported with the concrete subclass name and the current title.
            n_2.trackPageEnter(null, name, title.toString(), null)
        }
    }

    public override fun onStart() {
        super.onStart()
    }

    companion object {
        const val REQUEST_CODE_NONE = 0x0
    }
}
