/*
 * Gson fills these fields from the reply. The picture's address sits two levels down, reached as
 * getPicture().getData().getUrl(), and each step returns null when that part was missing from the
 * reply.
 */
package com.platform.usercenter.account.lianshu.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The Facebook Graph "me" answer as Gson reads it: id, name, email and the picture's address.
 */
@Keep
public class FbTripartiteBean {
    private String id;
    private String name;
    private String email;
    private Picture picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public Picture getPicture() {
        return picture;
    }

    /**
     * The nested types mirror the reply's shape of picture, then data, then url, so a caller must
     * check each level for null before reading the next.
     */
    @Keep
    public static class Picture {
        private PictureData data;

        public PictureData getData() {
            return data;
        }
    }

    @Keep
    public static class PictureData {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
