/*
 * Builds the set of red-dot badges to show from a node tree sent by the server, and answers
 * queries about single nodes. initRedDot walks the tree with getAllRedDots into mShowRedDotList,
 * keeping nodes whose scope and time window match. It then lifts child weights into their parents,
 * sorts by weight, and copies into mRedDotNodeList only the nodes that are enabled, outside their
 * hiding period after a click, and under the per-parent limit. Most writes to both collections
 * hold the class lock, but hasRedDot, getNodeIds and getShowRedDotItem read mRedDotNodeList
 * without it. Click times are kept in shared preferences keyed by node id, so clearRerDotData does
 * not remove them.
 */
package com.platform.usercenter.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.data.RedDotTreeBean
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper
import java.util.concurrent.ConcurrentLinkedQueue

object AcRedDotUtil {


    /**
     * Limit on shown dots per parent. initRedDot replaces it from config "acReddotCount" only
     * after filtering, so a new value first applies on the next initRedDot call.
     */
    private var mShowReddotMax = 2

    /**
     * Number of days a clicked dot stays hidden. Each getRedDotEffectiveTime call refreshes it
     * from config "acReddotDays".
     */
    private var mRedDotEffectiveTime = 7L

    /**
     * 红点更新显示小红点列表
     */
    private val mShowRedDotList = mutableSetOf<RedDotTreeBean.RedPointNodeData>()
    /**
     * Holds the filtered, weight-ordered dots that are actually shown; the public query methods
     * read from here.
     */
    private val mRedDotNodeList = ConcurrentLinkedQueue<RedDotTreeBean.RedPointNodeData>()

    /**
     * 匹配服务端给到的userSCOPE列表，过滤出此用户下存在的userScope
     */
    private fun matchingScope(
        list: List<RedDotTreeBean.UserScopeDataList>?,
        data: RedDotTreeBean.RedPointNodeData
    ): Boolean {
        // A missing scope list matches nothing. A node matches only when its nodeId, userScope and
        // a displayType of 1 all agree.
        for (subList in list ?: return false) {
            if (subList.nodeId == data.nodeId && subList.userScope == data.userScope && subList.displayType == 1) return true
        }
        return false
    }

    /**
     * 获得符合条件的所有小红点
     */
    private fun getAllRedDots(
        data: RedDotTreeBean.RedPointNodeData,
        list: List<RedDotTreeBean.UserScopeDataList>?,
        redDots: MutableSet<RedDotTreeBean.RedPointNodeData>
    ) {
        // A non-leaf node whose childrenList is null falls through to the else branch and is only
        // logged.
        if (data.leaf == 0 && null != data.childrenList) {
            for (children in data.childrenList!!) {
                // The parent is added when any child has transmitType 1 and passes the scope and
                // time check, or always when the parent is the settings node, because && binds
                // before ||. Since redDots is a set, several matching children still leave one
                // entry.
                if (children.transmitType == 1 && selfCondition(list, children) || "id_reddot_setting" == data.nodeId) {//需要可以置换状态的 来设置小红点
                    redDots.add(data)
                }
                // Recurses whether or not the parent was added, so matching leaves deeper in the
                // tree are still collected.
                getAllRedDots(children, list, redDots)
            }
        } else if (data.leaf == 1 && selfCondition(list, data)) {
            redDots.add(data)
        } else {
            UCLogUtil.e("AcRedDotUtil", "add redDot fail: ${data.nodeId}")
        }
    }

    /**
     * 获取权重最高的红点
     */
    private fun getHighWeight() = synchronized(AcRedDotUtil::class.java) {
        // Makes a single pass over all pairs. When a child with transmitType 1 outweighs its
        // parent, the parent takes the child's weight and its parent-level statuses; for example,
        // a parent of weight 3 with a child of weight 8 becomes 8. A grandchild's weight reaches
        // the grandparent only if the parent was raised before the grandparent was visited in
        // iteration order.
        mShowRedDotList.forEach { item1 ->
            mShowRedDotList.forEach { item2 ->
                if (item1.nodeId == item2.parentNodeId && item1.weight < item2.weight) {
                    if (item2.transmitType == 1) {
                        item1.weight = item2.weight
                        item1.enableStatus = item2.parentEnableStatus
                        item1.transmitType = item2.parentTransmitType
                        item1.parentEnableStatus = item2.rootEnableStatus
                    }
                }
            }
        }
    }

