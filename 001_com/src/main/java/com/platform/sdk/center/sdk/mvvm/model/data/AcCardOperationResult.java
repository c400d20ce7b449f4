package com.platform.sdk.center.sdk.mvvm.model.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import java.util.List;

/**
 * The operation part of an account-centre card: the entrances its bottom strip flips through and
 * the sign-in reminders.
 */
@Keep
public class AcCardOperationResult {

    @Keep
    public static class OperationInfo {
        public List<EntranceList> entranceList;
        public List<RemindList> remindList;
        /** Seconds between two entrances of the strip; 0 or less means the default. */
        public int entranceCarouselSeconds;
        public String entranceLogoImgPath;
        public String entranceBackgroundImgPath;

        /** One entrance of the strip: its text, image, link and the id its statistics carry. */
        @Keep
        public static class EntranceList {
            public int id;
            public String title;
            public String titleFontColor;
            public String content;
            public String contentFontColor;
            public String imgPath;
            public LinkDataAccount linkInfo;
            public String trackId;
        }

        /** One reminder shown to a user who isn't signed in. */
        @Keep
        public static class RemindList {
            public int id;
            public String content;
            public LinkDataAccount linkInfo;
        }
    }
}
