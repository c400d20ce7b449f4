/*
 * Builds a draggable bottom sheet whose content is a full-page statement view. Its title, its
 * message with tappable links, its bottom (positive) button label and its exit (negative) button
 * label all come from DialogParam. Button presses report btnPositive or btnNegative through the
 * base. Closing by back, outside touch or drag leaves the base to report btnCancel when the
 * fragment is destroyed. The page's flags decide whether back, outside touch and drag may each
 * close the sheet, and lifecycle overrides report to FragmentInjector under this class's name
 * before deferring to the base.
 */
package com.platform.usercenter.account.bizuws.executor.dialog.view;

import static com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.platform.usercenter.account.base.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

@IgnoreTrace
public class UwsBottomPanelDialogFragment extends UwsBaseDialogFragment {

    /**
     * Stores the executor's Bundle as the fragment arguments so onCreateDialog can read the
     * DialogParam back, including after recreation.
     */
    public static DialogFragment newInstance(Bundle dialogParamBundle) {
        DialogFragment uwsBottomDialogFragment = new UwsBottomPanelDialogFragment();
        uwsBottomDialogFragment.setArguments(dialogParamBundle);
        return uwsBottomDialogFragment;
    }

    /**
     * Attaches callbacks for both statement buttons; each marks the dismissal as a click first, so
     * the base's onDestroy sends no extra btnCancel.
     */
    private void setOnStatementActionListener(COUIFullPageStatement statement) {
        statement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                mIsClickDismiss = true;
                // The bottom button is reported to the page as the positive choice.
                returnBtnClickEvent(JSON_BTN_POSITIVE_VALUE);
            }

            @Override
            public void onExitButtonClick() {
                mIsClickDismiss = true;
                // The exit button is reported to the page as the negative choice.
                returnBtnClickEvent(JSON_BTN_NEGATIVE_VALUE);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // As in the bottom dialog, a fragment without arguments schedules its own removal and
        // falls back to the default dialog.
        if (arguments == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }

        // The sheet takes the DefaultBottomSheetDialog style from this module's resources.
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireActivity(), R.style.DefaultBottomSheetDialog);
        COUIFullPageStatement statement = new COUIFullPageStatement(requireActivity());
        // LinkMovementMethod makes links inside the message text tappable; it is set on the text
        // view, so it still applies once the message is set below.
        statement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());

        DialogParam param = arguments.getParcelable(FRAGMENT_BUNDLE_PARAM_KEY);
        String title = param.getTitle();
        String message = param.getMessage();
        String negativeBtnText = param.getNegativeBtnText();
        String positiveBtnText = param.getPositiveBtnText();

        if(!TextUtils.isEmpty(title)){
            statement.setTitleText(title);
        }
        if(!TextUtils.isEmpty(message)){
            statement.setAppStatement(message);
        }
        // Callbacks are attached whether or not any button texts are given; a null or empty text
        // just leaves that button's label unset here.
        setOnStatementActionListener(statement);
        if(!TextUtils.isEmpty(positiveBtnText)){
            statement.setButtonText(positiveBtnText);
        }
        if(!TextUtils.isEmpty(negativeBtnText)){
            statement.setExitButtonText(negativeBtnText);
        }

        // The statement view becomes the whole content of the sheet.
        dialog.setContentView(statement);
        //点击辅助页空白处是否可取消
        dialog.setCanceledOnTouchOutside(param.isOutsideCancel());
        //是否可拖动
        dialog.getBehavior().setDraggable(param.isDragCancel());
        // When back may not cancel, the key listener consumes every back key event by returning
        // true for KEYCODE_BACK and lets other keys through by returning false.
        if(!param.isBackCancel()){
            //拦截返回键
            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        // The back flag also sets the sheet's general cancelable state, and it is applied last,
        // after the outside-touch and drag settings.
        dialog.setCancelable(param.isBackCancel());
        return dialog;
    }

    /**
     * These overrides report under this class's name and then call the base, which reports under
     * its own name as well, so each step is recorded twice.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "UwsBottomPanelDialogFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "UwsBottomPanelDialogFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "UwsBottomPanelDialogFragment");
        // super.onDestroy runs the base's cancel reporting and its final dismissal of the sheet.
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "UwsBottomPanelDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
