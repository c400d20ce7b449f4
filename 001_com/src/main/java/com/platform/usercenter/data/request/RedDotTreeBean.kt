/*
 * Holds the data shapes for a red-dot node tree: a Request carrying the user token, and a Response
 * with a root node whose children nest recursively, plus per-node user scope entries.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.components.proxy.entity.LinkDataAccount

@Keep
class RedDotTreeBean {

    @Keep
    class RedPointNodeData : Comparable<RedPointNodeData> {
        var nodeId = ""

        var parentNodeId = ""

        var content = ""

        var weight = -1

        var leaf = -1

        var startEffectTime: Long = 0

        var endEffectTime: Long = 0

        var linkContent: LinkDataAccount? = null

        var childrenList: List<RedPointNodeData>? = null

        var userScope = ""

        var enableStatus = 0

        var parentEnableStatus = 0

        var rootEnableStatus = 0

        var transmitType = 0

        var parentTransmitType = 0

        var messageItemContent = ""

        /**
         * Orders nodes by weight, highest first: comparing a node of weight 5 with one of weight 2
         * gives 2 - 5 = -3, so sorting puts the weight-5 node first.
         */
        override fun compareTo(other: RedPointNodeData): Int {
            return other.weight - weight
        }
    }

    @Keep
    class Request(var userToken: String) : BaseBizkRequestBean<Request>() {

        /**
         * Runs after the primary constructor assigns userToken, so sign sees the token.
         */
        init {
            sign(this)
        }


    }

    @Keep
    class Response {
        var redPointNodeData: RedPointNodeData? = null
        var userScopeDataList: List<UserScopeDataList>? = null
    }

    @Keep
    class UserScopeDataList {
        var nodeId = ""
        var displayType = 0
        var userScope = ""
    }

}
