package webview

import com.platform.account.webview.fragment.BaseWebViewFragment

/**
 * The web page of the teenage-mode screens (activity and panel): the account web view as it is.
 */
class TeenageWebViewFragment : BaseWebViewFragment()
