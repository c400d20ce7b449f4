/*
 * Describes a set-password-and-login step in registration. Request stores a password, country,
 * birthday, optional subscription flag and process token, takes the DeviceContext from
 * BaseApp.mContext and signs itself last. RegisterErrorData returns a process token and a
 * registered flag. It also holds a list of ProfileAbsentBean entries, each naming a missing
 * profile item and whether that item is necessary.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

import java.util.List;

@Keep
public class RegisterSetPasswordAndLoginOldBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {

        public String password;
        public String country;
        public String birthday;
        /**
         * Boxed, so null is a third state alongside true and false.
         */
        public Boolean subscribed;
        @NoSign
        public DeviceContext context;
        public String processToken;

        /**
         * processToken comes first among the arguments but is stored last.
         */
        public Request(String processToken, String password, String country, String birthday, Boolean subscribed) {
            this.password = password;
            this.country = country;
            this.birthday = birthday;
            this.subscribed = subscribed;
            context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            // Called only after context and processToken are assigned, so every field is set when
            // sign receives this.
            sign(this);
        }
    }

    /**
     * 网络返回错误处理
     */
    @Keep
    public static class RegisterErrorData {
        /**
         * profileAbsent : [{"necessary":false,"profile":"BIRTHDAY"}]
         * registered : true
         */

        private String processToken;
        /**
         * Defaults to false until set, since a primitive boolean cannot be null.
         */
        private boolean registered;
        /**
         * Null until setProfileAbsent runs, so a caller must check for null before iterating.
         */
        private List<ProfileAbsentBean> profileAbsent;

        public String getProcessToken() {
            return processToken;
        }

        public boolean isRegistered() {
            return registered;
        }

        public List<ProfileAbsentBean> getProfileAbsent() {
            return profileAbsent;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public void setProfileAbsent(List<ProfileAbsentBean> profileAbsent) {
            this.profileAbsent = profileAbsent;
        }

        @Keep
        public static class ProfileAbsentBean {
            /**
             * necessary : false
             * profile : BIRTHDAY
             */

            private boolean necessary;
            private String profile;

            public boolean isNecessary() {
                return necessary;
            }

            public String getProfile() {
                return profile;
            }

            public void setNecessary(boolean necessary) {
                this.necessary = necessary;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }
        }
    }
}
