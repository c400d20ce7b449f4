/*
 * Callback contract through which dialogs report button presses, cancellation and view events,
 * each tagged with the caller's dialog id. DialogCreator casts its Context to this type to deliver
 * them.
 */
package com.platform.usercenter.account.support.dialog;

import android.view.View;

public interface DialogActionListener {

    void dialogPositiveButtonListener(int id, View view);

    void dialogNegativeButtonListener(int id, View view);

    void dialogNeutralButtonListener(int id, View view);

    void dialogPositiveButtonListener(int id);

    void dialogNegativeButtonListener(int id);

    void dialogNeutralButtonListener(int id);

    void dialogCancelListener(int id);

    void dialogViewListener(View v, int id);
}
