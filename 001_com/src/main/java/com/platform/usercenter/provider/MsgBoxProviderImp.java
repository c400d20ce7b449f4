/*
 * Exposes the message box to other components through a routed provider: inserting, deleting and
 * pulling entries, replying to remote count queries, and scheduling a logout reminder. Insertion
 * and deletion each use a new MessageBoxData; insertMessage first maps a flat JSON request into a
 * MsgBoxTransferEnity with one link and one resource for the device language. remoteGetMsgBoxInfo
 * answers an IPC Message through its replyTo Messenger with a count and title. On normal
 * completion each public method reports its arguments and result to ARouterProviderInjector under
 * the Account and MsgBox tags.
 */
package com.platform.usercenter.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.helpler.MessageBoxHelper;
import com.platform.usercenter.msgbox.service.MessageBoxData;
import com.platform.usercenter.msgbox.sources.PullMsgBoxHelper;
import com.platform.usercenter.msgbox.ui.statistic.MessageBoxStatistic;
import com.platform.usercenter.service.MsgBoxService;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.user.remind.login.LoginRemindManager;
import com.platform.usercenter.util.DiffSpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Route(path = "/MsgBox/msgbox_provider")
@IgnoreTrace
public class MsgBoxProviderImp implements IMsgBoxProvider {
    private static final String TAG = "MsgBoxProviderImp";
    /**
     * Bundle keys for the reply sent by remoteGetMsgBoxInfo, holding the message count and the
     * title of the computed setting message.
     */
    private static final String EXTRA_MSG_COUNT = "msg_count";
    private static final String EXTRA_MSG_TITLE = "msg_title";
    /**
     * Deletes the entries matching tag and packageName by delegating to deleteMsgBoxData. JSON or
     * delete failures are logged and never reach the caller, so the injector report still runs.
     */
    @Override
    public void bindAndDel(Context context, String tag, String packageName) {
        try {
            // 解除绑定也需要删除
            JSONObject deleteJsonObject = new JSONObject();
            deleteJsonObject.put("tag", tag);
            deleteJsonObject.put("packageName", packageName);
            String result = deleteMsgBoxData(context, deleteJsonObject);
            UCLogUtil.d("FamilyShareMessageBoxDeleteService delete result =  " + result);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(tag);
        params.add(packageName);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "bindAndDel", params);
    }

    @Override
    public String deleteMsgBoxData(Context context, JSONObject param) {
        // A null context or param deletes nothing; the empty result is still reported and
        // returned.
        if (context == null || param == null) {
            List<Object> params = new ArrayList<>();
            params.add(context);
            params.add(param);
            ARouterProviderInjector.injectProviderApis("", "Account", "MsgBox", "MsgBoxProviderImp", "deleteMsgBoxData", params);
            return "";
        }
        MessageBoxData messageBoxData = new MessageBoxData();
        // The JSON object goes to MessageBoxData in string form, for example
        // {"tag":"t","packageName":"p"} when called from bindAndDel.
        String resultJson = messageBoxData.delete(context, param.toString());
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(param);
        ARouterProviderInjector.injectProviderApis(resultJson, "Account", "MsgBox", "MsgBoxProviderImp", "deleteMsgBoxData", params);
        return resultJson;
    }

