/*
 * Decides whether to put one local invitation message into the message box for a user who is not
 * signed in, and builds and inserts that message. startInsertMsgboxTask is the entry point: it
 * accepts only the primary user, then insertMessageBoxIfNeeded applies a randomized time gate, a
 * signed-out check and a once-per-day check. After that, updateWhiteList either inserts directly
 * or fetches a server whitelist and inserts only when a matching entry allows the current region.
 * A whitelist fetch error still inserts, and insertLocalMsg itself gives up when the oversea
 * provider resolves.
 */
package com.platform.usercenter.msgbox.sources;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.utils.NotificationConstants;
import com.platform.usercenter.utils.NotificationSpHelper;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.messagebox.R;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.service.MessageBoxData;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.algorithm.RandomFactory;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.MultiUserUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

@IgnoreTrace
public class LocalMsgBoxHelper {

    private static final String TAG = LocalMsgBoxHelper.class.getSimpleName();

    private static final long TIME_THRESHOLD = 43200000; //12*60*60*1000

    /**
     * Throttles runs with a stored next-allowed time that is pushed forward by a random 0 to 12
     * hours on each passing call. A stored time in the future gives a negative span and returns
     * false, so calls inside that window are refused. Example: stored time one hour ago gives a
     * span of 3,600,000, a new time of now plus random is saved, and true is returned. Spans over
     * 4,320,000,000 ms (50 days) still move the stored time but return false.
     */
    private static boolean checkExecuteTimeEnable(Context context) {
        if (MessageBoxService.sIsFromVelneVex) {
            return true;
        }

        long executeTime = NotificationSpHelper.getMessageServiceExecuteTime(context.getApplicationContext());
        long currentTime = System.currentTimeMillis();
        long timeSpan = currentTime - executeTime;

        if (timeSpan < 0) {
            return false;
        }

        // TIME_THRESHOLD fits in an int, so the cast is lossless and nextInt yields 0 to
        // 43,199,999 ms.
        long randomTime = RandomFactory.generateRandom().nextInt((int) TIME_THRESHOLD);
        NotificationSpHelper.setMessageServiceExecuteTime(context.getApplicationContext(), currentTime + randomTime);

        UCLogUtil.d("jobScheduler onStartJob" + currentTime + "\n" + randomTime);

        return timeSpan <= 4320000000L;
    }

