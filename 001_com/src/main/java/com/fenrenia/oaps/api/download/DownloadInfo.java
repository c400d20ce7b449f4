package com.fenrenia.oaps.api.download;

/**
 * 下载信息实体
 */
public class DownloadInfo {
	/**
	 * 通用下载失败
	 */
	public static final int DOWNLOAD_FAILE_DEFAULT = -10001;
	/**
	 * 非Wifi网络状态下：尝试下载失败
	 */
	public static final int DOWNLOAD_FAILE_NO_WIFI = -10002;
	/**
	 * 存储空间不足
	 */
	public static final int DOWNLOAD_FAILE_NO_SPACE = -10003;
	/**
	 * 超时
	 */
	public static final int DOWNLOAD_FAILE_TIME_OUT = -10004;
	/**
	 * 资源加载失败
	 */
	public static final int DOWNLOAD_FAILE_RESOURCE_LOAD_ERROR = -10005;
	/**
	 * 资源未找到
	 */
	public static final int DOWNLOAD_FAILE_RESOURCE_NOT_FOUND = -10006;
	/**
	 * 资源服务器错误
	 */
	public static final int DOWNLOAD_FAILE_RESOURCE_SERVER_ERROR = -10007;
	/**
	 * Token认证错误
	 */
	public static final int DOWNLOAD_FAIL_TOKEN_AUTH_ERROR = -10008;
	/**
	 * 身份验证错误
	 */
	public static final int DOWNLOAD_FAIL_IDENTITY_AUTH_ERROR = -10009;

	/**
	 * 包名
	 */
	private String pkgName;
	/**
	 * 任务状态
	 *
	 * @see com.fenrenia.oaps.api.download.DownloadStatus
	 */
	private int status;
	/**
	 * 下载进度
	 */
	private float percent;
	/**
	 * The total byte length of the app
	 */
	private long totalLength;
	/**
	 * 下载速度
	 */
	private long speed;
	/**
	 * 错误码
	 *
	 * @see com.fenrenia.oaps.api.download.DownloadInfo#DOWNLOAD_FAILE_DEFAULT
	 * @see com.fenrenia.oaps.api.download.DownloadInfo#DOWNLOAD_FAILE_RESOURCE_LOAD_ERROR
	 * @see com.fenrenia.oaps.api.download.DownloadInfo#DOWNLOAD_FAILE_RESOURCE_NOT_FOUND
	 * @see com.fenrenia.oaps.api.download.DownloadInfo#DOWNLOAD_FAILE_RESOURCE_SERVER_ERROR
	 * @see com.fenrenia.oaps.api.download.DownloadInfo#DOWNLOAD_FAILE_NO_SPACE
	 * @see com.fenrenia.oaps.api.download.DownloadInfo#DOWNLOAD_FAILE_TIME_OUT
	 * @see com.fenrenia.oaps.api.download.DownloadInfo#DOWNLOAD_FAIL_TOKEN_AUTH_ERROR
	 */
	private int errorCode;
	/**
	 * 客户端的任务id
	 */
	private String clientTraceId;

	/**
	 * Leaves pkgName null, which DownloadHelper.isValid rejects, until setPkgName is called.
	 */
	public DownloadInfo() {
	}

	/**
	 * Compares toString text, so every field counts and the float percent is compared as printed.
	 * An object of another class counts as equal only if its toString text matches exactly.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && this.toString().equals(o.toString());
	}

	public String getClientTraceId() {
		return clientTraceId;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public float getPercent() {
		return percent;
	}

	public String getPkgName() {
		return pkgName;
	}

	public long getSpeed() {
		return speed;
	}

	public int getStatus() {
		return status;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public void setClientTraceId(String clientTraceId) {
		this.clientTraceId = clientTraceId;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotalLength(long totalLength) {
		this.totalLength = totalLength;
	}

	/**
	 * equals depends on this exact text, so changing the format or the fields listed changes which
	 * objects compare equal.
	 */
	@Override
	public String toString() {
		return "DownloadInfo{" +
				"pkgName='" + pkgName + '\'' +
				", status=" + status +
				", percent=" + percent +
				", totalLength=" + totalLength +
				", speed=" + speed +
				", errorCode=" + errorCode +
				", clientTraceId='" + clientTraceId + '\'' +
				'}';
	}

	/**
	 * Sets the trace id to "" rather than null. An object built this way prints clientTraceId=''
	 * and so is not equal to one whose id is null.
	 */
	public DownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode) {
		this(pkgName, status, percent, totalLength, speed, errorCode, "");
	}

	public DownloadInfo(String pkgName, int status, float percent, long totalLength, long speed, int errorCode, String clientTraceId) {
		this.pkgName = pkgName;
		this.status = status;
		this.percent = percent;
		this.totalLength = totalLength;
		this.speed = speed;
		this.errorCode = errorCode;
		this.clientTraceId = clientTraceId;
	}
}
