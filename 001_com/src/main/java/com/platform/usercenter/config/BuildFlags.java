package com.platform.usercenter.config;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * Flags of the build the user centre runs in.
 */
public class BuildFlags {

    /**
     * Whether features are offered by region (the credit market only where it is supported): on in
     * the export build, whose users are in many regions.
     */
    public static boolean checkRegion = UCRuntimeEnvironment.sIsExp;
}
