/*
 * Runs a non-cancelable environment-check dialog in which an animation plays while checking.
 * change(), from IRefreshStatus, updates the tip text. For a safe or high-risk result it also
 * swaps in a result animation and dismisses the dialog after 2200 ms. mHandler, created in
 * onCreate on the main looper, carries that delayed dismiss, and onDestroyView clears it so it
 * cannot run after the view is gone.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.oplus.anim.EffectiveAnimationView
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.account.verify.verifysystembasic.widget.VerifySysSuitableFontTextView
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.verifysystembasic.R

/**
 * @Description: 环境安全检测界面
 */
@IgnoreTrace
class VerifySysCheckEnvFragment : DialogFragment(), IRefreshStatus {

    private var mHandler: Handler? = null

    private var checkAnimationView: EffectiveAnimationView? = null
    private var verifySysTvTip: VerifySysSuitableFontTextView? = null
    /**
     * The isAdded check covers the 2200 ms gap after change(). dismissAllowingStateLoss still
     * closes the dialog if the host has already saved its state.
     */
    private val mRunnable = Runnable {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        val TAG: String = VerifySysCheckEnvFragment::class.java.simpleName

        /**
         * Only the title id is stored. Cancelability is not taken from arguments but is fixed to
         * false in onViewCreated.
         */
        fun newInstance(title: Int): VerifySysCheckEnvFragment {
            val bundle = Bundle()
            val verifyRotatingFragment = VerifySysCheckEnvFragment()
            bundle.putInt(TITLE, title)
            verifyRotatingFragment.arguments = bundle
            return verifyRotatingFragment
        }

        const val TITLE = "title"
        const val IS_CANCEL = "isCancel"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Verify", "VerifySysCheckEnvFragment", arguments)
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        // STYLE_NO_TITLE removes the dialog's own title bar so only the inflated layout shows.
        setStyle(STYLE_NO_TITLE, R.style.verify_sys_dialog)
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", "VerifySysCheckEnvFragment")
        return inflater.inflate(R.layout.verify_sys_fragment_dialog_check_env, container, false)
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onDestroyView()
        // Drops every pending callback, including a mRunnable posted by change(), so no dismiss
        // lands after the view is destroyed.
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onViewCreated(view, savedInstanceState)
        checkAnimationView = view.findViewById(R.id.check_animation_view)
        verifySysTvTip = view.findViewById(R.id.verify_sys_tv_tip)
        // Back press and outside touches never close this dialog; inside this class, only
        // mRunnable dismisses it.
        isCancelable = false

        // Non-looping playback is needed for onAnimationEnd to fire. The intro frames play first;
        // each end then plays the checking frames again, so a listener added in change() always
        // meets an end and swaps in the result animation.
        checkAnimationView?.apply {
            setMinAndMaxFrame(0, 14)
            loop(false)
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setMinAndMaxFrame(15, 74)
                    playAnimation()
                }
            })
            playAnimation()
        }
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onAttach(context)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onDestroy()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onPause()
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onResume()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", "VerifySysCheckEnvFragment")
        super.onStop()
    }

    /**
     * status.tip is a string resource id. The text is updated for any id, but only the three ids
     * below start further work, and nothing happens at all once the fragment is no longer added.
     */
    override fun change(status: VerifySysProgressBean) {
        if (isAdded) {
            verifySysTvTip?.text = getString(status.tip)
            when (status.tip) {
                R.string.verify_sys_check_env_str -> {
                    // The checking tip only logs; the checking frames keep replaying from the
                    // listener set in onViewCreated.
                    UCLogUtil.i(TAG, "VerifySysEnvCheck")
                }
                R.string.verify_sys_check_env_safe_str -> {
                    // At the next end of the current pass, this listener removes every listener,
                    // including the replay one from onViewCreated. It then cancels what is playing
                    // and loads the safe animation file, which plays once with nothing left to
                    // restart it.
                    checkAnimationView?.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            checkAnimationView?.apply {
                                removeAllAnimatorListeners()
                                cancelAnimation()
                                setAnimation("verify_sys_env_safe.json")
                                loop(false)
                                playAnimation()
                            }
                        }
                    })
                    // The timer starts now, not when the result animation starts. The time left to
                    // show the result is therefore 2200 ms minus what remains of the current
                    // checking pass; with 700 ms left, that is about 1500 ms.
                    mHandler?.postDelayed(mRunnable, 2200L)
                }
                R.string.verify_sys_check_env_high_risk_str -> {
                    // Same sequence as the safe branch, only with the danger animation file and
                    // the same 2200 ms dismiss timer.
                    checkAnimationView?.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            checkAnimationView?.apply {
                                removeAllAnimatorListeners()
                                cancelAnimation()
                                setAnimation("verify_sys_env_danger.json")
                                loop(false)
                                playAnimation()
                            }
                        }
                    })
                    mHandler?.postDelayed(mRunnable, 2200L)
                }
            }
        }
    }
}
