/*
 * Decides whether the launcher icon should show by matching the device region mark against a list
 * of regions. A non-empty remote list replaces the built-in IN and MY list and stays in the static
 * field for later calls. Any exception gives false.
 */
package com.heytap.usercenter.op.main;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.config.UserCenterSystemConfigProtocol;

import java.util.Arrays;
import java.util.List;

public class ICONConfigurations {
    public static final String COMPONENT_NAME_LAUNCHER = "com.platform.usercenter.vip.UCVIPMainActivity";
    public static final String COMPONENT_NAME_LAUNCHER2 = "com.oppo.usercenter.vip.UCVIPMainActivity";

    /** 远程本地的配置生效顺序是 1. 远程拉取的区域 2.本地配置的区域*/
    private static List<String> ICON_DISPLAY_REGIONS = Arrays.asList("IN","MY");
    
    static boolean shouldDisplayIcon(){
        try{
            String CURRENT_REGION = UCDeviceInfoUtil.getRegionMark();
            List<String> regions = UserCenterSystemConfigProtocol.getDeskTopShowArea();
            UCLogUtil.e("curr region "+CURRENT_REGION+" remote region "+regions);

            // A null or empty remote list keeps the last stored list, which after an earlier
            // non-empty fetch is that fetch rather than the built-in one.
            if(regions!=null && regions.size() > 0){
                ICON_DISPLAY_REGIONS = regions;
            }
            for(String region:ICON_DISPLAY_REGIONS){
                 UCLogUtil.e("remote region "+region);
                 // The comparison is exact and case-sensitive, so a null region mark matches
                 // nothing.
                 if(region.equals(CURRENT_REGION)){
                    return true;
                }
            }
        }catch (Exception e){
            UCLogUtil.e("shouldDisplayIcon "+e.getLocalizedMessage());
        }
        return false;
    }
}
