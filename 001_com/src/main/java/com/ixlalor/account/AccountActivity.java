/*
 * Shows the account entry screen, which offers login and registration and, when started with
 * bootFromAuthenticator, can carry a pending action intent. onCreate first makes the status bar
 * transparent over a full-screen layout. It then stores the info-page flag and the screened action
 * intent on the shared AccountApplication before initView and initViewEvent run, because initView
 * reads that intent to decide whether the navigation row is shown. Every button leads to onClick,
 * which starts the chosen page or the stored intent and finishes this activity.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ixlalor.widget.button.OPButton;

public class AccountActivity extends Activity implements View.OnClickListener {
	
	private OPButton mAccoutLoginGuide;
	private OPButton mAccoutCreateGuide;
	private OPButton mAccoutGuideNextStep;
	private OPButton mAccoutGuidePreviousStep;
	private AccountApplication mAccountApplication;
	private RelativeLayout mAccountNavigation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_main);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		
		Intent intent = getIntent();
		mAccountApplication = (AccountApplication) getApplication();
		boolean bootFromAuthenticator = intent.getBooleanExtra("bootFromAuthenticator", false);
		if (bootFromAuthenticator) {
			String flag = intent.getStringExtra("flag");
			// The info page is shown only when no "flag" extra was passed; any non-null value,
			// even an empty one, hides it.
			mAccountApplication.setAccountInfoPageShow(flag == null ? true : false);
			Intent actionIntent = (Intent)intent.getParcelableExtra("intent");
			if (actionIntent != null) {
				// The nested intent comes in with the launching intent, so its URI-grant flags are
				// stripped before it is kept for startActivity in onClick.
				actionIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
						| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
						| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
				// An intent that resolves to nothing, or to a non-exported activity of this
				// package, is dropped and stored as null.
				if (!isLaunchableIntent(actionIntent)) {
					actionIntent = null;
				}
			}
			mAccountApplication.setActionIntent(actionIntent);
		}
		
		initView();
		initViewEvent();
	}

	private boolean isLaunchableIntent(Intent target) {
		// Accepts the target only if it resolves to an activity that is exported or belongs to
		// another package; no match at all gives false.
		ActivityInfo info = target.resolveActivityInfo(getPackageManager(), 0);
		if (info == null) {
			return false;
		}
		return info.exported || !getPackageName().equals(info.packageName);
	}

	/**
	 * Initialization page control
	 */
	public void initView() {
		mAccoutLoginGuide = (OPButton) findViewById(R.id.account_login_guide);
		mAccoutCreateGuide = (OPButton) findViewById(R.id.account_create_guide);
		mAccoutGuideNextStep = (OPButton) findViewById(R.id.account_guide_next);
		mAccoutGuidePreviousStep = (OPButton) findViewById(R.id.account_guide_previous);
		mAccountNavigation = (RelativeLayout)findViewById(R.id.account_navigation);
		// The navigation row with the next and previous buttons appears only when a pending action
		// intent is stored; otherwise it keeps its layout visibility.
		if (mAccountApplication.getActionIntent() != null) {
			mAccountNavigation.setVisibility(RelativeLayout.VISIBLE);
		}
	}

	/**
	 * Initialize page events
	 */
	public void initViewEvent() {
		mAccoutLoginGuide.setOnClickListener(this);
		mAccoutCreateGuide.setOnClickListener(this);
		mAccoutGuideNextStep.setOnClickListener(this);
		mAccoutGuidePreviousStep.setOnClickListener(this);
	}

	/**
	 * Click event
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.account_login_guide: //go to account login page
				Intent loginIntent = new Intent(this,
						AccountLoginEntrance.class);
				startActivity(loginIntent);
				finish();
				break;
			case R.id.account_create_guide://go to account register page
				Intent registerIntent = new Intent(this,
						AccountRegisterEntrance.class);
				startActivity(registerIntent);
				finish();
				break;
			case R.id.account_guide_next: //continue with the pending action intent
				Intent actionIntent = mAccountApplication.getActionIntent();
				// With no stored intent, the next button just closes this page.
				if (actionIntent != null) {
					startActivity(actionIntent);
				}
				finish();
				break;
			case R.id.account_guide_previous: //finish current activity
				finish();
				break;
			default:
				break;
		}
	}
}
