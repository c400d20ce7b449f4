package com.fenrenia.oaps.api.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadRespWrapper;
import com.fenrenia.oaps.wrapper.download.RedirectReqWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * oaps下载帮助类
 */
public class DownloadHelper {

	/**
	 * Forwards a result to the DownloadCallback instance for this context and leaves the cursor
	 * open.
	 */
	public static void dispatchResponse(Context context, Map<String, Object> data, Cursor cursor) {
		DownloadCallback.getInstance(context).onResponse(data, cursor);
	}

	/**
	 * A null config falls back to "/dl/v2", which is also what getPathForFlags gives for the
	 * default flags (no token, isolated).
	 */
	public static String getRequestPath(DownloadConfig config) {
		if (config == null) {
			return "/dl/v2";
		}
		return getPathForFlags(config.isAuthToken(), config.isDownloadIsolated());
	}
	/**
	 * The DownloadCallback is fetched once, when the Callback is created, and every later response
	 * goes to that same instance before the caller's callback.
	 */
	public static Callback createCallback(Context context, ICallback callback) {
		final DownloadCallback downloadCallback = DownloadCallback.getInstance(context);
		return new Callback() {

			@Override
			public void onResponse(Map<String, Object> uiMap, Cursor dbCursor) {
				downloadCallback.onResponse(uiMap, dbCursor);
				// Cursor ownership: without a caller callback nothing else receives the cursor, so
				// it is closed here. With a callback, the cursor stays open and passes to the
				// caller.
				if (callback == null) {
					// no downstream callback takes the cursor, so close it here
					try {
						if (dbCursor != null && !dbCursor.isClosed()) {
							dbCursor.close();
						}
					} catch (Throwable e) {
						OapsLog.e(e);
					}
				} else {
					callback.onResponse(uiMap, dbCursor);
				}
			}

			// Responses in the Response form are ignored. Only the map-and-cursor form reaches
			// DownloadCallback.
			@Override
			public void onResponse(Response response) {
			}
		};
	}

	/**
	 * Returns null, not an empty map, for null or empty input. Entries are keyed by package name,
	 * so a later row for the same package replaces an earlier one. If every row lacks a package
	 * name, the result is an empty map.
	 */
	public static Map<String, DownloadInfo> toDownloadInfoMap(List<Map<String, Object>> data) {
		if (data != null && !data.isEmpty()) {
			Map<String, DownloadInfo> ret = new HashMap<>();
			for (Map<String, Object> datum : data) {
				DownloadInfo downloadInfo = toDownloadInfo(datum);
				if (downloadInfo != null) {
					ret.put(downloadInfo.getPkgName(), downloadInfo);
				}
			}
			return ret;
		}
		return null;
	}

	/**
	 * Reads each field through DownloadRespWrapper and keeps the row only if isValid accepts it,
	 * so a row with a null or empty package name gives null.
	 */
	public static DownloadInfo toDownloadInfo(Map<String, Object> datum) {
		DownloadRespWrapper wrapper = DownloadRespWrapper.wrapper(datum);
		String pkgName = wrapper.getPkgName();
		int status = wrapper.getStatus();
		long totalLength = wrapper.getTotalLength();
		float percent = wrapper.getPercent();
		long speed = wrapper.getSpeed();
		int errorCode = wrapper.getErrorCode();
		String clientTraceId = wrapper.getClientTraceId();
		DownloadInfo downloadInfo = new DownloadInfo(pkgName, status, percent, totalLength, speed, errorCode,
				clientTraceId);
		if (isValid(downloadInfo)) {
			return downloadInfo;
		}
		return null;
	}

	public static boolean isValid(DownloadInfo downloadInfo) {
		if (downloadInfo == null) {
			return false;
		}
		return !TextUtils.isEmpty(downloadInfo.getPkgName());
	}

	/**
	 * Shortcut with no save directory, enter module or ext module. Only the package, download type
	 * and config values are written.
	 */
	public static Map<String, Object> buildDownloadRequest(String pkgName, int downloadType, DownloadConfig config) {
		return buildFullDownloadRequest(pkgName, null, downloadType, null, null, config);
	}

	/**
	 * Passes enterModule on, but the save directory is always null, whatever the method name
	 * suggests.
	 */
	@Deprecated
	public static Map<String, Object> buildSaveDirRequest(String pkgName, int downloadType, String enterModule,
			DownloadConfig config) {
		return buildFullDownloadRequest(pkgName, null, downloadType, enterModule, null, config);
	}


