/*
 * Holds constants for third-party sign-in kinds and maps a numeric kind to a lowercase name built
 * by XORUtils.encrypt with key 8.
 */
package com.ixlalor.common.thirdpart;

import com.platform.usercenter.tools.algorithm.XORUtils;

public class ThirdPartConstants
{
    public static final String CANCEL_LOGIN = "";
    public static final String LOGIN_FAILED = "";
    public static final String THIRD_PART_FB = "";
    public static final int THIRD_PART_FB_INT = 4;
    public static final String THIRD_PART_GG = "";
    public static final int THIRD_PART_GG_INT = 3;
    public static final String THIRD_PART_SW = "";
    public static final int THIRD_PART_SW_INT = 0;
    public static final String THIRD_PART_SW_SERVER = "";
    public static final String THIRD_PART_TQ = "";
    public static final int THIRD_PART_TQ_INT = 2;
    public static final String THIRD_PART_VV = "";
    public static final int THIRD_PART_VV_INT = 1;
    public static final String THIRD_PART_VV_SERVER = "";
    public static final String TQ_NOT_INSTALLED = "";
    public static final String WC_NOT_INSTALLED = "";
    /**
     * Same value that getThirdPartType passes as a literal key, so changing this field alone does
     * not change that method's output.
     */
    public static final int XOR_KEY = 8;

    /**
     * Cases 0 to 4 match the THIRD_PART_*_INT constants, for example 3 is THIRD_PART_GG_INT and 4
     * is THIRD_PART_FB_INT; any other value, including negatives, takes the default branch.
     */
    public static String getThirdPartType(int type)
    {
        switch (type)
        {
            default:
                return "";
            case 0:
                return XORUtils.encrypt("", 8).toLowerCase();
            case 1:
                return XORUtils.encrypt("", 8).toLowerCase();
            case 2:
                return XORUtils.encrypt("", 8).toLowerCase();
            case 3:
                return XORUtils.encrypt("", 8).toLowerCase();
            case 4:
                return XORUtils.encrypt("", 8).toLowerCase();
        }
    }
}
