package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

/**
 * A request to the market to download from a link: the link, its referrer and channel.
 */
public class RedirectReqWrapper extends BaseWrapper {

    private static final String KEY_URL = "url";

    private static final String KEY_REFER = "refer";

    private static final String KEY_CHANNEL = "channel";

    public RedirectReqWrapper(Map<String, Object> model) {
        super(model);
    }

    public static RedirectReqWrapper wrapper(Map<String, Object> model) {
        return new RedirectReqWrapper(model);
    }

    public RedirectReqWrapper setUrl(String url) {
        set(KEY_URL, url);
        return this;
    }

    public RedirectReqWrapper setRefer(String refer) {
        set(KEY_REFER, refer);
        return this;
    }

    public RedirectReqWrapper setChannel(String channel) {
        set(KEY_CHANNEL, channel);
        return this;
    }
}
