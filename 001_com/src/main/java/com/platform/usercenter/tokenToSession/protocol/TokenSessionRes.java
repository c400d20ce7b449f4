/*
 * Server answer of the token-to-session exchange: a session id, its expiry time and a domain white
 * list; toString prints all three.
 */
package com.platform.usercenter.tokenToSession.protocol;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class TokenSessionRes {
    public String sessionId;
    public long expireTime;
    public List<String> domainWhiteList;

    @Override
    public String toString() {
        return "TokenSessionRes{sessionId='" + sessionId + "', expireTime=" + expireTime
                + ", domainWhiteList=" + domainWhiteList + '}';
    }
}
