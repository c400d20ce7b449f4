package com.platform.usercenter.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.family.ui.AcFamilyMainActivity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.diff.account.R;
import com.platform.usercenter.diff.account.ui.AccountSettingActivity;
import com.platform.usercenter.diff.account.ui.AccountVersionLicenseActivity;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.upgrade.ui.UpgradeMonitorService;
import com.platform.usercenter.webview.ui.AccountWebExtActivity;
import com.platform.usercenter.webview.ui.AcWebViewWebExtFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.cta.CtaManager;

@RunWith(RobolectricTestRunner.class)
public class AccountDeepLinkActivityTest {

    @Test
    public void aLinkFromAnotherAppOpensItsPageInTheAppsWebScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("account://platform.usercenter.com/acWebext?url=https://example.test/page"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo entry = app.getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(AccountDeepLinkActivity.class.getName(), entry.name);
        assertTrue(entry.exported);
        try (ActivityController<AccountDeepLinkActivity> controller = Robolectric.buildActivity(AccountDeepLinkActivity.class, link).setup()) {
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(AccountWebExtActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("https://example.test/page", opened.getStringExtra("url"));
        }
    }

    /** A link with another parameter whose name ends in "url" before the page's url still opens the page. */
    @Test
    public void aLinkWithAnotherUrlParameterFirstOpensItsPage() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(AccountDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("account://platform.usercenter.com/acWebext?backurl=app&url=https://example.test/page"))).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountWebExtActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.test/page", opened.getStringExtra("url"));
    }

    /**
     * The web link that asks for the app's own screen (intercept): the screen shows its page once the page has loaded,
     * and its bridge hands the page the signed-in account's token (vip.getToken).
     */
    @Test
    public void theInterceptedWebLinksScreenShowsItsPageOnceLoaded() throws Exception {
        NewerStandin standin = NewerStandin.signedInBesideEmptyOlderTables();
        Application app = ApplicationProvider.getApplicationContext();
        // the config centre's score list (C1001) holds the page's domain
        standin.server.putCloudConfig("C1001", "example.test", "100");
        // the user's consent, after which the first screen sets up the web pages' account answers and fetches the config
        CtaManager.getInstance().acceptAll(app);
        Robolectric.buildActivity(AccountDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("account://platform.usercenter.com/acWebview?intercept=true&url=https://example.test/page"))).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        try (ActivityController<AccountWebExtActivity> screen = Robolectric.buildActivity(AccountWebExtActivity.class, opened).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            AcWebViewWebExtFragment page = (AcWebViewWebExtFragment) screen.get().getSupportFragmentManager()
                    .findFragmentById(com.platform.usercenter.account.base.R.id.fragment_container_view);
            assertEquals(View.GONE, page.mWebView.getVisibility());
            WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
            client.onPageStarted(page.mWebView, "https://example.test/page", null);
            client.onPageFinished(page.mWebView, "https://example.test/page");
            assertEquals(View.VISIBLE, page.mWebView.getVisibility());
            assertEquals(AcTokenManager.getInstance().getAccountToken().getAccessToken(), PassedVerifyPage.token(page.mWebView));
            // the older bridge's calls (vip.isLogin) answer for a page whose domain the score list the app fetched after
            // consent holds: from the older sign-in's store
            assertTrue(OlderSignedIn.await(() -> {
                try {
                    PassedVerifyPage.bridge(page.mWebView, "vip.isLogin", "{}", "login");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(page.mWebView).getLastEvaluatedJavascript().matches("(?s).*\\(\"login\",\\{\"code\":0.*\"isLogin\":\"false\".*");
            }));
        } finally {
            standin.stop();
        }
    }

    /** The newer version's entry, which other apps name (it has no filter): the link's path routes to the page, its query goes along. */
    @Test
    public void aLinkToTheNewerEntryOpensThePageItsPathRoutesTo() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("account://platform.usercenter.com/family/home?from=test"));
        assertTrue(app.getPackageManager().resolveActivity(link.setClassName(app, com.platform.account.deeplink.ui.AccountDeepLinkActivity.class.getName()), 0).activityInfo.exported);
        Robolectric.buildActivity(com.platform.account.deeplink.ui.AccountDeepLinkActivity.class, link).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AcFamilyMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("test", opened.getStringExtra("from"));
    }

    /** The link that another app sends for the open-source licences: its route opens the licence page, which shows them. */
    @Test
    public void theLicenceLinkOpensTheLicencePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(AccountDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("account://platform.usercenter.com/acLicense"))).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountVersionLicenseActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        try (ActivityController<AccountVersionLicenseActivity> page = Robolectric.buildActivity(AccountVersionLicenseActivity.class, opened).setup()) {
            TextView text = page.get().findViewById(R.id.tv_license_info);
            assertTrue(OlderSignedIn.await(() -> text.getText().toString().startsWith("Open source licences")));
        }
    }

    /** The settings link's page: its Version row asks the upgrade service for a manual check. */
    @Test
    public void theSettingsLinksVersionRowChecksForAnUpdate() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(AccountDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("account://platform.usercenter.com/acSetting"))).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), opened.getComponent().getClassName());
        try (ActivityController<AccountSettingActivity> page = Robolectric.buildActivity(AccountSettingActivity.class, opened).setup()) {
            View decor = page.get().getWindow().getDecorView();
            String version = page.get().getString(R.string.account_setting_version);
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(decor, version) != null));
            View row = OlderSignedIn.findText(decor, version);
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            // a person's tap comes a moment after the page shows (the row ignores taps within half a second of the last)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row.performClick();
            JobInfo check = app.getSystemService(JobScheduler.class).getPendingJob(UpgradeMonitorService.NOTIFY_UPGRADE);
            assertEquals(UpgradeMonitorService.class.getName(), check.getService().getClassName());
        }
    }

    /** The security-centre link opens the settings home that reads its dl_name, which shows the security page. */
    @Test
    public void theSecurityCentreLinkOpensTheHomeThatShowsTheSecurityPage() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(AccountDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("account://platform.usercenter.com/acSecurityCenter"))).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingGuideActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/user_info/login_security", opened.getStringExtra("dl_name"));
    }

    /** The user-info link opens the settings home that reads its dl_name, which shows the user info page. */
    @Test
    public void theUserInfoLinkOpensTheHomeThatShowsTheUserInfoPage() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(AccountDeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("account://platform.usercenter.com/acUserinfo"))).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingGuideActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/user_info/user_info", opened.getStringExtra("dl_name"));
    }
}
