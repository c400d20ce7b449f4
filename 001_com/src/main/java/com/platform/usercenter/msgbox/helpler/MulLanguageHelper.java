/*
 * Keeps a per-language message table in step with the local message table and with the
 * notification built from the current setting message. The public insert, update and delete entry
 * points first change the language table. They then call matchLocalLanguage, which builds a probe
 * for the device's current language tag and passes it to dealLocalLanguage. That method looks up
 * the matching language row and applies the requested operation to the local table through
 * dealLocalLanguageStatus, which recomputes the setting message and queues the notification
 * refresh on a work thread. queryMulLanguage switches to a new language by inserting every row of
 * that language, then reconciling each local message against it.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.utils.NotificationConstants;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.dao.MulLanguageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.entity.MulLanguageEntity;
import com.platform.usercenter.msgbox.service.MessageBoxData;
import com.platform.usercenter.msgbox.sources.LocalMsgBoxHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.List;

/** 
  * @Description: 多语言相关的封装辅助类
  */
public final class MulLanguageHelper {

	private final static String TAG = MulLanguageHelper.class.getSimpleName();

	/**
	 * These operation tags select the action dealLocalLanguageStatus applies to the local message
	 * table: delete, update or insert; any other value leaves the table alone but still refreshes
	 * the notification.
	 */
	private static final String MUL_DELETE = "mul_delete";

	private static final String MUL_INSERT = "mul_insert";

	private static final String MUL_UPDATE = "mul_update";

	/**
	 * 删除一条多语言消息，并匹配查询本地
	 *
	 * @param context
	 * @param entity
	 * @return
	 */
	public static boolean deleteMulLanguage(Context context, MsgBoxTransferEnity entity) {
		// 先在多语言表中，删除该条消息
		MulLanguageItemManager.getInstance(context).del(entity.businessType, entity.businessPackage);
		// 本地多语言匹配
		return matchLocalLanguage(context, entity.businessType, entity.businessPackage, MUL_DELETE);
	}

	/**
	 * 删除所有一次性消息
	 * @param context
	 */
	public static void deleteOnce(Context context) {
		UCLogUtil.d(TAG, "start_delOnceMessage");
		// The query uses the application context from BaseApp, while the deletions below use the
		// passed context.
		List<MessageEntity> onceMessages = MessageItemManager.getInstance(BaseApp.mContext).queryByOnceMsgs();
		if (onceMessages != null && onceMessages.size() > 0) {
			for (MessageEntity entity : onceMessages) {
				// Each one-time message is converted back to a transfer entity, so it takes the
				// same delete-and-match path as an external delete request, including one
				// notification refresh per message.
				deleteMulLanguage(context, MsgboxConvertHelper.transferMsgboxEntity(entity));
			}
		}
	}

	/**
	 * 向多语言表插入一条数据
	 */
	public static void insertMulLanguage(Context context, MsgBoxTransferEnity entird) {
		// One transfer entity can expand into several language rows; each is inserted, and local
		// matching runs once afterward, only if at least one row was produced.
		List<MulLanguageEntity> mulLanguageEntity = MsgboxConvertHelper.transferMulLanguage(entird);
		if (mulLanguageEntity != null && mulLanguageEntity.size() > 0) {
			for (MulLanguageEntity entity : mulLanguageEntity) {
				MulLanguageItemManager.getInstance(context).insert(entity);
			}
			// 同时匹配本地多语言数据
			matchLocalLanguage(context, entird.businessType, entird.businessPackage, MUL_INSERT);
		}
	}

	/**
	 * 本地匹配多语言
	 *
	 * @param context
	 * @param tag
	 * @param packageName
	 */
	private static boolean matchLocalLanguage(Context context, String tag, String packageName, String operationTag) {
		// The probe carries only tag, package and the current language tag, the three keys
		// dealLocalLanguage looks up; for example, after a delete has removed the rows for tag X
		// in package P, no row is found, so the probe itself is deleted from the local table.
		MessageEntity messageEntity = new MessageEntity();
		messageEntity.tag = tag;
		messageEntity.packageName = packageName;
		messageEntity.languageTag = UCDeviceInfoUtil.getLanguageTag();
		return dealLocalLanguage(context, messageEntity, operationTag);
	}

