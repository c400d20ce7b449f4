package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.Delegates;
import com.heytap.nearx.uikit.internal.widget.InnerSearchView;
import com.heytap.nearx.uikit.internal.widget.NearSearchViewDelegate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 双态searchView
 * It can be at front of toolbar, at behind toolbar, or independent with toolbar.
 */
public class NearSearchView extends LinearLayout {

  public static final int STATE_NORMAL = 0;
  public static final int STATE_EDIT = 1;
  private NearToolbar toolBar;
  private int gravityInToolBar = Gravity.TOP;
  private boolean hasAddedToToolbar;
  private int addToToolbarWay;

  /**
   * Field initializers run after the LinearLayout constructor returns but before the constructor
   * body, so proxy is already set when initView is called below.
   */
  private final NearSearchViewDelegate proxy =
    (NearSearchViewDelegate) Delegates.createNearSearchViewDelegateDelegate();

  /**
   * Dummy constructor, just chaining the super constructor.
   * Not included on Api docs.
   */
  public NearSearchView(@NonNull Context context) {
    this(context, null);
  }

  /**
   * Dummy constructor, just chaining the super constructor.
   * Not included on Api docs.
   */
  public NearSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NearSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // initView must run before the styled attributes are read, so the gravity applied below is the
    // last one set on this layout.
    proxy.initView(context, attrs, defStyleAttr, this);
    // Gravity defaults to CENTER_VERTICAL when the layout gives none. The TypedArray is recycled
    // right after use.
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NearSearchView, defStyleAttr,
      0);
    setGravity(ta.getInt(R.styleable.NearSearchView_android_gravity, Gravity.CENTER_VERTICAL));
    ta.recycle();

    // onClickListener is declared further down the file, but it is a field initializer, so it is
    // already non-null here. Taps on the hint or cancel views are routed to it.
    proxy.setOnclickListener(onClickListener);

  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Keeps the inner views' enabled state in step with this container.
    proxy.setEnabled(enabled);
  }

  public final InnerSearchView getSearchView() {
    return proxy.getSearchView();
  }

  public final void setOnSearchViewClickListener(
    @NonNull OnSearchViewClickListener onSearchViewClickListener) {
    proxy.getSearchView().setOnSearchViewClickListener(onSearchViewClickListener);
  }

  /**
   * searchView 的状态为 普通状态还是编辑状态
   * state can be one of {@link NearSearchView#STATE_NORMAL},{@link NearSearchView#STATE_EDIT}
   *
   * @return int , can be one of {@link NearSearchView#STATE_NORMAL},{@link NearSearchView#STATE_EDIT}
   * @see NearSearchView#changeStateWithAnimation(int)
   */

  public final int getState() {
    return proxy.getState().get();
  }

  /**
   * @param state targetState {@link NearSearchView#STATE_NORMAL},{@link NearSearchView#STATE_EDIT}
   * @return true if the state change was posted to the message queue.
   */
  public final boolean changeStateImmediately(@SearchViewState final int state) {
    // The change runs on a later pass of the message loop, so getState() called right after this
    // still returns the old state. The return value is that of View.post.
    final boolean result = post(new Runnable() {
      @Override
      public void run() {
        proxy.changeStateWithOutAnimation(state);
      }
    });
    return result;
  }

  /**
   * change searchView to state with animation.
   *
   * @param state targetState {@link NearSearchView#STATE_NORMAL},{@link NearSearchView#STATE_EDIT}
   */

  public final void changeStateWithAnimation(@SearchViewState final int state) {
    // Only two states exist, so a target that differs from the current state is always the other
    // one. The edit-to-normal path can be vetoed by cancel listeners, so the state may stay
    // unchanged.
    if (getState() == state) {
      return;
    }
    if (getState() == NearSearchView.STATE_EDIT) {
      onClickStateEdit();
    } else {
      onClickStateNormal();
    }
  }

  /**
   * set up searchView with toolBar in the given way.
   *
   * @param WHERE1  {@link NearSearchView#WAY_AT_BEHIND},{@link NearSearchView#WAY_AT_FRONT}
   */
  @SuppressWarnings("unused")
  public final void setupWithToolbar(@NonNull NearToolbar toolbar,
    @NonNull MenuItem menuItem, @SearchViewStyle int WHERE1) {
    // Any other value, including WAY_NONE, is ignored.
    if (WHERE1 == WAY_AT_BEHIND) {

      setAtBehindToolBar(toolbar, menuItem);

    } else if (WHERE1 == WAY_AT_FRONT) {

      setAtFrontToolBar(toolbar, menuItem);
    }
  }

  /**
   * set hint of searchView
   *
   * @param hint CharSequence or String
   */
  public final void setQueryHint(CharSequence hint) {
    proxy.setQueryHint(hint);
  }

  /**
   * set hint color of searchView in normal state.
   *
   * @param color int
   */
  @SuppressWarnings("unused")
  public final void setTextHintColor(@ColorInt int color) {
    proxy.setTextHintColor(color);
  }

  /**
   * set hint color of searchView in edit state.
   *
   * @param color int
   */
  @SuppressWarnings("unused")
  public final void setEditHintColor(@ColorInt int color) {
    proxy.setEditHintColor(color);
  }

  /**
   * set color of cancel button
   */
  @SuppressWarnings("unused")
  public final void setCancelButtonColor(@ColorInt int color) {
    proxy.setCancelButtonColor(color);
  }


  /**
   * searchView is at behind toolBar , selected default gravity of searchView for the toolbar.
   */
  public final void setAtBehindToolBar(@NonNull NearToolbar toolbar, @NonNull MenuItem menuItem) {
    setAtBehindToolBar(toolbar, proxy.getDefaultGravity(), menuItem);
  }

  /**
   * once searchView is at behind toolBar , gravity of searchView is selectable for toolBar.
   */
  public final void setAtBehindToolBar(@NonNull NearToolbar toolbar, int gravityInToolBar,
    @NonNull MenuItem menuItem) {
    // In behind mode the menu item stays visible and this view stays GONE. It is only attached to
    // the toolbar on the first showInToolBar or hideInToolBar.
    this.toolBar = toolbar;
    this.gravityInToolBar = gravityInToolBar;
    setStyle(WAY_AT_BEHIND);
    setMenuItem(menuItem, true);
    setVisibility(GONE);

  }


  /**
   * searchView is at front of toolBar , selected default gravity of searchView for the toolbar.
   *
   * @param toolBar  toolbar that holds searchView.
   * @param menuItem search menu item, hidden once searchView is set up.
   */
  public final void setAtFrontToolBar(@NonNull NearToolbar toolBar, @NonNull MenuItem menuItem) {

    setAtFrontToolBar(toolBar, proxy.getDefaultGravity(), menuItem);


  }

  /**
   * set searchView at front of toolbar with layoutParam `gravity`
   */

  @SuppressWarnings("unused")
  public final void setAtFrontToolBar(
    @NonNull NearToolbar toolBar, int gravityInToolBar, @NonNull MenuItem menuItem) {
    // In front mode the view is attached at once and the menu item is hidden. Each call registers
    // one more state listener, so repeated calls make show and hide run several times.
    this.toolBar = toolBar;
    this.gravityInToolBar = gravityInToolBar;
    setStyle(WAY_AT_FRONT);
    setMenuItem(menuItem, false);
    ensureAddedToToolBar();


    addOnStateChangeListener(new OnStateChangeListener() {
      @Override
      public void onStateChange(int oldState, int newState) {
        if (newState == STATE_EDIT) {
          showInToolBar();
        } else if (newState == STATE_NORMAL) {
          hideInToolBar();
        }
      }
    });
    proxy.onSetupWithToolbar(this, toolBar);
  }

  private void setStyle(@SearchViewStyle int addToToolbarWay) {
    this.addToToolbarWay = addToToolbarWay;
    proxy.onSetStyle(addToToolbarWay);
  }

  private void setMenuItem(@Nullable MenuItem mMenuItem, boolean visible) {
    if (mMenuItem != null) {
      // Detaches this view from the menu item so it can be given to the toolbar as a direct child.
      if (mMenuItem.getActionView() == this) {
        mMenuItem.setActionView(null);
      }
      mMenuItem.setVisible(visible);
    }

  }

  /**
   * Set up listeners for searchView state animation event
   *
   * @param onAnimationListener listener for the SearchView when it's in the animation
   */
  @SuppressWarnings("unused")
  public final void setOnAnimationListener(
    @NonNull OnAnimationListener onAnimationListener) {
    proxy.addOnAnimationListener(onAnimationListener);
  }

  /**
   * Set up listeners for searchView state change event
   *
   * @param onStateChangeListener listener for the SearchView when it's state has changed
   */
  public final void addOnStateChangeListener(
    @SuppressWarnings("unused") @NonNull OnStateChangeListener onStateChangeListener) {
    proxy.addOnStateChangeListener(onStateChangeListener);
  }

  @SuppressWarnings("WeakerAccess")
  public final void addOnCancelButtonClickListener(@NonNull OnCancelButtonClickListener onCancelButtonClickListener) {
    // The list is created on first use. Duplicates are kept, and listeners are called in the order
    // they were added.
    List<OnCancelButtonClickListener> onCancelButtonClickListeners = this.onCancelButtonClickListeners;
    if (onCancelButtonClickListeners != null) {
      onCancelButtonClickListeners.add(onCancelButtonClickListener);
    } else {
      onCancelButtonClickListeners = this.onCancelButtonClickListeners = new ArrayList<OnCancelButtonClickListener>();
      onCancelButtonClickListeners.add(onCancelButtonClickListener);
    }
  }

  public final void showInToolBar() {
    ensureAddedToToolBar();
    // Only behind mode fades in and switches to edit; front mode is driven by the state listener
    // instead. Alpha is reset to 0 so the fade always starts fully transparent. setListener(null)
    // clears any listener left on the shared ViewPropertyAnimator.
    if (addToToolbarWay == WAY_AT_BEHIND) {
      setVisibility(VISIBLE);
      setAlpha(0f);
      animate().alpha(1.0f)
        .setDuration(proxy.getDuration())
        .setListener(null).start();
      changeStateImmediately(NearSearchView.STATE_EDIT);
    }
    // Hides every toolbar child except this view.
    setToolBarChildVisibility(View.GONE);
    proxy.onShowInToolbar(addToToolbarWay);
  }

  public final void hideInToolBar() {
    ensureAddedToToolBar();
    if (addToToolbarWay == WAY_AT_BEHIND) {
      setVisibility(View.GONE);
      changeStateImmediately(NearSearchView.STATE_NORMAL);
    }
    // The other toolbar children come back only after the proxy's animation duration. Calling show
    // again within that window does not cancel this.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        setToolBarChildVisibility(View.VISIBLE);
      }
    }, proxy.getDuration());
    proxy.onHideInToolbar(addToToolbarWay);

  }

  private void ensureAddedToToolBar() {
    // Runs at most once per instance. The flag is set even when toolBar is null at that moment, so
    // a toolbar set later is not attached to.
    if (!hasAddedToToolbar) {
      hasAddedToToolbar = true;
      // Clears an earlier instance before this one is added, so the toolbar holds only one search
      // view of this class.
      removeLast();
      NearToolbar.LayoutParams normalBarParams = new NearToolbar.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      normalBarParams.gravity = gravityInToolBar;
      if (toolBar != null) {
        toolBar.setSearchView(this, normalBarParams);
      }
    }
  }

  private void setToolBarChildVisibility(int visibility) {

    // A null toolbar gives zero iterations.
    int childCount = toolBar != null ? toolBar.getChildCount() : 0;
    for (int i = 0; i < childCount; i++) {
      if (toolBar != null && toolBar.getChildAt(i) != this) {
        if (toolBar != null) {
          View child = toolBar.getChildAt(i);
          if (child != null) {
            child.setVisibility(visibility);
          }
        }
      }
    }
  }

  /**
   * removes a previously added search view of the same class from the toolbar
   */
  private void removeLast() {
    int childCount = toolBar != null ? toolBar.getChildCount() : 0;
    for (int i = 0; i < childCount; i++) {
      // isInstance also matches subclasses. Only the first match is removed; the break also avoids
      // reading indices that shifted after the removal.
      if (getClass().isInstance(toolBar != null ? toolBar.getChildAt(i) : null)) {
        if (toolBar != null) {
          toolBar.removeViewAt(i);
        }
        break;
      }
    }
  }

  private void onClickStateEdit() {
    // A listener returning true keeps the edit state. `|=` does not short-circuit, so every
    // listener is still called.
    if (notifyCancel()) {
      return;
    }
    // Behind mode hides the whole view; otherwise the view animates back to normal in place.
    if (addToToolbarWay == WAY_AT_BEHIND) {
      hideInToolBar();
    } else {
      proxy.runStateChangeAnimation(STATE_NORMAL);
    }

  }

  /**
   * Sent the event when cancel button is clicked
   */
  private boolean notifyCancel() {
    List<OnCancelButtonClickListener> onCancelButtonClickListeners = this.onCancelButtonClickListeners;
    boolean rst = false;
    if (onCancelButtonClickListeners != null) {
      for (OnCancelButtonClickListener listener : onCancelButtonClickListeners) {
        // rst becomes true if any listener returned true.
        rst |= listener.onClickCancel();
      }
    }
    return rst;
  }

  /**
   * switch to state edit when clicked
   */
  private void onClickStateNormal() {
    proxy.runStateChangeAnimation(STATE_EDIT);
  }

  /**
   * These values select how setupWithToolbar attaches this view.
   */
  public static final int WAY_NONE = 0;
  public static final int WAY_AT_BEHIND = 1;
  public static final int WAY_AT_FRONT = 2;

  /**
   * searchView is in state Normal or Edit.
   */
  @IntDef(value = {STATE_NORMAL, STATE_EDIT})
  @Retention(RetentionPolicy.SOURCE)
  public @interface SearchViewState {
  }

  /**
   * way of adding searchView to toolBar.
   */
  @IntDef(value = {WAY_NONE, WAY_AT_BEHIND, WAY_AT_FRONT})
  @Retention(RetentionPolicy.SOURCE)
  public @interface SearchViewStyle {

  }

  private List<OnCancelButtonClickListener> onCancelButtonClickListeners;

  private final View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      // The hint opens edit mode; either cancel view leaves it.
      if (id == R.id.animated_hint) {
        onClickStateNormal();
      } else if (id == R.id.animated_cancel || id == R.id.animated_cancel_button) {
        onClickStateEdit();
      }
    }
  };

  /**
   * On state changed onAnimationListener.
   */
  public interface OnStateChangeListener {

    /**
     * Would say when next state the SearchView will change to.
     *
     * @param oldState Before state
     * @param newState Next state
     */
    void onStateChange(@SearchViewState int oldState, @SearchViewState int newState);
  }

  /**
   * On animation start and end onAnimationListener.
   */
  public interface OnAnimationListener {

    /**
     * On animation start the SearchView will send. Always send before animation.
     */
    void onAnimationStart(@SearchViewState int nextState);

    /**
     * On animation end the SearchView will send. Always send after animation.
     */
    void onAnimationEnd(@SearchViewState int curState);
  }

  /**
   * On clicked cancel button listener(not include the black space)
   */
  public interface OnCancelButtonClickListener {

    /**
     * Will send when you clicked cancel button
     *
     * @return true to consume the click and keep the current state
     */
    @SuppressWarnings("SameReturnValue")
    boolean onClickCancel();
  }

  /**
   * listener for click SearchView's main container
   * Note: If you want to process the return operation, you need to consider the operation logic in
   * the {@link OnStateChangeListener}
   */
  @SuppressWarnings("WeakerAccess")
  public interface OnSearchViewClickListener {

    /**
     * Will send when you clicked SearchView's container.
     */
    void onSearchViewClick();
  }
}
