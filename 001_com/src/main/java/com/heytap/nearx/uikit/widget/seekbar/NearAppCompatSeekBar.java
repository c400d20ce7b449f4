/*
 * Seek bar that keeps AppCompatSeekBar's behaviour and adds tick marks through a helper. Drawing,
 * drawable-state changes and jumps to the current state each run the superclass step first, then
 * forward to the helper. The three compat setters pass the tick-mark drawable, tint list and tint
 * mode straight to it.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.heytap.nearx.uikit.internal.widget.seekbar.AppCompatSeekBarHelper;

public class NearAppCompatSeekBar extends AppCompatSeekBar {

  /**
   * Assigned once in the constructor; every override and setter below calls into it.
   */
  private final AppCompatSeekBarHelper mAppCompatSeekBarHelper;

  public NearAppCompatSeekBar(@NonNull final Context context) {
    this(context,null);
  }

  public NearAppCompatSeekBar(@NonNull final Context context,
      @Nullable final AttributeSet attrs) {
    // Falls back to the platform seekBarStyle attribute, so the theme's seek bar style applies
    // when no explicit style is given.
    this(context,attrs, android.R.attr.seekBarStyle);
  }

  public NearAppCompatSeekBar(@NonNull final Context context, @Nullable final AttributeSet attrs,
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Built only after super(...) returns, because the helper is given this view.
    mAppCompatSeekBarHelper = new AppCompatSeekBarHelper(this);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Tick marks are drawn after the superclass drawing, so they appear on top of what
    // super.onDraw painted.
    mAppCompatSeekBarHelper.drawTickMarks(canvas);
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    mAppCompatSeekBarHelper.drawableStateChanged();
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    mAppCompatSeekBarHelper.jumpDrawablesToCurrentState();
  }

  /**
   * Each tick-mark setter hands its argument directly to the helper, and none of them invalidates
   * the view here.
   */
  public final void setTickMarkCompat(@NonNull final Drawable drawable) {
    mAppCompatSeekBarHelper.setTickMark(drawable);
  }

  public final void setTickMarkTintListCompat(@NonNull final ColorStateList colorStateList) {
    mAppCompatSeekBarHelper.setTickMarkTintList(colorStateList);
  }

  public final void setTickMarkTintModeCompat(@NonNull final PorterDuff.Mode mode) {
    mAppCompatSeekBarHelper.setTickMarkTintMode(mode);
  }


}
