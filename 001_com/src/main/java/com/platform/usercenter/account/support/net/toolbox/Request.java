/*
 * Describes one request for a protocol to send: its method, URL, headers and body. It then parses
 * the raw answer into a Response and hands the result or error to its listener. The canceled flag
 * only silences delivery; it does not stop a call already in flight.
 */
package com.platform.usercenter.account.support.net.toolbox;

import java.util.HashMap;
import java.util.Map;

/** One HTTP request; a protocol sends it and hands the outcome back through deliver*. */
public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.IResponseListener<T> mListener;
    private boolean mShouldCache = true;
    private boolean mCanceled;
    private Object mTag;

    /**
     * The listener may be null; delivery is then skipped.
     */
    public Request(int method, String url, Response.IResponseListener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Returns a new empty map on each call; subclasses override it to add headers.
     */
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /**
     * With a null body, the OkHttp protocol sends an empty one for POST.
     */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/json; charset=UTF-8";
    }

    /**
     * Hook for replacing a connection error before it is delivered; the default passes it through
     * unchanged.
     */
    public PerformError parseNetworkError(PerformError error) {
        return error;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Runs off the main thread after parsing; subclasses may work on the parsed output. */
    protected Response<T> doInbackground(NetworkResponse response, Response<T> output) {
        return output;
    }

    /**
     * The protocol calls this off the main thread. parseNetworkResponse runs first, then
     * doInbackground gets both the raw answer and the parsed output.
     */
    public Response<T> parserResponse(NetworkResponse response) {
        return doInbackground(response, parseNetworkResponse(response));
    }

    public void deliverResponse(T response) {
        // Checked when the main-thread runnable runs, so a cancel made before then still drops the
        // result.
        if (mListener != null && !mCanceled) {
            mListener.onResponse(response);
        }
    }

    public void deliverError(PerformError error) {
        if (mListener != null && !mCanceled) {
            mListener.onErrorResponse(error);
        }
    }
}
