/*
 * Turns consent-dialog outcomes into integer values on the stored controller: cancelling reports 0
 * and agreeing reports 1; the callback argument is not kept.
 */
package account;

import app.callback2.ValueCallback2;
import app.cta.CtaListener;

public class BackgroundModeListener implements CtaListener {

    public final ValueCallback2 controller;

    public BackgroundModeListener(AccountInitHelper.AccountCallback callback,
        ValueCallback2 controller) {
        this.controller = controller;
    }

    @Override
    public void onCancelled() {
        controller.onValue(0);
    }

    @Override
    public void onAgreed() {
        controller.onValue(1);
    }
}
