/*
 * Sends a protocol request, given as a scheme URL or as a parameter map, to the handler for its
 * host, after the market hosts "mk" and "mk_op" are resolved by which market packages are
 * installed. The URL overloads of launchActivity and launchService decode the URL with
 * OapsParser.decode and pass the result to the map overloads. Those overloads write the resolved
 * host back into the caller's map before Dispatcher.forHost picks a handler, so the map is changed
 * as a side effect. The support methods only check whether a callback accepts the path: "gc" goes
 * to ActionCallback, resolved "mk" to ProtocolCallback, "mk_op" to OpCallback, and any other host
 * yields false.
 */
package com.fenrenia.oaps.compatible.base.launcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.ActionCallback;
import com.fenrenia.oaps.Dispatcher;
import com.fenrenia.oaps.OapsParser;
import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.OpCallback;
import com.fenrenia.oaps.ProtocolCallback;
import com.fenrenia.oaps.Util.SimpleStringConverter;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.util.Map;

/**
 * 协议拉起封装类
 */
public class LauncherHelper
{

    /**
     * 处理域名{@code mk} 市场商店在不同平台同时存在不同包名的兼容操作
     */
    public static String resolveMarketHost(final Context context, final String host)
    {
        String resultHost = host;
        // Only "mk" and "mk_op" are remapped; every other host, including null or empty, is
        // returned unchanged.
        if (!TextUtils.isEmpty(host) && ("mk".equals(host) || "mk_op".equals(host)))
        {
            // 仅安装了P品牌市场时使用 mk_op，否则统一使用 mk
            if (!ApkInfoHelper.appExistByPkgName(context,
                SimpleStringConverter.getBrandOMarketString())
                && !ApkInfoHelper.appExistByPkgName(context,
                    SimpleStringConverter.getBrandHtpMarketString())
                && ApkInfoHelper.appExistByPkgName(context,
                    SimpleStringConverter.getBrandPMarketString()))
            {
                // Chosen only when neither the O nor the Htp market package is installed and the P
                // one is. With only P installed the result is "mk_op"; with P and O both installed
                // it is "mk".
                resultHost = "mk_op";
            }
            else
            {
                resultHost = "mk";
            }
        }
        return resultHost;
    }

    /**
     * 页面拉起
     * 
     * @param context 上下文
     * @param schemeUrl 请求的scheme开头的协议url
     * @return true 表示触发拉起请求成功
     */
    public static boolean launchActivity(Context context, String schemeUrl)
    {
        return launchActivity(context, OapsParser.decode(schemeUrl));
    }

    /**
     * 启动服务，无需处理页面
     * 
     * @param context 上下文
     * @param schemeUrl 请求的scheme开头的协议url
     * @return true 表示触发请求成功
     */
    public static boolean launchService(Context context, String schemeUrl)
    {
        return launchService(context, OapsParser.decode(schemeUrl));
    }

    /**
     * 是否支持该scheme协议的拉起，即检测是否存在对应的处理类，不会直接处理协议
     * 
     * @param context 上下文
     * @param schemeUrl 请求的scheme开头的协议url
     * @return true 目前是否支持该协议的请求拉起
     */
    public static boolean support(Context context, String schemeUrl)
    {
        // If parsing throws, host and path stay null, and the three-argument support then returns
        // false because null matches none of "gc", "mk" or "mk_op".
        String host = null;
        String path = null;
        try
        {
            Uri uri = Uri.parse(schemeUrl);
            host = uri.getHost();
            path = uri.getPath();
        }
        catch (Throwable t)
        {
            OapsLog.e(t);
        }

        return support(context, host, path);
    }

    /**
     * 页面拉起
     * 
     * @param context 上下文
     * @param params 协议参数
     * @return true 表示拉起请求触发成功
     */
    public static boolean launchActivity(Context context, Map<String, Object> params)
    {
        // 处理不同平台兼容问题
        BaseWrapper.wrapper(params)
            .setHost(resolveMarketHost(context, BaseWrapper.wrapper(params).getHost()));
        // The host is read back from params after the rewrite above, so the dispatcher sees the
        // resolved value and not the one the caller passed.
        return Dispatcher.forHost(OapsWrapper.wrapper(params).getHost())
            .activity(context, params);
    }

    /**
     * 启动服务，无需处理页面
     * 
     * @param context 上下文
     * @param params 协议参数
     * @return true 表示触发请求成功
     */
    public static boolean launchService(Context context, Map<String, Object> params)
    {
        // 处理不同平台兼容问题
        BaseWrapper.wrapper(params)
            .setHost(resolveMarketHost(context, BaseWrapper.wrapper(params).getHost()));
        return Dispatcher.forHost(OapsWrapper.wrapper(params).getHost())
            .service(context, params);
    }

    /**
     * 协议是否支持,支持返回true,否则false
     * 
     * @param context 上下文
     * @param oriHost 协议域名
     * @param path 协议路径
     * @return true 表示支持
     */
    public static boolean support(final Context context, final String oriHost, final String path)
    {
        // "gc" is checked before market resolution; resolveMarketHost would leave it unchanged
        // anyway.
        if ("gc".equals(oriHost))
        {
            return ActionCallback.support(context, path);
        }

        // Unlike the launch methods, this resolves the host into a local variable only and
        // modifies no map.
        String host = resolveMarketHost(context, oriHost);
        if ("mk".equals(host))
        {
            return ProtocolCallback.support(context, path);
        }
        else if ("mk_op".equals(host))
        {
            return OpCallback.support(context, path);
        }

        return false;
    }

}
