/*
 * Holds login context values (group, fromType, a half-login flag and a user trace id) built
 * through a fluent Builder. Each Builder setter stores its argument and returns the same Builder
 * so calls can chain. create() passes the Builder to the private constructor, and init then copies
 * the four fields. The built object keeps them private.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BusinessTypeData private constructor(builder: Builder) {
    private var group: String?
    private var fromType: String?
    private var isHalfLogin: Boolean
    private var userTraceId: String?

    class Builder {
        var group: String? = null
        var fromType: String? = null
        // Stays false unless isHalfLogin is called; the other three fields stay null unless set.
        var isHalfLogin: Boolean = false
        var userTraceId: String? = null

        /**
         * 设置账号体系标识
         *
         * @param group 账号体系标识
         * @return [BusinessTypeData.Builder]
         */
        fun group(group: String?): Builder {
            this.group = group
            return this
        }

        /**
         * 设置登录来源
         *
         * @param fromType 登录来源
         */
        fun fromType(fromType: String?): Builder {
            this.fromType = fromType
            return this
        }

        /**
         * 设置判断是否是半登录的标志
         *
         * @param isHaLogin 是否是半登录
         */
        fun isHalfLogin(isHaLogin: Boolean): Builder {
            this.isHalfLogin = isHaLogin
            return this
        }

        /**
         * 设置用户追踪ID
         *
         * @param userTraceId 用户追踪ID
         */
        fun userTraceId(userTraceId: String?): Builder {
            this.userTraceId = userTraceId
            return this
        }

        // Each call builds a new object from the Builder's current values, so setters called later
        // do not change objects already created.
        fun create(): BusinessTypeData {
            return BusinessTypeData(this)
        }
    }

    init {
        this.group = builder.group
        this.fromType = builder.fromType
        this.isHalfLogin = builder.isHalfLogin
        this.userTraceId = builder.userTraceId
    }
}
