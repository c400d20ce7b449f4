/*
 * Moves message data between three forms: the server's MsgBoxTransferEnity, the per-language
 * MulLanguageEntity rows that hold it as JSON, and the MessageEntity rows the box shows.
 * transferMulLanguage splits a server message into one JSON row per language,
 * transferMessageEntity parses such a row back and resolves its link, and transferMsgboxEntity
 * rebuilds a single-language transfer object from a MessageEntity. Each method returns new
 * objects, though transferMulLanguage also changes the one it is given.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.entity.MulLanguageEntity;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换工具
 *
 */
public final class MsgboxConvertHelper {

    private static final String TAG = MsgboxConvertHelper.class.getSimpleName();

    /**
     * 库存消息转换为实体
     *
     * @param entity
     * @return
     */
    public static MessageEntity transferMessageEntity(Context context, MulLanguageEntity entity) {
        // Created before the try so a failure still returns an entity: a null row, a null parse
        // result or any later exception leaves it only partly filled, with defaults such as
        // priority 1.
        MessageEntity messageEntity = new MessageEntity();
        try {
            MsgBoxTransferEnity msgBoxTransferEnity = JsonUtil.stringToClass(entity.mulLanguage, MsgBoxTransferEnity.class);
            messageEntity.tag = msgBoxTransferEnity.businessType;
            messageEntity.packageName = msgBoxTransferEnity.businessPackage;
            messageEntity.title = msgBoxTransferEnity.title;
            messageEntity.message = msgBoxTransferEnity.content;
            // createTime 为 0 时使用当前时间
            messageEntity.createTime = msgBoxTransferEnity.createTime == 0 ? System.currentTimeMillis() : msgBoxTransferEnity.createTime;
            messageEntity.cancelable = msgBoxTransferEnity.cancelable;
            messageEntity.once = msgBoxTransferEnity.once;
            messageEntity.strategy = msgBoxTransferEnity.strategy;
            messageEntity.messageBoxId = msgBoxTransferEnity.messageBoxId;
            messageEntity.priority = msgBoxTransferEnity.priority;
            // The language comes from the row's languageCode column, not from the JSON.
            messageEntity.languageTag = entity.languageCode;

            LinkDataAccount linkDataAccount = new LinkDataAccount();
            linkDataAccount.linkDetail = msgBoxTransferEnity.linkDetails;
            // linkDetails are wrapped in a LinkDataAccount so LinkInfoHelp can pick the link info;
            // when it returns null the five link fields stay null.
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, linkDataAccount);
            if (linkInfo != null) {
                messageEntity.linkPackageName = linkInfo.packageName;
                messageEntity.pOperate = linkInfo.linkUrl;
                messageEntity.linkType = linkInfo.linkType;
                messageEntity.appVersion = linkInfo.appVersion;
                messageEntity.osVersion = linkInfo.osVersion;
            }
            UCLogUtil.d(TAG, "MulLanguageEntity transfer MessageEntity success");
        } catch (Exception e) {
            UCLogUtil.d(TAG, "MulLanguageEntity transfer MessageEntity fail");
        }

