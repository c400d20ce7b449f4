/*
 * Carries the package that made an account request, a free-form source tag and an id that is
 * filled only through its setter. The two-argument constructor rewrites one caller's package name
 * before storing it.
 */
package com.ixlalor.account.data.entity;

public class RequestEntity {

    private String packageNameId;
    /**
     * Starts as the empty string, so the no-argument constructor leaves the getter returning ""
     * rather than null.
     */
    private String requestPackageName = "";
    private String requestFrom;

    public RequestEntity() {}

    /**
     * A null packageName fails the equals check and is stored as null; only the exact settings
     * package name is swapped.
     */
    public RequestEntity(String packageName, String requestFrom) {
        // requests coming from the settings app are attributed to the account app
        if (!"com.android.settings".equals(packageName)) {
            this.requestPackageName = packageName;
        } else {
            this.requestPackageName = "com.ixlalor.account";
        }
        this.requestFrom = requestFrom;
    }

    public String getPackageNameId() {
        return packageNameId;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public String getRequestPackageName() {
        return requestPackageName;
    }

    public void setPackageNameId(String packageNameId) {
        this.packageNameId = packageNameId;
    }

    public void setRequestFrom(String requestFrom) {
        this.requestFrom = requestFrom;
    }

    public void setRequestPackageName(String requestPackageName) {
        this.requestPackageName = requestPackageName;
    }
}
