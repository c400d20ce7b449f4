package com.platform.usercenter.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The root of the usercenter screens: an AppCompat activity (toolbars are set as its action bar).
 */
public class BaseActivity extends AppCompatActivity {
}
