/*
 * Checks whether a number lies inside an interval written as text, such as "[0.45,0.66)". A square
 * bracket marks a closed end, a parenthesis marks an open end, and "∞" on the right leaves the
 * upper side unbounded.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

public class IntervalUtil {

    private static final String SYMBOL_REGEX = ",";
    private static final String SYMBOL_LEFT_LESS = "(";
    private static final String SYMBOL_LEFT_LESS_EQUAL = "[";
    private static final String SYMBOL_RIGHT_GREAT = ")";
    private static final String SYMBOL_RIGHT_GREAT_EQUAL = "]";
    private static final String SYMBOL_INFINITY = "∞";

    /**
     * 判断传入的[0.45,0.66)区间是否包含传入的值,区间内吗标准为：(10,20),只要传入值大于10并小于20,就算在区间内
     */
    public static boolean isInTheInterval(double current, String interval) {
        if (TextUtils.isEmpty(interval)) {
            return false;
        }
        // Splitting on the comma gives the left part with its bracket, such as "[0.45", and the
        // right part with its bracket, such as "0.66)". Fewer than two parts means false.
        String[] split = interval.split(SYMBOL_REGEX);
        if (split.length < 2) {
            return false;
        }
        //判断左边界是开区间还是闭区间
        String left = split[0];
        String less = left.substring(0, 1);
        // A left symbol other than "(" or "[" leaves this false, which makes the whole result
        // false.
        boolean isInThreshold = false;
        if (SYMBOL_LEFT_LESS.equals(less)) {
            //大于,开区间
            double v = Double.parseDouble(left.substring(1));
            isInThreshold = current > v;
        } else if (SYMBOL_LEFT_LESS_EQUAL.equals(less)) {
            //大于等于,闭区间
            double v = Double.parseDouble(left.substring(1));
            isInThreshold = current >= v;
        }
        //判断右边界是开区间还是闭区间
        String right = split[1];
        String great = right.substring(right.length() - 1);
        double numberRight = 0;
        boolean isInRightThreshold = false;
        // A right part containing "∞" accepts any value without parsing, so "[10,∞)" holds for
        // every current value of at least 10.
        if (right.contains(SYMBOL_INFINITY)) {
            //右边界为无穷大，不做限制
            isInRightThreshold = true;
        } else {
            if (SYMBOL_RIGHT_GREAT.equals(great)) {
                //小于,开区间
                numberRight = Double.parseDouble(right.substring(0, right.length() - 1));
                isInRightThreshold = current < numberRight;
            } else if (SYMBOL_RIGHT_GREAT_EQUAL.equals(great)) {
                //小于等于,闭区间
                numberRight = Double.parseDouble(right.substring(0, right.length() - 1));
                isInRightThreshold = current <= numberRight;
            }
        }
        // Example: for 0.66 in "[0.45,0.66)", the left test 0.66 >= 0.45 is true but the right
        // test 0.66 < 0.66 is false, so the result is false; 0.5 gives true.
        return isInThreshold && isInRightThreshold;
    }
}
