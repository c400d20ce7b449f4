/*
 * Hosts a web page in a WebView fragment, either full-screen with a toolbar or as a panel, and
 * adapts the toolbar, status bar and back handling to flags read from the page URL's query
 * parameters. onCreate injects launch extras, parses the URL, then subscribes to EventBus channels
 * through which page scripts set titles and colors, finish the page or return to an earlier page.
 * Every instance registers itself in one companion-level stack, which finishToKeyword and finish
 * walk to close several of these activities at once. Results from launched activities and messages
 * reaching handleMessage are dispatched by numeric code, mostly ending in local broadcasts,
 * EventBus posts or statistics uploads.
 */
package com.platform.usercenter.support.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.webkit.ValueCallback
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.env.PackageUtils
import broadcast.LocalBroadcastHelper
import app.livedata.EventBus
import activitymgr.ActivityHelper
import color.ColorResolver
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ixlalor.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.Country
import com.platform.account.country.AcGetCountryCallingCodeDelegate
import com.platform.account.country.ui.CountryActivity
import com.platform.account.support.eventbus.JSFinishEvent
import com.platform.account.support.eventbus.LogoutEventBus
import com.platform.account.support.eventbus.ModifyPasswordEventBus
import com.platform.account.support.eventbus.UserLoginVerityEvent
import com.platform.usercenter.support.eventbus.JSClientTitleEvent
import com.platform.usercenter.support.eventbus.JSReturn2SpacificPageEvent
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent
import com.platform.usercenter.support.observer.SelectCountryH5Observer
import app.common.io.DeviceInfo2
import app.common.ui.DeviceUtils
import java.net.URLDecoder
import java.util.Stack
import kotlin.jvm.internal.n_2
import account.nearlog.LogUtil2
import app.util3.CommonUtils
import account.lifecycle.StatusBarUtils
import account.lifecycle.WindowInsetsUtils
import app.trace.AcTraceManager

@Route(
    path = "/webloading/innerbrowser"
)
open class UcLoadingWebActivity : WebviewLoadingActivity() {

    /**
     * 保存缓存获取图片的回调函数
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Created once in onCreate and added as a lifecycle observer. Message 946 launches the country
     * picker through its resultLauncher and message 947 passes its onCountryLoaded, so both need
     * onCreate to have run.
     */
    var selectCountryObserver: SelectCountryH5Observer? = null

    override fun initFragment() {
        // Reads url and panelMode as they are at call time; onCreate settles both before
        // super.onCreate.
        webViewFragment = UcLoadingWebFragment.newInstance(url, panelMode)
    }

    override fun getInitUrl(): String? {
        return url
    }

    /**
     * Turns query parameters of url into display and navigation flags. Each parameter has its own
     * default, and a parse failure falls back to that default instead of throwing. Does nothing
     * when url is null or empty, leaving the flags untouched.
     */
    fun parseUrlParams() {
        val url = url
        if (TextUtils.isEmpty(url)) return
        isDarkMode = try {
            // Case-insensitive: isTranslucentBar=FALSE gives false, while a missing parameter
            // makes getQueryParameter return null, which is not equal to "false", so isDarkMode
            // becomes true.
            !"false".equals(Uri.parse(url).getQueryParameter("isTranslucentBar"), ignoreCase = true)
        } catch (e: Exception) {
            LogUtil2.logException(e)
            false
        }
        toolbarVisible = try {
            // The toolbar is hidden only for isHideToolbar=true in any letter case; an absent
            // parameter or any other value keeps it visible.
            !"true".equals(Uri.parse(url).getQueryParameter("isHideToolbar"), ignoreCase = true)
        } catch (e: Exception) {
            LogUtil2.logException(e)
            true
        }
        // Opt-in: only onBackRefresh=true enables it, and unlike the neighbouring flags a failure
        // here is not logged.
        refreshOnBack = try {
            "true".equals(Uri.parse(url).getQueryParameter("onBackRefresh"), ignoreCase = true)
        } catch (e: Exception) {
            false
        }
        interceptBack = isInterruptKey(url)
        // Back is allowed unless canGoBack=false; when false, onKeyDown swallows the back key and
        // onCreate hides the up arrow.
        canGoBack = try {
            !"false".equals(Uri.parse(url).getQueryParameter("canGoBack"), ignoreCase = true)
        } catch (e: Exception) {
            LogUtil2.logException(e)
            true
        }
        // The contains check looks at the whole URL string, not just parameter names. For
        // toolbarType=2 the result is 2, while a non-numeric value, or a match whose
        // getQueryParameter returns null so that !! throws, lands in the catch and gives 0.
        toolbarType = if (url != null && url.contains("toolbarType")) try {
            Uri.parse(url).getQueryParameter("toolbarType")!!.toInt()
        } catch (e: Exception) {
            LogUtil2.logException(e)
            0
        } else 0
        // Kept as a fallback title: the JSClientTitleEvent observer shows it only when the event
        // carries no title of its own.
        htTitle = if (url != null && url.contains("htTitle")) try {
            Uri.parse(url).getQueryParameter("htTitle")
        } catch (e: Exception) {
            LogUtil2.logException(e)
            ""
        } else ""
    }

