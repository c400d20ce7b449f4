/*
 * Builds and shows a themed alert dialog with an optional title, message and two buttons. The
 * nested Builder puts the non-empty texts into an arguments Bundle under the keys TITLE, MESSAGE,
 * POSITIVE and NEGATIVE, and hands the click listeners to the fragment directly. When the view is
 * created, inflateView looks up the views, shows or hides each one from the arguments, and wires
 * clicks only for visible buttons that have a listener. onViewCreated then sizes the window,
 * onResume applies day or night colours, and showInActivity adds the fragment to an activity under
 * a tag.
 */
package com.customer.feedback.sdk.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customer.feedback.sdk.R;
import theme.ThemeUtils;

public final class FeedbackDialogFragment extends DialogFragment {


    private RelativeLayout backgroundLayout;
    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * Set only by Builder.build and kept only in these fields, not in the arguments Bundle, so a
     * fragment recreated from saved state starts with both null and its buttons get no click
     * handler.
     */
    private PositiveClickListener positiveListener;
    private NegativeClickListener negativeListener;

    private void setPositiveListener(PositiveClickListener listener) {
        this.positiveListener = listener;
    }

    private void setNegativeListener(NegativeClickListener listener) {
        this.negativeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why this is done in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Feedback_alert_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window width is 90% of the screen width, truncated to int: a 1080-pixel-wide display
        // gives 972. Height -2 is WRAP_CONTENT, so the dialog's height follows its content.
        int widthParam = (int)(getResources().getDisplayMetrics().widthPixels * 0.9);
        int heightParam = -2;
        getDialog().getWindow().setLayout(widthParam, heightParam);
        // A colour of 0 is fully transparent, so the window draws no background of its own behind
        // the layout's drawable.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private View inflateView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.feedback_alert_dialog, null);
        backgroundLayout = rootView.findViewById(R.id.rl_bg);
        titleView = rootView.findViewById(R.id.tv_title);
        messageView = rootView.findViewById(R.id.tv_content);
        negativeButton = rootView.findViewById(R.id.tv_negative);
        positiveButton = rootView.findViewById(R.id.tv_positive);
        // Order matters: the view fields are assigned first, then bindArguments sets each view
        // visible or gone, and only after that can bindListeners decide from that visibility.
        bindArguments();
        bindListeners();
        return rootView;
    }

    /**
     * 根据夜间模式是否开启应用样式
     * @param isNightMode 是否开启夜间模式
     */
    public void applyTheme(Activity activity, boolean isNightMode) {
        // Reads the view fields assigned in inflateView, so calling this before the view exists
        // dereferences null fields; onResume calls it once the view is created. Only the
        // background and the title and message colours change; the button colours come from the
        // layout.
        Resources resources = activity.getResources();
        int darkColor = resources.getColor(R.color.feedback_dialog_ssl_dark);
        int whiteColor = resources.getColor(R.color.feedback_dialog_ssl_wihte);
        if (isNightMode) {
            backgroundLayout.setBackgroundResource(R.drawable.dialog_bg_night);
            titleView.setTextColor(whiteColor);
            messageView.setTextColor(whiteColor);
        } else {
            backgroundLayout.setBackgroundResource(R.drawable.dialog_bg_light);
            titleView.setTextColor(darkColor);
            messageView.setTextColor(darkColor);
        }
    }

    private void bindArguments() {
        // A missing key falls back to an empty string, and an empty text hides its view with GONE,
        // so a dialog built with only a title and positive text shows just those two.
        // Builder.build always sets a Bundle, even an empty one.
        Bundle args = getArguments();
        if (args != null) {
            String titleText = args.getString("TITLE", "");
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleText);
            } else {
                titleView.setVisibility(View.GONE);
            }
            String messageText = args.getString("MESSAGE", "");
            if (!TextUtils.isEmpty(messageText)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(messageText);
            } else {
                messageView.setVisibility(View.GONE);
            }
            String positiveText = args.getString("POSITIVE", "");
            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            String negativeText = args.getString("NEGATIVE", "");
            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
            } else {
                negativeButton.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        // A hidden button, or a visible one with no listener, gets no click handler, so tapping it
        // neither calls back nor dismisses the dialog.
        if (negativeButton.getVisibility() == View.VISIBLE) {
            if (negativeListener != null) {
                negativeButton.setOnClickListener((view) -> onNegativeClicked(view));
            }
        }
        if (positiveButton.getVisibility() == View.VISIBLE) {
            if (positiveListener != null) {
                positiveButton.setOnClickListener((view -> onPositiveClicked(view)));
            }

        }
        // getDialog() is dereferenced here, so this path depends on the dialog already existing
        // when onCreateView runs.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));
    }

    private void onNegativeClicked(View view) {
        negativeListener.onClickNegative();
        dismiss();
    }

    private void onPositiveClicked(View view) {
        positiveListener.onClickPositive();
        dismiss();
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-down half of a back press finishes the host activity, so the matching
        // key-up does not finish it a second time. Returning false leaves the event unconsumed, so
        // the dialog's own back handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so a night-mode change made while the dialog was in the
        // background takes effect when it returns.
        applyTheme(getActivity(), ThemeUtils.isNightMode(getActivity()));
    }

    public void showInActivity(Activity activity, String tag) {
        // An already-added instance is removed in its own transaction before being added again, so
        // the same fragment is not added twice. The add uses commitAllowingStateLoss, so showing
        // after the activity saved its state does not throw, but the add may be lost on restore.
        if (isAdded()) {
            activity.getFragmentManager().beginTransaction().remove(this).commit();
        }
        activity.getFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public static class Builder {
        /**
         * The context is used only to resolve string resource ids; the button texts can be set
         * only from resource ids, not from plain strings.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private PositiveClickListener positiveListener;
        private NegativeClickListener negativeListener;

        public Builder  setPositiveListener(PositiveClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeListener(NegativeClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            this.message = context.getString(resId);
            return this;
        }

        public Builder setPositiveText(int resId) {
            this.positiveText = context.getString(resId);
            return this;
        }

        public Builder setNegativeText(int resId) {
            this.negativeText = context.getString(resId);
            return this;
        }

        public FeedbackDialogFragment build() {
            FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
            Bundle bundle = new Bundle();
            // Null or empty texts are left out of the Bundle, and bindArguments treats a missing
            // key the same as an empty text, so that view is hidden.
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("TITLE", title);
            }
            if (!TextUtils.isEmpty(message)) {
                bundle.putString("MESSAGE", message);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                bundle.putString("POSITIVE", positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                bundle.putString("NEGATIVE", negativeText);
            }
            feedbackDialogFragment.setArguments(bundle);
            // Null listeners are skipped, which leaves the fragment's field null, so bindListeners
            // gives that button no click handler.
            if (negativeListener != null) {
                feedbackDialogFragment.setNegativeListener(negativeListener);
            }
            if (positiveListener != null) {
                feedbackDialogFragment.setPositiveListener(positiveListener);
            }
            return feedbackDialogFragment;
        }
    }

    public interface PositiveClickListener {
        void onClickPositive();
    }

    public interface NegativeClickListener {
        void onClickNegative();
    }
}
