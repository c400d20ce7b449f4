/*
 * Models a regional configuration fetch: Request is passed to sign on construction, and Response
 * carries a business id, a country and a list of ConfigMap entries. Each ConfigMap pairs a type
 * with a name and an ordered config list. Its many computed properties classify the entry by
 * case-insensitive comparison against the companion constants. Most of them build on
 * isPrimaryMobileOrEmail or isPrimaryThirdParty, and primaryConfigKey combines several of them in
 * a fixed order. ConfigMap is Parcelable, and entries compare equal on type and name alone.
 */
package com.platform.usercenter.data

import android.os.Parcel
import android.os.Parcelable
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

/**
 * @Description：区域化区域配置数据模块
 */
@Keep
class ComponentConfigData {

    @Keep
    class Request : BaseBizkRequestBean<Request>() {
        init {
            // Creating a Request is enough to pass it to sign, so callers make no separate call.
            sign(this)
        }
    }

    /**
     * updateTime sits outside the constructor, so the generated equals, hashCode, toString and
     * copy ignore it, and copy resets it to 0.
     */
    @Keep
    data class Response(
        val biz: String,
        val country: String,
        val configMap: List<ConfigMap>
    ) {
        /**
         * 更新时间剔除
         */
        var updateTime: Long = 0
    }

    @Keep
    data class ConfigMap(
        val type: String,/** see [ConfigMap.PRIMARY_TYPE_THIRD_PARTY]... */
        val name: String,/** see [ConfigMap.THIRD_PARTY_NAME_PK]... */
        val config: List<String>/** see [ConfigMap.CONFIG_VALUE_PD]... */
    ) : Parcelable {

        /**
         * 本地使用判断
         * */
        var isRegister: Boolean = false

        /**
         * Only type and name are compared, so entries that differ in config or isRegister are
         * equal, and a distinct or set over them keeps just the first such entry.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ConfigMap
            if (type != other.type) return false
            if (name != other.name) return false
            return true
        }

        /**
         * Uses the same two fields as equals, so equal entries hash alike.
         */
        override fun hashCode(): Int {
            return type.hashCode() * 31 + name.hashCode()
        }

        /**
         * 主渠道配置键，无匹配时返回 null
         * */
        val primaryConfigKey: String?
            get() = if (isPrimaryThirdParty) {
                // The branches are tried in order, so a THIRD_PARTY entry returns THIRD_PARTY
                // whatever its config; for type MOBILE_EMAIL, name MOBILE and config [VOICE], the
                // PD check fails, isConfigVoice holds and the key is VERIFY_CODE.
                PRIMARY_TYPE_THIRD_PARTY
            } else if (isConfigPd) {
                CONFIG_VALUE_PD
            } else if (isConfigVerifyCode || isConfigVoice) {
                CONFIG_VALUE_VERIFY_CODE
            } else if (isConfigWhsApp) {
                CONFIG_VALUE_WHS
            } else {
                null
            }

        /**
         * 第三方主渠道启用绑定的渠道,如果存在主渠道
         * */
        val thirdPartyPrimaryBind: String
            get() = if (isPrimaryThirdParty && config.isNotEmpty()) {
                // Falls back to an empty string, not null, when the entry is not THIRD_PARTY or
                // config is empty.
                config[0]
            } else ""

        /**
         * 首个配置是否为 [CONFIG_VALUE_ENABLED]
         * */
        val isEnabled: Boolean
            get() {
                // An empty config counts as disabled instead of throwing on config[0].
                if (config.isEmpty()) {
                    return false
                }
                return config[0].equals(CONFIG_VALUE_ENABLED, true)
            }

        /**
         * 支持密码登录注册，这里不关注具体的主渠道
         * */
        val isSupportPd: Boolean
            get() = isPrimaryMobileOrEmail && config.contains(CONFIG_VALUE_PD)

        /**
         * 主渠道配置-是否配置密码登录注册
         * */
        val isConfigPd: Boolean
            get() = isPrimaryMobileOrEmail && config.isNotEmpty() && config[0]
                .equals(CONFIG_VALUE_PD, true)

        /**
         * 是否支持验证码登录注册
         * */
        val isSupportVerifyCodeRegister: Boolean
            get() = isPrimaryMobileOrEmail && config.contains(CONFIG_VALUE_VERIFY_CODE)

        /**
         * 主渠道配置-是否配置 verifyCode 免密登录注册
         * */
        val isConfigVerifyCode: Boolean
            get() {
                // The isConfig checks read only config[0], case-insensitively, while the isSupport
                // checks use List.contains, which is case-sensitive and ignores position: config
                // [VERIFY_CODE, PD] makes isSupportPd true but isConfigPd false.
                return isPrimaryMobileOrEmail && config.isNotEmpty() && config[0]
                    .equals(CONFIG_VALUE_VERIFY_CODE, true)
            }

        /**
         * 主渠道配置-是否配置语音验证登录注册
         * */
        val isConfigVoice: Boolean
            get() {
                // Voice needs name MOBILE, so an EMAIL entry with config [VOICE] yields false
                // here.
                return isNameMobile && config.isNotEmpty() && config[0]
                    .equals(CONFIG_VALUE_VOICE, true)
            }

        /**
         * 主渠道配置-是否 whatsapp 配置
         * 与 [CONFIG_VALUE_VOICE] 互斥
         * */
        private val isConfigWhsApp: Boolean
            get() {
                // Matches the value SOCIAL; since only config[0] is read, this and isConfigVoice
                // cannot both be true.
                return isNameMobile && config.isNotEmpty() && config[0]
                    .equals(CONFIG_VALUE_WHS, true)
            }

        /**
         * 主传渠道
         * */
        val isPrimaryMobileOrEmail: Boolean
            get() = type.equals(PRIMARY_TYPE_MOBILE_EMAIL, true)

        val isPrimaryThirdParty: Boolean
            get() = type.equals(PRIMARY_TYPE_THIRD_PARTY, true)

        val isPrimaryPriorityConfig: Boolean
            get() = type.equals(PRIMARY_TYPE_PRIORITY_CONFIG, true)

        /**
         * Each name check first requires the matching type, so name MOBILE under type THIRD_PARTY
         * is not isNameMobile.
         */
        val isNameEmail: Boolean
            get() = isPrimaryMobileOrEmail && name.equals(NAME_EMAIL, true)

        val isNameMobile: Boolean
            get() = isPrimaryMobileOrEmail && name.equals(NAME_MOBILE, true)

        val isThirdPartyPk: Boolean
            get() = isPrimaryThirdParty && name.equals(THIRD_PARTY_NAME_PK, true)

        val isThirdPartyGg: Boolean
            get() = isPrimaryThirdParty && name.equals(THIRD_PARTY_NAME_GG, true)

        val isThirdPartyWx: Boolean
            get() = isPrimaryThirdParty && name.equals(THIRD_PARTY_NAME_WX, true)

        val isThirdPartyLn: Boolean
            get() = isPrimaryThirdParty && name.equals(THIRD_PARTY_NAME_LN, true)

        val isThirdPartyOp: Boolean
            get() = isPrimaryThirdParty && name.equals(THIRD_PARTY_NAME_OP, true)

        val isThirdPartyFb: Boolean
            get() = isPrimaryThirdParty && name.equals(THIRD_PARTY_NAME_FB, true)

        val isThirdPartyPenguin: Boolean
            get() = isPrimaryThirdParty && name.equals(THIRD_PARTY_NAME_PENGUIN, true)

        val isPriorityConfigSocial: Boolean
            get() = isPrimaryPriorityConfig && name.equals(NAME_SOCIAL, true)

        val isPriorityConfigHalf: Boolean
            get() = isPrimaryPriorityConfig && name.equals(NAME_HALF_SCREEN, true)

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only type, name and config, in the order createFromParcel reads them; isRegister
         * is not written, so a restored entry has it false.
         */
        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(type)
            out.writeString(name)
            out.writeStringList(config)
        }

