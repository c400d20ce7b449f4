package com.platform.account.move.home;

import com.oplus.backup.sdk.component.BRPluginService;

/**
 * The account's backup-and-restore plugin service; its "uniqueID" meta-data names the plugin.
 */
public class AcAccountBRPluginService extends BRPluginService {
}
