/*
 * Shape of a message as the server sends it, parsed from and written to JSON by
 * MsgboxConvertHelper. transferMulLanguage stores one copy per entry of i18nResources, each with
 * that language's texts, and transferMessageEntity reads a stored copy back into a MessageEntity.
 * transferMsgboxEntity builds it from a MessageEntity, mapping message to content and pBtn and
 * ignoreBtn to the right and left button names.
 */
package com.platform.usercenter.msgbox.entity;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * 服务器后台传输过来实体
 *
 */

@Keep
public class MsgBoxTransferEnity {
    /**
     * msgbox 后台的Id
     */
    public String messageBoxId;

    /**
     * 下次读取时间
     */
    public long nextReadTime;
    /**
     * 触发时间
     */
    public long createTime;

    /**
     * 标识来源业务
     */
    public String businessType;

    /**
     * 业务方的包名
     */
    public String businessPackage;

    /**
     * 消息的标题
     */
    public String title;

    /**
     * 消息的内容
     */
    public String content;

    /**
     * 取消按钮
     */
    public boolean cancelable;

    /**
     * 是否是一次性，查看后就不再提醒
     */
    public boolean once;

    /**
     * 策略
     */
    public String strategy;

    /**
     * 右侧按钮的内容
     */
    public String rightButtonName;

    /**
     * 左侧按钮的内容
     */
    public String leftButtonName;

    public String pushType;
    /**
     * 优先级
     */
    public int priority;
    /**
     * 比例
     */
    public String rate;

    /**
     * 跳转路由信息列表
     */
    public List<LinkDataAccount.LinkDetail> linkDetails;

    /**
     * 多语言标题、文本
     */
    public List<MsgBoxMulResourceEntity> i18nResources;

    /**
     * One language's texts; transferMulLanguage copies these onto the parent before serializing
     * it, keyed by languageTag.
     */
    @Keep
    public static class MsgBoxMulResourceEntity {
        /**
         * 语言版本
         */
        public String languageTag;

        public String title;

        public String content;

        public String rightButtonName;

        public String leftButtonName;
    }
}