    /**
     * Unlike parseUrlParams, this comparison is case-sensitive, so interrupt_key=TRUE yields
     * false; a null url or a parse error also yields false.
     */
    fun isInterruptKey(url: String?): Boolean {
        var interruptBack = false
        try {
            interruptBack = "true" == Uri.parse(url).getQueryParameter("interrupt_key")
        } catch (e: Exception) {
            LogUtil2.logException(e)
        }
        return interruptBack
    }

    @Autowired(name = "back_key_word")
    @JvmField
    var backKeyword: String? = null

    /**
     * 从打开的页面返回时是否刷新本页面
     */
    @JvmField
    var refreshOnBack = false
    /**
     * Set to true once a JSDomLoadFinishEvent arrives and never reset in this class.
     */
    var fragmentLoaded = false

    @Autowired(name = "url")
    @JvmField
    var url: String? = null

    @Autowired(name = "is_url_encoded")
    @JvmField
    var isUrlEncoded = false

    @Autowired(name = "is_panel")
    @JvmField
    var panelMode = false
    /**
     * When true, onBackPressed first walks back through the WebView history before handing the
     * event to the fragment.
     */
    @JvmField
    var interceptBack = false
    @JvmField
    var clientTitleEvent: JSClientTitleEvent? = null

    /**
     * 是否允许返回
     */
    @JvmField
    var canGoBack = false
    var navigationIcon: Drawable? = null

    /**
     * toolbar是否显示
     */
    @JvmField
    var toolbarVisible = true


