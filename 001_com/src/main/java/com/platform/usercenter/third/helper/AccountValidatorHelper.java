/*
 * Checks whether a number is a mobile number for a given calling code. It uses a per-code regex
 * when there is one, and otherwise a digits-only rule.
 */
package com.platform.usercenter.third.helper;

import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.tools.datastructure.Maps;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public class AccountValidatorHelper {
    public static final String DEFAULT_REGEX_MOBILE = "^[0-9]+$"; //默认只校验是否全是数字
    //+86:中国的校验正则
    public static final Map<String, String> REGEX_MOBILE_MAP = Maps.newHashMap();

    static {
        // Matches 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For example,
        // "13812345678" passes and "12812345678" fails.
        REGEX_MOBILE_MAP.put("+86", "^1[3456789]\\d{9}$");
    }

    /**
     * 判断是不是手机号
     */
    public static boolean isMobile(String countryCode, String mobileNum) {
        // With no calling code there is no rule to apply, so the answer is false.
        if (StringUtil.isEmptyOrNull(countryCode)) {
            return false;
        }

        String regex = REGEX_MOBILE_MAP.get(countryCode);
        // Codes not in the map fall back to digits only. For example, "+44" with "07123" matches,
        // because Pattern.matches tests the whole string.
        if (StringUtil.isEmptyOrNull(regex)) {
            regex = DEFAULT_REGEX_MOBILE;
        }

        return Pattern.matches(Objects.requireNonNull(regex), mobileNum);
    }
}
