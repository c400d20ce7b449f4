/*
 * Lists message-box entries loaded by MessageLoader through loader id 0, and shows an empty view
 * when there are none. An EventBus MsgBoxUpdateEvent restarts that loader so the list is queried
 * again. Each row can offer a primary button, which opens the message's link route, and an ignore
 * button. Both buttons report a statistic and send the message id with the secondary token to
 * PullMsgBoxReportProtocol. The ignore button always marks the message handled, while the primary
 * button does so only for "clickOnce" messages. Marking runs on a worker thread, force-reloads
 * loader 0, notifies MessageBoxLauncher and broadcasts a data-changed action. Leaving the page
 * calls MessageTaskService.clearOnceMsg.
 */
package com.platform.usercenter.messagebox;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.platform.usercenter.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.messagebox.db.MessageBoxDbHelper;
import com.platform.usercenter.messagebox.db.MessageEntity;
import com.platform.usercenter.messagebox.pull.PullMsgBoxReportProtocol;
import com.platform.usercenter.messagebox.service.MessageBoxService;
import com.platform.usercenter.messagebox.service.MessageTaskService;
import com.platform.usercenter.messagebox.util.MessageLoader;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBSecondaryTokenEntity;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.account.util.SendBroadCastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息盒子页面
 */
public class MessageBoxActivity extends BaseToolbarActivity implements LoaderManager.LoaderCallbacks<List<MessageEntity>> {