    @Override
    public void forceRefreshWhiteList() {
        MessageBoxData messageBoxData = new MessageBoxData();
        messageBoxData.forceWhiteList();

        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "forceRefreshWhiteList", new ArrayList<>());
    }

    @Override
    public void init(Context context) {
        List<Object> params = new ArrayList<>();
        params.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "init", params);
    }

    @Override
    public String insertMessage(Context context, JSONObject jsonObject) {
        MsgBoxTransferEnity msgBoxEntity = new MsgBoxTransferEnity();
        msgBoxEntity.cancelable = jsonObject.optBoolean("canIgnore");
        msgBoxEntity.businessPackage = jsonObject.optString("businessPackage");
        msgBoxEntity.businessType = jsonObject.optString("businessType");
        // createTime is the moment of insertion, not a value taken from the request.
        msgBoxEntity.createTime = System.currentTimeMillis();
        msgBoxEntity.content = jsonObject.optString("content");
        // The request's firstButtonName becomes the right button name; the request has no key for
        // a left button.
        msgBoxEntity.rightButtonName = jsonObject.optString("firstButtonName");
        msgBoxEntity.title = jsonObject.optString("title");
        // Normalized to "once" or "clickOnce", and once is true only for "once". For example, a
        // missing strategy becomes "once" and sets once to true.
        msgBoxEntity.strategy = getStrategy(jsonObject.optString("strategy"));
        msgBoxEntity.once = TextUtils.equals(msgBoxEntity.strategy, "once");
        // A missing configVersion reads as 0 and is passed to insertByVersion together with the
        // serialized entity.
        int configVersion = jsonObject.optInt("configVersion");

        //处理链接数据
        List<LinkDataAccount.LinkDetail> linkDetails = new ArrayList<>();
        // Exactly one link is built, from linkedUrl, even when that key is absent.
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkUrl = jsonObject.optString("linkedUrl");
        linkDetails.add(linkDetail);
        msgBoxEntity.linkDetails = linkDetails;

        // 处理多语资源
        List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> msgBoxMulResourceEntityList = new ArrayList<>();
        // A single resource entry, tagged with the current device language, copies the entity's
        // title, content and both button names.
        MsgBoxTransferEnity.MsgBoxMulResourceEntity msgBoxMulResourceEntity = new MsgBoxTransferEnity.MsgBoxMulResourceEntity();
        msgBoxMulResourceEntity.title = msgBoxEntity.title;
        msgBoxMulResourceEntity.languageTag = UCDeviceInfoUtil.getLanguageTag();
        msgBoxMulResourceEntity.content = msgBoxEntity.content;
        msgBoxMulResourceEntity.leftButtonName = msgBoxEntity.leftButtonName;
        msgBoxMulResourceEntity.rightButtonName = msgBoxEntity.rightButtonName;
        msgBoxMulResourceEntityList.add(msgBoxMulResourceEntity);
        msgBoxEntity.i18nResources = msgBoxMulResourceEntityList;

        MessageBoxData messageBoxData = new MessageBoxData();
        // MessageBoxData interprets configVersion and the trailing true flag, and the JSON it
        // returns is handed back unchanged.
        String resultJson = messageBoxData.insertByVersion(context,
                JsonUtil.toJson(msgBoxEntity), configVersion, true);
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(jsonObject);
        ARouterProviderInjector.injectProviderApis(resultJson, "Account", "MsgBox", "MsgBoxProviderImp", "insertMessage", params);
        return resultJson;
    }

    @Override
    public void logoutNotice(Context context) {
        // The threshold is 30 days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. The
        // 30L keeps this in long arithmetic; as an int it would overflow past 2,147,483,647.
        LoginRemindManager.isNeedRegisterAlart(context, 30L * 24 * 60 * 60 * 1000);
        List<Object> params = new ArrayList<>();
        params.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "logoutNotice", params);
    }

    @Override
    public void remoteDeleteMsgBoxInfo(Context context) {
        MessageEntity messaegEntity;
        try {
            // Exceptions from computeSettingMessage or from scheduling are logged, and the
            // injector report still runs.
            messaegEntity = MessageItemManager.getInstance(context).computeSettingMessage();
            // Three cases: no entry only cleans dirty messages, and an existing setting message
            // does nothing here. Any other entry is cleaned and then re-inserted through
            // insertMessageByQ on a worker thread.
            if (messaegEntity == null || MessageBoxHelper.isSettingMessage(messaegEntity)) {
                // 没有设置消息时清理脏消息
                if (messaegEntity == null) {
                    BackgroundExecutor.runOnWorkThread(() -> MessageBoxHelper.deleteDirtyMessage(context));
                }
            } else {
                BackgroundExecutor.runOnWorkThread(() -> {
                    MessageBoxHelper.deleteDirtyMessage(context);
                    MessageEntity messageEntity = messaegEntity;
                    MessageBoxHelper.insertMessageByQ(messageEntity, context.getApplicationContext());
                });
            }
            // Runs in every case that reaches here. The worker tasks above were only queued, so
            // this pull may start before they finish.
            MsgBoxService.pullMsgBoxBySettings();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        List<Object> params = new ArrayList<>();
        params.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "remoteDeleteMsgBoxInfo", params);
    }

    /**
     * Any value other than "once" or "clickOnce", including null or empty, maps to "once"; for
     * example, "daily" gives "once" and "clickOnce" is kept.
     */
    private static String getStrategy(String optStr) {
        if (TextUtils.isEmpty(optStr)) {
            return "once";
        } else {
            if (optStr.equals("once") || optStr.equals("clickOnce")) {
                return optStr;
            } else {
                return "once";
            }
        }
    }

    @Override
    public void remoteGetMsgBoxInfo(Message msg, Context context) {
        // The count sent back is the size of queryAll's list; for example, 3 stored messages reply
        // with msg_count 3.
        List<MessageEntity> unreadMessageList = MessageItemManager.getInstance(context).queryAll();
        Bundle replyData = new Bundle();
        int messageCount = 0;
        // With no messages, the reply carries count 0 and no title key at all.
        if (!Lists.isNullOrEmpty(unreadMessageList)) {
            // 有消息
            MessageEntity messageEntity = MessageItemManager.getInstance(context).computeSettingMessage();
            // A non-setting entry is switched into a setting message before the reply. Its message
            // text becomes the title, and the title is null when no entry is computed.
            if (messageEntity != null && !MessageBoxHelper.isSettingMessage(messageEntity)) {
                // 不是设置消息增加
                MessageBoxHelper.usingSettingMessage(messageEntity, context);
            }
            messageCount = unreadMessageList.size();
            replyData.putString(EXTRA_MSG_TITLE, messageEntity == null ? null : messageEntity.message);
        }
        replyData.putInt(EXTRA_MSG_COUNT, messageCount);
        // msg.replyTo must be set by the sender. The reply reuses the request's what value, so the
        // sender can match it.
        Messenger messenger = msg.replyTo;
        Message replyMsg = Message.obtain(null, msg.what);
        replyMsg.setData(replyData);

        // A RemoteException during send is only logged, and the report below still runs.
        try {
            messenger.send(replyMsg);
        } catch (RemoteException e) {
            UCLogUtil.e(TAG, e);
        }

        List<Object> params = new ArrayList<>();
        params.add(msg);
        params.add(context);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "remoteGetMsgBoxInfo", params);
    }

    @Override
    public void startPullMsgBox(Context context, boolean isLogin) {
        // Logged-in path: after resetting the statistic source and login pull status, it pulls
        // only when DiffSpHelper's CTA startup flag is true; otherwise it reports and returns.
        if (isLogin) {
            // 登录后清除from布放部分
            MessageBoxStatistic.fromSource("");
            PullMsgBoxHelper.getInstance().deleteMsgLoginStatus(context);
            if (!DiffSpHelper.getCTAStartupTip(BaseApp.mContext)) {
                List<Object> params = new ArrayList<>();
                params.add(context);
                params.add(isLogin);
                ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "startPullMsgBox", params);
                return;
            }
            // Pulls with BaseApp's context, not with the context passed in.
            PullMsgBoxHelper.getInstance().startPullMsgBox(BaseApp.mContext, true);

            List<Object> params = new ArrayList<>();
            params.add(context);
            params.add(isLogin);
            ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "startPullMsgBox", params);
            return;
        }
        // Not logged in: starts MsgBoxService instead of pulling directly.
        MsgBoxService.startService();
        List<Object> params = new ArrayList<>();
        params.add(context);
        params.add(isLogin);
        ARouterProviderInjector.injectProviderApis(null, "Account", "MsgBox", "MsgBoxProviderImp", "startPullMsgBox", params);
    }
}
