/*
 * Holds extra account info for a user: a list of identities, each with an icon, its size and a
 * link, and a list of properties, each with an amount, a link and an unread count, plus a
 * closeItems flag. Fields are private and read through getters. The lists are filled by setters or
 * directly by whatever builds the object.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class UserExtraInfoResultBean {

    /**
     * Null until set or filled, so callers should not assume an empty list.
     */
    private List<IdentityInfo> identityInfo;
    private List<PropertyInfo> propertyInfo;
    /**
     * Has no setter and defaults to false; it is read through getCloseItem(), whose name drops the
     * final s.
     */
    private boolean closeItems;

    public boolean getCloseItem() {
        return closeItems;
    }

    public List<IdentityInfo> getIdentityInfo() {
        return identityInfo;
    }

    public List<PropertyInfo> getPropertyInfo() {
        return propertyInfo;
    }

    public void setIdentityInfo(List<IdentityInfo> identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setPropertyInfo(List<PropertyInfo> propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    @Keep
    public static class IdentityInfo {
        /**
         * Icon size in the units the data supplies; both fields default to 0 when absent.
         */
        private int iconHeight;
        private int iconWidth;
        private String identityIcon;
        /**
         * Link data for this identity; stays null unless set.
         */
        private LinkDataAccount identityLinkInfo;
        private String identityName;
        private String identityType;

        public int getIconHeight() {
            return iconHeight;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public String getIdentityIcon() {
            return identityIcon;
        }

        public LinkDataAccount getIdentityLinkInfo() {
            return identityLinkInfo;
        }

        public String getIdentityName() {
            return identityName;
        }

        public String getIdentityType() {
            return identityType;
        }

        public void setIconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
        }

        public void setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
        }

        public void setIdentityIcon(String identityIcon) {
            this.identityIcon = identityIcon;
        }

        public void setIdentityLinkInfo(LinkDataAccount identityLinkInfo) {
            this.identityLinkInfo = identityLinkInfo;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }
    }

    @Keep
    public static class PropertyInfo {
        /**
         * Kept as a String, so any number formatting comes from the data as it is.
         */
        private String amount;
        private LinkDataAccount linkInfo;
        private String propertyName;
        /**
         * Defaults to 0 when not provided.
         */
        private int unreadCount;

        public String getAmount() {
            return amount;
        }

        public LinkDataAccount getLinkInfo() {
            return linkInfo;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setLinkInfo(LinkDataAccount linkInfo) {
            this.linkInfo = linkInfo;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
