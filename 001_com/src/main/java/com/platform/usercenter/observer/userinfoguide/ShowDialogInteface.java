package com.platform.usercenter.observer.userinfoguide;

/**
 * 弹框显示
 */
public interface ShowDialogInteface {
    /**
     * 显示引导弹框
     */
    void showDialog(int messageId, String urlType, String type, int buttonMessageId);
}
