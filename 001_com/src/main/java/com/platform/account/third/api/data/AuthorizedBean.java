/*
 * Plain holder for one sign-in result: the sign-in code fills it through the setters and readers
 * use the getters, and nothing is checked or converted on the way. Each field starts null and
 * stays null until its setter is called.
 */
package com.platform.account.third.api.data;

import androidx.annotation.Keep;

/**
 * What a third-party sign-in hands back: the user's id, name, e-mail, birthday, photo, and the
 * token or authorisation code to pass to the account server.
 */
@Keep
public class AuthorizedBean {

    private String id;
    private String name;
    private String email;
    private String birthday;
    private String photoUrl;
    /**
     * The token and the code sit side by side and neither setter clears the other, so a reader may
     * find both, one or neither set.
     */
    private String accessToken;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
