/*
 * Runs the scan animation of the security-center fragment. It finds the score text, tip text,
 * buttons, placeholder image and six animation views in the fragment's view, then plays one of
 * three looping wave animations and one of three wave-to-shield animations. Which of the three is
 * used is decided again and again by getSafeLevel, which compares the number currently shown in
 * the score text with the fragment's mSafeLevel thresholds, so every color and view choice follows
 * whatever the score text says at that moment. enterScaning resets the score to MAX and starts the
 * wave loop through startScanningAnimation and loopWaveUntilScanFinish; the loop's per-frame
 * update listener recolors the views and, once the restart text or the result list shares the
 * wave's visibility, hands over to waveDeformationToShield. Update listeners are kept in one field
 * per level so that each later step can detach the one it added.
 */
package com.platform.usercenter.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garberex.appcompat.button.COUIButton
import com.jalrovik.theme.NightModeUtil
import com.oplus.anim.EffectiveAnimationView
import com.platform.usercenter.account.userinfo.R
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.ui.SecurityCenterFragment
import com.platform.usercenter.utils.AnimUtils
import java.util.Locale

/**
 * Must be built after the fragment is attached and its view exists: requireContext throws
 * otherwise, and every view lookup runs only once, in init.
 */
class ScanAnimationViewDelegate(container: SecurityCenterFragment) {
    private val mContext: Context
    private val mContainer: SecurityCenterFragment
    /**
     * Written into the score text when a scan starts, so the first level is computed from 100 and
     * a scan opens on the safe wave whenever the safe lower bound is at most 100.
     */
    val MAX: Int = 100
    private val descriptionView: TextView?
    private val enterResultBtn: COUIButton?
    private val isNightMode: Boolean
    /**
     * Mirrors scanFinished, which enterScaning clears and scanComplete sets.
     */
    public val isScanFinished: Boolean
        get() = scanFinished
    /**
     * Set at the end of the first enterScaning; the second enterScaning sees it and marks the
     * first scan as finished even if scanComplete never ran.
     */
    private var isFirstTimeScan: Boolean = false
    /**
     * Passed to startScanningAnimation as hasScannedBefore: while false, enterScaning runs the
     * full start with a new wave loop; once true, it only hides the other waves.
     */
    private var isFirstTimeScanFinish: Boolean = false
    private val mExpandableRecyclerView: LinearLayout?
    private var optimizeFinished: Boolean = false
    private val parentContainer: View?
    private var placeHolderImage: ImageView? = null
    private var restartScanText: TextView? = null
    private var safeGradientBackgroundIv: ImageView? = null
    private var scanAnimationSlideUpHeight: Int = 0
    private var scanAnimationView: RelativeLayout? = null
    /**
     * Called, if set, through the scanFinishCallback that enterScaning builds.
     */
    private var scanFinishListener: IScanFinishedListener? = null
    private var scanFinished: Boolean = false
    private var scoreView: TextView? = null
    private var scoreWithDescriptionLayout: ConstraintLayout? = null
    private var waveDangerAnimationView: EffectiveAnimationView? = null
    /**
     * There is one listener slot per level, so the listener added for a level can later be handed
     * to removeUpdateListener.
     */
    private var waveDangerAnimationUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var waveRiskAnimationView: EffectiveAnimationView? = null
    private var waveRiskAnimationUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var waveSafeAnimationView: EffectiveAnimationView? = null
    private var waveSafeAnimationUpdateListener: ValueAnimator.AnimatorUpdateListener? = null
    private var waveToShieldDangerAnimationView: EffectiveAnimationView? = null
    private var waveToShieldRiskAnimationView: EffectiveAnimationView? = null
    private var waveToShieldSafeAnimationView: EffectiveAnimationView? = null
    private var riskGradientBackgroundIv: ImageView? = null

