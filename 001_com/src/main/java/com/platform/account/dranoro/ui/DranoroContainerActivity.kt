/*
 * Acts as a transparent, toolbar-less container that passes its caller's actionType on to the
 * activity handling the com.oplus.dranoro.main action, then relays that activity's result back.
 * onCreate launches the target through the registered launcher. When the target returns, the
 * launcher callback copies headicon and account_bg onto this activity's own intent and finishes
 * with the same result code. If nothing handles the action, the container finishes at once without
 * setting a result.
 */
package com.platform.account.dranoro.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.support.ui.AcBaseBizActivity

class DranoroContainerActivity : AcBaseBizActivity() {
    companion object {
        private const val TAG = "DranoroContainerActivity"
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val resultCode = it.resultCode
        val headIcon = it.data?.getStringExtra("headicon")
        val accountBg = it.data?.getStringExtra("account_bg")
        // Reusing the caller's intent returns its original extras along with the two new values,
        // and a missing value is written as null.
        val intent = this.intent
        intent.putExtra("headicon", headIcon)
        intent.putExtra("account_bg", accountBg)
        setResult(resultCode, intent)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AccountLogUtil.i(TAG, "onConfigurationChanged")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mListContainer.setBackgroundColor(Color.TRANSPARENT)
        try {
            val action = "com.oplus.dranoro.main"
            val intent = Intent(action)
            // Defaults to 0 when the caller sent no actionType.
            val actionType = this.intent.getIntExtra("actionType", 0)
            intent.putExtra("actionType", actionType)
            mLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            finish()
            AccountLogUtil.e(TAG, "launch dranoro error, e = ${e.message}")
        }

    }

    override fun isSupportToolbar(): Boolean {
        return false
    }
}
