/*
 * Holds the settings that DownloadHelper turns into download requests: an enter id key, a secret,
 * a base package, storage limits and two flags that choose the request path. Every setter returns
 * the same instance, so calls can be chained. Defaults are auto-delete on, a maximum of 2 stored
 * files, no save directory, isolated download on and token auth off. With these defaults
 * DownloadHelper picks the path "/dl/v2".
 */
package com.fenrenia.oaps.api.download;

/**
 * oaps 下载配置
 */
public class DownloadConfig {
	/**
	 * 初始化类型：enterid
	 */
	private String key;
	/**
	 * 初始化类型：秘钥
	 */
	private String secret;
	/**
	 * 初始化类型：带默认基本包
	 */
	private String basePkg;
	/**
	 * 下载是否完成后自动删除安装包
	 */
	private boolean autoDelApk = true;
	/**
	 * 最大存储文件数，默认是2
	 */
	private int maxCount = 2;
	/**
	 * apk保存的目录
	 */
	private String saveDir = null;
	/**
	 * Decides between the "v" and "x" request paths, and in buildConfigRequest whether the save
	 * directory, auto-delete and maximum count are sent at all.
	 */
	private boolean isolatedDownload = true;
	/**
	 * Combined with isolatedDownload, picks one of four paths in DownloadHelper.getPathForFlags.
	 */
	private boolean isAuthToken = false;

	public String getBasePkg() {
		return basePkg;
	}

	public String getKey() {
		return key;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public String getSecret() {
		return secret;
	}

	public boolean isAuthToken() {
		return isAuthToken;
	}

	public boolean isAutoDelApk() {
		return autoDelApk;
	}

	/**
	 * The getter name differs from the field and its setter, setIsolatedDownload, so search for
	 * both names when tracing this flag.
	 */
	public boolean isDownloadIsolated() {
		return isolatedDownload;
	}

	/**
	 * Turning this on moves requests to a token path, for example "/dl/v3" while isolation stays
	 * on.
	 */
	public DownloadConfig setAuthToken(boolean isAuthToken) {
		this.isAuthToken = isAuthToken;
		return this;
	}

	public DownloadConfig setAutoDelApk(boolean autoDelApk) {
		this.autoDelApk = autoDelApk;
		return this;
	}

	public DownloadConfig setBasePkg(String basePkg) {
		this.basePkg = basePkg;
		return this;
	}

	public DownloadConfig setIsolatedDownload(boolean isolatedDownload) {
		this.isolatedDownload = isolatedDownload;
		return this;
	}

	public DownloadConfig setKey(String key) {
		this.key = key;
		return this;
	}

	public DownloadConfig setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		return this;
	}

	public DownloadConfig setSaveDir(String saveDir) {
		this.saveDir = saveDir;
		return this;
	}

	public DownloadConfig setSecret(String secret) {
		this.secret = secret;
		return this;
	}

	@Override
	public String toString() {
		return "DownloadConfig{" +
				"key='" + key + '\'' +
				", secret='" + secret + '\'' +
				", basePkg='" + basePkg + '\'' +
				", autoDelApk=" + autoDelApk +
				", maxCount=" + maxCount +
				", saveDir='" + saveDir + '\'' +
				", isolatedDownload=" + isolatedDownload +
				", isAuthToken=" + isAuthToken +
				'}';
	}
}