        override fun toString(): String {
            return "ConfigMap(type=$type, name=$name, config=$config)"
        }

        companion object {
            //primary type
            const val PRIMARY_TYPE_MOBILE_EMAIL = "MOBILE_EMAIL"
            const val PRIMARY_TYPE_THIRD_PARTY = "THIRD_PARTY"
            const val PRIMARY_TYPE_PRIORITY_CONFIG = "PRIORITY_CONFIG"

            //config key
            const val NAME_MOBILE = "MOBILE"
            const val NAME_EMAIL = "EMAIL"
            const val THIRD_PARTY_NAME_PK = "PK"
            const val THIRD_PARTY_NAME_GG = "GG"
            const val THIRD_PARTY_NAME_WX = "WX"
            const val THIRD_PARTY_NAME_LN = "LN"
            const val THIRD_PARTY_NAME_OP = "OP_AUTH"
            const val THIRD_PARTY_NAME_FB = "FB"
            const val THIRD_PARTY_NAME_PENGUIN = "PENGUIN"
            const val NAME_HALF_SCREEN = "HALF_SCREEN"
            const val NAME_SOCIAL = "SOCIAL"

            //配置
            const val CONFIG_VALUE_VERIFY_CODE = "VERIFY_CODE"
            const val CONFIG_VALUE_PD = "PD"
            const val CONFIG_VALUE_ENABLED = "ENABLE"
            const val CONFIG_VALUE_EMAIL = "EMAIL"
            const val CONFIG_VALUE_MOBILE = "MOBILE"
            const val CONFIG_VALUE_VOICE = "VOICE"
            const val CONFIG_VALUE_WHS = "SOCIAL"
            const val CONFIG_VALUE_LOCAL_MOBILE_OTHERS = "MOBILE_OTHERS"//本地使用扩展类型

            @JvmField
            val CREATOR: Parcelable.Creator<ConfigMap> = object : Parcelable.Creator<ConfigMap> {
                // The !! calls throw NullPointerException if the parcel holds a null where a
                // string or list is expected.
                override fun createFromParcel(parcel: Parcel): ConfigMap {
                    return ConfigMap(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.createStringArrayList()!!
                    )
                }

                override fun newArray(size: Int): Array<ConfigMap?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
