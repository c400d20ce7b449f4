/*
 * Builds a row of three image buttons for overseas third-party sign-in and starts the matching
 * login when one is tapped, after resetting LoginStrategy and storing a provider-specific request
 * code in it. Results come back through onActivityResult. The provider request codes go to
 * whichever auth AuthManager currently holds. Request code 10001 with result 10000 carries a login
 * string that is saved through IAccountProvider and, once the save succeeds, posted on the default
 * EventBus.
 */
package com.platform.usercenter.tripartite.login.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.tripartite.login.R;
import com.platform.usercenter.tripartite.login.stragety.AuthManager;
import com.platform.usercenter.tripartite.login.stragety.LoginStrategy;

import org.greenrobot.eventbus.EventBus;

public class OverseaAuthFragment extends AccountBaseFragment {

    /**
     * Set once by setupButtons; the click listener compares their generated ids with the id of the
     * tapped view.
     */
    private View facebookButton;
    private View googleButton;
    private View lineButton;


    public static OverseaAuthFragment newInstance() {
        return new OverseaAuthFragment();
    }

    public OverseaAuthFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStrategy.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_oversea, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupButtons(view.findViewById(R.id.account_login_oversea));
    }

    /**
     * The container is R.id.account_login_oversea, and buttons are appended in the order facebook,
     * google, line, which fixes their order within it.
     */
    private void setupButtons(ViewGroup container) {
        facebookButton = createLoginButton(container, R.drawable.facebook_half_login);
        googleButton = createLoginButton(container, R.drawable.google_half_login);
        lineButton = createLoginButton(container, R.drawable.line_half_login);
    }

    /**
     * Each button gets a fresh view id so onClick can match it. Only a button added to a non-empty
     * container gets the uc_40_dp start margin: in an empty container the first button has none,
     * and the second and third do.
     */
    private View createLoginButton(ViewGroup container, int resId) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (container.getChildCount() != 0) {
            params.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.uc_40_dp));
        }
        button.setLayoutParams(params);
        button.setOnClickListener(clickListener);
        button.setId(View.generateViewId());
        container.addView(button);
        return button;
    }
    
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * createLoginButton attaches it to each button.
     */
    private View.OnClickListener clickListener = new AuthClickListener();

    private class AuthClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The reset comes before requestCode is written, so only the tapped provider's code
            // remains. A tap on a view matching none of the three still resets but starts nothing.
            LoginStrategy.reset();
            int id = v.getId();
            if (facebookButton != null && facebookButton.getId() == id) {
                LoginStrategy.requestCode = 64206;
                startThirdLogin("facebook");
            } else if (googleButton != null && googleButton.getId() == id) {
                LoginStrategy.requestCode = 1003;
                startThirdLogin("google");

            } else if (lineButton != null && lineButton.getId() == id) {
                LoginStrategy.requestCode = 1005;
                startThirdLogin("line");

            }
        }
    }

    private void postLoginEvent(String data) {
        EventBus.getDefault().post(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes go to the auth currently held by AuthManager. If none is set, the
        // result is dropped.
        switch (requestCode) {
            case 1003:
            case 64206:
            case 10100:
            case 11101:
            case 1005:

                if (AuthManager.getInstance().getCurrentAuth() == null) {
                    return;
                }
                AuthManager.getInstance().getCurrentAuth().onActivityResult(requestCode, resultCode, data);
                break;
            case 10001://第三方登录态
                UCLogUtil.e("三方登陆态同步");
                // Only result code 10000 is handled. The string in extra loginResult is saved
                // asynchronously and is posted only after the save reports success. The observer
                // uses the view lifecycle, so the callback stops once the view is destroyed.
                if (resultCode == 10000) {
                    String info = data.getStringExtra("loginResult");
                    if (!TextUtils.isEmpty(info)) {
                        try {
                            // A ProviderException from the provider lookup or the save call is
                            // caught and logged below, and in that case no event is posted.
                            ComponentManager.getInstance().getProviderRegistry().getProvider(IAccountProvider.class).saveLoginInfo(info).observe(getViewLifecycleOwner(), success -> {
                                if (success) {
                                    postLoginEvent(info);
                                } else {
                                    UCLogUtil.e("third data is save fail");
                                }
                            });
                        } catch (ProviderException e) {
                            UCLogUtil.e(e);
                        }
                    } else {
                        UCLogUtil.e("third loginResult is null");
                    }
                }
                break;
            default:

        }
    }
}