    init {
        mContainer = container
        mContext = container.requireContext()
        this.isNightMode = NightModeUtil.isNightMode(container.requireContext())
        parentContainer = container.view
        // The cast needs the root view to exist and scan_animation_view to be a RelativeLayout;
        // with a null root view the cast fails with an exception.
        this.scanAnimationView = parentContainer?.findViewById<View>(R.id.scan_animation_view) as RelativeLayout
        this.placeHolderImage = parentContainer?.findViewById(R.id.main_scan_holder_image)
        this.enterResultBtn = parentContainer?.findViewById(R.id.optimize_text)
        this.scoreView = parentContainer?.findViewById(R.id.score_text)
        this.scanAnimationSlideUpHeight = container.resources.getDimensionPixelSize(R.dimen.main_scan_video_view_slide_up)
        this.restartScanText = parentContainer?.findViewById(R.id.restart_scan_text)
        this.mExpandableRecyclerView = parentContainer?.findViewById(R.id.expandable_recyclerview)
        this.scoreWithDescriptionLayout = parentContainer?.findViewById(R.id.scan_score_with_desc_layout)
        this.descriptionView = parentContainer?.findViewById(R.id.tips_text)
        this.safeGradientBackgroundIv = parentContainer?.findViewById(R.id.main_gradient_bg_safe)
        this.riskGradientBackgroundIv = parentContainer?.findViewById(R.id.main_gradient_bg_risk)
        this.waveSafeAnimationView = parentContainer?.findViewById(R.id.wave_safe_animation_view)
        this.waveToShieldSafeAnimationView = parentContainer?.findViewById(R.id.wave_to_shield_safe_animation_view)
        this.waveRiskAnimationView = parentContainer?.findViewById(R.id.wave_risk_animation_view)
        this.waveToShieldRiskAnimationView = parentContainer?.findViewById(R.id.wave_to_shield_risk_animation_view)
        this.waveDangerAnimationView = parentContainer?.findViewById(R.id.wave_danger_animation_view)
        this.waveToShieldDangerAnimationView = parentContainer?.findViewById(R.id.wave_to_shield_danger_animation_view)
        this.scoreView?.isSelected = true
        this.descriptionView?.isSelected = true
    }

    /**
     * Runs at the start of every startScanningAnimation, so the still image gives way to the
     * animated wave on first and repeat scans alike.
     */
    private fun dismissHolderImage() {
        placeHolderImage?.alpha = 0f
        placeHolderImage?.visibility = View.GONE
    }

    /**
     * Fades out, or hides at once, each shield that is still partly visible; shields already at
     * alpha 0 are skipped, so repeated calls start no extra animators. The fade keeps the
     * animator's default duration, unlike the wave fades, which set DURATION_COLOR_CHANGE.
     */
    private fun dismissShieldIsShowing(animate: Boolean = true) {
        val riskShieldView = this.waveToShieldRiskAnimationView
        if (riskShieldView != null && riskShieldView.alpha > 0.0f) {
            if (animate) {
                getAlphaAnimator(riskShieldView, DISMISS_ALPHA_ANIMATOR).start()
            } else {
                riskShieldView.alpha = 0.0f
            }
        }
        val safeShieldView = this.waveToShieldSafeAnimationView
        if (safeShieldView != null && safeShieldView.alpha > 0.0f) {
            if (animate) {
                getAlphaAnimator(safeShieldView, DISMISS_ALPHA_ANIMATOR).start()
            } else {
                safeShieldView.alpha = 0.0f
            }
        }
        val dangerShieldView = this.waveToShieldDangerAnimationView
        if (dangerShieldView != null && dangerShieldView.alpha > 0.0f) {
            if (animate) {
                getAlphaAnimator(dangerShieldView, DISMISS_ALPHA_ANIMATOR).start()
            } else {
                dangerShieldView.alpha = 0.0f
            }
        }
    }

    /**
     * Builds but does not start an animator from the view's current alpha to 1 for
     * SHOW_ALPHA_ANIMATOR, or to 0 for any other type. Starting from the current alpha means a
     * half-faded view goes on from where it is, e.g. 0.4 to 1.0, with no jump.
     */
    private fun getAlphaAnimator(view: EffectiveAnimationView, type: Int): ObjectAnimator {
        var alpha = 0.0f
        if (type == SHOW_ALPHA_ANIMATOR) {
            alpha = 1.0f
        }
        val objectAnim = ObjectAnimator.ofFloat(view, "alpha", view.alpha, alpha)
        objectAnim.interpolator = AnimUtils.alphaInterpolator
        return objectAnim
    }