    /**
     * 父结点下已显示的红点数量是否未达到上限
     */
    private fun getHighestRedDot(nodeId: String?): Boolean {
        // Counts the dots already accepted under nodeId. With a limit of 2, a third sibling is
        // rejected, and because candidates arrive in descending weight, the two heaviest siblings
        // win.
        val items = mutableListOf<RedDotTreeBean.RedPointNodeData>()
        mRedDotNodeList.forEach {
            if (nodeId == it.parentNodeId) items.add(it)
        }
        return items.size < mShowReddotMax
    }

    private fun getRedDotNodeDatas() = synchronized(AcRedDotUtil::class.java) {
        getHighWeight()
        // Sorts after the weights are raised, then refills the insertion-ordered set, so later
        // scans such as getSettingContent see the highest weight first.
        val newList = mShowRedDotList.sortedByDescending { it.weight }
        mShowRedDotList.clear()
        mShowRedDotList.addAll(newList)
        newList.forEach {
            // The settings node can be shown only through hasSettingDodDot, while any other node
            // needs enableStatus 1. Both cases must also be outside the hiding period and under
            // the sibling limit.
            if ((hasSettingDodDot(it) || "id_reddot_setting" != it.nodeId && 1 == it.enableStatus) && !isRedDotEffectiveTime(
                    it.nodeId
                )
                && getHighestRedDot(
                    it.parentNodeId
                )
            ) {
                mRedDotNodeList.add(it)
            }
        }
    }

    /**
     * 红点是否展示在我的设置上。true 展示在我的设置上。 否则就有Parent了
     */
    private fun hasSettingDodDot(data: RedDotTreeBean.RedPointNodeData): Boolean {
        // Takes the first shown node directly under settings that has transmitType 1 and returns
        // whether its parentEnableStatus is 1; if there is no such child, the result is false. The
        // lock is reentrant, so a call from getRedDotNodeDatas, which already holds it, does not
        // block.
        if ("id_reddot_setting" == data.nodeId) {
            synchronized(AcRedDotUtil::class.java) {
                return mShowRedDotList.find {
                    "id_reddot_setting" == it.parentNodeId && 1 == it.transmitType
                }?.let {
                    it.parentEnableStatus == 1
                } ?: false
            }
        }
        return false
    }

    /**
     * 判断是否在生效时间
     */
    private fun selfCondition(
        list: List<RedDotTreeBean.UserScopeDataList>?,
        data: RedDotTreeBean.RedPointNodeData
    ): Boolean {
        // Now must lie strictly between start and end. If both are 0, the node has no time window
        // and passes.
        return matchingScope(list, data)
                && (System.currentTimeMillis() < data.endEffectTime && data.startEffectTime < System.currentTimeMillis()
                || data.endEffectTime == 0L && data.startEffectTime == 0L)
    }

    @SuppressLint("CU_AvoidStaticFieldLeak")
    @JvmStatic
    fun clearRerDotData() = synchronized(AcRedDotUtil::class.java) {
        // Clears only the in-memory collections; stored click times remain.
        mShowRedDotList.clear()
        mRedDotNodeList.clear()
    }


    /**
     * 从服务端获取数据，处理后获取出要显示的小红点
     */
    @JvmStatic
    fun initRedDot(redDotResponse: RedDotTreeBean.Response) {
        synchronized(AcRedDotUtil::class.java) {
            // A response without a root leaves both collections unchanged.
            if (null == redDotResponse.redPointNodeData) return
            mShowRedDotList.clear()
            getAllRedDots(
                redDotResponse.redPointNodeData!!, redDotResponse.userScopeDataList,
                mShowRedDotList
            )
            // Must be cleared before getRedDotNodeDatas, because getHighestRedDot counts its
            // contents.
            mRedDotNodeList.clear()
            getRedDotNodeDatas()
            val value: String =
                UcConfigManager.getInstance().getValue("acReddotCount", "2", String::class.java)
            mShowReddotMax = value.toInt()
        }
    }

    /**
     * 获取子项的nodeID
     */
    @JvmStatic
    fun getNodeIds(nodeId: String?): String {
        val nodeIds = StringBuilder()
        mRedDotNodeList.forEach {
            // The split check skips ids already appended, so the result has no duplicates and ends
            // with a comma, for example "a,b,". If there are no children, the result is "".
            if (it.parentNodeId == nodeId && !nodeIds.split(",").contains(it.nodeId)) {
                nodeIds.append(it.nodeId).append(",")
            }
        }
        return nodeIds.toString()
    }

