/*
 * ARouter provider contract to read, start with and clear a backup-login token string.
 */
package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBackupLoginProvider extends IProvider {

    String getBackupLoginToken();

    void startBackupLogin(String token);

    void clearBackupLogin();

}
