/*
 * Plain holder for a refresh ticket together with the account's ssoid and country.
 */
package com.platform.usercenter.support.db.model;

/**
 * Description : refreshTicket 获取结果
 *
 */
public class RefreshTicketResult {

    public String refreshTicket; // 刷新账号密钥
    public String ssoid;
    public String country;

}
