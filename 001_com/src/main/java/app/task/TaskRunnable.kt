/*
 * Runnable that, by its type code, hands an upgrade result to a DownloadTask listener, fills saved
 * login details into a password login fragment, or loads a JavaScript string in a web view
 * fragment. Target and argument are cast unchecked when run, so a mismatched pairing throws
 * ClassCastException.
 */
package app.task

import account.nearlog.LogUtil2
import account.pwdlogin.ui.AccountPwdLoginChildFragment
import app.config7.EncodedStrings
import app.upgrade2.DownloadTask
import com.heytap.upgrade.model.UpgradeInfo
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView
import com.platform.usercenter.support.webview.WebViewFragment

class TaskRunnable(private val target: Any?, private val argument: Any?, private val type: Int)
    : Runnable {
    override fun run() {
        // Any type other than 1 or 2, CUSTOM_METHOD_NUM included, falls to the web view branch.
        when (type) {
            // 升级回调
            UPGRADE_METHOD_NUM -> (target as DownloadTask).run {
                listener.onUpgradeInfo(argument as UpgradeInfo?)
            }
            // 填入账号和密码
            INPUT_DATA_METHOD_NUM -> (target as AccountPwdLoginChildFragment).run {
                val loginInfo = argument as String
                // Views are touched only while the fragment is attached and has an account input;
                // otherwise a warning is logged.
                if (isAdded) {
                    val inputAccount: NoMarginCOUICardSingleInputView? = accountInput
                    if (inputAccount != null) {
                        inputAccount.setInputText(shellAccountId)
                        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                        passwordInput.editText.inputType = 129
                        // The account comes from the fragment's shellAccountId, while the password
                        // is the decoded argument.
                        passwordInput.setInputText(EncodedStrings.decodeString(loginInfo))
                        passwordInput.setEnablePassword(false)
                        // Leaving here skips the warning below.
                        return@run
                    }
                }
                LogUtil2.logWarningTagged("AccountPwdLoginChildFragment", "inputShellLoginInfo !isAdded() || accountInput == null")
            }
            else -> {
                // h5 方法回调
                (target as WebViewFragment).run {
                    val js = argument as String
                    LogUtil2.logInfo("run js method = $js")
                    webView.loadUrl(js)
                }
            }
        }
    }

    companion object {
        const val CUSTOM_METHOD_NUM = 0
        const val UPGRADE_METHOD_NUM = 1
        const val INPUT_DATA_METHOD_NUM = 2

    }
}
