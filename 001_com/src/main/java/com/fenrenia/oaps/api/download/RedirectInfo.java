/*
 * Plain data holder for a redirect result: a redirect flag, app and version ids, package and app
 * name, version code and name, APK size and a highlight flag. The fields are public and also have
 * getters and setters, none of which check their values. The class is deprecated, like
 * DownloadHelper.buildRedirectRequest, which builds the "/dl/rdt" request.
 */
package com.fenrenia.oaps.api.download;

/**
 * 重定向信息
 */
@Deprecated
public class RedirectInfo {
	/**
	 * Static and not final, so one assignment changes the value for every user of the class.
	 */
	public static int defaultFlag = 1;
	/**
	 * 重定向标识
	 */
	public int redirect;
	/**
	 * app的ID
	 */
	public long appId;
	/**
	 * 版本ID
	 */
	public long verId;
	/**
	 * 包名
	 */
	public String pkgName;
	/**
	 * 应用名
	 */
	public String appName;
	/**
	 * 版本号
	 */
	public int versionCode;
	/**
	 * 版本名
	 */
	public String versionName;
	/**
	 * APK大小
	 */
	public long apkSize;
	/**
	 * 点亮标识
	 */
	public int highlight;

	public long getApkSize() {
		return apkSize;
	}

	public long getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public int getHighlight() {
		return highlight;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getRedirect() {
		return redirect;
	}

	public long getVerId() {
		return verId;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkSize(long apkSize) {
		this.apkSize = apkSize;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setHighlight(int highlight) {
		this.highlight = highlight;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setRedirect(int redirect) {
		this.redirect = redirect;
	}

	public void setVerId(long verId) {
		this.verId = verId;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * The text is labelled RedirectResultDto and uses the short keys vId and pkg for verId and
	 * pkgName. Search logs by those names.
	 */
	@Override
	public String toString() {
		return "RedirectResultDto{" +
				"redirect=" + redirect +
				", appId=" + appId +
				", vId=" + verId +
				", pkg='" + pkgName + '\'' +
				", appName='" + appName + '\'' +
				", versionCode=" + versionCode +
				", versionName='" + versionName + '\'' +
				", apkSize=" + apkSize +
				", highlight=" + highlight +
				'}';
	}
}
