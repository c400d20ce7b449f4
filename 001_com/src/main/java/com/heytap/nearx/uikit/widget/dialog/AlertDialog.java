/*
 * Builds AppCompat alert dialogs through its own Builder, which records each setting in its own
 * fields and applies them all in create. create picks the theme, copies the delete option and sets
 * the content, where a single-choice list takes the place of a custom view. It then adds the
 * buttons and sets cancel behaviour, listeners and window gravity. onStart runs after the dialog's
 * views are built, so the neutral button can be looked up there and recoloured when the delete
 * option asks for it.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * The kit's alert dialog: an AppCompat alert dialog that can sit at the bottom of the window and
 * can mark its neutral button as a delete action.
 */
public class AlertDialog extends androidx.appcompat.app.AlertDialog {
    /** The neutral button deletes something and is drawn in red. */
    public static final int DELETE_OPTION_NEUTRAL = 2;

    /**
     * Copied in by Builder.create; only DELETE_OPTION_NEUTRAL has any effect.
     */
    private int deleteDialogOption;

    protected AlertDialog(Context context) {
        super(context);
    }

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any other option leaves the buttons as the theme draws them. The null check skips the
        // recolour when no button view is returned.
        if (deleteDialogOption == DELETE_OPTION_NEUTRAL) {
            Button neutral = getButton(BUTTON_NEUTRAL);
            if (neutral != null) {
                neutral.setTextColor(Color.RED);
            }
        }
    }

    public static class Builder extends androidx.appcompat.app.AlertDialog.Builder {
        /**
         * 0 means no theme was given, and create then uses the context-only constructor.
         */
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private CharSequence[] singleChoiceItems;
        /**
         * -1 means no item starts checked.
         */
        private int checkedItem = -1;
        private DialogInterface.OnClickListener singleChoiceListener;
        /**
         * Defaults to true, and create applies it whether or not it was set.
         */
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        /**
         * -1 means the window keeps its own gravity.
         */
        private int windowGravity = -1;
        private int deleteDialogOption;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            this.themeResId = themeResId;
        }

        @Override
        public Builder setTitle(int titleId) {
            // The text is resolved at once through the builder's context, so later resource
            // changes do not reach it.
            this.title = getContext().getText(titleId);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            this.message = getContext().getText(messageId);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        @Override
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The resource-id overloads resolve their text and delegate to the CharSequence
            // overloads, so both paths fill the same fields.
            return setPositiveButton(getContext().getText(textId), listener);
        }

        @Override
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(getContext().getText(textId), listener);
        }

        @Override
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        @Override
        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(getContext().getText(textId), listener);
        }

        @Override
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        @Override
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            // The items, starting choice and listener are only stored here; create turns them into
            // a ListView.
            this.singleChoiceItems = items;
            this.checkedItem = checkedItem;
            this.singleChoiceListener = listener;
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        @Override
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Takes a Gravity value, for example Gravity.BOTTOM to place the dialog at the bottom of
         * the window.
         */
        public Builder setWindowGravity(int gravity) {
            this.windowGravity = gravity;
            return this;
        }

        public Builder setDeleteDialogOption(int option) {
            this.deleteDialogOption = option;
            return this;
        }

        @Override
        public AlertDialog create() {
            // Each call makes a new dialog. The builder's fields are only read, so the same
            // builder can create again.
            final AlertDialog dialog = themeResId == 0
                    ? new AlertDialog(getContext()) : new AlertDialog(getContext(), themeResId);
            // Set before the dialog is shown, so its onStart sees the option.
            dialog.deleteDialogOption = deleteDialogOption;
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // A single-choice list wins over a custom view; when both are set, the view is not
            // used.
            if (singleChoiceItems != null) {
                ListView list = new ListView(getContext());
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_list_item_single_choice, singleChoiceItems));
                // A negative checkedItem leaves every row unchecked.
                if (checkedItem >= 0) {
                    list.setItemChecked(checkedItem, true);
                }
                // Copied into a local for the lambda. A click reports the dialog and the row
                // position and does not dismiss the dialog itself.
                final DialogInterface.OnClickListener choiceListener = singleChoiceListener;
                list.setOnItemClickListener((parent, itemView, position, id) -> {
                    if (choiceListener != null) {
                        choiceListener.onClick(dialog, position);
                    }
                });
                dialog.setView(list);
            } else if (view != null) {
                dialog.setView(view);
            }
            // A button is added only when its text was given, so a listener passed with null text
            // is dropped.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (neutralText != null) {
                dialog.setButton(BUTTON_NEUTRAL, neutralText, neutralListener);
            }
            dialog.setCancelable(cancelable);
            // Both listeners are passed even when null, which just means no callback.
            dialog.setOnCancelListener(onCancelListener);
            dialog.setOnDismissListener(onDismissListener);
            Window window = dialog.getWindow();
            // The gravity is skipped when left at -1 or when the dialog has no window.
            if (windowGravity != -1 && window != null) {
                window.setGravity(windowGravity);
            }
            return dialog;
        }

        @Override
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
