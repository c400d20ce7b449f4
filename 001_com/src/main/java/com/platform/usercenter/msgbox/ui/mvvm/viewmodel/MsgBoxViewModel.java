/*
 * Passes message box requests through to MsgBoxRepository and keeps the message-type white list in
 * shared preferences. updateWhiteList wraps the repository pull in a MediatorLiveData that saves a
 * successful list and forwards every resource. getWhiteList reads the saved copy; when nothing is
 * saved yet, it starts a background pull and falls back to a bundled asset chosen by account
 * region. observeUntilDone keeps that background pull observed until it ends.
 */
package com.platform.usercenter.msgbox.ui.mvvm.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cd.AccountDbUtil;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.utils.NotificationSpHelper;

import app.common.io.FileUtils;

import json.JsonFieldUtils;

import java.io.IOException;
import java.util.List;

import jd.Logger;

import oa.MsgBoxRepository;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import com.platform.usercenter.tools.thread.BackgroundExecutor;

import v7.IntentPrefixHelper;

public class MsgBoxViewModel extends ViewModel {
	private static final String TAG = MsgBoxViewModel.class.getSimpleName();

	private MsgBoxRepository repository = new MsgBoxRepository();

	public LiveData<Resource<List<MsgBoxTransferEnity>>> getTransferList(String type) {
		return repository.getTransferList(type);
	}

	public LiveData<Resource<Void>> pullMsgBox(String msgBoxId, String userToken) {
		return repository.pullMsgBox(msgBoxId, userToken);
	}

	public LiveData<Resource<MessageWhiteListBean.WhiteListResult>> updateWhiteList() {
		MediatorLiveData<Resource<MessageWhiteListBean.WhiteListResult>> result = new MediatorLiveData<>();

		//检查是否弹窗
		if (NotificationSpHelper.shouldShowStartupTipDialog(AppContextHolder.appContext)) {
			// While the startup tip dialog is still due, the returned mediator has no source, so
			// it never emits.
			return result;
		}

		LiveData<Resource<MessageWhiteListBean.WhiteListResult>> source = repository.pullWhiteList();
		result.addSource(source, resource -> onWhiteListResult(result, source, resource));
		return result;
	}

	private static void onWhiteListResult(
			MediatorLiveData<Resource<MessageWhiteListBean.WhiteListResult>> result,
			LiveData<Resource<MessageWhiteListBean.WhiteListResult>> source,
			Resource<MessageWhiteListBean.WhiteListResult> resource) {
		if (Resource.isSuccess(resource.status) && resource.data != null) {
			Logger.info(TAG, "save WhiteList");
			// Stored as JSON under key_message_white_list, the key getWhiteList reads back.
			SPreferenceCommonHelper.setString(AppContextHolder.appContext,"key_message_white_list", JsonFieldUtils.toJson(resource.data));
		}

		// Loading states keep the source attached. A final success or error detaches it, so later
		// emissions are neither saved nor forwarded.
		if (Resource.isSuccess(resource.status) || Resource.isError(resource.status)) {
			result.removeSource(source);
		}
		result.setValue(resource);
	}

	/**
	 * Any exception thrown while parsing yields null instead of propagating.
	 */
	private static MessageWhiteListBean.WhiteListResult parseWhiteList(String json) {
		try {
			return JsonFieldUtils.fromJson(json, MessageWhiteListBean.WhiteListResult.class);
		} catch (Exception e) {
			return null;
		}
	}

	public static MessageWhiteListBean.WhiteListResult getWhiteList(Context context) {
		String json = SPreferenceCommonHelper.getString(context,"key_message_white_list");
		// The background pull does not fill json for this call, which returns the asset copy; only
		// later calls see the saved list. If reading the asset fails, the error is logged and the
		// still-empty json is parsed.
		if (TextUtils.isEmpty(json)) {
			// 没有读取到，说明是第一次，拉去一次后续才可以读取到
			BackgroundExecutor.runOnWorkThread(MsgBoxViewModel::preloadWhiteList);
			try {
				if (IntentPrefixHelper.decode("").equals(AccountDbUtil.getAccountRegion(context))) {
					json = FileUtils.readAssetAsString(context,"msgbox_type_heytap.json");
				} else {
					json = FileUtils.readAssetAsString(context,"msgbox_type.json");
				}
			} catch (IOException exception) {
				Logger.error(TAG,exception);
			}
		}
		return parseWhiteList(json);
	}

	private static void preloadWhiteList() {
		LiveData<Resource<MessageWhiteListBean.WhiteListResult>> live = new MsgBoxViewModel().updateWhiteList();
		// This runs on a worker thread, but LiveData.observeForever must be called on the main
		// thread, so the observer is attached through a main-looper Handler.
		new Handler(Looper.getMainLooper()).post(() -> observeUntilDone(live));
	}

	/**
	 * Observes a white-list pull from updateWhiteList until it ends; unobserved, the mediator never
	 * subscribes to the request and the list is not saved. Call on the main thread.
	 */
	public static void observeUntilDone(LiveData<Resource<MessageWhiteListBean.WhiteListResult>> live) {
		live.observeForever(new Observer<Resource<MessageWhiteListBean.WhiteListResult>>() {
			@Override
			public void onChanged(Resource<MessageWhiteListBean.WhiteListResult> resource) {
				// The observer removes itself only after a final success or error; loading states
				// keep the forever subscription alive.
				if (Resource.isSuccess(resource.status) || Resource.isError(resource.status)) {
					live.removeObserver(this);
				}
			}
		});
	}

}