	/**
	 * 查询本地多语言语言表
	 *
	 * @param context
	 * @param localMessage
	 * @param languageTag
	 */
	private static void queryLocalLanguage(Context context, MessageEntity localMessage, String languageTag) {
		// Looks up the local message's tag and package under the new language tag rather than the
		// device's current one.
		List<MulLanguageEntity> mulEntity = MulLanguageItemManager.getInstance(context).queryByLanguageCode(
			localMessage.tag, localMessage.packageName, languageTag);
		if (mulEntity != null && mulEntity.size() > 0) {
			// A row exists in the new language, so the local message is overwritten with its
			// converted content through an update.
			MessageEntity em = MsgboxConvertHelper.transferMessageEntity(context, mulEntity.get(0));
			dealLocalLanguageStatus(context, em, MUL_UPDATE);
		} else {
			// No row exists for the new language, so the local message is deleted, then its first
			// rebuilt language row is stored, which keeps its content in the language table even
			// though it no longer appears locally.
			dealLocalLanguageStatus(context, localMessage, MUL_DELETE);
			List<MulLanguageEntity> mulLanguage = MsgboxConvertHelper.transferMulLanguage(MsgboxConvertHelper.transferMsgboxEntity(localMessage));
			if (mulLanguage != null && mulLanguage.size() > 0) {
				MulLanguageItemManager.getInstance(context).insert(mulLanguage.get(0));
			}
			// 未登录邀请消息重新插入本地消息
            if (NotificationConstants.USERCENTRT_PKG_NAGE.equals(localMessage.packageName)
                && MessageBoxData.LOCAL_NOLOGIN_INVITE.equals(localMessage.tag)) {
                // The no-login invite from this app's own package is re-created locally;
                // sIsFromVelneVex lets inWhiteList accept it without a whitelist entry.
                MessageBoxData data = new MessageBoxData();
                data.sIsFromVelneVex = true;
                LocalMsgBoxHelper.insertLocalMsg(context, data);
            }
		}
	}

	/**
	 * When a row matches tag, package and language, this returns the outcome of the requested
	 * operation on the converted row. Otherwise it deletes the local message matching the probe
	 * and returns false, whatever the operation was.
	 */
	private static boolean dealLocalLanguage(Context context, MessageEntity localMessage, String operationTag) {
		List<MulLanguageEntity> mulEntity = MulLanguageItemManager.getInstance(context).queryByLanguageCode(
			localMessage.tag, localMessage.packageName, localMessage.languageTag);
		if (mulEntity != null && mulEntity.size() > 0) {
			MessageEntity em = MsgboxConvertHelper.transferMessageEntity(context, mulEntity.get(0));
			return dealLocalLanguageStatus(context, em, operationTag);
		} else {
			dealLocalLanguageStatus(context, localMessage, MUL_DELETE);
			return false;
		}
	}

