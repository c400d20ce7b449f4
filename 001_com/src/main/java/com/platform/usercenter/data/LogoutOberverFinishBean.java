/*
 * Collects two results that arrive separately, cloud status and find-phone status. It reports when
 * both are present and whether each feature is on.
 */
package com.platform.usercenter.data;

import com.platform.account.external.business.config.data.CloudStatusBean;

/**
 * <p>
 * 储存注销的被观察者  查看者的结果 保存在这里
 */
public class LogoutOberverFinishBean {

    private CloudStatusBean cloudStatusBean;
    private FindPhoneStatusBean findPhoneStatusBean;

    public void setCloudStatusBean(CloudStatusBean cloudStatusBean) {
        this.cloudStatusBean = cloudStatusBean;
    }

    public void setFindPhoneStatusBean(FindPhoneStatusBean findPhoneStatusBean) {
        this.findPhoneStatusBean = findPhoneStatusBean;
    }

    /**
     * Finished only once both setters have been given non-null values; setting either back to null
     * makes it unfinished again.
     */
    public boolean isFinish() {
        return cloudStatusBean != null && findPhoneStatusBean != null;
    }

    public CloudStatusBean getCloudStatusBean() {
        return cloudStatusBean;
    }

    public FindPhoneStatusBean getFindPhoneStatusBean() {
        return findPhoneStatusBean;
    }

    public boolean cloudOpen() {
        if (cloudStatusBean != null) {
            // Only the exact string "1" counts as open. "0", null or any other value gives false,
            // as does a missing bean.
            return "1".equals(cloudStatusBean.getCloudStatus());
        }
        return false;
    }

    public boolean findPhoneOpen() {
        if (findPhoneStatusBean != null) {
            return "1".equals(findPhoneStatusBean.getIsFindPhoneOpen());
        }
        return false;
    }
}
