/*
 * Builds and reorders the list of login components shown on the login screens: third-party
 * entries, mobile or email entries, and the methods each one offers. The list comes either from a
 * remote query or from one of the bundled JSON strings, chosen by the isExp, isOverSeaOp and open
 * flags. processConfig filters that list and stores it in configMaps. The split and switch methods
 * then pick a primary entry, a secondary entry and the rest, record their order in
 * currentOrderConfigs, and publish them through setAndNotify to the LiveData fields. Those entry
 * points expect configMaps to be filled first, and splitConfig does that itself when the list is
 * empty.
 */
package com.platform.usercenter.viewmodel

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.R
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.api.IOpenOverseaOpProvider
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.repository.IComponentConfigRepository
import com.platform.usercenter.third.stragety.AuthorizeConstants
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.ui.login.ComponentConfigVo
import com.platform.usercenter.utils.EUConfigurations
import com.platform.usercenter.utils.ThirdPartyUtils

/**
 * isExp, isOverSeaOp and mIsOpen decide which bundled list is parsed, whether the remote query
 * runs, and which third-party entries may show.
 */
@IgnoreTrace
class ComponentConfigViewModel(private val repository: IComponentConfigRepository,
                               private val helper: ProtocolHelper,
                               private val isExp: Boolean,
                               private val isOverSeaOp: Boolean,
                               private val mIsOpen: Boolean)
    : ViewModel() {

    companion object Companion {
        const val TAG = "ComponentConfigViewModel"
        /**
         * Each bundled entry has a type, a name and a config list. PRIORITY_CONFIG entries only
         * set halfEnabled or socialEnabled. The other entries become components, and their config
         * lists give the methods in display order. parseLocalJson picks one of the four strings.
         */
        const val CONFIG_CN = "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"ENABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"WX\",\"config\":[\"MOBILE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"PENGUIN\",\"config\":[\"MOBILE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"PK\",\"config\":[\"MOBILE\"]}]"
        const val CONFIG_EXP = "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"DISABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"GG\",\"config\":[\"EMAIL\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"LN\",\"config\":[\"EMAIL\"]}]"
        const val CONFIG_EXP_OP = "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"DISABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"GG\",\"config\":[\"EMAIL\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]}]"
        /**
         * The OP_AUTH entry has an empty config list, so primaryName gives its name only because
         * it is a third-party entry.
         */
        const val CONFIG_EXP_OP_OPEN = "[{\"type\":\"PRIORITY_CONFIG\",\"name\":\"HALF_SCREEN\",\"config\":[\"DISABLE\"]},{\"type\":\"PRIORITY_CONFIG\",\"name\":\"SOCIAL\",\"config\":[\"DISABLE\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\"]},{\"type\":\"MOBILE_EMAIL\",\"name\":\"EMAIL\",\"config\":[\"VERIFY_CODE\",\"PD\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"OP_AUTH\",\"config\":[]},{\"type\":\"THIRD_PARTY\",\"name\":\"GG\",\"config\":[\"EMAIL\"]},{\"type\":\"THIRD_PARTY\",\"name\":\"LN\",\"config\":[\"EMAIL\"]}]"
    }

    /**
     * Maps a config or method name to its display data. getLastLoginName searches it in reverse by
     * type, and getThirdPartyPrimaryBind uses it to match an authorize type to a config name.
     * Entries for methods rather than components carry 0 for the icon and the short name.
     */
    val componentVoMap: Map<String, ComponentConfigVo> by lazy {
        mapOf(
            "PK" to ComponentConfigVo(
                R.drawable.fido_passkey_icon_white,
                R.string.third_passkey_name,
                "PK",
                R.string.third_passkey_name
            ),
            "PENGUIN" to ComponentConfigVo(
                    R.drawable.ac_component_qq,
                    R.string.ac_ui_qq_login,
                    AuthorizeConstants.AUTHORIZE_PENGUIN,
                    R.string.third_qq_name
            ),
            "WX" to ComponentConfigVo(
                    R.drawable.ac_component_wx,
                    R.string.ac_ui_wx_login,
                    AuthorizeConstants.AUTHORIZE_WX,
                    R.string.third_wechat_name
            ),
            "GG" to ComponentConfigVo(
                    R.drawable.ac_component_gg,
                    R.string.ac_ui_gg_login,
                    AuthorizeConstants.AUTHORIZE_GG,
                    R.string.ac_ui_google
            ),
            "FB" to ComponentConfigVo(
                    R.drawable.ac_component_fb,
                    R.string.ac_ui_fb_login,
                    AuthorizeConstants.AUTHORIZE_FB,
                    R.string.ac_ui_facebook
            ),
            "LN" to ComponentConfigVo(
                    R.drawable.ac_component_line,
                    R.string.ac_ui_ln_login,
                    AuthorizeConstants.AUTHORIZE_LN,
                    R.string.ac_ui_line
            ),
            "OP_AUTH" to ComponentConfigVo(
                    R.drawable.ac_component_op_auth,
                    R.string.ac_ui_op_auth_login,
                    "op_auth",
                    R.string.ac_ui_op_auth_login
            ),
            "PD" to ComponentConfigVo(
                0,
                R.string.ac_com_refresh_token_pwd_login,
                "PD",
                0
            ),
            "VERIFY_CODE" to ComponentConfigVo(0, R.string.ac_ui_verify_login, "VERIFY_CODE", 0),
            "VOICE" to ComponentConfigVo(0, R.string.ac_ui_voice_login, "VOICE", 0),
            "SOCIAL" to ComponentConfigVo(0, R.string.ac_ui_whats_app_login, "SOCIAL", 0),
            "MOBILE_OTHERS" to ComponentConfigVo(0, R.string.ac_ui_other_more_login, "MOBILE_OTHERS", 0),
            "MOBILE" to ComponentConfigVo(
                R.drawable.ac_component_mobile,
                R.string.ac_ui_mobile_login,
                "MOBILE",
                R.string.ac_ui_mobile
            ),
            "EMAIL" to ComponentConfigVo(
                R.drawable.ac_component_email,
                R.string.ac_ui_email_login,
                "EMAIL",
                R.string.ac_ui_email
            )
        )
    }

    /**
     * Maps view names to fragment class names that getPrimaryFragment creates by reflection. Only
     * these four keys resolve, and each class needs a no-argument constructor.
     */
    private val primaryFragment:Map<String, String> by lazy {
        mapOf(
            "THIRD_PARTY" to "com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment",
            "PD" to "com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment",
            "VERIFY_CODE" to "com.platform.usercenter.ui.login.primary.AccountLoginMainFragment",
            "SOCIAL" to "com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment"
        )
    }

    /**
     * Third-party types the provider reports. isThirdPartyCanShow needs a type to be in here
     * before it shows the matching entry, except for PK and OP_AUTH.
     */
    private var supportList:List<ThirdType> = emptyList()

    init {
        // Without the provider the supported list stays empty
        try {
            val iThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider::class.java)
                as IThirdPartyLoginProvider
            val supportTypes = iThirdPartyLoginProvider.supportType()
            ARouterProviderInjector.injectApiInvoke(supportTypes, "Account", "Login", "ComponentConfigViewModel",
                "IThirdPartyLoginProvider", "supportType", false)
            supportList = supportTypes
        }catch (e:Exception) {
        }
    }

    /**
     * These three are written only through setAndNotify. They hold the last published primary,
     * secondary and remaining entries.
     */
    var primaryConfig: ComponentConfigData.ConfigMap? = null
        private set
    var secondaryConfig: ComponentConfigData.ConfigMap? = null
        private set
    var otherConfig: List<ComponentConfigData.ConfigMap>? = null
        private set

    /**
     * These mirror the three properties above. They are updated with setValue, so the split and
     * switch methods must run on the main thread.
     */
    val otherConfigLiveData = MutableLiveData<List<ComponentConfigData.ConfigMap>>()
    val primaryConfigLiveData = MutableLiveData<ComponentConfigData.ConfigMap>()
    val secondaryConfigLiveData = MutableLiveData<ComponentConfigData.ConfigMap>()

    /**
     * Set by processConfig from the first PRIORITY_CONFIG HALF_SCREEN entry, and left unchanged
     * when no such entry exists.
     */
    var halfEnabled = false
        private set

    var socialEnabled = false
        private set
    /**
     * Init blocks and property initializers run in source order. This field is declared before the
     * second init block, so its false default is set before that block can switch it to true.
     */
    private var isOverseaOpOpen = false

    /**
     * The working list that every split and switch reads. It is replaced as a whole by
     * initComponentConfig or processConfig.
     */
    var configMaps:List<ComponentConfigData.ConfigMap> = mutableListOf()
        private set

    /**
     * Stores the list exactly as given, without the filtering that processConfig applies.
     */
    fun initComponentConfig(configMap: List<ComponentConfigData.ConfigMap>) {
        configMaps = configMap
    }

    /**
     * Holds the displayed order: the primary entry, then the secondary when it is a different
     * entry, then the others. currentOrders joins their names.
     */
    private val currentOrderConfigs = mutableListOf<ComponentConfigData.ConfigMap>()

    init {
        // 校验跨域op是否开放，开放则展示认证登录
        try {
            val openOverseaOpProvider = ARouter.getInstance()
                .navigation(IOpenOverseaOpProvider::class.java)
            // A non-null provider means the overseas OP module is present. That selects
            // CONFIG_EXP_OP_OPEN and lets the OP_AUTH entry show when mIsOpen is true.
            if(openOverseaOpProvider != null) {
                isOverseaOpOpen = true
            }
        } catch (e: Exception) {
            UCLogUtil.i(TAG, "get openOverseaOpProvider error")
        }
    }

    /**
     * When getLastLoginName returns null, nothing is written and the previously saved name stays.
     */
    fun saveLastLoginConfigName(loginType: String, isRegister: Boolean) {
        val lastLoginConfigName = getLastLoginName(loginType, isRegister) ?: return
        SPreferenceCommonHelper.setString(
            BaseApp.mContext,
            "key_last_login_config_name",
            lastLoginConfigName
        )
    }

    /**
     * An empty string clears the name. getLastLoginConfigName returns it unchanged.
     */
    fun clearLastLoginConfigName() {
        SPreferenceCommonHelper.setString(
            BaseApp.mContext,
            "key_last_login_config_name",
            ""
        )
    }

    /**
     * Two remote flags gate the stored name: one for domestic builds with default false, one for
     * exp builds with default true. For example, with isExp false and the domestic flag unset, the
     * result is "".
     */
    fun getLastLoginConfigName(): String {
        val showLastLoginConfigName = java.lang.Boolean.parseBoolean(UcConfigManager.getInstance().getValue<String>(
                "showLastLoginConfigName", "false", String::class.java))
        val showLastLoginConfigNameExp = java.lang.Boolean.parseBoolean(UcConfigManager.getInstance().getValue<String>(
                "showLastLoginConfigNameExp", "true", String::class.java))
        UCLogUtil.i("showLastLoginConfigName=$showLastLoginConfigName,showLastLoginConfigNameExp=$showLastLoginConfigNameExp")
        // && binds tighter than ||, so each flag only counts for its own build kind.
        return if (showLastLoginConfigName && !isExp || showLastLoginConfigNameExp && isExp) {
            val lastLoginConfigName = SPreferenceCommonHelper.getString(
                    BaseApp.mContext, "key_last_login_config_name", "")!!
            lastLoginConfigName
        } else {
            ""
        }
    }

    /**
     * Runs the repository query through helper, keyed "queryComponentConfig", when the matching
     * fetch flag is on. Otherwise it returns an already completed success built from the bundled
     * list. That bundled list is not yet filtered by processConfig.
     */
    fun queryComponentConfig(): LiveData<Resource<ComponentConfigData.Response>> {
        val fetchComponentConfig = java.lang.Boolean.parseBoolean(UcConfigManager.getInstance().getValue<String>(
                "fetchComponentConfig", "false", String::class.java))
        val fetchComponentConfigExp = java.lang.Boolean.parseBoolean(UcConfigManager.getInstance().getValue<String>(
                "fetchComponentConfigExp", "true", String::class.java))
        UCLogUtil.i("fetch=$fetchComponentConfig,fetchExp=$fetchComponentConfigExp,mIsOpen=$mIsOpen")
        // Grouped as (not open and not exp and fetch flag) or (exp flag and exp). With mIsOpen
        // true and isExp false, the remote query never runs.
        return if ((!mIsOpen && !isExp) && fetchComponentConfig || fetchComponentConfigExp && isExp) {
            helper.runIfNotRunning(
                    "queryComponentConfig", repository.queryComponentConfig())
        } else {
            // setValue fills the value at once, so an observer receives the success as soon as it
            // subscribes.
            val liveData = MutableLiveData<Resource<ComponentConfigData.Response>>()
            liveData.value = Resource.success(
                    ComponentConfigData.Response(GlobalReqPackageManager.getInstance().getPackageName(),
                            UCDeviceInfoUtil.getRegionMark(), parseLocalJson()))
            liveData
        }
    }

    /**
     * For a third-party login, returns the componentVoMap key whose type matches the current
     * authorize type, ignoring case, or null when none matches. Otherwise it returns "MOBILE" on
     * register, or the primary config's name.
     */
    private fun getLastLoginName(loginType: String?, isRegister: Boolean): String? {
        val currentThirdParty = AuthorizeConstants.AUTHORIZE_CURRENT
        UCLogUtil.i(TAG, "loginType=$loginType,currentThirdParty=$currentThirdParty")
        val isThirdPartyLogin = "third_party_login" == loginType
        if (isThirdPartyLogin && !TextUtils.isEmpty(currentThirdParty)) {
            for (mutableEntry in componentVoMap) {
                if (mutableEntry.value.type.equals(currentThirdParty, true)) {
                    return mutableEntry.key
                }
            }
            return null
        }
        return if (isRegister) {
            "MOBILE"
        } else {
            primaryConfig?.name
        }
    }

    /**
     * True only for the "SOCIAL" item when the package checked by name is not installed.
     * processConfig drops the items for which this is true.
     */
    private fun checkWhatsApp(item: String): Boolean {
        return !ApkInfoHelper.appExistByPkgName(
                BaseApp.mContext, "com.whatsapp") && item == "SOCIAL"
    }

    /**
     * The first flag that is set on the config picks the branch, so one config is checked against
     * one rule only. A config with none of the flags falls to the last branch and passes only if
     * isThirdPartyOp is set. isEu is forced false when isOverSeaOp is set, which lifts the EU
     * block for GG, FB and LN.
     */
    private fun isThirdPartyCanShow(config: ComponentConfigData.ConfigMap): Boolean {
        val isEu = if (isOverSeaOp) false else EUConfigurations.isEU()
        val isThirdPartyCanShow = if(config.isThirdPartyPenguin) {
                config.isThirdPartyPenguin && !isExp
                        && ThirdPartyUtils.isPenguinCanShow(BaseApp.mContext)
                        && supportList.contains(ThirdType.KOU_KOU)
            } else if (config.isThirdPartyWx) {
                config.isThirdPartyWx && !isExp
                        && ThirdPartyUtils.isWxCanShow(BaseApp.mContext)
                        && supportList.contains(ThirdType.WEI_XIN)
            } else if (config.isThirdPartyPk) {
                 // PK is checked only by ThirdPartyUtils, with no build-kind or supportList test.
                 config.isThirdPartyPk && ThirdPartyUtils.isPkCanShow()
            } else if (config.isThirdPartyGg) {
                config.isThirdPartyGg && isExp && !isEu
                        && ThirdPartyUtils.isGgCanShow()
                        && supportList.contains(ThirdType.GG)
            } else if (config.isThirdPartyFb) {
                config.isThirdPartyFb && isExp && !isEu
                        && ThirdPartyUtils.isFbCanShow()
                        && supportList.contains(ThirdType.FB)
            } else if (config.isThirdPartyLn) {
                config.isThirdPartyLn && isExp && !isEu
                        && ThirdPartyUtils.isLnCanShow()
                        && supportList.contains(ThirdType.LN)
            } else {
                // OP_AUTH needs both the open flag and the provider found in the second init
                // block.
                config.isThirdPartyOp && (mIsOpen && isOverseaOpOpen)
            }
        return isThirdPartyCanShow
    }

    /**
     * A null list leaves all state unchanged. Otherwise it reads the two priority flags, then
     * keeps third-party entries that pass isThirdPartyCanShow and all mobile or email entries.
     */
    private fun processConfig(configMaps: List<ComponentConfigData.ConfigMap>?) {
        val configMapList = configMaps ?: return
        val configHalf = configMapList.firstOrNull { it.isPriorityConfigHalf }
        configHalf?.let {
            halfEnabled = it.isEnabled
        }
        configMapList.firstOrNull { it.isPriorityConfigSocial }?.let {
            socialEnabled = it.isEnabled
        }
        // Example with CONFIG_CN and isExp false: HALF_SCREEN and SOCIAL are dropped, MOBILE and
        // EMAIL stay, and WX, PENGUIN and PK stay only if their show rules pass.
        val filterList = configMapList.filter { !it.isPrimaryPriorityConfig }
            .filter{
                (it.isPrimaryThirdParty && isThirdPartyCanShow(it)) ||
                        (it.isPrimaryMobileOrEmail)
            }
            .map {
                // Only the MOBILE entry is rebuilt, as a new ConfigMap without the filtered items.
                // Every other entry is kept as the same object.
                if (it.isNameMobile) {
                    ComponentConfigData.ConfigMap(it.type, it.name, it.config.filter { item ->
                        !checkWhatsApp(item) })
                } else {
                    it
                }
            }
        this.configMaps = filterList
    }

    /**
     * Gives the server response the same filtering as the bundled list.
     */
    fun loadByServer(result: ComponentConfigData.Response) {
        processConfig(result.configMap)
    }

    val primaryType get() = primaryConfig?.type ?: ""

    /**
     * A third-party primary gives its name. A mobile or email primary gives its first method, so
     * MOBILE with ["VERIFY_CODE","PD"] gives "VERIFY_CODE", and an empty method list gives "".
     */
    val primaryName get() = primaryConfig?.let {
        if(it.isPrimaryThirdParty) {
            it.name
        } else {
            if(it.config.isNotEmpty()) {
                it.config.get(0)
            } else {
                ""
            }
        }
    } ?: ""

    /**
     * For a third-party primary this is the secondary entry's name. For mobile or email the
     * secondary is the primary itself (see getSecondaryConfig), so the result is its second
     * method. For example, ["VERIFY_CODE","PD"] gives "PD", three or more methods give
     * "MOBILE_OTHERS", and a single method gives null.
     */
    val secondaryMobileOrEmailKey : String? get() {
        if(primaryConfig?.isPrimaryThirdParty == true) {
            return secondaryConfig?.name
        }
        return if(primaryConfig?.isPrimaryMobileOrEmail == true) {
            // ?: binds tighter than >, so a null size counts as 0.
            if(secondaryConfig?.config?.size?:0 > 2) {
                "MOBILE_OTHERS"
            } else {
                secondaryConfig?.config?.drop(1)?.firstOrNull()
            }
        } else {
            null
        }
    }

    /**
     * In exp builds, finds the configMaps entry whose display type equals authorizeType and
     * returns its first config item, so GG with ["EMAIL"] gives "EMAIL". Non-exp builds and an
     * empty list give "MOBILE".
     */
    fun getThirdPartyPrimaryBind(authorizeType: String): String {
        return if(isExp) {
            if(configMaps.isNotEmpty()) {
                val thirdPartConfig = configMaps.first { componentVoMap[it.name]
                                ?.type == authorizeType }
                thirdPartConfig.config[0]
            } else {
                "MOBILE"
            }
        } else {
            "MOBILE"
        }
    }

    /**
     * The primary is always replaced, even with null. A null secondary or null others leaves the
     * previous value in both the property and its LiveData.
     */
    private fun setAndNotify(primary: ComponentConfigData.ConfigMap?,
                             secondary: ComponentConfigData.ConfigMap?,
                             other: List<ComponentConfigData.ConfigMap>? = null) {
        this.primaryConfig = primary
        secondary?.let {
            this.secondaryConfig = it
        }
        other?.let {
            this.otherConfig = other
        }
        primaryConfigLiveData.value = primary
        secondary?.let {
            this.secondaryConfigLiveData.value = it
        }
        other?.let {
            this.otherConfigLiveData.value = it
        }
    }

    /**
     * Example: primaryName "VERIFY_CODE" and secondary key "PD" give "VERIFY_CODE/PD". A null
     * secondary key gives just "VERIFY_CODE".
     */
    fun getCurrentPageOrders(): String {
        // Example: primaryName "VERIFY_CODE" and secondary key "PD" give "VERIFY_CODE/PD". A null
        // secondary key gives just "VERIFY_CODE".
        return "$primaryName${secondaryMobileOrEmailKey?.run { "/$secondaryMobileOrEmailKey" }
            ?: ""}"
    }

    val primaryRegister: String
        get() {
            return if(primaryConfig?.isRegister == true) {
                "register"
            } else {
                "login"
            }
        }

    /**
     * Example after splitting [MOBILE, EMAIL, WX] on MOBILE: the secondary is MOBILE itself and is
     * skipped, which gives "MOBILE/EMAIL/WX".
     */
    val currentOrders get() = currentOrderConfigs.joinToString(separator = "/") { it.name }

    /**
     * A null view name falls back to "VERIFY_CODE". A name not in primaryFragment fails at the !!
     * operator.
     */
    fun getPrimaryFragment(viewName: String?): Fragment {
        val obj = Class.forName(primaryFragment[viewName ?: "VERIFY_CODE"]!!).newInstance()
        return obj as Fragment
    }

    /**
     * An entry equal to the current primary only reorders its own methods, putting toConfig first.
     * Any other entry becomes the new primary.
     */
    fun switchConfig(config: ComponentConfigData.ConfigMap, toConfig: String) {
        if (config == primaryConfig) {
            switchWithTheSameConfig(config, toConfig, false)
        } else {
            switchToOtherConfig(config)
        }
    }

    /**
     * A third-party primary takes the first remaining entry as secondary. A mobile or email
     * primary is its own secondary, and other kinds get none.
     */
    private fun getSecondaryConfig(primaryConfig: ComponentConfigData.ConfigMap,
                                   otherConfig: List<ComponentConfigData.ConfigMap>): ComponentConfigData.ConfigMap? {
        return if(primaryConfig.isPrimaryThirdParty) {
            otherConfig.firstOrNull()
        } else if(primaryConfig.isPrimaryMobileOrEmail) {
            primaryConfig
        } else {
            null
        }
    }

     /**
      * An empty configMaps is first filled from the bundled list through processConfig. The first
      * entry then becomes the primary.
      */
     fun splitConfig() {
         if(configMaps.isEmpty()) {
             UCLogUtil.i(TAG, "this route is get local configure")
             loadByLocal()
         }
         val firstConfig = configMaps.first()
         splitConfig(firstConfig)
    }

    /**
     * remove drops only the first entry equal to config. The rest keep their order and become
     * otherConfig, after the primary and any distinct secondary in currentOrderConfigs.
     */
    private fun splitConfig(config: ComponentConfigData.ConfigMap) {
        val otherConfigs = configMaps.toMutableList()
        otherConfigs.remove(config)
        val secondary = getSecondaryConfig(config, otherConfigs)
        currentOrderConfigs.clear()
        currentOrderConfigs.add(config)
        secondary?.let {
            if(config != secondary) {
                currentOrderConfigs.add(secondary)
            }
        }
        currentOrderConfigs.addAll(otherConfigs)
        setAndNotify(config, secondary, otherConfigs)
    }

    /**
     * Takes the first entry that supports PD, copies it, and moves "PD" to the front, so
     * ["VERIFY_CODE","PD"] becomes ["PD","VERIFY_CODE"]. If no entry supports PD, the first entry
     * is used unchanged.
     */
    fun splitConfigWithPd() {
        val configMap = configMaps.firstOrNull { it.isSupportPd }?.let { configMap ->
            ComponentConfigData.ConfigMap(configMap.type, configMap.name, configMap.config.filter { config ->
                config != "PD" }.toMutableList().apply {
                add(0, "PD")
            })
        } ?: configMaps.first()
        splitConfig(configMap)
    }

    fun splitConfigWithRegister() {
        // apply sets isRegister on the matched object inside configMaps itself, before the copy
        // with "VERIFY_CODE" first is made.
        val configMap = configMaps.firstOrNull { it.isSupportVerifyCodeRegister }?.apply {
            isRegister = true
        }?.let { configMap ->
            ComponentConfigData.ConfigMap(configMap.type, configMap.name, configMap.config.filter { config ->
                config != "VERIFY_CODE" }.toMutableList().apply {
                add(0, "VERIFY_CODE")
            })
        } ?: configMaps.first()
        splitConfig(configMap)
    }

    /**
     * A primary offering only PD hands the primary role to the first other entry and moves the old
     * primary to the end of the others. Otherwise its first non-PD method moves to the front and
     * the register flag is set, so ["PD","VERIFY_CODE"] becomes ["VERIFY_CODE","PD"].
     */
    fun switch2Register() {
        primaryConfig?.let {primaryConfig ->
            if(primaryConfig.isConfigPd && primaryConfig.config.size == 1) {
                val otherConfigs = configMaps.filter { it != primaryConfig }.toMutableList()
                val primary = otherConfigs.first()
                val secondary = getSecondaryConfig(primary, otherConfigs)
                otherConfigs.add(primaryConfig)
                currentOrderConfigs.clear()
                currentOrderConfigs.add(primary)
                secondary?.let {
                    if(primary != secondary) {
                        currentOrderConfigs.add(secondary)
                    }
                }
                currentOrderConfigs.addAll(otherConfigs)
                setAndNotify(primary, secondary, otherConfigs)
            } else {
                configMaps.first { currentConfig -> currentConfig == primaryConfig }.let {
                        primaryConfig ->
                    primaryConfig.config.first { currentPrimaryConfig ->
                        currentPrimaryConfig != "PD"
                    }.let { configServer ->
                        switchWithTheSameConfig(primaryConfig, configServer, true)
                    }
                }
            }
        }
    }

    fun switchDowngradeByVoice() {
        switchDowngrade("VOICE")
    }

    fun switchDowngradeByWhatsApp() {
        switchDowngrade("SOCIAL")
    }

    /**
     * If the failing method is the primary's only one, matched ignoring case, the first different
     * entry becomes primary. Otherwise the first other method moves to the front of the same
     * entry.
     */
    private fun switchDowngrade(name: String) {
        primaryConfig?.let { primaryConfig ->
            if(primaryConfig.config.size == 1 && primaryConfig.config[0].equals(name, true)) {
                /**
                 * 如果只剩下一个认证方式则直接切换到另外一种认证方式
                 */
                val switchPrimaryConfig = configMaps.filter { it != primaryConfig }.first()
                switchToOtherConfig(switchPrimaryConfig)
            } else {
                // The new order is built from the stored entry, so the named method is moved back,
                // not removed. For example, stored ["VOICE","VERIFY_CODE"] with "VOICE" gives
                // ["VERIFY_CODE","VOICE"].
                configMaps.first { currentConfig -> currentConfig == primaryConfig }.let {
                        matchedConfig ->
                    matchedConfig.config.filter { currentPrimaryConfig ->
                        currentPrimaryConfig != name
                    }.let { filterConfigs ->
                        switchWithTheSameConfig(primaryConfig, filterConfigs.first(), false)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the stored entry equal to primaryConfig with toConfig first and the remaining items
     * in stored order, so ["VERIFY_CODE","PD"] with "PD" gives ["PD","VERIFY_CODE"]. A toConfig
     * not in the list is still put at the front.
     */
    private fun switchWithTheSameConfig(primaryConfig: ComponentConfigData.ConfigMap,
                                        toConfig: String, isRegister: Boolean = false) {
        configMaps.first { currentConfig -> currentConfig == primaryConfig }.let {matchedConfig ->
            matchedConfig.config.filter { currentPrimaryConfig -> currentPrimaryConfig != toConfig }
                .toMutableList().apply { add(0, toConfig) }
                .let { filterConfigs ->
                    ComponentConfigData.ConfigMap(primaryConfig.type, primaryConfig.name, filterConfigs).apply {
                        this.isRegister = isRegister
                    }
                }.let {
                    currentOrderConfigs.clear()
                    currentOrderConfigs.add(it)
                    // The previous otherConfig is reused as is, because only the primary changed.
                    otherConfig?.let { otherConfig ->
                        currentOrderConfigs.addAll(otherConfig)
                    }
                    // The rebuilt entry is both primary and secondary. Others are not passed, so
                    // they keep their last published value.
                    setAndNotify(it, it)
                }
        }
    }

    /**
     * Like the private splitConfig, except filter drops every entry equal to the new primary
     * rather than only the first one.
     */
    private fun switchToOtherConfig(primaryConfig: ComponentConfigData.ConfigMap) {
        val otherConfigs = configMaps
            .filter { it != primaryConfig }.toMutableList()
        val secondary = getSecondaryConfig(primaryConfig, otherConfigs)
        currentOrderConfigs.clear()
        currentOrderConfigs.add(primaryConfig)
        secondary?.let {
            if(primaryConfig != secondary) {
                currentOrderConfigs.add(secondary)
            }
        }
        currentOrderConfigs.addAll(otherConfigs)
        setAndNotify(primaryConfig, secondary, otherConfigs)
    }

    fun loadByLocal() {
        processConfig(parseLocalJson())
    }

    /**
     * Picks the bundled list: CONFIG_EXP_OP for exp with isOverSeaOp, CONFIG_EXP_OP_OPEN for exp
     * when the OP provider was found, CONFIG_EXP for other exp builds, and CONFIG_CN otherwise.
     */
    private fun parseLocalJson(): List<ComponentConfigData.ConfigMap> {
        val exp = CONFIG_EXP
        val expOP = CONFIG_EXP_OP
        val expOPOPEN = CONFIG_EXP_OP_OPEN
        val cn = CONFIG_CN
        val localConfig = if (isExp) {
            if(isOverSeaOp) {
                expOP
            } else {
                if(isOverseaOpOpen) {
                    expOPOPEN
                } else {
                    exp
                }
            }
        } else {
            cn
        }
        return try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ConfigMap objects. A parse error is logged and gives an empty list.
            Gson().fromJson<MutableList<ComponentConfigData.ConfigMap>>(localConfig,
                    object: TypeToken<ArrayList<ComponentConfigData.ConfigMap>?>(){}.type)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e)
            listOf()
        }
    }
}