    public static void insertLocalMsg(Context context, MessageBoxData messagBoxData) {

        UCLogUtil.e("insertLocalMsg ============== ");
        if (isOverseaOp()) {
            return;
        }
        try {
            // Each insert builds a fresh entity marked cancelable with the local no-login business
            // type, stamped with the current time.
            MsgBoxTransferEnity msgBoxEnity = new MsgBoxTransferEnity();

            msgBoxEnity.cancelable = true;
            msgBoxEnity.businessPackage = NotificationConstants.USERCENTRT_PKG_NAGE;
            msgBoxEnity.businessType = "LOCAL_NOLOGIN_INVITE";

            msgBoxEnity.createTime = System.currentTimeMillis();

            if (UCRuntimeEnvironment.sIsExp) {
                //exp if accountmini available
                if (!ApkInfoHelper.hasAPK(BaseApp.mContext, NotificationConstants.getCloudPackage())) {
                    return;
                }

                msgBoxEnity.content = context.getString(R.string.ac_message_box_content_exp);
                msgBoxEnity.title = context.getString(R.string.ac_message_box_title_exp);
            } else {
                //stable not account mini
                msgBoxEnity.content = context.getString(R.string.ac_message_box_content);
                msgBoxEnity.title = context.getString(R.string.ac_message_box_title);
            }

            msgBoxEnity.rightButtonName = context.getString(R.string.ac_userinfo_mba_setting);

            // The link is an intent URI string built from the chosen action and business package,
            // holding exactly one link detail.
            String action = NotificationConstants.isGreen() ?
                    NotificationConstants.getAtionFirstin() : "com.veldatia.action.activity.firstin";
            List<LinkDataAccount.LinkDetail> dataList = new ArrayList<>();
            LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
            String linkUrl = "intent:#Intent;action=" + action
                    + ";package=" + msgBoxEnity.businessPackage
                    + ";S.extra_action_appinfo_key={\"appCode\":\"0\",\"appVersion\":890,\"packageName\":\"localMsgBox\",\"secreKey\":\"\"};end";
            linkDetail.linkUrl = linkUrl;
            dataList.add(linkDetail);
            msgBoxEnity.linkDetails = dataList;

            //多语言字段赋值
            List<MsgBoxTransferEnity.MsgBoxMulResourceEntity> i18nResources = new ArrayList<>();
            MsgBoxTransferEnity.MsgBoxMulResourceEntity resource = new MsgBoxTransferEnity.MsgBoxMulResourceEntity();
            resource.title = msgBoxEnity.title;
            resource.languageTag = UCDeviceInfoUtil.getLanguageTag();
            resource.content = msgBoxEnity.content;
            resource.leftButtonName = msgBoxEnity.leftButtonName;
            resource.rightButtonName = msgBoxEnity.rightButtonName;
            i18nResources.add(resource);
            msgBoxEnity.i18nResources = i18nResources;
            // A null data holder means the entity is built but nothing is inserted. Any exception
            // while building or inserting is only logged.
            if (messagBoxData != null) {
                UCLogUtil.e("insert msg box result = " + messagBoxData.insertByVersion(context, new Gson().toJson(msgBoxEnity), 0, true));
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * 条件：
     * 用户Boot时加入，时间戳trigger
     * Job唤起时加入/not用户启动
     */
    private static void insertMessageBoxIfNeeded(Context context, MessageBoxData data) {

        // The time gate runs first and writes the next execute time even when the login or daily
        // checks below then stop the insert.
        if (!checkExecuteTimeEnable(context)) {
            return;
        }

        if (AccountAgent.isLogin(context, "")) {
            return;
        }

        // DateUtils.isToday compares the stored last trigger time to today's date in the device
        // time zone.
        boolean todayTrigger = DateUtils.isToday(NotificationSpHelper.getLastTriggerTime(BaseApp.mContext));
        if (todayTrigger) {
            UCLogUtil.e("local message box already triggered");
            // 已经插入了消息盒子.
            return;
        }
        updateWhiteList(context, data);

    }

    /**
     * is oversea op
     */
    private static boolean isOverseaOp() {
        // Returns true only when the router resolves a non-null provider for the oversea route. A
        // failed lookup is logged and treated as false.
        IDiffOverseaOpProvider diffOverseaOpProvider = null;
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object navigation = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "MsgBox", "LocalMsgBoxHelper", false);
            diffOverseaOpProvider = (IDiffOverseaOpProvider) navigation;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }

        return diffOverseaOpProvider != null;
    }

    private static void setCtaCheckPassStatistics(Context context) {
        // The pass flag is set on both the application context and the given context.
        NearMeStatistics.setCtaCheckPass(context.getApplicationContext(), true);
        NearMeStatistics.setCtaCheckPass(context, true);
    }

    /**
     * 主线程
     * 启动消息的插入
     *
     * @param context 上下文环境
     */
    public static void startInsertMsgboxTask(Context context, boolean isFromGuide) {

        // Secondary users never get the local message.
        if (!MultiUserUtil.isPrimaryUser(context)) {
            return;
        }

        MessageBoxData data = new MessageBoxData();
        // The caller's isFromGuide value is copied onto the new data holder before the gated
        // insert chain runs.
        data.sIsFromVelneVex = isFromGuide;
        insertMessageBoxIfNeeded(context, data);
    }

    /**
     * 更新白名单成功
     */
    private static void successAndInsertLocalMsg(Context context, MessageBoxData data, Resource<MessageWhiteListBean.WhiteListResult> result) {
        UCLogUtil.i("updateWhiteList success");

        // Only the first item with the local no-login type and the user-center package whose
        // country list allows the current region triggers an insert, after which the loop stops.
        // An empty or null country list counts as allowed. If no item matches, nothing is
        // inserted.
        for (MessageWhiteListBean.WhiteListResult.WhiteListItem item : result.data.businessConfigList) {
            if (!TextUtils.equals("LOCAL_NOLOGIN_INVITE", item.businessType)) {
                UCLogUtil.i("no local nologin invite continue");
                continue;
            }

            boolean isCountriesUnSupport = true;
            if (!Lists.isNullOrEmpty(item.countries)) {
                isCountriesUnSupport = item.countries.contains(UCDeviceInfoUtil.getCurRegion());
            }
            UCLogUtil.i("no local nologin invite isCountriesUnSupport = " + isCountriesUnSupport);
            if (TextUtils.equals(NotificationConstants.USERCENTRT_PKG_NAGE, item.businessPackage)
                    && TextUtils.equals("LOCAL_NOLOGIN_INVITE", item.businessType)
                    && isCountriesUnSupport) {
                insertLocalMsg(context, data);
                break;
            }
        }
    }

    /**
     * 更新白名单
     */
    private static void updateWhiteList(Context context, MessageBoxData data) {
        UCLogUtil.d(TAG, "updateWhiteList");
        // When the startup tip dialog does not need showing, statistics are flagged and the
        // whitelist is fetched. Otherwise the message is inserted at once without any whitelist
        // filter.
        if (!NotificationSpHelper.shouldShowStartupTipDialog(context)) {
            MsgBoxViewModel ucMsgBoxViewModel = new MsgBoxViewModel();
            UCLogUtil.d(TAG, "cta on msgbox true");
            setCtaCheckPassStatistics(context);
            // observeForever must run on the main thread, matching the main-thread note on
            // startInsertMsgboxTask. Statuses other than success and error, such as loading, are
            // ignored, so the callback acts only on the final result.
            ucMsgBoxViewModel.updateWhiteList().observeForever(result -> {
                if (Resource.isSuccessed(result.status)
                        && result.data != null) {
                    //更新白名单成功
                    successAndInsertLocalMsg(context, data, result);
                } else if (Resource.isError(result.status)) {
                    UCLogUtil.i("updateWhiteList error");
                    //更新白名单失败--仍然给消息盒子添加
                    insertLocalMsg(context, data);
                }
            });
        } else {
            UCLogUtil.d(TAG, "cta on msgbox false");
            insertLocalMsg(context, data);
        }
    }
}
