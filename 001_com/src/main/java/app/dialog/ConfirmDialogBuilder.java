/*
 * Each button and list setter stores its listener in a field and then calls the parent builder, so
 * the listener is known both to the framework and to this builder. create() reads those fields
 * back. When takeover is enabled, it installs PositiveClickListener, NegativeClickListener,
 * ActionClickListener and ItemClickListener, which call the stored listeners with the usual which
 * codes. The animation hookup in create() runs whether or not takeover is enabled.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

import com.ixlalor.account.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * 对话框建造工具：记录各按钮与列表的点击监听，listenersDeferred 为 false 时在创建后接管这些点击；
 * 对话框中存在进度动画视图时，随窗口附着与分离控制该动画
 */
public class ConfirmDialogBuilder extends COUIAlertDialogBuilder {

    /**
     * Defaults to true, so create() leaves the framework's click handling alone until a caller sets
     * this to false.
     */
    public boolean listenersDeferred = true;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener neutralListener;
    /**
     * Set by both setItems overloads and read by create() and ItemClickListener for list takeover.
     */
    public DialogInterface.OnClickListener itemListener;
    /**
     * Only the setters that take CharSequence text set this to true. The int resource-id variants
     * leave it unchanged.
     */
    public boolean hasButtons;
    /**
     * Filled only by the array overload of setItems.
     */
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;

    /**
     * 实例化方式
     * @param context 上下文
     */
    public ConfirmDialogBuilder(Context context) {
        // Uses the bottom-warning COUI theme by default. The two-argument constructor lets the
        // caller choose another theme.
        super(context, R.style.COUIAlertDialog_BottomWarning);
    }

    public ConfirmDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置确定事件
     * @param sequence 文案
     * @param listener 点击事件
     * @return 构建者视图
     */
    public ConfirmDialogBuilder positiveButton(CharSequence sequence, DialogInterface.OnClickListener listener) {
        // Recorded so create() can route the positive button to it when takeover is on.
        this.positiveListener = listener;
        super.setPositiveButton(sequence, listener);
        hasButtons = true;
        return this;
    }

    /**
     * Records the neutral listener like setNeutralButton(int, ...), but returns the
     * AlertDialog.Builder type.
     */
    public AlertDialog.Builder setNeutralListener(int textId, DialogInterface.OnClickListener listener) {
        this.neutralListener = listener;
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        super.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Sets the text and listener and flags that a button is present.
        this.negativeListener = listener;
        super.setNegativeButton(text, listener);
        hasButtons = true;
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setPositiveButton(CharSequence sequence, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener; // 记录监听
        // 覆写对话框
        super.setPositiveButton(sequence, listener); // 设置文案与监听
        hasButtons = true;
        return this;
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        // Replacing a button's OnClickListener bypasses the framework handler, which dismisses the
        // dialog after a click. The replacements only call the stored listener, so each listener
        // must close the dialog itself.
        if (!listenersDeferred) {
            Button p, n, nu; // 三个按钮
            p = (Button) dialog.findViewById(android.R.id.button1);
            n = (Button) dialog.findViewById(android.R.id.button2);
            nu = (Button) dialog.findViewById(android.R.id.button3);
            ListView listView = dialog.getListView(); // 列表
            // A view is taken over only if it was found and a listener was recorded. Otherwise the
            // framework handler stays in place.
            if (p != null && positiveListener != null) { // 设置确认监听
                p.setOnClickListener(new PositiveClickListener(this, dialog));
            }
            if (n != null && negativeListener != null) { // 设置取消监听
                n.setOnClickListener(new NegativeClickListener(this, dialog));
            }
            if (nu != null && neutralListener != null) { // 设置中立监听
                // Kind 0 makes ActionClickListener call neutralListener with BUTTON_NEUTRAL.
                nu.setOnClickListener(new ActionClickListener(this, dialog, 0));
            }
            if (listView != null && itemListener != null) { // 设置列表监听
                // ItemClickListener passes the clicked position as the which argument, for example
                // 2 for the third row.
                listView.setOnItemClickListener(new ItemClickListener(this, dialog));
            }
        }

        // 窗口附着与分离时控制动画视图
        Window window = dialog.getWindow();
        // Without a window, no animation listener is attached.
        if (window != null) { // 窗口有效
            View root = window.getDecorView();
            // Any view with the progress id must be an EffectiveAnimationView, or this cast throws
            // ClassCastException.
            EffectiveAnimationView animationView = (EffectiveAnimationView)
                    root.findViewById(R.id.progress);
            if (animationView != null) { // 动画视图有效
                // Each call to create() registers a fresh listener on the new dialog.
                root.getViewTreeObserver().addOnWindowAttachListener(
                        new AnimationAttachListener(this, animationView));
            }
        }

        return dialog;
    }

    @Override
    public AlertDialog.Builder setItems(int textId, DialogInterface.OnClickListener listener) {
        this.itemListener = listener;
        super.setItems(textId, listener);
        return this;
    }

    @Override
    public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        // 监听接管
        this.itemListener = listener;
        // Keeps the array and its listener for callers that read them after building.
        this.items = items;
        this.itemsListener = listener;
        // 赋值填充
        super.setItems(items, listener);
        return this;
    }

    /**
     * Chainable variant that returns ConfirmDialogBuilder and records the listener for takeover.
     * Like the other resource-id setters, it does not set hasButtons.
     */
    public ConfirmDialogBuilder negativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        super.setNegativeButton(textId, listener);
        return this;
    }

    public ConfirmDialogBuilder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Sets the text and listener and flags that a button is present.
        this.negativeListener = listener;
        super.setNegativeButton(text, listener);
        hasButtons = true;
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        // Records the listener so neutral takeover in create() works.
        this.neutralListener = listener;
        super.setNeutralButton(textId, listener);
        return this;
    }

    @Override
    public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Sets the text and listener and flags that a button is present.
        this.neutralListener = listener;
        super.setNeutralButton(text, listener);
        hasButtons = true;
        return this;
    }

    /**
     * Chainable resource-id variant that records the listener for positive takeover and leaves
     * hasButtons untouched.
     */
    public ConfirmDialogBuilder positiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        super.setPositiveButton(textId, listener);
        return this;
    }
}
