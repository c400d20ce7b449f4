/*
 * Room entity with a generated int key, built from the package alone and completed through
 * setters.
 */
package com.platform.account.db.userinfo.table;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Whether an app (appPackage) is authorised for the account ssoid (table op_auth_info_tb).
 */
@Keep
@Entity(tableName = "op_auth_info_tb")
public class AcOpAuthInfo {

    /**
     * Zero until inserted; Room reads 0 as unset and generates a key, and syncQuery finds rows by
     * appPackage and ssoid rather than by id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private boolean status;

    private String ssoid;

    private String appPackage;

    /**
     * Only appPackage is set here. Status starts false and ssoid null, so ssoid must be set before
     * inserting or the row is stored without an account.
     */
    public AcOpAuthInfo(String appPackage) {
        this.appPackage = appPackage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }
}