	/**
	 * 操作之后的消息状态
	 * 
	 * @param context
	 * @param message
	 * @param operationTag
	 * @return
	 */
	private static boolean dealLocalLanguageStatus(final Context context, final MessageEntity message,
		String operationTag) {
		// result stays false for MUL_INSERT and for unknown tags, since only del and update report
		// an outcome.
		boolean result = false;
		if (MUL_DELETE.equals(operationTag)) {
			result = MessageItemManager.getInstance(context).del(message);
		} else if (MUL_UPDATE.equals(operationTag)) {
			result = MessageItemManager.getInstance(context).update(message);
		} else if (MUL_INSERT.equals(operationTag)) {
			MessageItemManager.getInstance(context).insert(message);
		}

		// After the table changes, the setting message is recomputed. A non-setting message is
		// re-posted. A setting message is re-posted only when this is an update with the same tag
		// and package (null packages count as equal). A null setting message only clears the old
		// entry. Any other case queues nothing.
		final MessageEntity settingMessage = MessageItemManager.getInstance(context).computeSettingMessage();
		if (settingMessage != null && !MessageBoxHelper.isSettingMessage(settingMessage)) {
			// 判断下内部的信息true为服务的状态推送类型；如果是false，需要更新到通知栏显示
			BackgroundExecutor.runOnWorkThread(new Runnable() {
				@Override
				public void run() {
					// 每次使用之前先删除老的
					MessageBoxHelper.deleteDirtyMessage(context);
					MessageBoxHelper.insertMessageByQ(settingMessage, context.getApplicationContext());
				}
			});
		} else if (settingMessage != null && MUL_UPDATE.equals(operationTag) && message.tag != null
			&& message.tag.equals(settingMessage.tag) && (message.packageName == null ? settingMessage.packageName == null : message.packageName.equals(settingMessage.packageName))) {
			// 如果更新消息与通知栏推送的消息tag、pkg一致，那么也需要删除修改后到状态；
			BackgroundExecutor.runOnWorkThread(new Runnable() {
				@Override
				public void run() {
					// 每次使用之前先删除老的
					MessageBoxHelper.deleteDirtyMessage(context);
					MessageBoxHelper.insertMessageByQ(settingMessage, context.getApplicationContext());
				}
			});
		} else if (settingMessage == null) {
			// 删除本地信息
			BackgroundExecutor.runOnWorkThread(new Runnable() {
				@Override
				public void run() {
					MessageBoxHelper.deleteDirtyMessage(context);
				}
			});
		}
		// Returned as soon as the work is queued, before the notification work has run.
		return result;
	}

	/**
	 * 更新多语言信息
	 *
	 * @param context
	 */
	public static boolean updateMulLanguage(Context context, MsgBoxTransferEnity enity) {
		// If the entity yields no language rows, false is returned without touching local
		// messages; MessageBoxData.update treats that as a cue to try an insert instead.
		List<MulLanguageEntity> mulLanguageEntity = MsgboxConvertHelper.transferMulLanguage(enity);
		if (mulLanguageEntity != null && mulLanguageEntity.size() > 0) {
			for (MulLanguageEntity entity : mulLanguageEntity) {
				MulLanguageItemManager.getInstance(context).update(entity);
			}
			// 同时匹配本地多语言数据
			return matchLocalLanguage(context, enity.businessType, enity.businessPackage, MUL_UPDATE);
		}
		return false;
	}

	/**
	 * 消息转换
	 * 
	 * @param context
	 * @param entity
	 * @return
	 */
	public static boolean deleteMulLanguage(Context context, MessageEntity entity) {
		// Overload for local entities: converts to a transfer entity and reuses the path above.
		return deleteMulLanguage(context, MsgboxConvertHelper.transferMsgboxEntity(entity));
	}

	/**
	 * 查询本地msg数量
	 * @param context
	 * @return
	 */
	public static int queryLocalSize(Context context) {
		List<MessageEntity> entity = MessageItemManager.getInstance(context).queryAll();
		// -1 marks a null query result, distinct from an empty table (0); insertByVersion skips
		// its count limit on -1.
		return null != entity ? entity.size() : -1;
	}
	
	/**
	 * 查询多语言语言
	 */
	public static void queryMulLanguage(Context context, String languageTag) {
		// 插入新的多语言信息到本地
		List<MulLanguageEntity> mulLanguageEntity = MulLanguageItemManager.getInstance(context).queryByLanguageCode(
				languageTag);
		// Every row of the new language is first inserted into the local table, and each insert
		// refreshes the notification.
		if (mulLanguageEntity != null && mulLanguageEntity.size() > 0) {
			for (MulLanguageEntity entity : mulLanguageEntity) {
				MessageEntity em = MsgboxConvertHelper.transferMessageEntity(context, entity);
				dealLocalLanguageStatus(context, em, MUL_INSERT);
			}
		}
		// 循环本地消息，匹配多语言表中的内容
		List<MessageEntity> localMessages = MessageItemManager.getInstance(context).queryAll();
		if (localMessages != null && localMessages.size() > 0) {
			for (MessageEntity localMessage : localMessages) {
				queryLocalLanguage(context, localMessage, languageTag);
			}
		}
	}
}
