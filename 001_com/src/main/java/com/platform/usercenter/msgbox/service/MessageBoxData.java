/*
 * Handles message box requests that arrive as JSON strings, applies them to the local store
 * through MulLanguageHelper, and answers each with a JSON result string. Inserts are gated by a
 * whitelist, a maximum message count and a version, all cached in fields by initWhiteList. When an
 * entry is not whitelisted, waitUpdate refreshes the whitelist and retries the insert once on a
 * work thread. Updates that report false fall through to an insert. The whitelist fields are
 * written under the instance lock from both the caller's thread and the UI-thread observer.
 */
package com.platform.usercenter.msgbox.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.utils.NotificationSpHelper;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.msgbox.dao.MsgBoxKvManager;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.helpler.MulLanguageHelper;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.msgbox.ui.statistic.MessageBoxStatistic;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
  * @Description: 消息处理中心，接受消息，分发插入消息，并且更新广播接收器
  */
public class MessageBoxData {

	private final static String TAG = "MessageBoxData";
	/**
	 * Action of the broadcast generateResult sends after a successful request.
	 */
	public final static String ACTION_NOTIFY_SETTINGS = "uc.action.messagebox.DATA_CHANGED";

    /**
     * Failure message for empty input or JSON that doesn't parse into a transfer entity.
     */
    private static final String MSG = "entity is empty";

	/**
	 * Whitelist entries from the last loaded config; while null, inWhiteList matches nothing
	 * except the sIsFromVelneVex fallback.
	 */
	private List<MessageWhiteListBean.WhiteListResult.WhiteListItem> mWhiteListItems;

	/**
	 * 白名单版本号
	 */
	private int mCacheVersion;

	/**
	 * 最大同时存在的消息条数
	 */
	private int mMaxCount = 4;

	/**
	 * Set by MulLanguageHelper on the instance it creates to re-insert the local no-login invite,
	 * so that inWhiteList accepts that type without a whitelist entry.
	 */
	public boolean sIsFromVelneVex = false;

	private MsgBoxViewModel mMessageViewModel = new MsgBoxViewModel();