    /**
     * 获取结点详细信息
     */
    @JvmStatic
    fun getRedDotItem(nodeId: String?): RedDotTreeBean.RedPointNodeData? =
        synchronized(AcRedDotUtil::class.java) { mShowRedDotList.find { nodeId == it.nodeId } }

    /**
     * Searches the filtered list, unlike getRedDotItem, which searches every collected node.
     */
    @JvmStatic
    fun getShowRedDotItem(nodeId: String?): RedDotTreeBean.RedPointNodeData? =
        mRedDotNodeList.find { nodeId == it.nodeId }

    /**
     * 结点是否有红点
     * true 有红点
     */
    @JvmStatic
    fun hasRedDot(nodeId: String?): Boolean = mRedDotNodeList.find {
        // A node counts only while it is in the shown list and not within its hiding period.
        it.nodeId == nodeId && !isRedDotEffectiveTime(nodeId)
    }?.let { true } ?: false

    @JvmStatic
    fun setRedDotEffectiveTime(nodeId: String?) {
        // Records a click only for a dot that is currently shown, so clicks during the hiding
        // period do not extend it.
        if (!TextUtils.isEmpty(nodeId) && hasRedDot(nodeId)) {
            SPreferenceCommonHelper.setLong(
                BaseApp.mContext, nodeId,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * 获取失效期时间
     */
    private fun getRedDotEffectiveTime(nodeId: String?): Long {
        val value: String = UcConfigManager.getInstance().getValue("acReddotDays", "7", String::class.java)
            mRedDotEffectiveTime = value.toLong()
        // Returns the stored click time plus the configured days in milliseconds; 7 days gives
        // 7×24×3600×1000 = 604,800,000 ms. When nothing is stored the base is 0, and the nonzero
        // check in the callers excludes that case.
        return SPreferenceCommonHelper.getLong(BaseApp.mContext, nodeId, 0) + mRedDotEffectiveTime * 24 * 3600 * 1000

    }

    /**
     * 判断是否仍在失效期内，true 已记录点击时间且未超过配置的天数
     */
    private fun isRedDotEffectiveTime(nodeId: String?): Boolean = System.currentTimeMillis() <
            getRedDotEffectiveTime(nodeId) && SPreferenceCommonHelper.getLong(
        BaseApp.mContext, nodeId, 0
    ) != 0L

    /**
     * 未登录时记录红点点击时间
     */
    @JvmStatic
    fun setRedDotEffectiveTimeNoLogin() {
        // Stores only the first click in a period, so later clicks inside the period do not move
        // its start.
        if (!isRedDotEffectiveTimeNoLogin()) {
            SPreferenceCommonHelper.setLong(
                BaseApp.mContext, ID_REDDOT_NO_LOGIN,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * 未登录时判断是否仍在红点失效期内
     */
    @JvmStatic
    fun isRedDotEffectiveTimeNoLogin(): Boolean = System.currentTimeMillis() <
            getRedDotEffectiveTime(ID_REDDOT_NO_LOGIN) && SPreferenceCommonHelper.getLong(
        BaseApp.mContext,
        ID_REDDOT_NO_LOGIN, 0
    ) != 0L

    /**
     * 未登录时记录红点时间所用的key
     */
    private const val ID_REDDOT_NO_LOGIN = "id_reddot_no_login"

    /**
     * 获取我的设置结点下红点的内容
     */
    @JvmStatic
    fun getSettingContent(): String = getSettingContent(true)

    @JvmStatic
    fun getSettingNodeIdScope(): String = getSettingContent(false)

    /**
     * 获取我的设置结点下，权重最大的红点
     * @param nodeId true 返回内容 false 返回nodeId和userScope
     */
    private fun getSettingContent(nodeId: Boolean): String {
        try {
            synchronized(AcRedDotUtil::class.java) {
                mShowRedDotList.forEach {
                    // Returns the first qualifying leaf in the weight-sorted set, which is the
                    // heaviest one. A leaf qualifies if it is a direct child of settings with
                    // transmitType 1, or sits elsewhere with parentTransmitType 1.
                    if (1 == it.leaf && ("id_reddot_setting" == it.parentNodeId && 1 == it.transmitType || "id_reddot_setting" != it.parentNodeId && 1 == it.parentTransmitType)) {
                        // This return leaves the whole function from inside forEach.
                        return if (nodeId) it.content else it.nodeId + "," + it.userScope
                    }
                }
            }
        } catch (e: Throwable) {
        }
        // Also reached when nothing matches, or when a throwable was caught above.
        return ""
    }
}
