package com.platform.sdk.center.sdk.mvvm.model.data;

import java.util.List;

/**
 * The member privileges card: its title and the privileges it lists.
 */
public class AcPrivilegeResult {

    private String messageTitle;
    private String messageId;
    private List<PrivilegeInfo> privilegeList;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageId() {
        return messageId;
    }

    public List<PrivilegeInfo> getPrivilegeList() {
        return privilegeList;
    }

    /**
     * One privilege: its name and icon address.
     */
    public static class PrivilegeInfo {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