	/**
	 * 插入消息，通过版本号比较
	 *
	 * @param context
	 * @param res
	 * @param version
	 * @return
	 */
	public String insertByVersion(Context context, String res, int version, boolean isWaitForUpdate) {
		if (TextUtils.isEmpty(res)) {
            return generateResult(context, false, MSG);
        }
		// Null means the string did not parse into a transfer entity.
		MsgBoxTransferEnity entity = JsonUtil.stringToClass(res, MsgBoxTransferEnity.class);
		if (entity == null) {
            return generateResult(context, false, MSG);
        }
		// Reloads the cached whitelist, count limit and version before matching; if nothing is
		// cached, a refresh starts, but this call continues with the values it already holds.
		initWhiteList(context.getApplicationContext());
		// inWhiteList also copies the matched item's priority onto the entity, which the limit
		// check below reads.
		boolean isInWhiteList = inWhiteList(entity);
		UCStatisticsHelpler.StatBuilder statBuildObj = new UCStatisticsHelpler.StatBuilder().logTag("103")
			.eventId("103002");
		statBuildObj.putInfo(UCStatisticsHelpler.K_REQPKG, context.getPackageName()).putInfo(UCStatisticsHelpler.K_MSG_ID,
			entity.businessType);
		MessageBoxStatistic.disposeMsg(entity.messageBoxId,entity.businessPackage,entity.title,true);
		UCLogUtil.d("inWhiteList = " + isInWhiteList + " ,1 tag is :" + entity.businessType + " ,1 pkg is : " + entity.businessPackage);
		if (isInWhiteList) {
			int dbSize = MulLanguageHelper.queryLocalSize(context);
			// The limit applies only to messages with non-zero priority, and is skipped when the
			// count query returned -1; for example, with a limit of 4 and 4 local messages, a
			// priority-1 message is refused while a priority-0 message is still inserted.
			if (dbSize != -1 && dbSize >= mMaxCount && entity.priority != 0) {
				statBuildObj.putInfo(UCStatisticsHelpler.K_RESULT, UCStatisticsHelpler.V_FAIL).putInfo(UCStatisticsHelpler.K_FAIL_REASON, "exceeded limit")
					.putInfo(UCStatisticsHelpler.K_MSG, "fail insert message exceeded limit : " + entity.businessType + ",fail insert message  pkg= " + entity.businessPackage + " , title =" + entity.title).statistics();
				EventBus.getDefault().post(new MessageBoxService.MsgBoxUpdateEvent());
				return generateResult(context, false, "exceeded limit");
			}
			// The insert result is not checked, so a whitelisted message that passes the limit
			// check reports success.
			MulLanguageHelper.insertMulLanguage(context, entity);
			statBuildObj.putInfo(UCStatisticsHelpler.K_RESULT, UCStatisticsHelpler.V_SUCCESS).putInfo(UCStatisticsHelpler.K_MSG, "success insert message " + entity.businessType + ",success insert  pkg= " + entity.businessPackage + " , title =" + entity.title).statistics();
			UCLogUtil.d("insert success ,  ,2 tag is :" + entity.businessType + " ,2 pkg is : " + entity.businessPackage);
			return generateResult(context, true, "");
		} else {
			// 异步加载更新消息列表，同步插入数据
			if (isWaitForUpdate && (version <= 0 || version > mCacheVersion)) {
				// Waiting happens only when the caller allows it and the request's version is
				// unknown (0 or less) or newer than the cached one; for example, version 5 against
				// cached 3 waits, while version 3 against cached 3 fails at once.
				UCLogUtil.d("waitUpdate config tag is :" + entity.businessType + " ,config pkg is : " + entity.businessPackage);
				waitUpdate(context, entity);
				return generateResult(context, false, "waiting for config update and insert");
			}
			statBuildObj.putInfo(UCStatisticsHelpler.K_RESULT, UCStatisticsHelpler.V_FAIL).putInfo(UCStatisticsHelpler.K_FAIL_REASON, "message is not recorded in whitelist")
				.putInfo(UCStatisticsHelpler.K_MSG, "fail insert message not in white list : " + entity.businessType+", not in white list pkg= " + entity.businessPackage + " , title =" + entity.title).statistics();
			UCLogUtil.d("fail insert message not in white list  ,3 tag is :" + entity.businessType + " ,3 pkg is : " + entity.businessPackage);
			return generateResult(context, false, "message is not recorded in whitelist");
		}
	}

