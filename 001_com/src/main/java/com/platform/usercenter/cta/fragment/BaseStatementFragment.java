/*
 * Holds the yes/no outcome shared by the statement dialogs as LiveData, along with the dismissal
 * step they reuse.
 */
package com.platform.usercenter.cta.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class BaseStatementFragment extends DialogFragment {

    final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    void rejectResult() {
        // setValue must run on the main thread. The button callbacks that call this method run
        // there.
        resultLiveData.setValue(false);
    }

    void dismissStatement() {
        // requireDialog throws when there is no dialog, so the null check comes first. This lets
        // onDestroy call the method at any time.
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    void confirmResult() {
        resultLiveData.setValue(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissStatement();
    }
}
