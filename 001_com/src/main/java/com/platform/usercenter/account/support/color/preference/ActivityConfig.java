package com.platform.usercenter.account.support.color.preference;

/**
 * Implemented by the activity itself, because ActivityDelegate casts the activity to this
 * interface.
 */
public interface ActivityConfig {
    /**
     * 状态栏颜色类型
     */
    int getStatusType();

    /**
     * 状态栏是否在ActionBar位置改成 返回按钮
     */
    boolean isHomeAsUpEnabled();

    /**
     * 是否显示 Menu 添加描述
     */
    boolean isShowMenuDescription();

    /**
     * 标题是否更新
     */
    boolean isTitleNeedUpdate();
}
