package com.garberex.appcompat.searchhistory;

import android.content.Intent;
import android.view.View;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.zxing.AcCaptureActivity;

/**
 * Click handler shared by several screens; kind picks the action:
 * 1 the search bar's clear button empties the search text,
 * 5 the fingerprint lock screen's empty state opens the system screen for setting a lock-screen password,
 * 8 the scanner's back icon closes the scanner.
 */
public final class SharedClickListener implements View.OnClickListener {

    private final Object owner;
    private final int kind;

    public SharedClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                ((COUISearchBar) owner).getSearchEditText().setText("");
                return;
            case 5:
                ((AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) owner)
                        .startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                return;
            default:
                ((AcCaptureActivity) owner).finish();
                return;
        }
    }
}
