/*
 * Launches the dranoro main screen for a caller that passed a Messenger under
 * "key_dranoro_weakhandler", and reports the outcome back through that Messenger. onCreate starts
 * the screen through mLauncher and forwards the caller's actionType. The launcher callback sends
 * the result code together with the "headicon" and "account_bg" strings, then finishes. If no
 * activity handles the action, RESULT_CANCELED is sent instead and the container finishes at once.
 * onSaveInstanceState and onCreate share the START_OMIJI_FLAG key so that a recreated container
 * does not launch the screen again.
 */
package com.platform.usercenter.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import androidx.activity.result.contract.ActivityResultContracts
import com.platform.usercenter.support.ui.BaseAccountActivity
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ActivityInjector

/**
 * Saved-state key that onSaveInstanceState always writes as true; a missing key reads as false,
 * which onCreate treats as a fresh start that must launch.
 */
private const val START_OMIJI_FLAG = "START_OMIJI_FLAG"

@IgnoreTrace
class DranoroContainerActivity : BaseAccountActivity() {


    // Forwards the dranoro result to the caller's Messenger, then closes this container
    private val mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val headIcon = result.data?.getStringExtra("headicon")
        val backGround =
            result.data?.getStringExtra("account_bg")
        // Reads this container's own launching intent, not the result data, because the caller's
        // Messenger is stored there.
        val intent = intent
        intent?.let {
            var msg: Message? = null;
            // If the caller supplied no Messenger, the message is built but never sent, and the
            // container still finishes.
            val messenger = it.getParcelableExtra<Messenger>(
                "key_dranoro_weakhandler"
            )
            // Message.obtain takes a message from the shared pool; for example, a result of
            // RESULT_OK (-1) is sent as key_dranoro_result = -1 along with both strings.
            msg = Message.obtain().apply {
                val bundle = Bundle()
                bundle.putInt("key_dranoro_result", result.resultCode)
                bundle.putString("headicon", headIcon)
                bundle.putString("account_bg", backGround)
                data = bundle
            }
            messenger?.let {
                // Messenger.send throws RemoteException if the receiving side is gone; catching it
                // here lets finish() still run.
                try {
                    it.send(msg)
                } catch (e: Exception) {
                    UCLogUtil.e("DranoroContainerActivity", e);
                }
            }
        }
        // Runs on every result, even when the launching intent is null, so the container never
        // outlives the launched screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.injectOnCreate("Account", "Info", "DranoroContainerActivity", intent.extras)
        super.onCreate(savedInstanceState)
        // The flag is present only after a recreate, so a restored container waits for the pending
        // result instead of launching the dranoro screen a second time.
        if (!(savedInstanceState?.getBoolean(START_OMIJI_FLAG) ?: false)) {
            try {
                // This is an implicit action intent, so launch throws ActivityNotFoundException
                // when nothing on the device resolves it.
                val intent = Intent("com.oplus.dranoro.main")
                intent.apply {
                    // actionType defaults to 0 when the caller did not provide one.
                    putExtra("actionType", getIntent().getIntExtra("actionType", 0))
                }
                mLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                UCLogUtil.e("DranoroObserver", e.message)
                try {
                    // The same reply keys are used as on the success path, but only the result
                    // code is set, so a receiver reading headicon or account_bg gets nothing.
                    getIntent().getParcelableExtra<Messenger>("key_dranoro_weakhandler")?.send(Message.obtain().apply {
                        data = Bundle().apply { putInt("key_dranoro_result", Activity.RESULT_CANCELED) }
                    })
                } catch (ex: Exception) {
                    UCLogUtil.e("DranoroContainerActivity", ex)
                }
                // Finishes right after the failure so that an empty container is not left on
                // screen.
                finish()
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks that the dranoro screen was already launched, for the check in onCreate.
        outState.putBoolean(START_OMIJI_FLAG, true)
    }

    override fun onDestroy() {
        ActivityInjector.injectOnDestroy("Account", "Info", "DranoroContainerActivity")
        super.onDestroy()
    }

    override fun onPause() {
        ActivityInjector.injectOnPause("Account", "Info", "DranoroContainerActivity")
        super.onPause()
    }

    override fun onResume() {
        ActivityInjector.injectOnResume("Account", "Info", "DranoroContainerActivity")
        super.onResume()
    }

    override fun onStart() {
        ActivityInjector.injectOnStart("Account", "Info", "DranoroContainerActivity")
        super.onStart()
    }

    override fun onStop() {
        ActivityInjector.injectOnStop("Account", "Info", "DranoroContainerActivity")
        super.onStop()
    }

}
