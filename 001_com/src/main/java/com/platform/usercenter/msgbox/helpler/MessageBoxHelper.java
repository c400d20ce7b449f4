/*
 * Sends message-box entries through the b class and keeps the locally stored setting message in
 * step. insertMessageByQ builds an a_2 message, hands it to b.c, records one exposure statistic
 * whatever the outcome, and after a successful send marks the entity as the setting message;
 * deleteDirtyMessage removes entries for several package names, then clears the stored setting
 * message.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;
import android.os.Build;

import com.jalrovik.m0.a_2;
import com.jalrovik.m0.b;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

/**
 * 消息投递助手
 *
 */
public class MessageBoxHelper {

    private static final String TAG = MessageBoxHelper.class.getSimpleName();

    /**
     * entrance的action
     */
    public static final String ENTRANCEACTION = "com.veldatia.action.activity.messagebox.ENTRANCE";

    /**
     * entrance的路径
     */
    public static final String ENTRANCEPATH = "user_center";


    /**
     * 消息箱的位置
     */
    public static final int DISPLAYORDER = 6000;

    /**
     * 清空消息
     *
     * @param context
     * @param packageName
     */
    public static void deleteAllMessageByQ(Context context, String packageName) {
        // Does nothing unless Version.hasQ() is true; an exception from b.a is logged and not
        // rethrown, so callers cannot tell whether removal happened.
        if (Version.hasQ()) {
            UCLogUtil.d(("deleteAllMessageByQ " + packageName));
            try {
                b.a(context, packageName);
            } catch (Exception e) {
                UCLogUtil.e("MessageEntryAgent.deleteMessage does not function");
                UCLogUtil.e(e);
            }
        }
    }

    /**
     * 清除所有在msgbox展年数据源
     */
    public static void deleteDirtyMessage(Context context) {
        // One deleteAllMessageByQ call per package name from UCCommonXor8Provider, the last one
        // decoded from a literal; each call catches its own failure, so one failing name does not
        // stop the rest.
        deleteAllMessageByQ(context, UCCommonXor8Provider.getUCPackageName());
        deleteAllMessageByQ(context, UCCommonXor8Provider.getPkgnameUcHtXor8());

        deleteAllMessageByQ(context, UCCommonXor8Provider.getPkgnameOPlusXor8());
        deleteAllMessageByQ(context, UCCommonXor8Provider.getPkgnameUcPlusXor8());
        deleteAllMessageByQ(context, UCCommonXor8Provider.getPkgnameOpHtXor8());
        deleteAllMessageByQ(context, UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxd}{&ikkg}f|"));


        // Runs even when Version.hasQ() is false, because only the b calls are guarded.
        MessageItemManager.getInstance(context).clearSettingMessage();

    }


    /**
     * 插入新的消息
     * q 版本发送消息
     *
     * @param messageEntity #MessageEntity
     * @param isOnce
     */
    public static void insertMessageByQ(MessageEntity messageEntity, Context context, boolean isOnce) {
        if (Version.hasQ()) {
            // The entry is keyed by the message tag and this app's package name, and gets
            // DISPLAYORDER, ENTRANCEACTION, the package name again, ENTRANCEPATH and isOnce.
            a_2.b builder = new a_2.b(messageEntity.tag, context.getPackageName())
                    .m(DISPLAYORDER)
                    .q(ENTRANCEACTION)
                    .r(context.getPackageName())
                    .n(ENTRANCEPATH)
                    .p(isOnce);

            // Filled step by step and sent in the finally block, so each call that passes the
            // version check records one event with result_id set to success or to the exception
            // text.
            UCStatisticsHelpler.StatBuilder interStatis = new UCStatisticsHelpler.StatBuilder();
            interStatis.logTag("msgbox")
                    .eventId("msg_exposure")
                    .putInfo("type", "send")
                    .putInfo("msg_id", messageEntity.messageBoxId)
                    .putInfo("reqpkg", messageEntity.packageName)
                    .putInfo("region", UCDeviceInfoUtil.getCurRegion())
                    .putInfo("action", "push");

            // 只有 R 及以上版本才发送 title, 否则只布局显示 text
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only in this branch does the builder also get the title; both branches pass the
                // message text and record it as text.
                UCLogUtil.i(TAG, "send title&message");
                builder.o(messageEntity.title).s(messageEntity.message);
                interStatis.putInfo("text", messageEntity.message);
            } else {
                UCLogUtil.i(TAG, "send title");
                builder.s(messageEntity.message);
                interStatis.putInfo("text", messageEntity.message);
            }

            a_2 message = builder.l();

            try {
                // usingSettingMessage is reached only if b.c returns without throwing; an
                // exception from either call lands in the catch and is recorded as the result.
                b.c(context, message);
                // 插入之后, 保留最新一个作为设置消息
                usingSettingMessage(messageEntity, context);

                interStatis.putInfo("result_id", "success");
            } catch (Exception e) {
                UCLogUtil.e("MessageEntryAgent.sendMessage does not function");
                UCLogUtil.e(e);
                interStatis.putInfo("result_id", e.toString());
            } finally {
                interStatis.statistics();
            }
        }
    }

    /**
     * 是否是设置消息
     *
     * @param messageEntity
     * @return
     */
    public static boolean isSettingMessage(MessageEntity messageEntity) {
        // A null entity is never a setting message; the check is an exact, case-sensitive match of
        // pBtn against the marker.
        return messageEntity != null
                && MessageEntity.PBTN_DUMMY_DATA_EXTRACT.equals(messageEntity.pBtn);
    }

    /**
     * 使用设置消息，更新相关字段
     *
     * @param messageEntity
     * @param context
     */
    public static void usingSettingMessage(MessageEntity messageEntity, Context context) {
        // Mutates the given entity: pBtn becomes the marker and status 1000, then the row is
        // updated. clearSettingMessage runs first only when the entity is not yet marked, so
        // re-marking the current setting message skips the clear. A null entity does nothing.
        if (messageEntity != null) {
            if (!isSettingMessage(messageEntity)) {
                MessageItemManager.getInstance(context).clearSettingMessage();
            }

            messageEntity.pBtn = MessageEntity.PBTN_DUMMY_DATA_EXTRACT;
            messageEntity.setStatus(1000);
            MessageItemManager.getInstance(context).update(messageEntity);
        }

    }

    /**
     * 发送 nearme 的message消息
     */
    public static void insertMessageByQ(MessageEntity messageEntity, Context context) {
        // Defaults isOnce to true.
        insertMessageByQ(messageEntity, context, true);
    }


}
