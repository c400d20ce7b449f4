/*
 * Base activity built on the framework's managed dialog API that keeps track of one current dialog
 * id, where 0 means none. showMyDialog records the id, removing any earlier one, and then calls
 * showDialog, which builds a progress dialog in onCreateDialog for DIALOG_WAIT. Every button and
 * view callback removes its dialog, while cancel does nothing. finish and onDestroy remove the
 * recorded dialog. Home-key listening is opt-in through the register and unregister pair.
 */
package com.platform.usercenter.support.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.platform.usercenter.support.BaseActivity;
import com.platform.usercenter.account.support.dialog.DialogActionListener;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.HomeKeyDispacherHelper;

/**
 * 客户端处理Activity 如：关闭无网络，弹框等
 */
public class BaseClientActivity extends BaseActivity implements DialogActionListener, HomeKeyDispacherHelper.HomeKeyDispatcherListener {
    /**
     * Id of the progress dialog; it must stay non-zero, because 0 marks that no dialog is
     * recorded.
     */
    public static final int DIALOG_WAIT = 1;

    public Context mContext;
    /**
     * 当前的弹框
     */
    protected Dialog mCurDialog;
    /**
     * 当前弹框ID
     */
    protected int currentDialog = 0;

    /**
     * The system broadcast action for an incoming SMS.
     */
    public static final String INTENT_ACTIVITY_RECEIVE_SMS = "android.provider.Telephony.SMS_RECEIVED";

    private HomeKeyDispacherHelper mHomeKeyDispacherHelper;

    /**
     * Empty on purpose for cancels, so a cancelled dialog keeps its id recorded until the next
     * removal.
     */
    @Override
    public void dialogCancelListener(int dialogId) {
    }

    @Override
    public void dialogNegativeButtonListener(int dialogId) {
        removeMyDialog(dialogId);
    }

    @Override
    public void dialogNeutralButtonListener(int dialogId) {
        removeMyDialog(dialogId);
    }

    @Override
    public void dialogNeutralButtonListener(int dialogId, View view) {
        removeMyDialog(dialogId);
    }

    @Override
    public void dialogPositiveButtonListener(int dialogId) {
        removeMyDialog(dialogId);
    }

    @Override
    public void dialogNegativeButtonListener(int dialogId, View view) {
        removeMyDialog(dialogId);
    }

    public void dialogNegativeButtonListener(int which, int requestCode, int dialogId, boolean isLongClick) {
        removeMyDialog(dialogId);
    }

    @Override
    public void dialogPositiveButtonListener(int dialogId, View view) {
        removeMyDialog(dialogId);
    }

    public void dialogPositiveButtonListener(int which, int requestCode, int dialogId, boolean isLongClick) {
        removeMyDialog(dialogId);
    }

    @Override
    public void dialogViewListener(View view, int dialogId) {
        removeMyDialog(dialogId);
    }

    /**
     * Only dismisses a dialog that is showing; exceptions from dismiss are ignored. It is called
     * from onPause.
     */
    private void removeCurDialog() {
        if (mCurDialog != null) {
            if (mCurDialog.isShowing()) {
                try {
                    mCurDialog.dismiss();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void finish() {
        removeMyCurrentdialog();
        super.finish();
    }

    public int getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        currentDialog = 0;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        setCurrentDialog(id);
        // Ids other than DIALOG_WAIT fall through to the framework default, which returns null.
        switch (id) {
            case DIALOG_WAIT:
                return DialogCreator.createProgessingDialog(mContext, id);

        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onDestroy() {
        // The recorded dialog is removed before super.onDestroy, while the window still exists.
        mCurDialog = null;
        removeMyDialog(currentDialog);
        currentDialog = 0;
        super.onDestroy();
    }

    @Override
    public void onHomeKeyPress() {
    }

    @Override
    protected void onPause() {
        removeCurDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions from the subclass hook are swallowed, so a failure there cannot break the
        // resume.
        try {
            showCurrentDialog();
        } catch (Exception e) {

        }
    }

    protected void registerHomeKeyPress() {
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.registerHomeKeyPress(this);
    }

    public void removeMyCurrentdialog() {
        removeMyDialog(currentDialog);
    }

    /**
     * 移除弹窗
     *
     * @param dialogId 弹框标示
     */
    public void removeMyDialog(int dialogId) {
        try {
            // Resets the recorded id even when dialogId is a different dialog; failures from
            // removeDialog are only logged.
            currentDialog = 0;
            removeDialog(dialogId);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * 设置当前弹窗口
     */
    public void setCurrentDialog(int currentDialog) {
        // Only one dialog is tracked at a time. Recording id 1 while id 2 is recorded first
        // removes dialog 2.
        removeMyCurrentdialog();
        this.currentDialog = currentDialog;
    }

    protected void showCurrentDialog() {
    }

    public void showMyDialog(int dialogId) {
        // Skipped while finishing, because showing a dialog on a closing window can fail.
        if (!isFinishing()) {
            setCurrentDialog(dialogId);
            showDialog(dialogId);
        }
    }

    protected void unRegisterHomeKeyPress() {
        if (mHomeKeyDispacherHelper != null) {
            mHomeKeyDispacherHelper.unRegisterHomeKeyPress(this);
        }
    }

    /**
     * The default code length is 4; subclasses override it.
     */
    protected int getSmsCodeLenght() {
        return 4;
    }
}
