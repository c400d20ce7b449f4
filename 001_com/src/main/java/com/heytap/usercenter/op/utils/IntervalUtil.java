/*
 * Decides whether an installed package's version code falls inside an interval whitelisted for it
 * in cloud configuration. isVersionInTheInterval loads a JSON map from package name to interval
 * strings, or the default in OPConstants when the configuration has no value. It then looks up the
 * installed version code and tests it against each interval through isInTheInterval, stopping at
 * the first match. Intervals use notation such as "(0,70)" or "[5,∞)".
 */
package com.heytap.usercenter.op.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.utils.AccountConfigManagerUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class IntervalUtil {
    private static final String SYMBOL_REGEX = ",";
    private static final String SYMBOL_INFINITY = "∞";
    private static final String SYMBOL_LEFT_LESS = "(";
    private static final String SYMBOL_LEFT_LESS_EQUAL = "[";
    private static final String SYMBOL_RIGHT_GREAT_EQUAL = "]";
    private static final String SYMBOL_RIGHT_GREAT = ")";

    /**
     * For "(0,70)", split gives "(0" and "70)". The first character picks an open or closed lower
     * bound and the last character an open or closed upper bound, so 50 passes (50 > 0 and 50 <
     * 70) while 70 fails. An empty string, a string without a comma, or a lower bracket other than
     * ( or [ yields false. A non-numeric bound makes Double.parseDouble throw
     * NumberFormatException, which is not caught here.
     */
    private static boolean isInTheInterval(double value, String intervalValue) {
        if (TextUtils.isEmpty(intervalValue)) {
            return false;
        }
        String[] intervalValues = intervalValue.split(SYMBOL_REGEX);
        if (intervalValues.length < 2) {
            return false;
        }
        String leftVersionCode = intervalValues[0];
        String subLeft = leftVersionCode.substring(0, 1);
        boolean leftTag = false;
        if (SYMBOL_LEFT_LESS.equals(subLeft)) {
            //左边版本高于该版本时不可用，所以Min要小于value
            if (value > Double.parseDouble(leftVersionCode.substring(1))) {
                leftTag = true;
            } else {
                leftTag = false;
            }
        } else if (SYMBOL_LEFT_LESS_EQUAL.equals(subLeft)) {
            if (value >= Double.parseDouble(leftVersionCode.substring(1))) {
                leftTag = true;
            } else {
                leftTag = false;
            }
        }

        String rightVersionCode = intervalValues[1];
        String subRight = rightVersionCode.substring(rightVersionCode.length() - 1);
        String subVersionCode = rightVersionCode.substring(0, rightVersionCode.length() - 1);
        boolean rightTag = false;
        // An upper bound containing ∞ accepts everything, whatever bracket follows it, so "[5,∞)"
        // matches every version code from 5 up.
        if (rightVersionCode.contains(SYMBOL_INFINITY)) {
            rightTag = true;
        } else if (SYMBOL_RIGHT_GREAT.equals(subRight)) {
            //右边版本高于该版本时不可用，所以Max要大于value
            if (value < Double.parseDouble(subVersionCode)) {
                rightTag = true;
            } else {
                rightTag = false;
            }
        } else if (SYMBOL_RIGHT_GREAT_EQUAL.equals(subRight)) {
            if (value <= Double.parseDouble(subVersionCode)) {
                rightTag = true;
            } else {
                rightTag = false;
            }
        }
        return leftTag && rightTag;
    }

    /**
     * Returns false when the package has no entry or an empty list. Otherwise it returns true as
     * soon as one interval contains the package's installed version code.
     */
    public static boolean isVersionInTheInterval(String packageName) {
        String clause = AccountConfigManagerUtil.getValue(OPConstants.OP_CLOUD_CFG_SWAP_TK_KEY, OPConstants.DEFAULT_OP_CLOUD_CFG_SWAP_TK);
        Gson gson = new Gson();
        //类型
        Type type = new TypeToken<Map<String, String[]>>() {
        }.getType();
        Map<String, String[]> certPackageMap = gson.fromJson(clause, type);
        String[] certClause = certPackageMap.get(packageName);
        if (certClause == null || certClause.length == 0) {
            return false;
        } else {
            int versionCode = ApkInfoHelper.getVersionCode(BaseApp.mContext, packageName);
            for (String interval: certClause) {
                boolean isInTheInterval = IntervalUtil.isInTheInterval(versionCode, interval);
                if (isInTheInterval) {
                    return true;
                }
            }
        }
        return false;
    }
}
