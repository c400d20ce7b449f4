/*
 * Tells the user an activation email was sent to the account address and offers a link to that
 * domain's web mail. The link is "mail." followed by the part of the address after the first '@',
 * wrapped in an anchor by Html.fromHtml. Its URL spans are then rebuilt as plain URLSpans on a
 * copy with every other span cleared. Back closes the earlier registration screens and starts
 * AccountActivity.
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

public class AccountRegisterEmailVerify extends Activity {
    private TextView mAccountRegisterEmail;
    private TextView mAccountGoToEmailbox;
    private String mAccountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_register_email_verify);
        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.activate_email_account);
        mAccountName = getIntent().getStringExtra("account_name");
        mAccountRegisterEmail = (TextView)findViewById(R.id.account_register_email_verify);
        String hasSendEmailMsg = getResources().getString(R.string.has_send_email_message);
        // The resource string is a format pattern that takes the account name.
        mAccountRegisterEmail.setText(String.format(hasSendEmailMsg, mAccountName));

        mAccountGoToEmailbox = (TextView)findViewById(R.id.acccount_go_to_mailbox);
        // Link to the web mail of the account's domain
        String emailDomainAddress = mAccountName.substring(mAccountName.indexOf("@") + 1, mAccountName.length());
        String emailWebsite = "mail." + emailDomainAddress;
        String emailUrl = "<a href=\"http://" + emailWebsite + "\">" + getResources().getString(R.string.activate_email_account)
                + "</a>";
        final Spannable emailUrlSpannable = (Spannable)Html.fromHtml(emailUrl);
        int end = emailUrlSpannable.length();
        URLSpan[] urls = emailUrlSpannable.getSpans(0,end, URLSpan.class);
        // Copies the text and drops every span, then puts back one fresh URLSpan over each
        // original link range. Any other formatting from fromHtml is lost.
        SpannableStringBuilder style = new SpannableStringBuilder(emailUrlSpannable);
        style.clearSpans();
        for (URLSpan url : urls) {
            URLSpan myURLSpan = new URLSpan(url.getURL());
            style.setSpan(myURLSpan, emailUrlSpannable.getSpanStart(url),
                    emailUrlSpannable.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mAccountGoToEmailbox.setText(style);
        // Without LinkMovementMethod, tapping the span would not open the link.
        mAccountGoToEmailbox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requesteCode, int resultCode, Intent data) {
        switch (requesteCode) {
        // Request code 2 finishes this screen and passes result 2 back to the caller.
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
        // Closes the password and entrance screens through ActivityStack before opening
        // AccountActivity, so back does not return into the registration flow.
        ActivityStack.getInstance().finishActivity(AccountRegisterEmailPassword.class);
        ActivityStack.getInstance().finishActivity(AccountRegisterEntrance.class);
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

}
