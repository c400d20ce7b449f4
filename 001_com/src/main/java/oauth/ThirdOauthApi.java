package oauth;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.ThirdOauthCallback;
import com.platform.account.third.api.data.AuthorizedBean;

/**
 * A third-party sign-in: asks the other party for authorisation and answers through the callback.
 */
public interface ThirdOauthApi {

    void reqOauth(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> callback);

    <T> void reqOauth(FragmentActivity fragmentActivity, T param, ThirdOauthCallback<AuthorizedBean> callback);

    void resetCallback(FragmentActivity fragmentActivity, ThirdOauthCallback<AuthorizedBean> callback);
}
