package com.platform.usercenter.utils;

/**
 * The utils package's name of account.util.SendBroadCastHelper: same broadcasts and calls.
 */
public class SendBroadCastHelper extends com.platform.usercenter.account.util.SendBroadCastHelper {
}