    private ListView listView;
    private View emptyView;
    /**
     * Created on the first load result and reused afterwards; later results replace its contents
     * through setMessages.
     */
    private MessageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_box);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initLoader2();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_messages);
        emptyView = findViewById(R.id.tv_no_content);
        // 开启ListView的嵌套滚动
        ViewCompat.setNestedScrollingEnabled(listView, true);
    }

    /**
     * Delivered on the main thread. restartLoader drops the previous result and queries again,
     * whereas initLoader would hand back the cached data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgBoxUpdateEvent(MessageBoxService.MsgBoxUpdateEvent event) {
        // restart 确保重新进行查询。
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    private void initLoader2() {
        // Id 0 must match the getLoader(0) calls in the adapter, which force a reload after a
        // message is marked handled.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<MessageEntity>> onCreateLoader(int id, Bundle args) {
        // Id and args are ignored; id 0 is the only loader this activity uses.
        return new MessageLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<MessageEntity>> loader, List<MessageEntity> data) {
        onMessagesLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<List<MessageEntity>> loader) {

    }

    /**
     * Shows the empty view when messages is null or has no entries, and hides it otherwise.
     */
    public void onMessagesLoaded(Loader<List<MessageEntity>> loader, List<MessageEntity> messages) {
        if (this.adapter == null) {
            adapter = new MessageAdapter(messages);
            listView.setAdapter(adapter);
        } else {
            adapter.setMessages(messages);
        }
        if (messages != null && messages.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including after Back, which has already called it once before
        // finishing.
        clearOnceMessages();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        clearOnceMessages();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearOnceMessages() {
        UCLogUtil.d("clearOnceMsg");
        MessageTaskService.clearOnceMsg();
    }

    private void sendDataChangedBroadcast() {
        Intent intent = new Intent("uc.action.messagebox.DATA_CHANGED");
        SendBroadCastHelper.sendComponentSafeBroadcast(this, intent);
    }

    /**
     * The message's messageBoxId is sent as the task code; on failure only the error code is
     * logged.
     */
    private void pullMsgBox(String secondaryToken, String taskCode) {
        PullMsgBoxReportProtocol.PullMsgBoxReportParam reportParam =
                new PullMsgBoxReportProtocol.PullMsgBoxReportParam(secondaryToken, taskCode);
        PullMsgBoxReportProtocol reportProtocol = new PullMsgBoxReportProtocol();
        reportProtocol.sendRequestByJson(reportProtocol.hashCode(), reportParam, new NetworkCallback() {

            @Override
            public void onSuccess(Object result) {
                CommonResponse<String> response = (CommonResponse<String>) result;
                if (response != null) {
                    response.isSuccess();
                }
            }

            @Override
            public void onFail(int errCode) {
                UCLogUtil.d("pull msg-box fail ： code ：" + errCode);
            }
        });
    }

    private boolean hasSecondaryToken() {
        // A token counts only when the stored entity exists and has both a non-empty accountName
        // and a non-empty secondaryToken.
        DBSecondaryTokenEntity dbSecondaryTokenEntity = NewDBHandlerHelper.getSecondaryTokenEntity(BaseApp.mContext);
        return dbSecondaryTokenEntity != null && !TextUtils.isEmpty(dbSecondaryTokenEntity.accountName)
                && !TextUtils.isEmpty(dbSecondaryTokenEntity.secondaryToken);
    }

    private String getSecondaryToken() {
        // Reads the entity again when it is present; otherwise an empty string is sent as the
        // token.
        return hasSecondaryToken() ? NewDBHandlerHelper.getSecondaryTokenEntity(BaseApp.mContext).secondaryToken : "";
    }

    /**
     * Keeps its own list and copies into it, so clearing or refilling it never touches the
     * loader's list.
     */
    public class MessageAdapter extends BaseAdapter {

        public List<MessageEntity> messages;

        public MessageAdapter(List<MessageEntity> list) {
            this.messages = new ArrayList<MessageEntity>();
            if (list != null) {
                messages.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id; no stable ids are used.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // New rows are inflated and their child views cached in a ViewHolder tag; recycled
            // rows reuse the cached views.
            if (view == null) {
                view = LayoutInflater.from(MessageBoxActivity.this).inflate(R.layout.item_message,
                        viewGroup, false);
                holder = new ViewHolder();
                holder.ignoreLayout = (RelativeLayout) view.findViewById(R.id.rl_ignore);
                holder.titleView = (TextView) view.findViewById(R.id.tv_msg_title);
                holder.contentView = (TextView) view.findViewById(R.id.tv_msg_content);
                holder.primaryButton = (TextView) view.findViewById(R.id.tv_click_area0);
                holder.secondaryButton = (TextView) view.findViewById(R.id.tv_click_area1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final MessageEntity message = messages.get(position);
            holder.titleView.setText(message.title);
            holder.contentView.setText(message.message);
            // The primary button appears only when both its label and its operate route are
            // non-empty.
            if (TextUtils.isEmpty(message.pBtn) || TextUtils.isEmpty(message.pOperate)) {
                // button文不能为空，否则按钮不显示。
                // 且指操作路由也不能为空
                holder.primaryButton.setVisibility(View.GONE);
            } else {
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText(message.pBtn);
                // A new listener is set on every bind so a recycled view acts on the message now
                // at this position.
                holder.primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports event 103001 in category 103 with action "detail"; the ignore
                        // button reports the same event with action "ignore".
                        new StatHelper.Builder().category("103").eventId("103001")
                                .putInfo(StatHelper.KEY_COMMON_INFO, StatHelper.getCommonInfo())
                                .putInfo(StatHelper.KEY_MSG_TAG, message.tag)
                                .putInfo(StatHelper.KEY_MSG_ACTION, "detail").report();
                        UCLogUtil.d("statistics 103001");
                        try {
                            // If building or opening the link throws, the fallback launches the
                            // main launcher activity of message.packageName, but only when such an
                            // activity resolves.
                            LinkInfo linkInfo = new LinkInfo.LinkInfoBuilder()
                                    .operate(message.pOperate)
                                    .linkPackageName(message.linkPackageName)
                                    .linkType(message.linkType)
                                    .appVersion(message.appVersion)
                                    .osVersion(message.osVersion).build();
                            linkInfo.open(getSelfContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setPackage(message.packageName);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        } finally {
                            // The finally block runs whether the link or the fallback path was
                            // taken, so the message is handled and reported either way.
                            handleClickOnce(message);
                            pullMsgBox(getSecondaryToken(), message.messageBoxId);
                        }
                    }
                });
            }
            // Cancelable messages show the ignore area, using ignoreBtn as the label or the
            // default "ignore" string when it is empty.
            if (message.cancelable) {
                holder.ignoreLayout.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setText(TextUtils.isEmpty(message.ignoreBtn) ? getString(R.string.ignore)
                        : message.ignoreBtn);
                holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pullMsgBox(getSecondaryToken(), message.messageBoxId);
                        new StatHelper.Builder().category("103").eventId("103001")
                                .putInfo(StatHelper.KEY_COMMON_INFO, StatHelper.getCommonInfo())
                                .putInfo(StatHelper.KEY_MSG_TAG, message.tag)
                                .putInfo(StatHelper.KEY_MSG_ACTION, "ignore").report();
                        UCLogUtil.d("statistics 103001");
                        removeMessage(message);
                        // Records when the user last ignored a message.
                        SharedPrefsHelper.setIgnoreMessageTime(mContext, System.currentTimeMillis());
                    }
                });
            } else {
                holder.ignoreLayout.setVisibility(View.GONE);
                holder.secondaryButton.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Only messages whose strategy is exactly "clickOnce" are marked handled on a primary
         * click; others stay in the list.
         */
        private void handleClickOnce(final MessageEntity message) {
            if (message == null || !TextUtils.equals(message.strategy, "clickOnce")) {
                return;
            }
            // The database write runs off the main thread. forceLoad reruns the query, so
            // onLoadFinished then refreshes the list and empty view.
            BackgroundExecutor.runOnWorkHandler(new Runnable() {
                @Override
                public void run() {
                    MessageBoxDbHelper.getInstance(MessageBoxActivity.this).markMessageHandled(message);
                    // 就地查询，不劳回调
                    Loader loader = getSupportLoaderManager().getLoader(0);
                    if (loader != null) {
                        // 重新执行loadInBackground()，刷新当前页面
                        loader.forceLoad();
                    }
                    MessageBoxLauncher.notifyMessageHandled(message, MessageBoxActivity.this);
                    sendDataChangedBroadcast();
                }
            });
        }

        /**
         * Clears and refills the adapter's own list; a null list leaves it empty before
         * notifyDataSetChanged redraws.
         */
        public void setMessages(List<MessageEntity> messageEntities) {
            messages.clear();
            if (messageEntities != null) {
                messages.addAll(messageEntities);
            }
            notifyDataSetChanged();
        }

        @Override
        public boolean isEnabled(int position) {
            // Whole rows are not clickable; only the buttons inside them react to taps.
            return false;
        }

        /**
         * Unlike handleClickOnce, this marks the message handled regardless of its strategy, then
         * reloads, notifies and broadcasts in the same order.
         */
        private void removeMessage(final MessageEntity message) {
            BackgroundExecutor.runOnWorkHandler(new Runnable() {
                @Override
                public void run() {
                    MessageBoxDbHelper.getInstance(MessageBoxActivity.this).markMessageHandled(message);
                    // 就地查询，不劳回调
                    Loader loader = getSupportLoaderManager().getLoader(0);
                    if (loader != null) {
                        // 重新执行loadInBackground()
                        loader.forceLoad();
                    }
                    MessageBoxLauncher.notifyMessageHandled(message, MessageBoxActivity.this);
                    sendDataChangedBroadcast();
                }
            });
        }

        public class ViewHolder {
            private TextView titleView;
            private TextView contentView;
            private TextView primaryButton;
            private TextView secondaryButton;
            private RelativeLayout ignoreLayout;

        }
    }
}
