package com.platform.usercenter.account.support.webview;

import com.platform.usercenter.support.statistics.WBStatisticsHelper;

/**
 * The statistics helper under the name the message box code uses: its keys, values and StatBuilder
 * are WBStatisticsHelper's.
 */
public class UCStatisticsHelpler extends WBStatisticsHelper {
}
