/*
 * Lets the user submit a new user name to the account server and reacts to the integer code the
 * server call reports back. A text watcher makes the submit button clickable only while the field
 * holds text. A click builds an HttpTask that carries the current name, the new name and the
 * shared token values read from HttpTask's static fields. onComplete then either hands the new
 * name back to the calling screen and closes, shows an error hint, resends the same request, or
 * asks for an access token. The button stays unclickable while a request is pending.
 */
package com.ixlalor.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlalor.account.util.CleanerException;
import com.ixlalor.account.util.HttpParameters;
import com.ixlalor.account.util.HttpTask;
import com.ixlalor.account.util.IBaseHttpListener;
import com.ixlalor.account.util.ViewUtil;

public class AccountUserNameSetting extends Activity implements View.OnClickListener, IBaseHttpListener {

    private EditText mUserName;
    private Button mChangeButton;
    private TextView mErrorHint;
    private String mAccountPassword;
    /**
     * Posts the delayed soft-keyboard toggle from onResume.
     */
    private Handler mSoftInputHandler;

    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper, so runnables
     * posted to it run on that thread.
     */
    public AccountUserNameSetting() {
        super();
        mSoftInputHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_user_name_setting);
        ViewUtil.setStatusbarColor(this);
        ViewUtil.setActionBar(this, R.string.account_verify_user_name);
        mAccountPassword = getIntent().getStringExtra("password");
        initView();
        initViewEvent();
    }

    @Override
    protected void onResume() {
        // The 200 ms delay gives the field time to be attached to a window, because FocusRunnable
        // passes the field's window token to the input method manager. It is posted again on every
        // resume.
        mSoftInputHandler.postDelayed(new FocusRunnable(mUserName), 200);
        super.onResume();
    }

    private void initView() {
        mUserName = (EditText) findViewById(R.id.account_user_name_setting_edittext);
        mChangeButton = (Button) findViewById(R.id.account_user_name_setting_button);
        mErrorHint = (TextView) findViewById(R.id.account_user_name_setting_error_hint);
    }

    private void initViewEvent() {
        mChangeButton.setOnClickListener(this);
        // Starts unclickable, so an empty field cannot be submitted before any text change fires
        // the watcher below.
        mChangeButton.setClickable(false);
        mUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field directly, which holds the same text as s. Each edit re-decides
                // both the look of the button and whether it is clickable.
                if (!mUserName.getText().toString().isEmpty()) {
                    mChangeButton.setBackgroundResource(R.drawable.shape_red);
                    mChangeButton.setTextColor(getResources().getColor(R.color.account_sure_button_enable));
                    mChangeButton.setClickable(true);
                } else {
                    mChangeButton.setBackgroundResource(R.drawable.shape_grey);
                    mChangeButton.setTextColor(getResources().getColor(R.color.account_sure_button_unable));
                    mChangeButton.setClickable(false);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.account_user_name_setting_button:
            // The request is built the same way in the code 18 branch of onComplete, so a change
            // to its parameters must be made in both places.
            HttpTask task = new HttpTask(HttpTask.MODIFY_USER_NAME, AccountUserNameSetting.this,
                    AccountUserNameSetting.this, 12);
            HttpParameters mHttpParameters = new HttpParameters();
            // TokenID and ACCESS_TOKEN are static fields read at click time, so each request
            // carries whatever values they hold at that moment.
            mHttpParameters.add("origin_username", HttpTask.getUserName());
            mHttpParameters.add("new_username", mUserName.getText().toString());
            mHttpParameters.add("tokenId", HttpTask.TokenID);
            mHttpParameters.add("access_token", HttpTask.ACCESS_TOKEN);
            task.execute(mHttpParameters);
            // Blocks a second submission while this one is pending. Codes 14, 17 and -1 make the
            // button clickable again, and editing the field also does so through the text watcher.
            mChangeButton.setClickable(false);
            break;
        default:
            break;
        }
    }

    @Override
    public void onComplete(Integer response) {
        switch (response) {
        case 13:
            Intent intent = new Intent(this, AccountInfoPage.class);
            intent.putExtra("username", mUserName.getText().toString());
            // Result code 1 with a "username" extra carrying the submitted text. The calling
            // activity reads it when this screen finishes.
            setResult(1, intent);
            finish();
            break;
        case 14:
            // Codes 14 and 17 show different hint strings but recover in the same way: the button
            // becomes clickable again so the user can edit and retry.
            mErrorHint.setText(R.string.account_user_name_inconformity);
            mErrorHint.setVisibility(View.VISIBLE);
            mChangeButton.setClickable(true);
            break;
        case 17:
            mErrorHint.setText(R.string.account_user_name_reach_limit);
            mErrorHint.setVisibility(View.VISIBLE);
            mChangeButton.setClickable(true);
            break;
        case 18:
            // Code 18 resends the identical name request. The button is left unclickable because
            // the first click already disabled it.
            HttpTask task = new HttpTask(HttpTask.MODIFY_USER_NAME, AccountUserNameSetting.this,
                    AccountUserNameSetting.this, 12);
            HttpParameters mHttpParameters = new HttpParameters();
            mHttpParameters.add("origin_username", HttpTask.getUserName());
            mHttpParameters.add("new_username", mUserName.getText().toString());
            mHttpParameters.add("tokenId", HttpTask.TokenID);
            mHttpParameters.add("access_token", HttpTask.ACCESS_TOKEN);
            task.execute(mHttpParameters);
            break;
        case -2:
            // Code -2 starts a token request with empty parameters and passes 14 as the last
            // argument. Whatever it reports comes back into this same switch.
            HttpTask task_2 = new HttpTask(HttpTask.GET_ACCESS_TOKEN, AccountUserNameSetting.this,
                    AccountUserNameSetting.this, 14);
            HttpParameters mHttpParameters_2 = new HttpParameters();
            task_2.execute(mHttpParameters_2);
            break;
        case -1:
            // Code -1 shows a short toast and makes the button clickable so the user can retry.
            Toast.makeText(this, R.string.account_connect_exception, Toast.LENGTH_SHORT).show();
            mChangeButton.setClickable(true);
            break;
        default:
            // Any other code is ignored, so the button keeps whatever clickable state it had.
            break;
        }
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onError(CleanerException e) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The Up button closes the screen without setting a result, and the item is still
            // passed on to the superclass.
            finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
