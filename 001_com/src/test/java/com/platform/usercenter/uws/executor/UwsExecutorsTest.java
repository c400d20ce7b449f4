package com.platform.usercenter.uws.executor;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.score.WebProScoreManager;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.heytap.webview.extension.protocol.JsApiResponse;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.executor.account.GetTokenExecutor;
import com.platform.usercenter.uws.executor.android_basic.UwsOperateSpExecutor;
import com.platform.usercenter.uws.executor.dialog.ShowDialogExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The uws executors run as the bridge runs them: for a page whose domain has a security score. */
@RunWith(RobolectricTestRunner.class)
public class UwsExecutorsTest {
    private ActivityController<FragmentActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.close();
        }
    }
    /**
     * Set in setUp and read by the ExecuteContext's getActivity, since the anonymous context is
     * created before setUp runs.
     */
    private FragmentActivity activity;
    private WebView webView;
    /**
     * Written by run's callback; jsFunction and jsData hold the last call the executors made back
     * into the page.
     */
    private JsApiResponse answer;
    private String jsFunction;
    private JSONObject jsData;

    /**
     * Reports product "vip" and returns the fields, so every executor sees the current activity
     * and web view.
     */
    private final ExecuteContext page = new ExecuteContext() {
        @Override
        public String getProductId() {
            return "vip";
        }

        @Override
        public void callJsFunction(String function, JSONObject data) {
            // Only the latest call is kept; each call overwrites the one before it.
            jsFunction = function;
            jsData = data;
        }

        @Override
        public FragmentActivity getActivity() {
            return activity;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends WebView> T getWebView(Class<T> type) {
            return (T) webView;
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // Set after setup, so it applies to views created later, such as the AppCompat dialogs
        // shown by ShowDialogExecutor.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        webView = new WebView(activity);
        // The host ends in example.test, the domain that the score lists below grant or leave out.
        webView.loadUrl("https://m.vip.example.test/home");
    }

    private JsApiResponse run(com.heytap.webview.extension.jsapi.IJsApiExecutor executor, String args) throws Exception {
        // Cleared first so a response left from the previous call never shows through.
        answer = null;
        // The answer is read straight after execute returns, so run yields null unless the
        // executor has called back by then.
        executor.execute(page, new JsApiObject(new JSONObject(args)), response -> answer = response);
        return answer;
    }

    @Test
    public void pageWritesAndReadsTheStore() throws Exception {
        WebProScoreManager.getInstance().setDomainScoreListString("[{\"url\":\"example.test\",\"score\":\"60\",\"data\":\"95\"}]");
        // The "set" write must succeed for the "get" below to find "v1" under key "k".
        JsApiResponse written = run(new UwsOperateSpExecutor(), "{\"type\":\"set\",\"key\":\"k\",\"value\":\"v1\"}");
        assertEquals(0, written.code());
        JsApiResponse read = run(new UwsOperateSpExecutor(), "{\"type\":\"get\",\"key\":\"k\"}");
        assertEquals("v1", read.result().optString("value"));
    }

    @Test
    public void writeNeedsAHigherScoreThanRead() throws Exception {
        // Same score as before, but with data 85 instead of 95: the write is refused with 4001 and
        // the read is still allowed.
        WebProScoreManager.getInstance().setDomainScoreListString("[{\"url\":\"example.test\",\"score\":\"60\",\"data\":\"85\"}]");
        assertEquals(4001, run(new UwsOperateSpExecutor(), "{\"type\":\"set\",\"key\":\"k\",\"value\":\"v\"}").code());
        assertEquals(0, run(new UwsOperateSpExecutor(), "{\"type\":\"get\",\"key\":\"k\"}").code());
    }

    @Test
    public void unlistedDomainIsRefused() throws Exception {
        // Only other.test is listed, so even a read is refused for this page's domain.
        WebProScoreManager.getInstance().setDomainScoreListString("[{\"url\":\"other.test\",\"score\":\"100\"}]");
        assertEquals(4001, run(new UwsOperateSpExecutor(), "{\"type\":\"get\",\"key\":\"k\"}").code());
    }

    @Test
    public void pageShowsADialogAndHearsTheClickedButton() throws Exception {
        JsApiResponse shown = run(new ShowDialogExecutor(),
                "{\"dialogType\":\"centerDialog\",\"title\":\"T\",\"positiveBtnText\":\"OK\",\"callbackFn\":\"onDialog\"}");
        assertEquals(0, shown.code());
        // Idling lets the fragment transaction commit, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        int dialogId = shown.result().getInt("dialogId");
        // The fragment's tag is String.valueOf(dialogId), the id the executor returned.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(dialogId));
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the click's callback run before jsFunction is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onDialog", jsFunction);
        assertEquals("btnPositive", jsData.getString("clickEvent"));
    }

    @Test
    public void aClickInAnEarlierDialogReachesThatDialogsCallback() throws Exception {
        JsApiResponse first = run(new ShowDialogExecutor(),
                "{\"dialogType\":\"centerDialog\",\"title\":\"A\",\"positiveBtnText\":\"OK\",\"callbackFn\":\"onFirst\"}");
        // A second dialog is shown so the click on the first can be told apart from the one shown
        // most recently; its response is not needed.
        run(new ShowDialogExecutor(),
                "{\"dialogType\":\"centerDialog\",\"title\":\"B\",\"positiveBtnText\":\"OK\",\"callbackFn\":\"onSecond\"}");
        shadowOf(Looper.getMainLooper()).idle();
        int firstId = first.result().getInt("dialogId");
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(firstId));
        ((AlertDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onFirst", jsFunction);
        // The callback data carries the first dialog's id, which shows the click was routed to
        // that dialog.
        assertEquals(firstId, jsData.getInt("dialogId"));
    }

    @Test
    public void unknownDialogTypeIsAnArgumentError() throws Exception {
        // "toast" is not an accepted dialogType, and no domain score is set for this call.
        assertEquals(4005, run(new ShowDialogExecutor(), "{\"dialogType\":\"toast\"}").code());
    }

    @Test
    public void tokenWithoutAccountServiceIsNotImplemented() throws Exception {
        WebProScoreManager.getInstance().setDomainScoreListString("[{\"url\":\"example.test\",\"score\":\"100\"}]");
        // The domain has the full score of 100, so 5001 comes from the missing account service and
        // not from a refused domain.
        assertEquals(5001, run(new GetTokenExecutor(), "{}").code());
    }
}
