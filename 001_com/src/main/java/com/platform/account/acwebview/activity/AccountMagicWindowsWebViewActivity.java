package com.platform.account.acwebview.activity;

/** The account web page as opened from a magic-window (split screen) host. */
public class AccountMagicWindowsWebViewActivity extends AccountWebViewActivity {
}
