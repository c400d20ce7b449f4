package com.platform.usercenter.vip.net.api.vo.home;

import com.platform.usercenter.components.proxy.entity.credit.BaseResultDto;

/**
 * A tip row of the home list: its text and whether it sits at the top or the bottom.
 */
public class LoadingTipResult extends BaseResultDto {

    public enum LoadingTipPosition {
        TOP, BOTTOM
    }

    private String tip;
    private LoadingTipPosition type;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public LoadingTipPosition getType() {
        return type;
    }

    public void setType(LoadingTipPosition type) {
        this.type = type;
    }
}
