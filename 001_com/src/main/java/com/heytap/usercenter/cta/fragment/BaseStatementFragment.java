/*
 * Shared base for the consent dialogs: subclasses report the user's choice through mCtaResult,
 * which observers read via getCtaResult, with true for grant and false for deny.
 */
package com.heytap.usercenter.cta.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class BaseStatementFragment extends DialogFragment {
    static final String CTA_CONTENT = "cta_content";
    /**
     * LiveData.setValue must be called on the main thread, so dispatches belong in UI callbacks.
     */
    final MutableLiveData<Boolean> mCtaResult = new MutableLiveData<>();

    void deniedPrivacyDispatch() {
        this.mCtaResult.setValue(false);
    }

    void dismissDialog() {
        if (getDialog() == null) {
            return;
        }
        requireDialog().dismiss();
    }

    public LiveData<Boolean> getCtaResult() {
        return this.mCtaResult;
    }

    void grantPrivacyDispatch() {
        this.mCtaResult.setValue(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }
}
