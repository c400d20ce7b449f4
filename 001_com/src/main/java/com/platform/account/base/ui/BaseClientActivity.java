package com.platform.account.base.ui;

/**
 * Base of the account screens that show their own dialogs; a screen reacts when one of them is
 * cancelled.
 */
public class BaseClientActivity extends AcBaseActivity {

    public void onCancelled(int flag) {
    }
}
