/*
 * Handles a tap on a message box entry without showing a screen of its own. onCreate starts a
 * MessageLoader. When the loader delivers an entity, the activity opens the entity's link, reports
 * the jump, updates local message state on a worker thread and asks the view model to pull the
 * message box again, then finishes. A null entity goes straight to finish. viewModel is assigned
 * in onCreate before the loader starts, and openEntity relies on it through pullMsgBox.
 */
package com.platform.usercenter.msgbox.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.utils.BroadcastHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.helpler.MessageBoxHelper;
import com.platform.usercenter.msgbox.helpler.MessageLoader;
import com.platform.usercenter.msgbox.helpler.MulLanguageHelper;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.msgbox.ui.statistic.MessageBoxStatistic;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.NotificationSpHelper;

import jd.Logger;

public class MessageBoxActivity extends AppCompatActivity
		implements LoaderManager.LoaderCallbacks<MessageEntity> {

	MsgBoxViewModel viewModel;

	/**
	 * The application context is captured before posting to a worker thread, because the activity
	 * finishes right after this call. For the "existence" strategy, the notification is refreshed
	 * only when the current setting message has the same tag and package as this entity. Any other
	 * strategy is handled as a disposed message: it is recorded in statistics, its multi-language
	 * rows are deleted and the data-changed broadcast is sent.
	 */
	private void processEntity(MessageEntity entity) {
		if (entity != null) {
			final Context appContext = this.getApplicationContext();
			BackgroundExecutor.runOnWorkThread(new Runnable() {
				@Override
				public void run() {
					if (TextUtils.equals(entity.strategy, "existence")) {
						final MessageEntity currentEntity = MessageItemManager.getInstance(appContext).computeSettingMessage();
						// same message is still the current one: refresh its notification
						if (null != currentEntity && TextUtils.equals(currentEntity.tag, entity.tag)
								&& TextUtils.equals(currentEntity.packageName, entity.packageName)) {
							refreshNotification(appContext, currentEntity);
						}
					} else  {
						MessageBoxStatistic.disposeMsg(entity.messageBoxId, entity.packageName, entity.title, false);
						MulLanguageHelper.deleteMulLanguage(appContext, entity);
						sendDataChangedBroadcast();
					}
				}

				private void refreshNotification(Context context, MessageEntity entity) {
					MessageBoxHelper.deleteDirtyMessage(context);
					MessageBoxHelper.insertMessageByQ(entity, context, false);
				}
			});
		}
	}

	/**
	 * Falls back to an empty string when the token lookup returns null, so pullMsgBox always
	 * receives a non-null token.
	 */
	private String getToken(){
		String userToken = AccountAgent.getToken(this, "");
		if (null == userToken){
			userToken = "";
		}
		return userToken;
	}

	private static void logPullResult(Resource ret){
		if (Resource.isError(ret.status)) {
			Logger.info("pull msg-box fail ： code ：" + ret.code);
		} else {
			Logger.info("pull msg-box success");
		}
	}

	@SuppressLint("WrongConstant")
	private void sendDataChangedBroadcast() {
		// setPackage limits delivery of this broadcast to the settings package.
		Intent intent = new Intent("uc.action.messagebox.DATA_CHANGED");
		intent.setPackage("com.android.settings");
		BroadcastHelper.sendBroadcast(this, intent);
	}

	/**
	 * Tries to open the entity's link through LinkInfo. If building or opening the link throws, it
	 * instead launches the launcher activity of the entity's package, when one resolves. result_id
	 * records "success" or the exception text. The finally block then reports the event, processes
	 * the entity and pulls the message box for this entity's id.
	 */
	private void openEntity(MessageEntity entity) {
		StatHelper.Builder statHelperBuilder = null;
		try {
			// The "text" parameter uses the message body, or the title when the body is empty.
			statHelperBuilder = new StatHelper.Builder()
					.setLogTag("msgbox")
					.setEventId("msg_jump")
					.addParam("type", "click")
					.addParam("text", TextUtils.isEmpty(entity.message) ? entity.title : entity.message)
					.addParam("msg_id", entity.messageBoxId)
			;

			new LinkInfo.Builder()
					.setOperate(entity.pOperate)
					.setPackage(entity.linkPackageName)
					.setType(entity.linkType)
					.setAppVersion(entity.appVersion)
					.setOsVersion(entity.osVersion)
					.build()
					.open(this);
			statHelperBuilder.addParam("result_id", "success");
		} catch (Exception ex) {
			Logger.error("MessageBoxNewActtivity", ex);

			Intent launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setPackage(entity.packageName);
			if (launchIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(launchIntent);
			}
			statHelperBuilder.addParam("result_id", ex.toString());
		} finally {
			statHelperBuilder.report();
			this.processEntity(entity);
			//立即拉去一次
			this.pullMsgBox(this.getToken(), entity.messageBoxId);
		}
	}



	/**
	 * 拉取消息盒子
	 */
	private void pullMsgBox(String userToken, String messageBoxId){
		//检查是否弹窗
		if (NotificationSpHelper.shouldShowStartupTipDialog(MessageBoxActivity.this)) {
			// No pull happens while the startup tip dialog is still due. A pull that does run is
			// only logged, never acted on here.
			return;
		}
		viewModel.pullMsgBox(messageBoxId, userToken).observe(MessageBoxActivity.this, ret -> {
			logPullResult(ret);
		});
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = ViewModelProviders.of(this).get(MsgBoxViewModel.class);

		// Uses loader id 0 and no arguments; onCreateLoader ignores both.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@NonNull
	@Override
	public Loader<MessageEntity> onCreateLoader(int id, @Nullable Bundle args) {
		return new MessageLoader(this);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<MessageEntity> loader, MessageEntity data) {
		if (null != data) {
			this.openEntity(data);
		}
		finish();
	}

	@Override
	public void onLoaderReset(@NonNull Loader<MessageEntity> loader) {
	}

}
