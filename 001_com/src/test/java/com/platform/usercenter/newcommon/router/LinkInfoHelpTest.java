/*
 * Tests how LinkInfoHelp chooses a link from a LinkDataAccount and how LinkInfo opens a native
 * link, inside a Robolectric application where the named package is not installed.
 */
package com.platform.usercenter.newcommon.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkInfoHelpTest {

    /**
     * Builds one link entry with its three public fields set; packageName may be null, as it is
     * for the web entry.
     */
    private static LinkDataAccount.LinkDetail detail(String type, String url, String pkg) {
        LinkDataAccount.LinkDetail detail = new LinkDataAccount.LinkDetail();
        detail.linkType = type;
        detail.linkUrl = url;
        detail.packageName = pkg;
        return detail;
    }

    @Test
    public void skipsLinksOfAppsThatAreNotInstalled() {
        LinkDataAccount data = new LinkDataAccount();
        data.linkDetail = new ArrayList<>();
        data.linkDetail.add(detail("NATIVE", "intent:#Intent;action=x;end", "com.not.installed"));
        data.linkDetail.add(detail("WEBVIEW", "https://h/page", null));

        // The NATIVE entry comes first, but its package is not installed, so the helper moves on
        // and returns the WEBVIEW entry.
        LinkInfo info = LinkInfoHelp.getLinkInfoFromAccount(ApplicationProvider.getApplicationContext(), data);
        assertEquals("WEBVIEW", info.linkType);
        assertEquals("https://h/page", info.getLinkUrl());

        data.linkDetail.remove(1);
        // With only the uninstalled app's entry left, no entry qualifies and the helper returns
        // null.
        assertNull(LinkInfoHelp.getLinkInfoFromAccount(ApplicationProvider.getApplicationContext(), data));
    }

    @Test
    public void nativeLinkStartsItsIntent() {
        Application app = ApplicationProvider.getApplicationContext();
        // The URL is an intent: URI built with URI_INTENT_SCHEME, so open must parse it back into
        // an Intent whose action is com.example.OPEN.
        LinkInfo info = new LinkInfo.LinkInfoBuilder()
                .setLinkType("NATIVE")
                .setLinkUrl(new Intent("com.example.OPEN").toUri(Intent.URI_INTENT_SCHEME))
                .build();
        info.open(app);

        // getNextStartedActivity takes the intent the shadowed application recorded from
        // startActivity; it is null if open started nothing, and getAction would then fail.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.OPEN", started.getAction());
    }
}
