/*
 * Masks a phone number for display by keeping its first three and last two characters.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

public class MobileNumberProvider {
    /**
     * 对手机号进行特定处理，中间的部分使用******显示
     * @param mobileNumber
     * @return
     */
    public static String hideMobile(String mobileNumber) {
        String res = mobileNumber;
        if(!TextUtils.isEmpty(mobileNumber)) {
            int phoneLength = mobileNumber.length();
            // Only strings longer than five are masked, with a fixed six stars: "12345678901"
            // gives "123******01". Null, empty or short input comes back unchanged.
            if(phoneLength > 5) {
                StringBuilder sb = new StringBuilder(16);
                sb.append(res.substring(0, 3)).append("******").append(
                        res.substring(phoneLength - 2));
                res = sb.toString();
            }
        }
        return res;
    }
}
