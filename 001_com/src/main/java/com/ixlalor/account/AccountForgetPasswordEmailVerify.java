/*
 * Tells the user that a reset e-mail went to the account and shows a link to a webmail site built
 * from the address's domain. The link text is built as HTML, parsed, and rebuilt with fresh
 * URLSpans so LinkMovementMethod makes it clickable. Leaving by back or by the up arrow closes the
 * forgot-password and login pages through ActivityStack and returns to AccountActivity.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixlalor.account.util.ActivityStack;
import com.ixlalor.account.util.ViewUtil;

/**
 * Reset password e-mail notice page with a link to the mailbox
 * 
 */
public class AccountForgetPasswordEmailVerify extends Activity {

	private TextView mAccountForgetPasswordEmail;
	private TextView mAccountGoToEmailbox;
	private String mAccountName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_forget_password_email_verify);
		ViewUtil.setStatusbarColor(this);
		ViewUtil.setActionBar(this, R.string.account_reset_password);
		// The substring call below needs this extra to be non-null.
		mAccountName = getIntent().getStringExtra("account");

		mAccountForgetPasswordEmail = (TextView) findViewById(R.id.account_forget_password_email);
		String hasSendResetPasswordEmail = getResources().getString(
				R.string.has_send_reset_password_email_message);
		mAccountForgetPasswordEmail.setText(String.format(
				hasSendResetPasswordEmail, mAccountName));

		mAccountGoToEmailbox = (TextView) findViewById(R.id.acccount_go_to_mailbox);
		
		String emailDomainAddress = mAccountName.substring(mAccountName.indexOf("@") + 1, mAccountName.length());
		String emailWebsite = "mail" + "." + emailDomainAddress;
		
		String emailUrl = "<a href=\"" + "http://" + emailWebsite + "\">" + getResources().getString(R.string.account_reset_password) + "</a>";
		Spannable emailUrlSpannable = (Spannable) Html.fromHtml(emailUrl);
		int end = emailUrlSpannable.length();
		URLSpan[] urls = emailUrlSpannable.getSpans(0, end, URLSpan.class);
		SpannableStringBuilder style = new SpannableStringBuilder(emailUrlSpannable);
		style.clearSpans(); // should clear old spans
		// Each parsed URLSpan is recreated over the same range of the copied text.
		for (URLSpan url : urls) {
			URLSpan myURLSpan = new URLSpan(url.getURL());
			style.setSpan(myURLSpan, emailUrlSpannable.getSpanStart(url),
					emailUrlSpannable.getSpanEnd(url),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		mAccountGoToEmailbox.setText(style);
		mAccountGoToEmailbox.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onActivityResult(int requesteCode, int resultCode, Intent data) {
		switch (requesteCode) {
			// When request code 2 ends, result 2 is passed up and this page closes too.
			case 2:
				setResult(2);
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// The pages below this one are closed first and AccountActivity is started, before super
		// finishes this activity.
		ActivityStack.getInstance().finishActivity(AccountForgetPassword.class);
		ActivityStack.getInstance().finishActivity(AccountLoginEntrance.class);
		Intent intentActivity = new Intent(this, AccountActivity.class);
		startActivity(intentActivity);
		super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
