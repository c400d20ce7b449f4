package com.platform.usercenter.vip.ui;

/**
 * A screen with tabs that hosts the rewards (credits) page, such as the member home: the page asks
 * it to show a tab, or to show its current tab again once the page is left.
 */
public interface RewardsHostActivity {

    /** Shows the tab of this type ("REWARDS", "HOME_PAGE", ...). */
    void selectTab(String tabType);

    /** Shows the current tab again; tabType names the tab the caller belongs to. */
    void refreshCurrentTab(String tabType);
}
