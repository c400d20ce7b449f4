/*
 * Builds AlertDialogs with the COUI builder for several uses: a general alert, bottom delete
 * sheets, a non-cancelable timeout notice and a configurable support message. The id-based
 * factories send button, cancel and dismiss events back to the Context, cast to
 * DialogActionListener, through the three static helpers at the end. The other factories wire the
 * click listeners the caller passes in.
 */
package com.platform.usercenter.account.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.usercenter.account.base.R;

public class DialogCreator {

  /**
   * mItemType becomes the window gravity. A non-null view takes priority over msgId, and msgId is
   * used only when it is greater than 0, so 0 means no message. outsideCancel is applied
   * separately from cancel.
   */
  public static AlertDialog createColorAlerDialog(Context context, int title,
      View view, int msgId, boolean outsideCancel, boolean cancel,
      int positiveButton, int mItemType,
      DialogInterface.OnClickListener positiveClick, int negativeButton,
      DialogInterface.OnClickListener negativeClick) {
    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context,
        com.platform.usercenter.account.base.R.style.Theme_COUI_ActivityDialog);
    AlertDialog dialog = builder.setWindowGravity(mItemType).setTitle(title)
        .setCancelable(cancel)
        .setPositiveButton(positiveButton, positiveClick)
        .setNegativeButton(negativeButton, negativeClick).create();

    if (view != null) {
      dialog.setView(view);
    } else if (msgId > 0) {
      String msgStr = context.getString(msgId);
      dialog.setMessage(msgStr);
    }
    dialog.setCanceledOnTouchOutside(outsideCancel);
    return dialog;
  }

  public static AlertDialog createDeleteAlertDialog(Context context,
      String deleteName, DialogInterface.OnClickListener neutralButtonClickListener) {
    // A null context returns null instead of a dialog, so callers must check the result.
    if (context == null) {
      return null;
    }
    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
    AlertDialog dialog = builder.setWindowGravity(Gravity.BOTTOM)
        .setNeutralButton(deleteName, neutralButtonClickListener)
        .setNegativeButton(R.string.ac_ui_cancel,
            (dialog1, v) -> dialog1.dismiss()).create();
    return dialog;
  }

  /**
   * The Context must implement DialogActionListener, or the cast inside each callback throws
   * ClassCastException. A null context returns null.
   */
  public static Dialog createDeleteAlertDialogById(final Context context,
      final int id, String deleteName) {
    if (context == null) {
      return null;
    }
    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);

    // A one-element array lets the anonymous listeners share one mutable flag from a final local.
    final boolean[] buttonReported = {false};
    builder.setNeutralButton(deleteName, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        // The flag is set before dismiss so that onDismiss, which runs as a result of the
        // dismissal, sees it. Example: tapping delete sets the flag and reports positive.
        // onDismiss then finds true, reports nothing more and clears the flag. Without the flag,
        // every button press would also produce a negative report.
        buttonReported[0] = true;
        dialogInterface.dismiss();
        dialogPositiveButtonListener((DialogActionListener) context, id);
      }
    });
    builder.setNegativeButton(R.string.ac_ui_cancel,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            buttonReported[0] = true;
            dialog.dismiss();
            dialogNegativeButtonListener((DialogActionListener) context, id);
          }
        });

    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        // A cancel from back press or an outside touch also leads to a dismissal with the flag
        // still false. The listener therefore receives a cancel report followed by a negative
        // report.
        dialogCancelListener((DialogActionListener) context, id);

      }
    });

    // Fires on every dismissal, but reports negative only when no button has already reported.
    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (!buttonReported[0]) {
          dialogNegativeButtonListener((DialogActionListener) context, id);
        }
        // The flag is cleared so that a later showing of the same dialog starts unreported.
        buttonReported[0] = false;
      }
    });

    return builder.create();
  }

  /**
   * The text comes from retryRes and the single button from confirmRes. Because the dialog is
   * non-cancelable, only that button closes it, and it is reported as positive. The Context must
   * implement DialogActionListener.
   */
  public static Dialog createRegTimeoutDialog(final Context context,
      final int id, int retry, int retryRes, int confirmRes) {

    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
    Resources r = context.getResources();
    String message = r.getString(retryRes);
    builder.setMessage(message);
    builder.setPositiveButton(confirmRes,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            dialogPositiveButtonListener((DialogActionListener) context, id);
          }
        });
    builder.setCancelable(false);
    return builder.create();
  }

  public static AlertDialog createSupportMessageDialog(final Context context,
      boolean showTitle, boolean isHorizontal, View view,
      String mFailedAlarmMsg, String titleFailedMsg,
      String mSystemDialogYesButton,
      DialogInterface.OnClickListener mSystemUpdateBtnListener,
      String mSystemDialogNoButton,
      DialogInterface.OnClickListener mSystemUpdateNoBtnListener,
      DialogInterface.OnCancelListener cancelListener) {
    if (context == null) {
      return null;
    }
    COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context);
    // showTitle also decides cancelability. When it is false, back press cannot close the dialog
    // and cancelListener is never attached.
    builder.setCancelable(showTitle);

    if (showTitle && cancelListener != null) {
      builder.setOnCancelListener(cancelListener);
    }
    if (!TextUtils.isEmpty(mFailedAlarmMsg)) {
      builder.setTitle(mFailedAlarmMsg);
    }

    // A supplied view replaces the message text, so titleFailedMsg is ignored whenever view is
    // non-null.
    if (view != null) {
      builder.setView(view);
    } else {
      if (!TextUtils.isEmpty(titleFailedMsg)) {
        builder.setMessage(titleFailedMsg);
      }
    }
    // A null or empty label leaves that button out entirely. With both labels empty, the dialog
    // has no buttons.
    if (!TextUtils.isEmpty(mSystemDialogYesButton)) {
      builder.setPositiveButton(mSystemDialogYesButton, mSystemUpdateBtnListener);
    }
    if (!TextUtils.isEmpty(mSystemDialogNoButton)) {
      builder.setNegativeButton(mSystemDialogNoButton, mSystemUpdateNoBtnListener);
    }
    return builder.create();
  }

  /**
   * These helpers ignore a null listener. The casts in the callbacks turn a null Context into
   * null, so that case ends here.
   */
  public static void dialogCancelListener(DialogActionListener dialog, final int id) {

    if (null != dialog) {
      dialog.dialogCancelListener(id);
    }
  }

  public static void dialogNegativeButtonListener(DialogActionListener dialog,
      final int id) {

    if (null != dialog) {

      dialog.dialogNegativeButtonListener(id);
    }
  }

  public static void dialogPositiveButtonListener(DialogActionListener dialog,
      final int id) {

    if (null != dialog) {

      dialog.dialogPositiveButtonListener(id);
    }
  }

}