    /**
     * Maps the current score to a level: 0 safe, 1 risk, 2 danger.
     * mSafeLevel holds the lower bounds of the safe and risk ranges, separated by a comma.
     */
    private fun getSafeLevel(): Int {
        // Example with mSafeLevel "80,60": a score of 95 gives 0; 80 gives 0 because the safe
        // range is tested first, even though 80 is also in 60..80; 70 gives 1; 59 gives 2. A score
        // above 100 also falls through to 2. Non-numeric score text, or a threshold string with
        // fewer than two parts, throws. Nothing is cached: the text and thresholds are parsed
        // again on each call.
        val currentScore = this.scoreView?.text.toString()
        val numStr = this.mContainer.mSafeLevel
        val splitStr = numStr.split(",")
        val safeMin = splitStr[0].toInt()
        val riskMin = splitStr[1].toInt()
        if (currentScore.toInt() in safeMin..100) {
            return 0
        }
        if (currentScore.toInt() in riskMin..safeMin) {
            return 1
        }
        return 2
    }

    /**
     * Attaches a fresh per-frame listener to the wave for the current level and plays that wave
     * endlessly from progress, fading it in when animate is true.
     */
    private fun loopWaveUntilScanFinish(
        fromSafe: Boolean,
        scanFinish: () -> Boolean,
        scanFinishCallback: (() -> Unit)?,
        animateFinishCallBack: (() -> Unit)?,
        progress: Float = 0.0f,
        animate: Boolean = false
    ) {
        // The level chosen here decides which of the three wave views loops; this method leaves
        // the other two untouched.
        val animationView = if (getSafeLevel() == 0) {
            this.waveSafeAnimationView
        } else {
            if (getSafeLevel() == 1) {
                this.waveRiskAnimationView
            } else {
                this.waveDangerAnimationView
            }
        }
        // This is the listener stored for this level by an earlier call. It is handed to removeUpdateListener before
        // the new one replaces it.
        val listener = if (getSafeLevel() == 0) {
            this.waveSafeAnimationUpdateListener
        } else {
            if (getSafeLevel() == 1) {
                this.waveRiskAnimationUpdateListener
            } else {
                this.waveDangerAnimationUpdateListener
            }
        }
        if (animationView != null) {
            // Detaching the stored listener first means repeated calls, including those
            // switchState makes on each risk or danger frame, leave only the newest listener of
            // this level on the wave.
            animationView.removeUpdateListener(listener)
            val updateListener = object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                    // Runs on every frame; at levels 1 and 2, switchState re-enters
                    // loopWaveUntilScanFinish, which swaps this listener for a new one at the
                    // current progress.
                    switchState(animationView, fromSafe, scanFinish, scanFinishCallback, animateFinishCallBack)
                    updateDescriptionTextColor()
                    // Re-reads and rewrites the score text on each frame, so its color follows any
                    // new number placed in the score text while the wave runs.
                    toScoreView(scoreView?.text.toString().toInt())
                    // With fromSafe true the frame ends here: the wave is faded out over
                    // DURATION_COLOR_CHANGE and restarted by a call with fromSafe false at the
                    // same progress, and that call's listener then reaches the shield check below.
                    if (fromSafe) {
                        animationView.removeUpdateListener(
                            if (getSafeLevel() == 0) {
                                waveSafeAnimationUpdateListener
                            } else {
                                if (getSafeLevel() == 1) {
                                    waveRiskAnimationUpdateListener
                                } else {
                                    waveDangerAnimationUpdateListener
                                }
                            }
                        )
                        val alphaAnimator = getAlphaAnimator(animationView, DISMISS_ALPHA_ANIMATOR)
                        alphaAnimator.duration = DURATION_COLOR_CHANGE
                        alphaAnimator.start()
                        loopWaveUntilScanFinish(!fromSafe, scanFinish, scanFinishCallback, animateFinishCallBack, animationView.progress, true)
                        return
                    }
                    // The wave turns into the shield once the result views are shown
                    if (restartScanText?.visibility != animationView.getVisibility()
                        && mExpandableRecyclerView?.visibility != animationView.getVisibility()
                    ) {
                        // Returns while both the restart text and the result list differ from the
                        // wave's visibility; e.g. with the wave VISIBLE and both of them GONE, the
                        // wave keeps looping and the check runs again on the next frame.
                        return
                    }
                    // scanFinishCallback and the start of the shield both happen inside this
                    // frame, and the three waves are set GONE there.
                    waveDeformationToShield(scanFinishCallback, animateFinishCallBack)
                    val currentListener = if (getSafeLevel() == 0) {
                        waveSafeAnimationUpdateListener
                    } else {
                        if (getSafeLevel() == 1) {
                            waveRiskAnimationUpdateListener
                        } else {
                            waveDangerAnimationUpdateListener
                        }
                    }
                    // The level is read again after the shield starts, so the listener detached is
                    // the one stored for the current level.
                    animationView.removeUpdateListener(currentListener)
                }
            }
            // The listener is stored under the level so later calls, and the shield's end
            // callback, can hand it to removeUpdateListener.
            if (getSafeLevel() == 0) {
                this.waveSafeAnimationUpdateListener = updateListener
            } else {
                if (getSafeLevel() == 1) {
                    this.waveRiskAnimationUpdateListener = updateListener
                } else {
                    this.waveDangerAnimationUpdateListener = updateListener
                }
            }
            animationView.addAnimatorUpdateListener(updateListener)
            if (animationView.getVisibility() != View.VISIBLE) {
                animationView.setVisibility(View.VISIBLE)
            }
            if (animate) {
                val alphaAnimator = getAlphaAnimator(animationView, SHOW_ALPHA_ANIMATOR)
                alphaAnimator.duration = DURATION_COLOR_CHANGE
                alphaAnimator.start()
            } else {
                animationView.alpha = 1.0f
            }
            // In the recursive calls, progress comes from the previous wave, so a level or color
            // switch carries on at the same point instead of starting over at 0.
            animationView.setProgress(progress)
            // With INFINITE repeats the wave never ends by itself; it stops showing only when
            // waveDeformationToShield sets it GONE or its alpha is set to 0.
            animationView.setRepeatCount(ValueAnimator.INFINITE)
            animationView.resumeAnimation()
        }
    }

    /**
     * Both branches first drop the placeholder image; fromSafe and the callbacks reach
     * loopWaveUntilScanFinish only on the first-scan branch.
     */
    private fun startScanningAnimation(
        hasScannedBefore: Boolean,
        fromSafe: Boolean,
        isOptimizing: Boolean,
        scanFinish: () -> Boolean,
        scanFinishCallback: (() -> Unit)? = null,
        animateFinishCallBack: (() -> Unit)? = null
    ) {
        dismissHolderImage()
        // On a repeat scan, only the waves of the other levels are hidden and the stored listener
        // is handed to removeUpdateListener. No new loop is started here.
        if (hasScannedBefore) {
            if (getSafeLevel() == 0) {
                this.waveRiskAnimationView?.alpha = 0.0f
                this.waveDangerAnimationView?.alpha = 0.0f
                this.waveSafeAnimationView?.removeUpdateListener(this.waveSafeAnimationUpdateListener)
            } else if (getSafeLevel() == 1) {
                this.waveSafeAnimationView?.alpha = 0.0f
                this.waveDangerAnimationView?.alpha = 0.0f
                this.waveRiskAnimationView?.removeUpdateListener(this.waveRiskAnimationUpdateListener)
            } else {
                this.waveSafeAnimationView?.alpha = 0.0f
                this.waveRiskAnimationView?.alpha = 0.0f
                this.waveDangerAnimationView?.removeUpdateListener(this.waveDangerAnimationUpdateListener)
            }
        } else {
            // A shield left visible from the last result fades out with the default duration,
            // while the level's wave is shown at full alpha right away.
            dismissShieldIsShowing()
            // Only the current level's wave is made visible here; the others keep their alpha
            // until switchState sets it on the first frame.
            if (getSafeLevel() == 0) {
                this.waveSafeAnimationView?.alpha = 1.0f
                this.waveSafeAnimationView?.setVisibility(View.VISIBLE)
                this.waveSafeAnimationView?.removeUpdateListener(this.waveSafeAnimationUpdateListener)
            } else if (getSafeLevel() == 1) {
                this.waveRiskAnimationView?.alpha = 1.0f
                this.waveRiskAnimationView?.setVisibility(View.VISIBLE)
                this.waveRiskAnimationView?.removeUpdateListener(this.waveRiskAnimationUpdateListener)
            } else {
                this.waveDangerAnimationView?.alpha = 1.0f
                this.waveDangerAnimationView?.setVisibility(View.VISIBLE)
                this.waveDangerAnimationView?.removeUpdateListener(this.waveDangerAnimationUpdateListener)
            }
            loopWaveUntilScanFinish(fromSafe, scanFinish, scanFinishCallback, animateFinishCallBack)
        }
    }

    /**
     * Forces the alpha of the three waves so that only the current level's wave is opaque. At
     * levels 1 and 2 it also restarts the loop on that level's wave at the frame's progress with a
     * fade-in, and it does so on each frame it is called; at level 0 it only sets alphas.
     */
    private fun switchState(
        animationView: EffectiveAnimationView,
        fromSafe: Boolean,
        scanFinish: () -> Boolean,
        scanFinishCallback: (() -> Unit)?,
        animateFinishCallBack: (() -> Unit)?
    ) {
        if (getSafeLevel() == 0) {
            this.waveRiskAnimationView?.alpha = 0.0f
            this.waveDangerAnimationView?.alpha = 0.0f
            this.waveSafeAnimationView?.alpha = 1.0f
        } else if (getSafeLevel() == 1) {
            this.waveSafeAnimationView?.alpha = 0.0f
            this.waveDangerAnimationView?.alpha = 0.0f
            this.waveRiskAnimationView?.alpha = 1.0f
            // animationView is the wave that fired the frame, so its progress seeds the new
            // level's wave; e.g. a safe wave at 0.3 hands 0.3 to the risk wave when the score
            // drops into the risk range.
            loopWaveUntilScanFinish(fromSafe, scanFinish, scanFinishCallback, animateFinishCallBack, animationView.progress, true)
        } else {
            this.waveSafeAnimationView?.alpha = 0.0f
            this.waveRiskAnimationView?.alpha = 0.0f
            this.waveDangerAnimationView?.alpha = 1.0f
            loopWaveUntilScanFinish(fromSafe, scanFinish, scanFinishCallback, animateFinishCallBack, animationView.progress, true)
        }
    }

    /**
     * The color comes from the level the score text holds before this write, because the text is
     * replaced only afterwards; callers that pass the current text, as the frame listener does,
     * get a matching color.
     */
    private fun toScoreView(i: Int) {
        val formatString = formatNumberWithLocale(i)
        val scoreText = this.scoreView
        if (scoreText != null) {
            if (getSafeLevel() == 0) {
                scoreText.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_blue_text_color))
            } else if (getSafeLevel() == 1) {
                scoreText.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_orange_text_color))
            } else {
                scoreText.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_red_text_color))
            }
            scoreText.text = formatString
        }
        // The description, restart text, optimize button and placeholder then follow the same
        // level, so one call keeps all of them in step with the score.
        updateDescriptionTextColor()
        updatePlaceHolderImage()
    }

    /**
     * Level 0 pairs blue text with a green restart color, level 1 orange with yellow, and level 2
     * red with red, each with its own optimize button background.
     */
    private fun updateDescriptionTextColor() {
        if (getSafeLevel() == 0) {
            this.descriptionView?.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_blue_text_color))
            this.restartScanText?.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_green_btn_color))
            this.enterResultBtn?.setBackgroundResource(R.drawable.ac_userinfo_security_center_optimize_bg)
        } else if (getSafeLevel() == 1) {
            this.descriptionView?.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_orange_text_color))
            this.restartScanText?.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_yellow_btn_color))
            this.enterResultBtn?.setBackgroundResource(R.drawable.ac_userinfo_security_center_optimize_yellow_bg)
        } else {
            this.descriptionView?.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_red_text_color))
            this.restartScanText?.setTextColor(ContextCompat.getColor(this.mContext, R.color.scan_score_red_btn_color))
            this.enterResultBtn?.setBackgroundResource(R.drawable.ac_userinfo_security_center_optimize_red_bg)
        }
    }

    /**
     * Swaps only the background drawable; the image's alpha and visibility, cleared by
     * dismissHolderImage, are left as they are.
     */
    private fun updatePlaceHolderImage() {
        if (getSafeLevel() == 0) {
            this.placeHolderImage?.setBackgroundResource(R.drawable.wave_green)
        } else if (getSafeLevel() == 1) {
            this.placeHolderImage?.setBackgroundResource(R.drawable.wave_orange)
        } else {
            this.placeHolderImage?.setBackgroundResource(R.drawable.wave_red)
        }
    }

    /**
     * Plays the level's wave-to-shield animation once and hides all three waves. The repeat count
     * of 0 and full alpha are set first, then the end listener is added, scanFinishCallback runs
     * and the shield plays; the waves go GONE afterwards whether or not a shield view was found.
     */
    private fun waveDeformationToShield(scanFinishCallback: (() -> Unit)?, animateFinishCallBack: (() -> Unit)?) {
        val shieldAnimationView = if (getSafeLevel() == 0) {
            this.waveToShieldSafeAnimationView
        } else {
            if (getSafeLevel() == 1) {
                this.waveToShieldRiskAnimationView
            } else {
                this.waveToShieldDangerAnimationView
            }
        }
        if (shieldAnimationView != null) {
            shieldAnimationView.setRepeatCount(0)
            if (shieldAnimationView.getVisibility() != View.VISIBLE) {
                shieldAnimationView.setVisibility(View.VISIBLE)
            }
            shieldAnimationView.alpha = 1.0f
            shieldAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                // removeAllAnimatorListeners also drops this listener, so a later replay of the
                // same shield does not run this end callback again; the next
                // waveDeformationToShield adds a fresh one.
                override fun onAnimationEnd(animation: Animator) {
                    // Every wave gets its stored listener handed to removeUpdateListener once the shield finishes,
                    // whatever the level.
                    shieldAnimationView.removeAllAnimatorListeners()
                    val view = this@ScanAnimationViewDelegate.waveRiskAnimationView
                    if (view != null) {
                        view.removeUpdateListener(this@ScanAnimationViewDelegate.waveRiskAnimationUpdateListener)
                    }
                    val animationView = this@ScanAnimationViewDelegate.waveSafeAnimationView
                    if (animationView != null) {
                        val animationUpdateListener = this@ScanAnimationViewDelegate.waveSafeAnimationUpdateListener
                        animationView.removeUpdateListener(animationUpdateListener)
                    }
                    val animationView2 = this@ScanAnimationViewDelegate.waveDangerAnimationView
                    if (animationView2 != null) {
                        val dangerUpdateListener = this@ScanAnimationViewDelegate.waveDangerAnimationUpdateListener
                        animationView2.removeUpdateListener(dangerUpdateListener)
                    }
                    // animateFinishCallBack is reached only here, after the shield's animation
                    // ends; enterOptimizing passes an empty lambda and enterScaning passes null.
                    animateFinishCallBack?.invoke()
                }
            })
            // scanFinishCallback runs before playAnimation() is called on the shield. animateFinishCallBack
            // runs only from the end callback.
            scanFinishCallback?.invoke()
            shieldAnimationView.playAnimation()
        }
        // Every wave is hidden, not only the current one; the frame listener that called this
        // detaches its own listener right after.
        val riskWaveView = this.waveRiskAnimationView
        if (riskWaveView != null) {
            riskWaveView.setVisibility(View.GONE)
        }
        val dangerWaveView = this.waveDangerAnimationView
        if (dangerWaveView != null) {
            dangerWaveView.setVisibility(View.GONE)
        }
        val safeWaveView = this.waveSafeAnimationView
        if (safeWaveView != null) {
            safeWaveView.setVisibility(View.GONE)
        }
    }

    /**
     * Because hasScannedBefore is true, this hides the placeholder and the other levels' waves and
     * detaches the current wave's listener, leaving that wave's animation as it was.
     */
    fun enterOptimizing() {
        UCLogUtil.i(TAG, "enterOptimizing")
        startScanningAnimation(true, true, true, { optimizeFinished }, null, {})
    }

    /**
     * Flags over calls with no scanComplete in between: the first call runs the full start and
     * sets isFirstTimeScan; the second runs the full start again, then sets isFirstTimeScanFinish;
     * the third and later calls take the repeat branch. A scanComplete between calls moves the
     * next call to the repeat branch at once.
     */
    fun enterScaning() {
        this.scanFinished = false
        this.optimizeFinished = false
        this.restartScanText?.setVisibility(View.GONE)
        this.scoreView?.setVisibility(View.VISIBLE)
        this.scoreView?.text = MAX.toString()
        // The scan's scanFinishCallback forwards to scanFinishListener, so the listener hears of
        // the finish when the shield starts, not when it ends.
        startScanningAnimation(isFirstTimeScanFinish, true, false, { scanFinished }, { scanFinishListener?.scanFinished() }, null)
        if (this.isFirstTimeScan && !this.isFirstTimeScanFinish) {
            UCLogUtil.i(TAG, "enterScanning()")
            this.isFirstTimeScanFinish = true
        }
        this.isFirstTimeScan = true
    }

    /**
     * Uses the default locale, so the digits follow that locale; "%d" adds no grouping, so 100
     * stays "100" wherever Latin digits are used.
     */
    fun formatNumberWithLocale(i: Int): String {
        val instance = Locale.getDefault()
        val formatString = "%d"
        val formatted = String.format(instance, formatString, i)
        return formatted
    }

    /**
     * Sets the raw animation on all six views from the isNightMode value captured at construction;
     * it does not restart or reposition any of them.
     */
    fun resetAnimResources() {
        if (this.isNightMode) {
            waveToShieldRiskAnimationView?.setAnimation(R.raw.wave_to_shield_orange_night)
            waveToShieldSafeAnimationView?.setAnimation(R.raw.wave_to_shield_green_night)
            waveToShieldDangerAnimationView?.setAnimation(R.raw.wave_to_shield_red_night)
            waveSafeAnimationView?.setAnimation(R.raw.scan_wave_animate_green_night)
            waveRiskAnimationView?.setAnimation(R.raw.scan_wave_animate_orange_night)
            waveDangerAnimationView?.setAnimation(R.raw.scan_wave_animate_red_night)
        } else {
            waveToShieldRiskAnimationView?.setAnimation(R.raw.wave_to_shield_orange)
            waveToShieldSafeAnimationView?.setAnimation(R.raw.wave_to_shield_green)
            waveToShieldDangerAnimationView?.setAnimation(R.raw.wave_to_shield_red)
            waveSafeAnimationView?.setAnimation(R.raw.scan_wave_animate_green)
            waveRiskAnimationView?.setAnimation(R.raw.scan_wave_animate_orange)
            waveDangerAnimationView?.setAnimation(R.raw.scan_wave_animate_red)
        }
    }

    /**
     * Only sets flags; the running wave turns into the shield through the visibility check in the
     * frame listener, not through this call.
     */
    fun scanComplete() {
        if (!this.isFirstTimeScanFinish) {
            this.isFirstTimeScanFinish = true
        }
        this.scanFinished = true
    }

    interface IScanFinishedListener {
        fun scanFinished()
    }

    companion object {
        /**
         * getAlphaAnimator tests only SHOW_ALPHA_ANIMATOR, so any other value,
         * DISMISS_ALPHA_ANIMATOR included, fades to 0.
         */
        private const val SHOW_ALPHA_ANIMATOR = 0
        private const val DISMISS_ALPHA_ANIMATOR = 1
        /**
         * Fade length in milliseconds for the wave alpha changes in loopWaveUntilScanFinish;
         * shield fade-outs do not use it.
         */
        private const val DURATION_COLOR_CHANGE = 350L
        private const val TAG = "ScanAnimateViewDelegate"
    }
}
