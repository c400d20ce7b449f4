/*
 * Holds operation data for the VIP card: entrance cards, each with title, content, button, images,
 * sort number and link; login reminders, each with a link; a carousel interval in seconds; and
 * shared logo and background images.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class VipCardOperationResult {
    public List<VipEntranceListBean> vipEntranceList;
    public List<LoginRemindListBean> loginRemindList;
    public int vipEntranceCarouselSeconds;
    public String vipEntranceLogoImgPath;
    public String vipEntranceBackgroundImgPath;

    @Override
    public String toString() {
        // Labels the output OperationInfo rather than the class name; lists print through their
        // own toString, and null fields print as null.
        return "OperationInfo{" +
                "vipEntranceList=" + vipEntranceList +
                ", loginRemindList=" + loginRemindList +
                ", vipEntranceCarouselSeconds=" + vipEntranceCarouselSeconds +
                ", vipEntranceLogoImgPath='" + vipEntranceLogoImgPath + '\'' +
                ", vipEntranceBackgroundImgPath='" + vipEntranceBackgroundImgPath + '\'' +
                '}';
    }

    @Keep
    public static class VipEntranceListBean {
        public int id;
        public String title;
        public String titleFontColor;
        public String content;
        public String contentFontColor;
        public String contentImgPath;
        public String buttonText;
        public String buttonTextFontColor;
        public String buttonImgPath;
        public String imgPath;
        /**
         * Carried as given; nothing here sorts by it.
         */
        public int sortNum;
        public LinkDataAccount linkInfo;
        public String logoImgPath;
    }

    @Keep
    public static class LoginRemindListBean {
        public int id;
        public String content;
        public LinkDataAccount linkInfo;
    }
}
