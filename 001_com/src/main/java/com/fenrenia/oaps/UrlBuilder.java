/*
 * Builds a content URI string for an OAPS request from a parameter map. The authority is the
 * scheme and host joined by an underscore, and the query part is signed by UrlSigner. buildUrl
 * copies the path into the params and stamps the current time. buildQueryString then splits the
 * params in two. Environment keys are appended unsigned at the end. All other non-empty values are
 * joined, URL-encoded, and passed to UrlSigner.sign with a key resolved from the host and an
 * optional secret value.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.VerifyWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * OAPS Url拼接器
 *
 */
public class UrlBuilder {

	/**
	 * 根据传进来的map拼接出content URI，其中authority由scheme_host组成，后接签名后的查询参数
	 */
	public static String buildUrl(Context context, Map<String, Object> map)  {
		OapsWrapper wrapper = OapsWrapper.wrapper(map);
		// 先处理几种不正常的情况
		if (TextUtils.isEmpty(wrapper.getScheme())
				|| TextUtils.isEmpty(wrapper.getHost())
				|| TextUtils.isEmpty(wrapper.getPath())) {
			// A missing scheme, host or path yields an empty string rather than a partial URL.
			return "";
		}
		// 开始拼URL
		StringBuilder url = new StringBuilder();
		url.append("content").append("://")
				.append(wrapper.getScheme() + "_" + wrapper.getHost())
				.append("/");
		Map<String, Object> params = wrapper.getParams();
		// The path and timestamp are written into the map returned by getParams, so the caller's
		// params map is changed.
		BaseWrapper.wrapper(params).setPath(wrapper.getPath());
		params = withTimestamp(params);
		// The host is passed as the packageName used to resolve the signing key.
		url.append(buildQueryString(context, wrapper.getHost(), params)); // 拼皆可查询的参数
		return url.toString();
	}

	/**
	 * 进行urlEncode
	 */
	public static String urlEncode(Object value) {
		String result = "";
		if (value != null) {
			try {
				// A null value gives an empty string; with "utf-8" the catch is not normally
				// reached.
				result = URLEncoder.encode(value.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				OapsLog.e(e);
			}
		}
		return result;
	}

	/**
	 * 根据参数map组装出uri的query部分
	 */
	public static String buildQueryString(Context context, String packageName, Map<String, Object> wrapper) {
		StringBuffer url = new StringBuffer("");
		// enterId等环境参数不参与签名，单独拼接。
		StringBuffer globalEnv = new StringBuffer("");
		StringBuffer urlParam = new StringBuffer("");
		if (wrapper == null || wrapper.size() <= 0) {
			return url.toString();
		}
		Set<Map.Entry<String, Object>> set = wrapper.entrySet();
		Iterator<Map.Entry<String, Object>> iterator = set.iterator();
		String secret = null;
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			String key = entry.getKey();
			String value = entry.getValue() == null ? null : entry.getValue().toString();
			// Null or empty values are skipped entirely, so an empty secret never reaches the
			// signer.
			if (!TextUtils.isEmpty(value)) {
				if ("secret".equals(key)) {
					secret = value;
				}
				// Environment keys go into globalEnv, which is never signed; the first one starts
				// with "?" and the rest with "&".
				if ("enterId".equals(key) || "sgtp".equals(key)
						|| "base_pkg".equals(key) || "path".equals(key)
						|| "tp".equals(key)
						|| "oaps_version_name".equals(key)
						|| "oaps_version_code".equals(key)) {
					if (TextUtils.isEmpty(globalEnv)) {
						globalEnv.append("?");
					} else {
						globalEnv.append("&");
					}
					globalEnv.append(key).append("=").append(UrlBuilder.urlEncode(value));
				} else {
					// 拼接前判断是否已有内容以及末尾字符是否为?
					if (!TextUtils.isEmpty(urlParam) && urlParam.charAt(urlParam.length() - 1) != '?') {
						urlParam.append("&");
					}
					urlParam.append(key).append("=").append(UrlBuilder.urlEncode(value));
				}
			}
		}
		// When no signed parameter exists, the environment part is dropped too and the query is
		// empty.
		if (!TextUtils.isEmpty(urlParam)) {
			url.append(UrlSigner.sign(UrlSigner.resolveKey(context, packageName), secret, urlParam.toString()));
			// 环境参数放到后边去拼。
			url.append(globalEnv);
		}
		return url.toString();
	}

	/**
	 * 写入当前时间戳
	 */
	public static Map<String, Object> withTimestamp(Map<String, Object> map) {
		// The timestamp is epoch milliseconds, so each call produces a different URL.
		String timestamp = String.valueOf(System.currentTimeMillis());
		VerifyWrapper.wrapper(map).setTimestamp(timestamp);
		return map;
	}

}
