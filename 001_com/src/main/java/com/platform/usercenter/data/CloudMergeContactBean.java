/*
 * Holds one int image value and two summary strings for a single contact-merge item, with plain
 * getters and setters that do no validation, so unset fields stay zero or null.
 */
package com.platform.usercenter.data;

public class CloudMergeContactBean {
    private int imgSrc;
    private String primarySummary;
    private String secondarySummary;

	public int getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(int imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getPrimarySummary() {
        return primarySummary;
    }

    public void setPrimarySummary(String primarySummary) {
        this.primarySummary = primarySummary;
    }

    public String getSecondarySummary() {
        return secondarySummary;
    }

    public void setSecondarySummary(String secondarySummary) {
        this.secondarySummary = secondarySummary;
    }
}
