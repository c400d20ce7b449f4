/*
 * Holds one account's token set as seven mutable strings, keyed by ssoid, with value equality over
 * every field. equals and hashCode read the same seven fields in the same order, so two instances
 * that compare equal always hash alike. The setters change those fields, so an instance kept in a
 * hash-based collection must not be mutated while it is there.
 */
package com.platform.account.db.token.table;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class AcAccountToken {

    private String ssoid;
    private String idToken;
    private String accessToken;
    private String refreshToken;
    private String alive;
    private String loginStatus;
    private String expiredCauseCode;

    public AcAccountToken(String ssoid, String idToken, String accessToken, String refreshToken, String alive, String loginStatus, String expiredCauseCode) {
        this.ssoid = ssoid;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.alive = alive;
        this.loginStatus = loginStatus;
        this.expiredCauseCode = expiredCauseCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AcAccountToken acAccountToken = (AcAccountToken) o;
        // ssoid, idToken, accessToken and refreshToken are dereferenced directly, so both
        // instances need them non-null or a NullPointerException is thrown; the last three fields
        // go through Objects.equals and may be null on either side.
        return ssoid.equals(acAccountToken.ssoid) && idToken.equals(acAccountToken.idToken) && accessToken.equals(acAccountToken.accessToken) && refreshToken.equals(acAccountToken.refreshToken) && Objects.equals(alive, acAccountToken.alive) && Objects.equals(loginStatus, acAccountToken.loginStatus) && Objects.equals(expiredCauseCode, acAccountToken.expiredCauseCode);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAlive() {
        return alive;
    }

    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSsoid() {
        return ssoid;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in which the first four fields are hashed directly and a
        // null optional field adds 0. For example, when the last three fields are null, the result
        // is 31*31*31*h, where h is the value after refreshToken.
        int result = ssoid.hashCode();
        result = 31 * result + idToken.hashCode();
        result = 31 * result + accessToken.hashCode();
        result = 31 * result + refreshToken.hashCode();
        result = 31 * result + (alive != null ? alive.hashCode() : 0);
        result = 31 * result + (loginStatus != null ? loginStatus.hashCode() : 0);
        result = 31 * result + (expiredCauseCode != null ? expiredCauseCode.hashCode() : 0);
        return result;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public void setExpiredCauseCode(String expiredCauseCode) {
        this.expiredCauseCode = expiredCauseCode;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }
}