	/**
	 * 获取消息时，查询数据库，更新当前的内存缓存
	 * 线程（内存）
	 * @param context
	 */
	protected synchronized void initWhiteList(Context context) {
		// A cached whitelist replaces all three fields together; otherwise a refresh is started on
		// the UI thread, unless the startup tip dialog is still pending.
		MessageWhiteListBean.WhiteListResult cache = MsgBoxViewModel.getWhiteList(context.getApplicationContext());
		if (cache != null) {
			mMaxCount = cache.maxMessageNum;
			mCacheVersion = cache.version;
			mWhiteListItems = cache.businessConfigList;
		} else if (!NotificationSpHelper.shouldShowStartupTipDialog(context)) {
			BackgroundExecutor.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This refresh writes none of this instance's fields.
					MsgBoxViewModel.observeUntilDone(mMessageViewModel.updateWhiteList());
				}
			});

		}
	}

	/**
	 * 需要更新一下就白名单
	 * 
	 * @param context
	 * @param entity
	 */
	private void waitUpdate(final Context context, final MsgBoxTransferEnity entity) {
		if (NotificationSpHelper.shouldShowStartupTipDialog(BaseApp.mContext)) {
			// 如果状态栏引导未完成，不热更新白名单
			return;
		}
		// updateWhiteList is observed with observeForever on the UI thread, so the observer reacts
		// to every value the LiveData emits.
		BackgroundExecutor.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMessageViewModel.updateWhiteList()
					.observeForever(new Observer<Resource<MessageWhiteListBean.WhiteListResult>>() {
						@Override
						public void onChanged(Resource<MessageWhiteListBean.WhiteListResult> resoCongure) {
							// Only a successful result with data is acted on; any other status is
							// ignored, with no retry.
							if (Resource.isSuccessed(resoCongure.status) && null != resoCongure.data) {
								MessageWhiteListBean.WhiteListResult result = resoCongure.data;
								// The result is saved as JSON under key_message_white_list before
								// the fields are replaced.
								SPreferenceCommonHelper.setString(context, "key_message_white_list",
									JsonUtil.toJson(result));
								// The three fields change together under the instance lock, the
								// same lock inWhiteList and initWhiteList hold.
								synchronized (MessageBoxData.this) {
									mMaxCount = result.maxMessageNum;
									mCacheVersion = result.version;
									mWhiteListItems = result.businessConfigList;
								}
								try {
									UCLogUtil.d("update config finish and insert");
									BackgroundExecutor.runOnWorkThread(new Runnable() {
										@Override
										public void run() {
											// The retry passes the fresh version and
											// isWaitForUpdate set to false, so a still-missing
											// entry fails instead of waiting again; the entity is
											// re-serialized with any priority already set on it.
											insertByVersion(context, JsonUtil.toJson(entity), mCacheVersion, false);
										}
									});
								} catch (Exception e) {
									UCLogUtil.e(TAG, e);
								}
							}
						}
					});
			}
		});
	}

	/**
	 * 判断消息是否在白名单中
	 * 
	 * @param entity
	 * @return
	 */
	protected synchronized boolean inWhiteList(MsgBoxTransferEnity entity) {
		// A match needs a non-empty package on both sides, a whitelist package that contains the
		// entity's package as a substring, and equal business types under TextUtils.equals; for
		// example, whitelist package a.b.c matches entity package a.b.
		if (mWhiteListItems != null) {
			for (MessageWhiteListBean.WhiteListResult.WhiteListItem whiteListItem : mWhiteListItems) {
				// 包名包含且业务类型一致
				if (null != whiteListItem && !TextUtils.isEmpty(whiteListItem.businessPackage)
					&& !TextUtils.isEmpty(entity.businessPackage)
					&& whiteListItem.businessPackage.contains(entity.businessPackage)
					&& TextUtils.equals(whiteListItem.businessType, entity.businessType)) {
					// The first match wins, and its priority overwrites the entity's.
					entity.priority = whiteListItem.priority;
					return true;
				}
			}
		}
		// This is the fallback for instances with sIsFromVelneVex set, such as the one
		// MulLanguageHelper creates to re-insert the no-login invite.
		return sIsFromVelneVex && LOCAL_NOLOGIN_INVITE.equals(entity.businessType);
	}

	/**
	 * 强制更新白名单
	 */
	public void forceWhiteList() {
		// Starts a refresh with no retry; this call does not change the cached fields.
		BackgroundExecutor.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MsgBoxViewModel.observeUntilDone(mMessageViewModel.updateWhiteList());
			}
		});
	}

	/**
	 * 删除消息
	 * 
	 * @param context
	 * @param res
	 * @return
	 */
	public String delete(Context context, String res) {
		if (TextUtils.isEmpty(res)) {
            return generateResult(context, false, MSG);
        }
		initWhiteList(context.getApplicationContext());
		Gson gson = new Gson();
		MsgBoxTransferEnity entity = JsonUtil.stringToClass(res, MsgBoxTransferEnity.class);
		if (entity == null) {
            return generateResult(context, false, MSG);
        }
		// When the body uses tag and packageName instead of the transfer field names, both are
		// read from a raw map; a missing key becomes the string "null".
		if (entity.businessType == null) {
			HashMap map = gson.fromJson(res, HashMap.class);
			entity.businessType = map.get("tag") + "";
			entity.businessPackage = map.get("packageName") + "";
		}

		// 如果是推送消息，则删除本地消息
		deletePullMsg(entity);
		// True only when a language row still matches after the delete and the local delete
		// succeeds; that value sets the response and whether the update event is posted.
		boolean success = MulLanguageHelper.deleteMulLanguage(context, entity);
		// Statistics are recorded whatever the outcome.
		UCStatisticsHelpler.StatBuilder statBuildObj = new UCStatisticsHelpler.StatBuilder().logTag("103").eventId("103004");
		statBuildObj.putInfo(UCStatisticsHelpler.K_REQPKG, context.getPackageName()).putInfo(UCStatisticsHelpler.K_MSG_ID,
			entity.businessType).statistics();
		UCLogUtil.d("delete statistics " + "103004");
		if (success) {
			EventBus.getDefault().post(new MessageBoxService.MsgBoxUpdateEvent());
			return generateResult(context, true, "");
		} else {
			return generateResult(context, false, "del failed");
		}
	}

	public String update(Context context, String res) {
		if (TextUtils.isEmpty(res)) {
            return generateResult(context, false, MSG);
        }
		initWhiteList(context.getApplicationContext());
		MsgBoxTransferEnity entity = JsonUtil.stringToClass(res, MsgBoxTransferEnity.class);
		if (entity == null) {
            return generateResult(context, false, MSG);
        }
		//更新消息信息
		MessageBoxStatistic.disposeMsg(entity.messageBoxId,entity.businessPackage,entity.title,true);
		// False means the entity gave no language rows or the local update failed; either way the
		// request is re-run as an insert with version 0, which waits for a whitelist refresh if
		// the entry is not whitelisted.
		boolean success = MulLanguageHelper.updateMulLanguage(context, entity);
		UCLogUtil.d("update statistics " + success);
		if (success) {
			EventBus.getDefault().post(new MessageBoxService.MsgBoxUpdateEvent());
			return generateResult(context, true, "");
		} else {
			//如果是更新的时候发现升级或者新增了白名单，那么直接走插入
			return insertByVersion(context, res, 0, true);
		}
	}

	/**
	 * 生成结果，成功时通知设置端
	 * 
	 * @param context
	 * @return
	 */
	private synchronized String generateResult(Context context, boolean success, String msg) {
		// The result holds success and, on failure only, msg; for example
		// {"success":false,"msg":"del failed"}.
		JSONObject json = new JSONObject();
		try {
			json.put("success", success);
			if (!success) {
				json.put("msg", msg);
			}
		} catch (JSONException e) {
			UCLogUtil.e(TAG, e);
		}
		// Only a successful result sends the broadcast, which setPackage limits to the settings
		// package.
		if (success) {
			// 发送广播给设置端
			Intent intent = new Intent(ACTION_NOTIFY_SETTINGS);
			intent.setPackage("com.android.settings");
			BroadcastHelper.sendBroadcast(context, intent);
		}
		return json.toString();
	}

	/**
	 * 单独处理推送消息
	 * 
	 * @param entity
	 */
	private void deletePullMsg(MsgBoxTransferEnity entity) {
		// For the OPERATIONS_MESSAGE type (case-insensitive), the stored value under
		// MSGBOX_SERVER_DATA_KEY is overwritten with an empty string.
		if (null != entity && "OPERATIONS_MESSAGE".equalsIgnoreCase(entity.businessType)) {
			MsgBoxKvManager.getInstance(BaseApp.mContext).insertOrUpdate(
				"MSGBOX_SERVER_DATA_KEY", "");
		}
	}

	/**
	 * Business type of the local no-login invite; inWhiteList accepts it for sIsFromVelneVex
	 * instances, and MulLanguageHelper matches on it to re-create the invite.
	 */
	public static final String LOCAL_NOLOGIN_INVITE = "LOCAL_NOLOGIN_INVITE";
}
