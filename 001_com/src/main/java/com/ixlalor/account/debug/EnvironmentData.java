/*
 * Holds a server environment configuration: a numeric ret and logtype plus a list of DetailData
 * entries, each describing one region's endpoint and client credentials. Instances are filled
 * either through the all-argument constructors or by direct field access, since the outer fields
 * are public and the inner ones are package-private. The getters and toString methods only read
 * these fields and never check them.
 */
package com.ixlalor.account.debug;

import java.util.List;

public class EnvironmentData {
    public int ret;
    public int logtype;
    public List<DetailData> data;

    /**
     * The no-argument constructor leaves ret and logtype at 0 and data at null, so callers of
     * getData must handle null.
     */
    public EnvironmentData() {}

    public List<DetailData> getData() {
        return data;
    }

    public int getLogtype() {
        return logtype;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        // The data part is written as the literal text "null" when the list is absent, so toString
        // never throws on a missing list.
        return "EnvironmentData{" +
                ", ret=" + ret +
                ", logtype=" + logtype +
                "data=" +
                        (data == null ? null : data.toString()) +
                "}";
    }

    public EnvironmentData(int ret, int logtype, List<DetailData> data) {
        this.ret = ret;
        this.logtype = logtype;
        this.data = data;
    }

    /**
     * DetailData is an inner, non-static class, so each instance holds a reference to its
     * enclosing EnvironmentData and can only be created through one. The constructor stores every
     * argument as given, including the list reference, without copying or checking it. Fields are
     * package-private, so other classes in this package can read or change them without the
     * setters.
     */
    public class DetailData {
        public DetailData(String description, String clientId, String clientSecret, String forgetPasswordUrl, List<String> forgetPasswordUrlCookieDomain, String passwordPrivateKey, String privateKey, String region, String url) {
            this.description = description;
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            this.forgetPasswordUrl = forgetPasswordUrl;
            this.forgetPasswordUrlCookieDomain = forgetPasswordUrlCookieDomain;
            this.passwordPrivateKey = passwordPrivateKey;
            this.privateKey = privateKey;
            this.region = region;
            this.url = url;
        }

        String description;
        String clientId;
        String clientSecret;
        String forgetPasswordUrl;
        /**
         * Keeps the same List object that was passed in, so later changes to that list show
         * through the getter and toString.
         */
        List<String> forgetPasswordUrlCookieDomain;
        String passwordPrivateKey;
        String privateKey;
        String region;
        String url;

        public String getClientId() {
            return clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public String getDescription() {
            return description;
        }

        public String getForgetPasswordUrl() {
            return forgetPasswordUrl;
        }

        public List<String> getForgetPasswordUrlCookieDomain() {
            return forgetPasswordUrlCookieDomain;
        }

        public String getPasswordPrivateKey() {
            return passwordPrivateKey;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public String getRegion() {
            return region;
        }

        public String getUrl() {
            return url;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setForgetPasswordUrl(String forgetPasswordUrl) {
            this.forgetPasswordUrl = forgetPasswordUrl;
        }

        public void setForgetPasswordUrlCookieDomain(List<String> forgetPasswordUrlCookieDomain) {
            this.forgetPasswordUrlCookieDomain = forgetPasswordUrlCookieDomain;
        }

        public void setPasswordPrivateKey(String passwordPrivateKey) {
            this.passwordPrivateKey = passwordPrivateKey;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Prints every field as it is stored, including clientSecret, passwordPrivateKey and
         * privateKey. A null field appears as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "DetailData{" +
                    "description='" + description + '\'' +
                    ", clientId='" + clientId + '\'' +
                    ", clientSecret='" + clientSecret + '\'' +
                    ", forgetPasswordUrl='" + forgetPasswordUrl + '\'' +
                    ", forgetPasswordUrlCookieDomain=" + forgetPasswordUrlCookieDomain +
                    ", passwordPrivateKey='" + passwordPrivateKey + '\'' +
                    ", privateKey='" + privateKey + '\'' +
                    ", region='" + region + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

    }

}
