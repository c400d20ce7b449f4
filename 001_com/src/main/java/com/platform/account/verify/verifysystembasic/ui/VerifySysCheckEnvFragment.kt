/*
 * Shows a non-cancellable dialog that animates an environment check and closes itself once a
 * result arrives. onViewCreated starts the intro clip, whose end listener keeps replaying the
 * checking frames. onProgressChanged, reached through VerifySysProgressListener, updates the tip
 * text; for a safe or high-risk result it queues a final clip and a delayed dismissal.
 * onDestroyView clears the handler so no dismissal runs after the view is gone.
 */
package com.platform.account.verify.verifysystembasic.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ixlalor.account.R
import com.oplus.anim.EffectiveAnimationView
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import account.nearlog.LogUtil2

class VerifySysCheckEnvFragment : DialogFragment(), VerifySysProgressListener {

    companion object {
        val TAG = VerifySysCheckEnvFragment::class.java.simpleName
    }

    /**
     * Bound to the main looper so the delayed dismissal runs on the UI thread; it is null until
     * onCreate, and calls on it are skipped until then.
     */
    private var mainHandler: Handler? = null

    private var progressView: EffectiveAnimationView? = null
    private var progressTipsView: TextView? = null
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AcStyleVerifyDialog)
        mainHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ac_layout_fragment_verify_sys_check_env,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so dismissRunnable is the only
        // exit shown here.
        isCancelable = false
        rootView = view.findViewById(R.id.dialog_root_view) as View?
        progressView = view.findViewById(R.id.progress) as EffectiveAnimationView?
        progressTipsView = view.findViewById(R.id.progress_tips) as TextView?
        rootView?.setBackgroundResource(R.drawable.verify_sys_shape_big)
        progressView?.setAnimation("ac_assets_verify_anima_env_checking.json")
        progressTipsView?.setText(R.string.verify_sys_check_env_str)

        // Play the intro frames first, then the checking loop frames
        progressView?.setMinAndMaxFrame(0, 14)
        progressView?.loop(false)
        // This listener stays attached: each time a clip ends it narrows the range to frames 15 to
        // 74 and plays again, which keeps the checking frames repeating without loop(true).
        progressView?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressView?.setMinAndMaxFrame(15, 74)
                progressView?.loop(false)
                progressView?.playAnimation()
            }
        })
        progressView?.playAnimation()
    }

    override fun onProgressChanged(bean: VerifySysProgressBean) {
        // getString needs an attached fragment, so updates that arrive before attach or after
        // detach are dropped.
        if (!isAdded) {
            return
        }
        progressTipsView?.text = getString(bean.tip)
        if (bean.tip == R.string.verify_sys_check_env_str) {
            LogUtil2.logInfoTagged(TAG, "VerifySysEnvCheck")
        }

        if (bean.tip == R.string.verify_sys_check_env_safe_str) {

            // The result clip waits for the current checking pass to end, so the switch happens at
            // a clip boundary.
            progressView?.let {
                it.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Clearing every listener also drops the replay listener from
                        // onViewCreated, so the result clip plays once instead of returning to the
                        // checking frames.
                        progressView?.let {
                            it.removeAllAnimatorListeners()
                        }
                        progressView?.let {
                            it.setAnimation("ac_assets_verify_anima_env_safe.json")
                        }
                        progressView?.let {
                            it.loop(false)
                        }
                        progressView?.let {
                            it.playAnimation()
                        }
                    }
                })
            }
            // Dismissal is timed apart from the animations: the dialog closes 2200 ms after the
            // result arrives, whether or not the result clip has finished.
            mainHandler?.postDelayed(dismissRunnable, 2200L)
            return
        }
        // Any other tip only changes the text; the checking animation keeps running and no
        // dismissal is scheduled.
        if (bean.tip == R.string.verify_sys_check_env_high_risk_str) {
            progressView?.let {
                it.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        progressView?.let {
                            it.removeAllAnimatorListeners()
                        }
                        progressView?.let {
                            it.setAnimation("ac_assets_verify_anima_env_danger.json")
                        }
                        progressView?.let {
                            it.loop(false)
                        }
                        progressView?.let {
                            it.playAnimation()
                        }
                    }
                })
            }
            mainHandler?.postDelayed(dismissRunnable, 2200L)
        }
    }

    /**
     * Initialized with the instance, before any lifecycle callback, and dismissAllowingStateLoss
     * lets it close the dialog even after the activity state was saved.
     */
    private val dismissRunnable = Runnable {
        this@VerifySysCheckEnvFragment.dismissAllowingStateLoss()
    }
}
