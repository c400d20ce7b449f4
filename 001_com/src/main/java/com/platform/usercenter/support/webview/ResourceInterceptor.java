/*
 * One shared, stateless instance maps a request URL to a file below the cache directory and wraps
 * that file in a WebResourceResponse. Both interceptRequest overloads end in interceptUrl, and
 * only the WebResourceRequest form first turns away methods other than GET.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Serves the member web pages' static files that the app keeps offline (under the cache folder
 * "webres/HOST/PATH") instead of loading them again; every other request returns null, so the
 * WebView loads it itself.
 */
public final class ResourceInterceptor {

    private static final String RES_DIR = "webres";
    private static final ResourceInterceptor INSTANCE = new ResourceInterceptor();

    private ResourceInterceptor() {
    }

    public static ResourceInterceptor getInstance() {
        return INSTANCE;
    }

    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptUrl(context, request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(Context context, String url) {
        return interceptUrl(context, url);
    }

    public WebResourceResponse interceptUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        // Turns away URLs with no host or path, paths ending in a slash, and any ".." that could
        // climb out of webres.
        if (host == null || path == null || path.endsWith("/") || path.contains("..") || host.contains("..")) {
            return null;
        }
        File file = new File(new File(new File(context.getCacheDir(), RES_DIR), host), path);
        if (!file.isFile()) {
            return null;
        }
        // A URL with no extension, or one MimeTypeMap does not know, yields null and is served as
        // application/octet-stream; every response declares UTF-8.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // FileNotFoundException is an IOException, so a file removed after the isFile check gives
        // null.
        try {
            return new WebResourceResponse(mimeType == null ? "application/octet-stream" : mimeType, "UTF-8",
                    new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
