/*
 * Shows the consent statement as a full-screen dialog, with the app's name and icon above the text
 * and a spacer the height of the status bar at the top. The primary button works in two stages.
 * While atBottom is false, it scrolls the text to its end. Once atBottom is true, it records
 * acceptance with agreeFullStatement, posts true and dismisses. atBottom is shared by the scroll
 * checks and the click handler, and it is set in setupScrollListener, which runs on API 23 and
 * above and only when ScreenUtil.isScrollToReadRequired() holds. The exit button posts false and
 * dismisses.
 */
package com.platform.usercenter.cta.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.cta.R;
import com.platform.usercenter.cta.content.BaseCtaContent;

import f9.CtaAgreement;
import f9.CtaAppInfo;
import f9.CtaWindowHelper;

import ld.Logger2;

import nd.ScreenUtil;

public class FullscreenStatementFragment extends BaseStatementFragment {
    /**
     * Assigned in onCreateDialog from the statement widget. The scroll checks and the primary
     * click both read it.
     */
    private ScrollView scrollView;
    /**
     * Turns true once the end of the text has been seen. Nothing here sets it back to false.
     */
    private boolean atBottom;

    private View getStatusBarView() {
        int statusBarHeight = getStatusBarHeight();
        ImageView imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The spacer spans the full width.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        return imageView;
    }

    private void onPrimaryClick() {
        ScrollView scrollView2 = this.scrollView;
        // Before the end is reached, a tap asks to scroll to the child's full height. ScrollView
        // clamps that to its largest offset, which is the end of the text.
        if (scrollView2 != null && !atBottom) {
            View childAt = scrollView2.getChildAt(0);
            if (childAt != null) {
                this.scrollView.smoothScrollTo(0, childAt.getHeight());
                return;
            }
            // If there is no child to scroll, the tap does nothing.
            return;
        }
        CtaAgreement.agreeFullStatement();
        confirmResult();
        dismissStatement();
    }

    private void onExitClick() {
        rejectResult();
        dismissStatement();
    }

    private int getStatusBarHeight() {
        Resources resources = requireContext().getApplicationContext().getResources();
        // The platform's own status_bar_height dimension is looked up by name. An identifier of 0
        // means it is not defined.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            try {
                return resources.getDimensionPixelSize(identifier);
            } catch (Exception e) {
                Logger2.error("FullscreenStatementFragment", e);
            }
        }
        // Returned when the dimension is missing or could not be read.
        return -1;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setupScrollListener(NearFullPageStatement nearFullPageStatement) {
        // When scroll-to-read is not required, the button keeps its initial text and no scroll
        // tracking is set up.
        if (!ScreenUtil.isScrollToReadRequired()) {
            return;
        }
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            String allowText = getString(R.string.need_perssion_dialog_allow);
            // The heights are only known after layout, so the check runs once the views are laid out.
            scrollView.post(() -> {
                // If the text already fits without scrolling, the button switches to the allow
                // text at once and no listener is needed.
                if (isContentFullyShown(scrollView)) {
                    nearFullPageStatement.setButtonText(allowText);
                    atBottom = true;
                    return;
                }
                scrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                        onContentScrolled(nearFullPageStatement, view, scrollX, scrollY, oldScrollX, oldScrollY));
            });
        }
    }

    private boolean isContentFullyShown(ScrollView scrollView2) {
        View childAt = scrollView2.getChildAt(0);
        if (childAt != null) {
            // Fully shown means the child is exactly as tall as the scroll view. With no child
            // there is nothing to read, so the content counts as shown.
            return childAt.getHeight() == scrollView2.getHeight();
        }
        return true;
    }

    private void onContentScrolled(NearFullPageStatement nearFullPageStatement, View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View childAt = this.scrollView.getChildAt(0);
        if (childAt != null) {
            // The end is reached when the scroll offset plus the visible height equals the child's
            // height. For example, a 2000 px child in an 800 px view is at the end when scrollY is
            // 1200. Earlier offsets leave atBottom unchanged.
            if (childAt.getHeight() == this.scrollView.getHeight() + scrollY) {
                nearFullPageStatement.setButtonText(getString(R.string.need_perssion_dialog_allow));
                atBottom = true;
                return;
            }
            return;
        }
        // With no child, the content counts as read.
        atBottom = true;
    }

    /**
     * setOnScrollChangeListener on View needs API 23, which is why scroll tracking checks SDK_INT.
     */
    private void bindButtonListener(NearFullPageStatement nearFullPageStatement) {
        nearFullPageStatement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                onPrimaryClick();
            }

            @Override
            public void onExitButtonClick() {
                onExitClick();
            }
        });
        if (Build.VERSION.SDK_INT >= 23) {
            setupScrollListener(nearFullPageStatement);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Logger2.info("FullscreenStatementFragment", "FullscreenStatementFragment onCreateDialog");
        //调整声明摘要的字号
        ChangeTextUtil.adaptFontSize((TextView) View.inflate(requireActivity(), R.layout.cta_page_statement_content_dialog_layout, null).findViewById(R.id.cta_txt_Summary), 4);
        AppCompatDialog dialog = new AppCompatDialog(requireActivity(), R.style.CTA_NXStatementAndGuideTheme) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                requireActivity().finish();
            }
        };
        // CtaWindowHelper sets the window style before any content view is attached.
        CtaWindowHelper.applyWindowStyle(requireContext(), dialog, true);
        ViewGroup linearLayout = (LinearLayout) LayoutInflater.from(requireActivity()).inflate(R.layout.cta_page_statement_dialog_layout, null);
        ((TextView) linearLayout.findViewById(R.id.cta_txt_name)).setText(CtaAppInfo.getAppName());
        ((ImageView) linearLayout.findViewById(R.id.cta_img_icon)).setImageDrawable(CtaAppInfo.getAppIcon());
        NearFullPageStatement nearFullPageStatement = (NearFullPageStatement) linearLayout.findViewById(R.id.cta_full_test);
        View statusBarView = getStatusBarView();
        linearLayout.findViewById(R.id.cta_rootView);
        // Inserting at index 0 places the spacer above the layout's existing children.
        linearLayout.addView(statusBarView, 0, statusBarView.getLayoutParams());
        // This must be assigned before bindButtonListener runs, because its scroll setup reads the
        // field and does nothing when the field is null.
        scrollView = nearFullPageStatement.getScrollTextView();
        // Below API 23, scroll tracking is not installed.
        bindButtonListener(nearFullPageStatement);
        TextView appStatement = nearFullPageStatement.getAppStatement();
        // outputContent receives this fragment, so any permission prompt from a link opens in this
        // fragment's child manager.
        appStatement.setText(((BaseCtaContent) getArguments().getParcelable("cta_content")).outputContent(this));
        appStatement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a pressed link from showing a coloured background.
        appStatement.setHighlightColor(ContextCompat.getColor(requireActivity(), android.R.color.transparent));
        dialog.setContentView(linearLayout);
        // Cancelling and touching outside are disabled, so only the two buttons end the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(FullscreenStatementFragment::isBackKey);
        return dialog;
    }

    /**
     * Consuming the back key keeps the full-screen dialog open when back is pressed.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
