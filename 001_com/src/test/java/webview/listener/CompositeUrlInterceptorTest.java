/*
 * Tests that a composite URL interceptor with no handlers declines the URL, and that with several
 * handlers it asks them in the order they were added and stops at the first that returns true.
 */
package webview.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.heytap.webview.extension.jsapi.JsApiHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.webview.handler.UrlHandler;

@RunWith(RobolectricTestRunner.class)
public class CompositeUrlInterceptorTest {
    /**
     * A dynamic proxy whose handler answers every call with null; the recording handlers below
     * never call it.
     */
    private final JsApiHost host = (JsApiHost) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{JsApiHost.class}, (proxy, method, args) -> null);
    private final Uri referer = Uri.parse("https://a.example/page");
    private final Uri url = Uri.parse("https://b.example/next");

    @Test
    public void emptyListNeverIntercepts() {
        assertFalse(new CompositeUrlInterceptor().handleUrl(host, referer, url));
    }

    @Test
    public void stopsAtFirstInterceptorThatHandles() {
        List<String> calls = new ArrayList<>();
        CompositeUrlInterceptor composite = new CompositeUrlInterceptor();
        // Handlers are added through the list that getInterceptors returns, so the test relies on
        // handleUrl walking that same list.
        composite.getInterceptors().add(recording(calls, "first", false));
        composite.getInterceptors().add(recording(calls, "second", true));
        composite.getInterceptors().add(recording(calls, "third", true));

        assertTrue(composite.handleUrl(host, referer, url));
        // first returns false, so the search goes on; second returns true, so third is never
        // asked, even though it would also handle the URL.
        assertEquals(List.of("first", "second"), calls);
    }

    /**
     * Builds a handler that records its name in calls and returns the fixed handles answer,
     * ignoring host, referer and url.
     */
    private static UrlHandler recording(List<String> calls, String name, boolean handles) {
        return (h, r, u) -> {
            calls.add(name);
            return handles;
        };
    }
}
