// Stand-in for the LINE sign-in SDK's login button (SDK not served): a click opens the stand-in sign-in screen.
package com.linecorp.linesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;

public class LoginButton extends TextView {

    public LoginButton(Context context) {
        super(context);
    }

    /** The button's click handler. */
    public static void a(LoginButton button, View view) {
        button.getContext().startActivity(LineLoginApi.getLoginIntent(button.getContext(), "", new LineAuthenticationParams.Builder().build()));
    }
}