    /**
     * 回退到主页的实现
     *
     * @param backToKeyword 主页keyword
     * @param today         要打开的链接，为空时直接回退到keyword对应页面
     */
    fun finishToKeyword(backToKeyword: String, today: String) {
        // An empty keyword makes the call a no-op.
        if (TextUtils.isEmpty(backToKeyword)) {
            return
        }
        var screen: UcLoadingWebActivity? = null
        val temp = ArrayList<UcLoadingWebActivity>()
        if (TextUtils.isEmpty(today)) {
            // Pops from the top of the shared stack until an activity whose url contains the
            // keyword is on top; that activity stays open. With stack [A, B, C], C newest and the
            // keyword matching A's url, C is popped into screen and B goes into temp.
            while (activityStack?.isEmpty() == false) {
                val peek = activityStack!!.peek()
                if (peek!!.url!!.contains(backToKeyword)) {
                    break
                }
                if (null == screen) {
                    screen = activityStack!!.pop()
                } else {
                    temp.add(activityStack!!.pop())
                }
            }
            // Intermediate activities close with the no-animation transition; only screen,
            // finished below, keeps the default one.
            for (screen2 in temp) {
                screen2.finish()
                screen2.overridePendingTransition(
                    R.anim.ac_anim_res_no_anim,
                    R.anim.ac_anim_res_no_anim
                )
            }
            // screen was already popped, so its own onDestroy finds nothing left to remove from
            // the stack.
            if (null != screen) {
                screen.finish()
            }
            return
        }
        // With a target URL the stack is left alone and the fragment's UrlLauncher is posted
        // instead. It uses request code 1103 when the fragment's activity has refreshOnBack set
        // (see onActivityResult), and 1101 otherwise.
        val fragment = webViewFragment
        if (fragment is UcLoadingWebFragment) {
            val pending = fragment.pendingLaunch
            if (pending != null) {
                // Cancelling the earlier pending launcher means repeated calls within the delay
                // launch only the latest URL.
                fragment.handler.removeCallbacks(pending)
            }
            // 1103 在返回时触发本页面的 onRefresh
            if (fragment.activity.refreshOnBack) {
                fragment.pendingLaunch = UcLoadingWebFragment.UrlLauncher(this, today, 1103, backToKeyword)
            } else {
                fragment.pendingLaunch = UcLoadingWebFragment.UrlLauncher(this, today, 1101, backToKeyword)
            }
            // The launch runs 200 ms later on the fragment's handler; a fragment that is not a
            // UcLoadingWebFragment gets nothing scheduled.
            fragment.handler.postDelayed(fragment.pendingLaunch, 200L)
        }
    }

    @JvmField
    var htTitle: String? = ""
    @JvmField
    var toolbarType = 0

