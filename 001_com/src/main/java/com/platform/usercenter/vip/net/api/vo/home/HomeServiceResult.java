package com.platform.usercenter.vip.net.api.vo.home;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.components.proxy.entity.credit.BaseResultDto;

import java.util.List;

/**
 * One module of the home and benefit pages (table home_services, keyed by resourceType).
 * leftTime is the countdown in seconds that the server sends with the module; it is not stored.
 */
public class HomeServiceResult extends BaseResultDto {
    private String resourceType;
    private String moduleTitle;
    private int columnNum;
    private int rowNum;
    private LinkDataAccount clickForMore;
    private List<ServiceItemResult> list;
    private long leftTime;

    public String getResourceType() {
        return resourceType;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public LinkDataAccount getClickForMore() {
        return clickForMore;
    }

    public List<ServiceItemResult> getList() {
        return list;
    }

    public long getLeftTime() {
        return leftTime;
    }
}
