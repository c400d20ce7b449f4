package com.platform.usercenter.msgcenter.api;

/**
 * 删除消息
 */
public class MessageRemoveRes {

}