        // pBtn and ignoreBtn are never assigned in this method, so isSettingMessage is false for
        // the result until usingSettingMessage marks it.
        return messageEntity;
    }

    /**
     * 消息实体转换为传输实体
     *
     * @param entity
     * @return
     */
    public static MsgBoxTransferEnity transferMsgboxEntity(MessageEntity entity) {
        if (entity == null) {
            return null;
        }
        MsgBoxTransferEnity msgBoxTransferEnity = new MsgBoxTransferEnity();
        msgBoxTransferEnity.businessType = entity.tag;
        msgBoxTransferEnity.businessPackage = entity.packageName;
        msgBoxTransferEnity.title = entity.title;
        msgBoxTransferEnity.content = entity.message;
        // The right button carries pBtn, so for a setting message it holds the
        // PBTN_DUMMY_DATA_EXTRACT marker.
        msgBoxTransferEnity.rightButtonName = entity.pBtn;
        msgBoxTransferEnity.leftButtonName = entity.ignoreBtn;
        msgBoxTransferEnity.createTime = entity.createTime;
        msgBoxTransferEnity.cancelable = entity.cancelable;
        msgBoxTransferEnity.once = entity.once;
        msgBoxTransferEnity.strategy = entity.strategy;
        msgBoxTransferEnity.messageBoxId = entity.messageBoxId;

        // A MessageEntity holds one link, so the list always has exactly one entry, built even
        // when all its fields are null.
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkUrl = entity.pOperate;
        linkDetail.appVersion = entity.appVersion;
        linkDetail.linkType = entity.linkType;
        linkDetail.osVersion = entity.osVersion;
        linkDetail.packageName = entity.linkPackageName;
        linkDetails.add(linkDetail);
        msgBoxTransferEnity.linkDetails = linkDetails;

        // Likewise one resource entry, tagged with the entity's languageTag and repeating its
        // title, text and buttons.
        List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> i18nResources = new ArrayList<>();
        MsgBoxTransferEnity.MsgBoxMulResourceEntity msgBoxMulResourceEntity = new MsgBoxTransferEnity.MsgBoxMulResourceEntity();
        msgBoxMulResourceEntity.title = entity.title;
        msgBoxMulResourceEntity.languageTag = entity.languageTag;
        msgBoxMulResourceEntity.content = entity.message;
        msgBoxMulResourceEntity.leftButtonName = entity.ignoreBtn;
        msgBoxMulResourceEntity.rightButtonName = entity.pBtn;
        i18nResources.add(msgBoxMulResourceEntity);
        msgBoxTransferEnity.i18nResources = i18nResources;


        return msgBoxTransferEnity;
    }

    /**
     * 多语言消息
     *
     * @param msgBoxTransferEnity
     * @return
     */
    public static List<MulLanguageEntity> transferMulLanguage(MsgBoxTransferEnity msgBoxTransferEnity) {
        // null in, null out; otherwise a createTime of 0 is replaced by now before any copy is
        // serialized, so every row gets the same time.
        if (msgBoxTransferEnity == null) {
            return null;
        }
        if (msgBoxTransferEnity.createTime == 0) {
            msgBoxTransferEnity.createTime = System.currentTimeMillis();
        }

        List<MulLanguageEntity> mulLanguageEntities = new ArrayList<>();
        List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> i18nResources = msgBoxTransferEnity.i18nResources;
        // A null or empty resource list yields an empty list, and the input keeps its
        // i18nResources.
        if (i18nResources != null && i18nResources.size() > 0) {
            // Cleared before serializing so the stored JSON does not carry the whole resource
            // list; the loop still walks the local reference.
            msgBoxTransferEnity.i18nResources = null;
            for (MsgBoxTransferEnity.MsgBoxMulResourceEntity msgBoxMulResourceEntity : i18nResources) {
                MulLanguageEntity mulLanguageEntity = new MulLanguageEntity();
                mulLanguageEntity.tag = msgBoxTransferEnity.businessType;
                mulLanguageEntity.packageName = msgBoxTransferEnity.businessPackage;
                mulLanguageEntity.languageCode = msgBoxMulResourceEntity.languageTag;
                // The shared object is overwritten per language and serialized at once, so each
                // row's JSON holds only that language's texts. Example: resources en and zh give
                // two rows with the same tag and packageName and languageCode en and zh.
                // Afterwards the input keeps the last language's texts.
                msgBoxTransferEnity.title = msgBoxMulResourceEntity.title;
                msgBoxTransferEnity.content = msgBoxMulResourceEntity.content;
                msgBoxTransferEnity.leftButtonName = msgBoxMulResourceEntity.leftButtonName;
                msgBoxTransferEnity.rightButtonName = msgBoxMulResourceEntity.rightButtonName;
                mulLanguageEntity.mulLanguage = JsonUtil.toJson(msgBoxTransferEnity);
                mulLanguageEntities.add(mulLanguageEntity);
            }
        }

        return mulLanguageEntities;
    }

}
