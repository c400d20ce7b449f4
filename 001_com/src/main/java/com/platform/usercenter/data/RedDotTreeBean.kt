/*
 * Defines the request and response shapes for fetching a red-dot tree. Request carries a user
 * token and signs itself when built. Response returns a list of user-scope entries and one root
 * node, whose children nest recursively through childrenList. Nodes order by weight, heaviest
 * first.
 */
package com.platform.usercenter.data

import com.platform.usercenter.components.proxy.entity.LinkDataAccount
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

/**
 * 网络请求Bean
 */
@Keep
class RedDotTreeBean {
    /**
     * 请求参数
     */
    @Keep
    class Request(var userToken: String) : BaseBizkRequestBean<Request>() {
        init {
            // Kotlin assigns userToken from the primary constructor before init runs, so the token
            // is already set when sign is called.
            sign(this)
        }
    }

    @Keep
    class Response {
        // 多用户体系
        var userScopeDataList: List<UserScopeDataList>? = null

        // 树结构入口
        var redPointNodeData: RedPointNodeData? = null
    }

    /**
     * 树节点
     */
    @Keep
    class RedPointNodeData : Comparable<RedPointNodeData> {
        var nodeId = ""  //节点id

        //链接透传数据
        var linkContent: LinkDataAccount? = null

        var content = ""  //文案

        var parentNodeId = ""  //父节点
        var messageItemContent = ""  //占位

        var weight = -1  //权重

        var leaf = -1  //1：叶子节点 0：非叶子节点

        //全局透出类型，
        // 0-只根节点
        // 1-多用户体系(全局只展示一个球，但执行展示用户narBean)
        // 2-多用户体系(展示多个球，每个用户narBean有差异化链接)
        var transmitType = 0

        //父节点透传类型，0-只根节点 1-多用户体系(全局只展示一个球，但执行展示用户narBean) 2-多用户体系(展示多个球，每个用户narBean有差异化链接)
        var parentTransmitType = 0

        //节点生效状态，0-生效 1-不生效
        var enableStatus = 0

        //父节点生效状态，0-生效 1-不生效
        var parentEnableStatus = 0

        //根节点状态，0-生效 1-不生效
        var rootEnableStatus = 0
        var startEffectTime = 0L
        var endEffectTime = 0L
        var childrenList: List<RedPointNodeData>? = null
        var userScope = ""

        /**
         * Subtracting this weight from the other's gives a descending sort. With weights 5 and 2,
         * the 5-node yields 2-5=-3 and comes first. A node left at the default -1 sorts after any
         * non-negative weight.
         */
        override fun compareTo(other: RedPointNodeData): Int {
            // desc, 低权重后构建
            return other.weight.minus(this.weight)
        }
    }

    /**
     * 多用户体系
     */
    @Keep
    class UserScopeDataList {
        //根节点Id
        var nodeId = ""

        //用户体系，例：0_0
        var userScope = ""

        //UseScopeDataList，顺序，0至x
        var displayType = 0
    }
}
