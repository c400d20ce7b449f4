package app.task

import account.nearlog.LogUtil2
import account.pwdlogin.ui.AccountPwdLoginChildFragment
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import app.config7.EncodedStrings
import app.upgrade.task.UpgradeTask
import com.heytap.upgrade.model.UpgradeInfo
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView
import com.platform.usercenter.support.webview.WebViewFragment

class TaskRunnable(private val target: Any?, private val argument: Any?, private val type: Int)
    : Runnable {
    override fun run() {
        when (type) {
            // 将 StrictMode 违规交给监听器
            CUSTOM_METHOD_NUM -> (target as FragmentStrictMode.Policy).run {
                listener!!.onViolation(argument as Violation)
            }
            // 升级回调
            UPGRADE_METHOD_NUM -> (target as UpgradeTask).run {
                callback.onUpgradeInfo(argument as UpgradeInfo?)
            }
            // 填入账号和密码
            INPUT_DATA_METHOD_NUM -> (target as AccountPwdLoginChildFragment).run {
                val loginInfo = argument as String
                if (isAdded) {
                    val inputAccount: NoMarginCOUICardSingleInputView? = mInputAccount
                    if (inputAccount != null) {
                        inputAccount.setInputText(mShellAccount)
                        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                        mInputPassword.editText.inputType = 129
                        mInputPassword.setInputText(EncodedStrings.decodeString(loginInfo))
                        mInputPassword.setEnablePassword(false)
                        return@run
                    }
                }
                LogUtil2.logWarningTagged("AccountPwdLoginChildFragment", "inputShellLoginInfo !isAdded() || mInputAccount == null")
            }
            else -> {
                // h5 方法回调
                (target as WebViewFragment).run {
                    val js = argument as String
                    LogUtil2.i("run js method = $js")
                    mWebView.loadUrl(js)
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
