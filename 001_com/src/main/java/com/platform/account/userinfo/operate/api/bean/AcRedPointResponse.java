/*
 * Holds the red-dot response of the manage-account page: a list of per-user entries and one node
 * tree whose nodes carry children in childrenList. Each RedPointNode decides on its own whether it
 * may show, using its disappear type, its last operate and click timestamps, its enable flag and
 * its effect window. Nodes sort by descending weight.
 */
package com.platform.account.userinfo.operate.api.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.List;

/**
 * 管理账号--小红点数据返回数据
 */
@Keep
public class AcRedPointResponse {

    /**
     * 用户维度数据
     */
    public List<UserScope> userScopeDataList;

    /**
     * 结点维度数据
     */
    public RedPointNode redPointNodeData;

    /**
     * 用户维度数据
     */
    @Keep
    public static class UserScope {
        /**
         * 用户维度节点id
         */
        public String nodeId;
        /**
         * 展示类型
         */
        public int displayType;
        /**
         * 最近操作时间
         */
        public long lastOperateTime;
        /**
         * 间隔时长
         */
        public long intervalTime;
        /**
         * 用户范围
         */
        public String userScope;
    }

    /**
     * 结点维度数据
     */
    @Keep
    public static class RedPointNode implements Comparable<RedPointNode> {
        /**
         * 资源位ID
         */
        public String nodeId;
        /**
         * 跳转类型
         */
        public int transmitType;
        /**
         * 父节点跳转类型
         */
        public int parentTransmitType;
        /**
         * 父节点启用状态
         */
        public int parentEnableStatus;
        /**
         * 父类Id
         */
        public String parentNodeId;
        /**
         * 根节点启用状态
         */
        public int rootEnableStatus;
        /**
         * 1 为启用
         */
        public int enableStatus;
        /**
         * 展示文案
         */
        public String messageItemContent;
        /**
         * 展示文案
         */
        public String content;
        /**
         * 链接
         */
        public LinkDataAccount linkContent;
        /**
         * 消失类型，AFTER_COMPLETION 表示操作完成后消失
         */
        public String itemDisappearType;
        /**
         * 最近操作时间
         */
        public long lastOperateTime;
        /**
         * 操作后不展示的间隔时长
         */
        public long nodeInterval;
        /**
         * 权重,值越高排序越靠前
         */
        public int weight;
        /**
         * 动态资源位类型
         */
        public int dynamicType;
        /**
         * 生效开始时间
         */
        public long startEffectTime;
        /**
         * 生效结束时间
         */
        public long endEffectTime;
        /**
         * 子节点
         */
        public List<RedPointNode> childrenList;
        /**
         * 是否是最下层结点
         */
        public int leaf;
        /**
         * 点击时间戳
         */
        public long lastClickTs;
        /**
         * 用户Scope
         */
        public String userScope;
        /**
         * 是否立即消除
         */
        public int clearImmediately;

        /**
         * 距上次点击超过一周才可点击
         */
        public boolean isClickable() {
            // The week is 604,800,000 ms, which still fits in an int, so the product does not
            // overflow. With lastClickTs left at 0 the difference is the whole current epoch time,
            // so a node never clicked counts as clickable.
            return System.currentTimeMillis() - lastClickTs >= 7 * 24 * 60 * 60 * 1000;
        }

        /**
         * 是否可以展示
         */
        public boolean isVisible() {
            // For AFTER_COMPLETION the node hides while the time since the last operation is
            // within nodeInterval, with the bound inclusive. For example, operated 1,000 ms ago
            // with nodeInterval 5,000 gives hidden. Any other disappear type, including null,
            // falls back to the one-week click rule.
            if ("AFTER_COMPLETION".equals(itemDisappearType)) {
                if (System.currentTimeMillis() - lastOperateTime <= nodeInterval) {
                    return false;
                }
            } else {
                if (!isClickable()) {
                    return false;
                }
            }
            // Passing the timing rule is not enough: only enableStatus 1 shows, and then only
            // inside the effect window, inclusive at both startEffectTime and endEffectTime.
            if (enableStatus == 1) {
                long nowMillis = System.currentTimeMillis();
                return nowMillis >= startEffectTime && nowMillis <= endEffectTime;
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return "RedPointNode{"
                + "nodeId='" + nodeId + '\''
                + ", transmitType=" + transmitType
                + ", enableStatus=" + enableStatus
                + ", content='" + content + '\''
                + ", weight=" + weight
                + ", startEffectTime=" + startEffectTime
                + ", endEffectTime=" + endEffectTime
                + ", leaf=" + leaf
                + ", userScope='" + userScope + '\''
                + ", clearImmediately=" + clearImmediately
                + ", lastClickTs=" + lastClickTs
                + '}';
        }

        /**
         * Reverses the natural order so that sorting puts higher weight first. With this.weight 10
         * and other.weight 3 the result is 3 - 10 = -7, so this node comes first.
         */
        @Override
        public int compareTo(RedPointNode redPointNode) {
            return redPointNode.weight - this.weight;
        }
    }
}
