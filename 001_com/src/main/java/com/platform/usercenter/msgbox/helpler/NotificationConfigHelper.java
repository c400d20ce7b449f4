/*
 * Reads the message box configuration from the config center under the msgBox key, falling back to
 * a config with both login and logout enabled when none is returned.
 */
package com.platform.usercenter.msgbox.helpler;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.msgbox.entity.MessageBoxConfig;

public class NotificationConfigHelper {

	private static final String MESSAGE_BOX_KEY = "msgBox";


	private static MessageBoxConfig useDefaultMsgConfig() {
		MessageBoxConfig messageBoxConfig = new MessageBoxConfig();
		messageBoxConfig.login = true;
		messageBoxConfig.logout = true;
		return messageBoxConfig;
	}

	public static MessageBoxConfig getMessageBoxConfig() {
		MessageBoxConfig data = UcConfigManager.getInstance().getValue(MESSAGE_BOX_KEY, null, MessageBoxConfig.class);
		if (data == null) {
			return useDefaultMsgConfig();
		}
		return data;
	}


}
