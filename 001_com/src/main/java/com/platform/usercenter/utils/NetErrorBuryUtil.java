/*
 * Sends a network error message to statistics after passing it through dataMask. dataMask returns
 * "" for empty input and the message itself in most cases. When the lowercased message contains
 * the keyword made by shifting KEY_MASK, it runs the raw bytes through the shared TextDecoder
 * instead. buryNetError puts the result under one map key and sends it with fixed event ids
 * through StatHelper.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.platform.usercenter.security.TextDecoder;
import com.platform.usercenter.support.webview.StatHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 网络异常统计上报、统计上报数据过滤拦截
 */
public final class NetErrorBuryUtil {
    /**
     * 过滤关键字，经 encrypt 变换后使用
     */
    private static final String KEY_MASK = "ijji";

    /**
     * 异常统计上报数据过滤
     */
    private static final TextDecoder mXORUtils = new TextDecoder();

    /**
     * 数据统计及上报
     *
     * @param networkError 网络异常错误信息
     */
    public static void buryNetError(String networkError) {

        String networkErrorMask = dataMask(networkError);

        Map<String, String> marketMap = new HashMap<>();
        marketMap.put("networkError", networkErrorMask);
        StatHelper.track("106", "10607100001", marketMap);
    }

    /**
     * 网络异常上报数据过滤/解码
     *
     * @param networkError 网络请求错误信息
     * @return 过滤/解码后的数据
     */
    private static String dataMask(String networkError) {
        String networkErrorMask = "";
        if (TextUtils.isEmpty(networkError)) {
            networkErrorMask = "";
        } else {
            String errorLower = networkError.toLowerCase();
            // The keyword is rebuilt on every call. The match uses the lowercased text, but
            // decoding below works on the original string.
            if (errorLower.contains(encrypt(KEY_MASK))) {
                // getBytes and new String both use the platform default charset.
                networkErrorMask = new String(mXORUtils.decode(networkError.getBytes()));
            } else {
                networkErrorMask = networkError;
            }
        }
        return networkErrorMask;
    }

    /**
     * 简单ASCII码变换操作
     * 将每个字符的编码依次加6
     *
     * @param src 源字符串
     * @return 转换后字符串
     */
    private static String encrypt(String src) {
        int lenSrc = src.length();
        int key = 6;
        StringBuilder encryptStrBuffer = new StringBuilder(lenSrc);
        for (int i = 0; i < lenSrc; i++) {
            // Each char code is raised by 6, e.g. 'a' becomes 'g'; the cast keeps the result a
            // single char.
            encryptStrBuffer.append((char) (src.charAt(i) + key));
        }
        return encryptStrBuffer.toString();
    }
}
