/*
 * Routed provider contract for a backup login ticket: request and store it, optionally forcing an
 * update, delete it, and log in with it, with an Integer reported through BackupCallBack.
 */
package com.platform.usercenter.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBackupLoginProvider extends IProvider {

    public final String AC_BACKUP_PROVIDER = "/acBackup/backupProvider";

    /**
     * 请求并保存ticket
     */
    void requestAndSaveTicket(boolean isForceUpdate);

    /**
     * 删除本地保存的ticket
     */
    void deleteTicket();

    /**
     * 免密登陆备份app
     */
    void ticketLogin(Context context, BackupCallBack<Integer> backupCallBack);
}
