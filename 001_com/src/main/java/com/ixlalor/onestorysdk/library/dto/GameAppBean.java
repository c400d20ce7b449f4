/*
 * Plain holder for an app package name and two integer category codes, filled through setters;
 * unset codes stay 0 and the name stays null.
 */
package com.ixlalor.onestorysdk.library.dto;

public class GameAppBean {

    /**
     * The printed label is AppCategory rather than the class name, so log lines show that prefix.
     */
    @Override
    public String toString() {
        return "AppCategory{" +
                "pkgName='" + pkgName + '\'' +
                ", categoryId=" + categoryId +
                ", categorySubId=" + categorySubId +
                '}';
    }

    private String pkgName;
    private int categoryId;
    private int categorySubId;

    public int getCategoryId() {
        return categoryId;
    }

    public int getCategorySubId() {
        return categorySubId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategorySubId(int categorySubId) {
        this.categorySubId = categorySubId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