	/**
	 * Optional strings are written only when non-empty, but pkgName is always set, even if null.
	 * For example, a config with key "k" and an empty secret writes only the enter id, with no
	 * secret entry.
	 */
	@Deprecated
	public static Map<String, Object> buildFullDownloadRequest(String pkgName, String saveDir, int downloadType,
			String enterModule, String extModule, DownloadConfig config) {
		Map<String, Object> ret = new HashMap<>();
		OapsWrapper oapsWrapper = OapsWrapper.wrapper(ret);
		oapsWrapper.setScheme("oaps");
		oapsWrapper.setHost("mk");
		oapsWrapper.setPath(getRequestPath(config));

		DownloadReqWrapper wrapper = DownloadReqWrapper.wrapper(ret);
		wrapper.setDownloadType(downloadType);
		if (!TextUtils.isEmpty(saveDir)) {
			wrapper.setSaveDir(saveDir);
		}

		String key = null;
		String sec = null;
		String basePkg = null;
		if (config != null) {
			key = config.getKey();
			sec = config.getSecret();
			basePkg = config.getBasePkg();
		}
		if (!TextUtils.isEmpty(key)) {
			wrapper.setEnterId(key);
		}
		if (!TextUtils.isEmpty(sec)) {
			wrapper.setSecret(sec);
		}

		if (!TextUtils.isEmpty(basePkg)) {
			wrapper.setBasePkg(basePkg);
		}
		wrapper.setPkgName(pkgName);

		if (!TextUtils.isEmpty(enterModule)) {
			wrapper.setEnterModule(enterModule);
		}
		if (!TextUtils.isEmpty(extModule)) {
			wrapper.setExtModule(extModule);
		}
		return ret;
	}

	/**
	 * Returns null for a null config. Unlike the other builders, enter id and secret are set even
	 * when null or empty.
	 */
	public static Map<String, Object> buildConfigRequest(DownloadConfig config) {
		if (config == null) {
			return null;
		}
		Map<String, Object> reqParam = new HashMap<>();
		OapsWrapper oapsWrapper = OapsWrapper.wrapper(reqParam);
		oapsWrapper.setScheme("oaps");
		oapsWrapper.setHost("mk");
		oapsWrapper.setPath(getRequestPath(config));

		DownloadReqWrapper wrapper = DownloadReqWrapper.wrapper(reqParam);

		wrapper.setDownloadType(5);
		// With isolation off, the save directory, auto-delete and maximum count are left out of
		// the map entirely.
		if (config.isDownloadIsolated()) {
			if (!TextUtils.isEmpty(config.getSaveDir())) {
				wrapper.setSaveDir(config.getSaveDir());
			}
			wrapper.setAutoDelApk(config.isAutoDelApk());
			wrapper.setDownloadMaxCount(config.getMaxCount());
		}
		wrapper.setEnterId(config.getKey());
		wrapper.setSecret(config.getSecret());
		return reqParam;
	}

	/**
	 * Uses the fixed path "/dl/rdt" whatever the config flags. Enter id, URL and secret are set as
	 * given, while refer and channel are set only when non-empty.
	 */
	@Deprecated
	public static Map<String, Object> buildRedirectRequest(String url, String refer, String channel, String enterId,
			String secret) {
		Map<String, Object> reqParam = new HashMap<>();
		OapsWrapper oapsWrapper = OapsWrapper.wrapper(reqParam);
		oapsWrapper.setScheme("oaps");
		oapsWrapper.setHost("mk");
		oapsWrapper.setPath("/dl/rdt");

		RedirectReqWrapper wrapper = RedirectReqWrapper.wrapper(reqParam);
		wrapper.setEnterId(enterId);
		wrapper.setUrl(url);

		if (!TextUtils.isEmpty(refer)) {
			wrapper.setRefer(refer);
		}
		if (!TextUtils.isEmpty(channel)) {
			wrapper.setChannel(channel);
		}
		wrapper.setSecret(secret);
		return reqParam;
	}

	/**
	 * The four cases: token and isolated give "/dl/v3", token only gives "/dl/x3", isolated only
	 * gives "/dl/v2", and neither gives "/dl/x".
	 */
	public static String getPathForFlags(boolean isAuthToken, boolean isDownloadIsolated) {
		if (isAuthToken) {
			return isDownloadIsolated ? "/dl/v3" : "/dl/x3";
		} else {
			return isDownloadIsolated ? "/dl/v2" : "/dl/x";
		}
	}

	/**
	 * Writes into the map held by params and returns that same map, so params sees the changes.
	 * params must not be null. With a null config, only scheme, host and the default path are
	 * written. Download type and package name are left as they were.
	 */
	public static Map<String, Object> applyConfig(DownloadParams params, DownloadConfig config) {
		Map<String, Object> map = params.getParams();

		OapsWrapper oapsWrapper = OapsWrapper.wrapper(map);
		oapsWrapper.setScheme("oaps");
		oapsWrapper.setHost("mk");
		oapsWrapper.setPath(getRequestPath(config));

		BaseWrapper wrapper = DownloadReqWrapper.wrapper(map);

		String key = null;
		String sec = null;
		String basePkg = null;
		if (config != null) {
			key = config.getKey();
			sec = config.getSecret();
			basePkg = config.getBasePkg();
		}
		if (!TextUtils.isEmpty(key)) {
			wrapper.setEnterId(key);
		}
		if (!TextUtils.isEmpty(sec)) {
			wrapper.setSecret(sec);
		}

		if (!TextUtils.isEmpty(basePkg)) {
			wrapper.setBasePkg(basePkg);
		}
		return map;
	}
}
