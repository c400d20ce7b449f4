package web;

import com.platform.usercenter.support.webview.WebViewFragment;

/**
 * The web step of a safe verification: the verify page at "web_view_init_url", with the detail's
 * show info under "key_js_show_info" in its arguments.
 */
public class GuideWebFragment extends WebViewFragment {
}
