/*
 * Checks that buildUrl appends the parameters sorted by key, with values form-encoded. An empty
 * value becomes "key=", and an existing query is joined with a single "&". A URL with no
 * parameters comes back unchanged.
 */
package app.url;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlWithParamsTest {

    @Test
    public void sortsKeysAndEncodesValues() {
        UrlWithParams url = new UrlWithParams("https://h/p");
        url.getParams().add(new Pair<>("b", "x y"));
        url.getParams().add(new Pair<>("a", ""));
        // "a" comes first although it was added second, and the space in "x y" is encoded as "+".
        assertEquals("https://h/p?a=&b=x+y", url.buildUrl());
    }

    @Test
    public void joinsAnExistingQuery() {
        UrlWithParams url = new UrlWithParams("https://h/p?k=1");
        url.getParams().add(new Pair<>("a", "1"));
        assertEquals("https://h/p?k=1&a=1", url.buildUrl());
        // A query that already ends in "&" must not gain a second separator.
        UrlWithParams open = new UrlWithParams("https://h/p?k=1&");
        open.getParams().add(new Pair<>("a", "1"));
        assertEquals("https://h/p?k=1&a=1", open.buildUrl());
        assertEquals("https://h/p", new UrlWithParams("https://h/p").buildUrl());
    }
}
