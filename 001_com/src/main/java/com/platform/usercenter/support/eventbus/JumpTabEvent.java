package com.platform.usercenter.support.eventbus;

/**
 * Asks the member home to switch to the tab of the given type (HOME, PROFILE, ...).
 */
public class JumpTabEvent {

    private final String tabType;

    public JumpTabEvent(String tabType) {
        this.tabType = tabType;
    }

    public String getTabType() {
        return tabType;
    }
}
