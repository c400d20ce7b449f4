/*
 * Loader that, on every start, looks for the setting message among the stored messages and returns
 * it; when none is marked it asks MessageItemManager to compute one and re-sends it through
 * MessageBoxHelper.
 */
package com.platform.usercenter.msgbox.helpler;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;

import java.util.List;

public class MessageLoader extends AsyncTaskLoader<MessageEntity> {

    public MessageLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // forceLoad on each start so loadInBackground runs again even when a result was delivered
        // before.
        forceLoad();
    }

    @Override
    public MessageEntity loadInBackground() {
        List<MessageEntity> messageEntities;
        messageEntities = MessageItemManager.getInstance(getContext()).queryAll();

        if (messageEntities == null) {
            return null;
        }

        // 如果消息列表中存在 isSettingMessage，则直接返回
        for (MessageEntity entity : messageEntities) {
            if (MessageBoxHelper.isSettingMessage(entity)) {
                return entity;
            }
        }

        // 如果MsgBox 不存在对应的Setting,则查询本地数据库
        MessageEntity messageEntity = MessageItemManager.getInstance(getContext()).computeSettingMessage();
        // Even after re-sending, this pass returns null; only a later load can return the row that
        // insertMessageByQ marked.
        if (messageEntity != null) {
            // 清空所有属于用户中心的消息
            MessageBoxHelper.deleteDirtyMessage(getContext());
            //插入最新的一条数据
            MessageBoxHelper.insertMessageByQ(messageEntity, getContext());
        }

        return null;
    }
}