    companion object {
        /**
         * Set to true by onOptionsItemSelected for the home or cancel item and by onKeyDown for an
         * allowed back key; one instance shared by all activities.
         */
        @JvmField
        val backPressedEvent: MutableLiveData<Boolean> = MutableLiveData()

        /**
         * One stack for every instance: each activity pushes itself in onCreate and removes itself
         * in onDestroy, so the newest stays on top.
         */
        private val sharedActivityStack = Stack<UcLoadingWebActivity>()

        /** Opens the page at url; from a context that is no Activity, in a new task. */
        @JvmStatic
        fun start(context: Context, url: String?) {
            // Uses the extra_url key, which onCreate reads only when the url extra injected by
            // ARouter is empty.
            val intent = Intent(context, UcLoadingWebActivity::class.java).putExtra("extra_url", url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Points at the shared stack. It is set to null in onDestroy, after which the null-safe calls
     * on it do nothing.
     */
    @JvmField
    var activityStack: Stack<UcLoadingWebActivity>? = sharedActivityStack

    override fun isPanel(): Boolean {
        return panelMode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The country picker result is relayed as a local RECEIVE_DEFAULT_COUNTRY broadcast
            // carrying the Country, or carrying RESULT_CANCELED=true when the result is not
            // RESULT_OK. A missing intent or country is logged, and the broadcast still goes out
            // without a country.
            950 -> {
                val broadcast = Intent("RECEIVE_DEFAULT_COUNTRY")
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        val country: Country? = data!!.getParcelableExtra<Country>(
                            "EXTRA_SELECT_COUNTRYCODE"
                        )
                        LogUtil2.logVerbose("country = " + country!!.toString())
                        broadcast.putExtra("RECEIVE_DEFAULT_COUNTRY", country)
                    } catch (e: Exception) {
                        LogUtil2.logExceptionTagged("UcLoadingWebActivity", e)
                    }
                } else {
                    broadcast.putExtra("RESULT_CANCELED", true)
                }
                LocalBroadcastHelper.getInstance(this).sendBroadcast(broadcast)
            }
            // File-chooser result: the callback receives the picked Uris, or null when the chooser
            // is cancelled or returns no data. It is then cleared, so it is answered at most once.
            10000 -> {
                if (filePathCallback == null) {
                    return
                }
                if (data != null && resultCode == Activity.RESULT_OK) {
                    data.data
                }
                if (filePathCallback != null && requestCode == 10000) {
                    val results =
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            var results: Array<Uri>? = null
                            val dataString: String? = data.dataString
                            val clipData = data.clipData
                            if (clipData != null) {
                                results = Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                            }
                            // A non-null dataString replaces the clipData array, so the callback
                            // gets a one-element array. With 3 clipData items and no dataString,
                            // it gets all 3.
                            if (dataString != null) results = arrayOf(Uri.parse(dataString))
                            results
                        } else {
                            null
                        }
                    filePathCallback!!.onReceiveValue(results)
                    filePathCallback = null
                }
            }
            // This is the request code finishToKeyword picks for refreshOnBack pages; it calls the
            // page's window.onRefresh if the page defines one.
            1103 -> {
                val fragment = webViewFragment
                fragment?.runJavascript("javascript:if(window.onRefresh){onRefresh()}")
            }
            // This verification result only feeds statistics. result_id is success when the result
            // is RESULT_OK and verification_result is true, and fail otherwise; verify_scenes is
            // present but null.
            6000 -> {
                val paramMap = HashMap<String?, String?>()
                paramMap["verify_scenes"] = null
                if (resultCode == Activity.RESULT_OK) {
                    val passed = data!!.getBooleanExtra("verification_result", false)
                    try {
                        data.getStringExtra("PROCESS_TOKEN")
                    } catch (e: Exception) {
                        LogUtil2.logExceptionTagged("UcLoadingWebActivity", e)
                    }
                    if (passed) {
                        paramMap["result_id"] = "success"
                        n_2.uploadStatistics("102", "102107", paramMap)
                        LogUtil2.logWarning("JsCallBack is null")
                    } else {
                        paramMap["result_id"] = "fail"
                        n_2.uploadStatistics("102", "102107", paramMap)
                    }
                } else {
                    paramMap["result_id"] = "fail"
                    n_2.uploadStatistics("102", "102107", paramMap)
                }
            }
        }
    }

    /**
     * In panel mode, the fragment reference is refreshed from the panel first. With interceptBack
     * set and WebView history present, back navigates inside the page; otherwise the fragment
     * decides, and the activity finishes when the fragment reports the event unhandled.
     */
    override fun onBackPressed() {
        if (panelMode) {
            webViewFragment = panelFragment.fragmentWebViewLoading
        }
        if (null == webViewFragment) {
            finish()
        }
        if (null == webViewFragment?.webView) {
            finish()
        }
        val fragment = webViewFragment
        if (null != fragment && null != fragment.webView) {
            LogUtil2.logVerbose("onBackPressed called fragmentWebLoading:" + fragment + " intercept:" + interceptBack)
            if (interceptBack && fragment.webView.canGoBack()) {
                fragment.webView.goBack()
            } else {
                val handled = fragment.onBackPressed()
                LogUtil2.logVerbose("fragment onBackPressed invoked:" + handled)
                if (!handled) finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Fields are settled before super.onCreate: injected extras first, then the extra_url and
     * back_to_keyword fallbacks, then decoding when isUrlEncoded is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, since every following url and backKeyword check reads the injected
        // values.
        ARouter.getInstance().inject(this)
        window.navigationBarColor = ColorResolver.getAttrColor(
            this,
            R.attr.couiColorBackgroundWithCard
        )
        //如果URL传递了，先判断下URL，再取intent值
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("extra_url")
        }
        if (TextUtils.isEmpty(backKeyword)) {
            backKeyword = intent.getStringExtra("back_to_keyword")
        }
        // Overwrites the injected value with the same is_panel extra, defaulting to false when it
        // is absent.
        panelMode = intent.getBooleanExtra("is_panel", false)
        if (isUrlEncoded && !TextUtils.isEmpty(url)) {
            // Decoding here turns, for example, %3F into ?, so parseUrlParams later sees a
            // readable query.
            url = URLDecoder.decode(url)
        }
        super.onCreate(savedInstanceState)
        // Registered only after super.onCreate has returned.
        activityStack?.add(this)
        val window = window
        if (panelMode) {
            window.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ac_drawable_transparent
                )
            )
            // Panels get a transparent window and pass extra_url and back_to_keyword to the panel
            // fragment as arguments. Both modes parse the URL flags first, because the steps that
            // follow read them.
            parseUrlParams()
            //解析URL，包括设置toolbar是否显示、是否允许返回
            val bundle = Bundle()
            bundle.putString("extra_url", url)
            bundle.putString(
                "back_to_keyword",
                backKeyword
            )
            panelFragment.arguments = bundle
        } else {
            parseUrlParams()
            //解析URL，包括设置toolbar是否显示、是否允许返回
            supportActionBar!!.setDisplayHomeAsUpEnabled(canGoBack)
            // Status bar icons are retinted only in night mode, when the URL left isDarkMode on
            // and hid the toolbar.
            if (DeviceUtils.isNightMode(this) && isDarkMode && !toolbarVisible) {
                WindowInsetsUtils.setStatusBarIconTint(window, false)
            }
            navigationIcon = toolbar!!.navigationIcon
        }
        if (null == selectCountryObserver) {
            selectCountryObserver = SelectCountryH5Observer(this) { country ->
                val broadcast = Intent("RECEIVE_DEFAULT_COUNTRY")
                broadcast.putExtra("RECEIVE_DEFAULT_COUNTRY", country)
                LocalBroadcastHelper.getInstance(this).sendBroadcast(broadcast)
            }
            this.lifecycle.addObserver(selectCountryObserver!!)
        }

        EventBus.getInstance().with<Any>("JSDomLoadFinishEvent").observe(this) {
            fragmentLoaded = true
        }
        // JSBridge to setting actionbar common attrs relative
        EventBus.getInstance().with<Any>("JSClientTitleEvent")
            .observe(this) { value ->
                val event = value as? JSClientTitleEvent
                // The first event is always applied. Once clientTitleEvent is stored, only events
                // whose subscribeHash matches the current WebView's hashCode are applied, so
                // events aimed at another WebView are ignored.
                if (clientTitleEvent == null || event?.subscribeHash == webViewFragment!!.webView.hashCode()) {
                    if (isDarkMode && event != null) {
                        updateStatusBar(event.toolBarBackColor == "1")
                    }
                    // 当statusBarColor与backgroundColor都为空或null时，显示沉浸式页面
                    applyTransparentBackground(!(event == null || (event.statusBarBackColor.isNullOrEmpty()
                            && event.toolBarBackColor.isNullOrEmpty())))
                    // A title from the event wins and clears htTitle, so later events without a
                    // title no longer fall back to the URL title.
                    supportActionBar?.let { actionBar ->
                        if (!event?.title.isNullOrEmpty()) {
                            title = event?.title
                            htTitle = ""
                        } else if (!htTitle.isNullOrEmpty()) {
                            title = htTitle
                        }
                        applyTitleStyle(
                            actionBar,
                            event?.titleColor,
                            event?.statusbarTint,
                            event?.homeAsUpIndicator
                        )
                    }
                    clientTitleEvent = event
                }
            }
        EventBus.getInstance().with<Any>("type_JsFinish")
            .observe(this) { event -> onJsFinish(event as? JSFinishEvent) }

        EventBus.getInstance().with<Any>("JSFinishAllEvent")
            .observe(this) { finish() }

        EventBus.getInstance().with<Any>("JSStatisticsStartPageEvent")
            .observe(this) { event ->
                (event as? JSStatisticsStartPageEvent)?.let {
                    LogUtil2.logVerbose(it.toString())
                    n_2.trackPageEnter(it.pageId, javaClass.name, it.pageTitle, null)
                }
            }

        EventBus.getInstance().with<Any>("JSReturn2SpacificPageEvent")
            .observe(this) { event ->
                (event as? JSReturn2SpacificPageEvent)?.let {
                    finishToKeyword(
                        it.keyWord,
                        it.url
                    )
                }
            }

        try {
            // Entrance tracing runs only when the caller is another package, compared
            // case-insensitively. The event label joins the intent action (or an empty string) and
            // the url with a dash. Any exception is logged as a warning and creation continues.
            val callingApp = ActivityHelper.getCallingPackageName(this@UcLoadingWebActivity)
            if (!callingApp.equals(packageName, ignoreCase = true)) {
                val sourceInfo = AcSourceInfo(
                    callingApp,
                    PackageUtils.getAppLabel(this, callingApp),
                    "",
                    "",
                    ""
                )
                sourceInfo.appTraceId = ""
                val action = intent.action
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                    sourceInfo, null, CommonUtils.buildEntranceStatEvent(
                        "UcLoadingWebActivity",
                        (action ?: "") + "-" + url
                    )
                )
            }
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(
                "UcLoadingWebActivity",
                "entrance trace failed"
            )
        }
    }

    /**
     * Dispatches on msg.what; values not handled below are ignored.
     */
    override fun handleMessage(msg: Message) {
        if (msg.what == 603) {

            // Message 603 keeps its values under the keys "603" and "604"; the light style is the
            // default when "603" is missing.
            val lightStyle = msg.data.getBoolean(603.toString(), true)
            if (lightStyle) {
                StatusBarUtils.setStatusBarColor(this, R.color.ac_color_text_ff_363636)
                supportActionBar!!.show()
            } else {
                DeviceUtils.resetNightMode(this)
                supportActionBar!!.hide()
            }

            val baseColor = msg.data.getString(604.toString())
            if (!TextUtils.isEmpty(baseColor)) {
                // The hex value arrives without #, so "FFFFFF" becomes "#FFFFFF". A malformed
                // value makes Color.parseColor throw after the icon tint is applied; this is
                // caught and logged, and the status bar keeps its previous color.
                val statusBackgroundColor = "#$baseColor"
                try {
                    val window = getWindow()
                    StatusBarUtils.applyStatusBarIconTint(this@UcLoadingWebActivity, window)
                    if (!TextUtils.isEmpty(statusBackgroundColor)) {
                        window.setStatusBarColor(Color.parseColor(statusBackgroundColor))
                    } else {
                        window.setStatusBarColor(getResources().getColor(R.color.ac_color_white))
                    }
                } catch (e: java.lang.Exception) {
                    LogUtil2.logWarningTagged("a", e.message)
                }

            }

        } else if (5 == msg.what) {
            // Messages 5 and 4 both post on the device_js_event channel and then close this page.
            // Message 4 forwards the imei, deviceType and encryptToken strings from its data.
            EventBus.getInstance().with<Any>("device_js_event").post(ModifyPasswordEventBus())
            finish()
        } else if (4 == msg.what) {
            val bundle = msg.data
            val imei = bundle.getString("imei")
            val deviceType = bundle.getString("deviceType")
            val encryptToken = bundle.getString("encryptToken")
            EventBus.getInstance().with<Any>("device_js_event")
                .post(LogoutEventBus(imei, deviceType, encryptToken))
            finish()
        } else if (946 == msg.what) {
            val isModelDialog = msg.data.getBoolean("EXTRA_OPEN_IN_MODAL")
            // Needs selectCountryObserver from onCreate; EXTRA_OPEN_IN_MODAL only changes the
            // transition animation.
            selectCountryObserver!!.resultLauncher.launch(
                Intent(
                    this,
                    CountryActivity::class.java
                ), null
            )
            if (isModelDialog) {
                overridePendingTransition(
                    R.anim.coui_push_up_enter_activitydialog,
                    R.anim.ac_anim_res_heytap_zoom_fade_exit
                )
            }
        } else if (947 == msg.what) {
            val observer = selectCountryObserver
            val overseas = DeviceInfo2.isOverseas()
            val romVersion = DeviceInfo2.getRomVersion()
            val sourceInfo = PackageUtils.getSourceInfo()
            val area = msg.data.getString("jsArea")
            // Area priority: jsArea when non-empty, else "CN" for a device that is not overseas,
            // else the ROM version string. The result is delivered to the observer's
            // onCountryLoaded.
            AcGetCountryCallingCodeDelegate.getCountryByArea(
                if (!TextUtils.isEmpty(area)) area else if (!overseas) "CN" else romVersion,
                observer!!::onCountryLoaded,
                sourceInfo
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.menu_safe_verificaiton_title_view, menu)
        cancelMenuItem = menu.findItem(R.id.action_cancel)
        nextMenuItem = menu.findItem(R.id.action_next)
        // The cancel item starts hidden; nextMenuItem and cancelMenuItem stay null until the menu
        // is created.
        cancelMenuItem!!.isVisible = false
        return true
    }

    var nextMenuItem: MenuItem? = null
    var cancelMenuItem:MenuItem? = null
    var optionsMenu:Menu? = null


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home arrow and the cancel item are handled here. Both set backPressedEvent
        // before taking the same path as the back button.
        if (item.itemId != android.R.id.home && item.itemId != R.id.action_cancel) return super.onOptionsItemSelected(item)
        backPressedEvent.setValue(true)
        onBackPressed()
        return true
    }

    var backgroundColor = ""
    var statusBarDark = false

    /**
     * backgroundColor以#开头时按色值解析，否则使用主题背景色
     */
    fun applyBackgroundColor() {
        // For example, "#1A1A1A" is parsed as that color, while "1A1A1A" or an empty string fall
        // back to the theme's couiColorBackgroundWithCard. A malformed value starting with # makes
        // Color.parseColor throw.
        if (!TextUtils.isEmpty(backgroundColor) && backgroundColor.startsWith("#")) {
            appBarLayout!!.setBackgroundColor(Color.parseColor(backgroundColor))
        } else {
            appBarLayout!!.setBackgroundColor(
                ColorResolver.getAttrColor(
                    this, R.attr.couiColorBackgroundWithCard
                )
            )
        }
    }

    /**
     * The app bar is made transparent only when showBackground is false and isDarkMode is on;
     * every other case paints the normal background.
     */
    fun applyTransparentBackground(showBackground: Boolean) {
        if (showBackground) {
            applyBackgroundColor()
        } else if (isDarkMode) {
            // 沉浸式时背景色直接透明
            appBarLayout!!.setBackgroundColor(getResources().getColor(R.color.ac_transparent))
        } else {
            applyBackgroundColor()
        }
    }

    /**
     * 决策何时让状态栏变白/黑
     */
    fun updateStatusBar(backgroundColorChage: Boolean) {
        // Outside night mode the status bar is always set dark. In night mode it is dark only when
        // the caller passes true, which the title observer does when toolBarBackColor is "1".
        val notNightMode = !DeviceUtils.isNightMode(this)
        val window = getWindow()
        if (notNightMode) {
            WindowInsetsUtils.setDarkStatusBar(window)
        } else {
            if (backgroundColorChage) {
                WindowInsetsUtils.setDarkStatusBar(window)
            } else {
                WindowInsetsUtils.setLightStatusBar(window)
            }
        }
    }

    fun applyTitleStyle(
        actionBar: ActionBar,
        titleColor: String?, statusBarColor: String?, navigationIconColor: String?
    ) {
        try {
            if (!TextUtils.isEmpty(titleColor)) {
                // titleColor arrives without #. A malformed value is caught and only logged,
                // leaving the title color unchanged.
                toolbar!!.setTitleTextColor(Color.parseColor("#$titleColor"))
            }
        } catch (e: java.lang.Exception) {
            LogUtil2.logWarning(e.message)
        }
        // When neither JSClientTitleEvent helper matches statusBarColor, the status bar style is
        // left as it is.
        if (JSClientTitleEvent.statusbarToDark(statusBarColor)) {
            WindowInsetsUtils.setStatusBarIconTint(getWindow(), DeviceUtils.isNightMode(this))
        } else if (JSClientTitleEvent.statusbarToLight(statusBarColor)) {
            WindowInsetsUtils.applyStatusBarTheme(getWindow(), this)
        }
        if (JSClientTitleEvent.needResetHomeAsUpIndicator(navigationIconColor)) {
            actionBar.setHomeAsUpIndicator(JSClientTitleEvent.getHomeAsUpIndicator(navigationIconColor))
        }
    }

    open fun onJsFinish(event: JSFinishEvent?) {
        if (null != event) {
            // Finish events carry the hash of the WebView they target. Events for another WebView
            // are ignored, and a null event does nothing.
            if (event.subscribeHash != webViewFragment!!.webView.hashCode()) {
                return
            }
            // needResult only decides whether a result is set or an event is posted; the page
            // finishes either way.
            if (event.needResult) {
                handleJsFinish(event)
            }
            finish()
        }
    }

    fun handleJsFinish(event: JSFinishEvent) {
        val operateInfo = event.operate
        // A successful findPwd2Logout sets result code 452 for the caller. loginVerify uploads
        // success or fail statistics and posts a UserLoginVerityEvent on the greenrobot EventBus
        // only when the success result parses. needRegister posts an event carrying only the
        // operate type.
        if (null != operateInfo && operateInfo.operateSuccess && "findPwd2Logout" == operateInfo.operateType) {
            intent.getBooleanExtra("FINDPSD_2_LOGOUT", false)
            setResult(452)
        } else if (null != operateInfo && "loginVerify" == operateInfo.operateType) {
            if (operateInfo.operateSuccess) {
                val verifyEvent = UserLoginVerityEvent.fromGson(operateInfo.operateResult)
                if (null != verifyEvent) {
                    val paramMap = HashMap<String?, String?>()
                    paramMap["result_id"] = "success"
                    paramMap["verify_scenes"] = verifyEvent.operateValidationMethodType
                    n_2.uploadStatistics("101", "101105", paramMap)
                    verifyEvent.verifyOperateType = operateInfo.operateType
                    org.greenrobot.eventbus.EventBus.getDefault().post(verifyEvent)
                }
            } else {
                val paramMap = HashMap<String?, String?>()
                paramMap["result_id"] = "fail"
                n_2.uploadStatistics("101", "101105", paramMap)
            }
        } else if (null != operateInfo && "needRegister" == operateInfo.operateType) {
            val verifyEvent = UserLoginVerityEvent()
            verifyEvent.verifyOperateType = event.operate.operateType
            org.greenrobot.eventbus.EventBus.getDefault().post(verifyEvent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // With canGoBack false, the back key is consumed and nothing else happens; otherwise
            // backPressedEvent is set before normal key handling.
            if (!canGoBack) {
                return true
            }
            backPressedEvent.setValue(true)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        if (panelMode) {
            // In panel mode, webViewFragment is re-read from the panel on every start, the same
            // way onBackPressed does it.
            webViewFragment = panelFragment.fragmentWebViewLoading
        }
    }

    override fun finish() {
        // A non-empty backKeyword turns finish into finishToKeyword. It is cleared before that
        // call, so when finishToKeyword finishes this activity again, the call reaches
        // super.finish instead of looping.
        if (!TextUtils.isEmpty(backKeyword)) {
            val backToKeyword = if (backKeyword == null) "" else backKeyword!!
            backKeyword = ""
            finishToKeyword(backToKeyword, "")
            return
        }
        super.finish()
    }

    override fun onDestroy() {
        // Pending handler work is dropped before this page leaves the shared stack. activityStack
        // is then nulled, so later finishToKeyword calls on this instance with an empty URL close
        // nothing.
        if (null != handler) {
            handler!!.removeCallbacksAndMessages(null)
        }
        clientTitleEvent = null
        activityStack?.remove(this)
        activityStack = null
        super.onDestroy()
    }
}
